/*
 * Runs the video capture screen: a native recorder draws into a SurfaceView sized to full width at
 * 3:4, startRecording and stopRecording add parts to one MediaObject shown in a
 * CaptureProgressView, and the next button encodes them. The encoded file goes to
 * VideoFinishActivity under request 102, whose answer either closes this screen with the returned
 * values or opens a fresh output folder. onResume creates or re-prepares the recorder and resets
 * the filter parser, while onPause stops recording and releases the recorder. The limit is 30000
 * or 3000 from a launch extra, and a RecorderHandler receives timed messages.
 */
package com.lorbevan.resume.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseActivity;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.util.DensityUtils;
import com.lorbevan.resume.util.ToastUtils;
import com.yixia.camera.MediaRecorderBase;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener, MediaRecorderBase.OnErrorListener, MediaRecorderBase.OnEncodeListener, MediaRecorderBase.OnPreparedListener {

	/**
	 * This becomes true after the first successful microphone check, and nothing in this class
	 * sets it back to false, so later checks are skipped.
	 */
	boolean permissionChecked = false;
	/** 录制拍摄视图 */
	MediaRecorderBase recorder;

	/** 录制完成后的视频片段对象 */
	MediaObject mediaObject;

	// 视频最大时长,默认为3秒
	int maxDuration;

	/** 是否处于录制状态 */
	volatile boolean recording;

	/** 聚焦动画视图 */
	ImageView focusView;

	private ImageView switchButton;

	/** 录制按钮 */
	ImageView recordButton;

	/** 显示录制时间的进度控件 */
	CaptureProgressView progressView;

	/** 屏幕宽度 */
	private int screenWidth;

	private SurfaceView previewSurface;

	/** 聚焦动画 */
	private Animation focusAnimation;

	/**
	 * 聚焦控件尺寸
	 */
	private int focusSize;

	private  RelativeLayout bottomLayout;

	TextView nextButton;

	/**
	 * It receives message 0 at each recording start, message 1 once the remaining time is up, and
	 * message 2 3500 ms after an accepted focus tap; all are cleared in onDestroy.
	 */
	private Handler handler = new RecorderHandler(this);

	private void showRecorderErrorDialog(int resId) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageResource(resId);
		dialog.setPositiveButton(R.string.common_quit, new ExitDialogListener(this));
		dialog.show();
	}

	/* 预览区域的触屏事件 */
	private View.OnTouchListener previewTouchListener = new RecordTouchListener(this);

	/* 录制按钮的触屏事件 */
	private View.OnTouchListener controllerTouchListener = new RecordButtonTouchListener(this);

	/**
	 * 聚焦视频预览
	 * 
	 * @param event
	 *            事件
	 * @return 是否需要聚焦
	 */
	boolean focusAt(MotionEvent event) {
		focusView.setVisibility(View.GONE);
		// 触摸区域
		float x = event.getX();
		float y = event.getY();
		// The rect is centered on the touch and spans touchMajor by touchMinor; for example, a
		// touch at (500, 400) with 60 and 40 gives (470, 380, 530, 420). Right and bottom are then
		// capped at 1000, and left and right are floored at 0.
		float touchMajor = event.getTouchMajor();
		float touchMinor = event.getTouchMinor();

		// 触摸聚焦区域(最大值为1000)
		Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2), (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));
		// 过大情况处理 区域设为1000
		if (touchRect.right > 1000) {
			touchRect.right = 1000;
		}
		if (touchRect.bottom > 1000) {
			touchRect.bottom = 1000;
		}
		if (touchRect.left < 0) {
			touchRect.left = 0;
		}
		if (touchRect.right < 0) {
			touchRect.right = 0;
		}
		// 无效区域处理
		if (touchRect.left >= touchRect.right || touchRect.top >= touchRect.bottom) {
			// An empty rect after clamping, such as from a touch to the right of x 1000, means no
			// focus request and no indicator.
			return false;
		}
		List<Camera.Area> areas = new ArrayList<Camera.Area>();
		// This is a single area carrying 1000, the highest weight Camera.Area allows.
		areas.add(new Camera.Area(touchRect, 1000));
		boolean success = recorder.manualFocus(new AutoFocusListener(this), areas);
		if (!success) {
			focusView.setVisibility(View.GONE);
		}
		// 布局参数
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
		// 偏转
		int left = touchRect.left - focusSize / 2;
		int top = touchRect.top - focusSize / 2;
		if (left < 0) {
			left = 0;
		} else if (left + focusSize > screenWidth) {
			left = screenWidth - focusSize;
		}
		if (top + focusSize > screenWidth) {
			top = screenWidth - focusSize;
		}
		layout.leftMargin = left;
		layout.topMargin = top;
		focusView.setLayoutParams(layout);
		// 展现并开始动画
		focusView.setVisibility(View.VISIBLE);
		if (focusAnimation == null) {
			focusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);
		}
		focusView.startAnimation(focusAnimation);
		handler.sendEmptyMessageDelayed(2, 3500);
		return true;
	}

	private void resizePreview() {
		int previewHeight;
		int previewWidth;
		previewWidth = screenWidth;
		// The preview is full width at 3:4, so 1080 wide gives 1440 high. bottomLayout gets a
		// negative top margin equal to height minus width (-360 here), which moves it up by that
		// many pixels.
		previewHeight = screenWidth * 4 / 3;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
		params.width = previewWidth;
		params.height = previewHeight;

		params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		params.topMargin = -(previewHeight - previewWidth);
	}

	/** 初始化拍摄 */
	private void initRecorder() {
		recorder = new MediaRecorderNative();
		recorder.setOnErrorListener(this);
		recorder.setOnPreparedListener(this);
		recorder.setOnEncodeListener(this);

		// A timestamp key names both the recording and its folder under the video cache path;
		// onActivityResult repeats the same scheme when recording again.
		String key = String.valueOf(System.currentTimeMillis());
		mediaObject = recorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);

		recorder.setSurfaceHolder(previewSurface.getHolder());
		// Listeners are set before prepare, so the prepare, error and encode callbacks reach this
		// activity.
		recorder.prepare();
	}

	private void checkAudioPermission() {
		MicrophoneChecker microphoneChecker = new MicrophoneChecker();
		if (!permissionChecked) {
			permissionChecked = microphoneChecker.isMicrophoneAvailable();
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_media_recorder;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Keeps the screen on for as long as this window shows.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void initViews() {
		screenWidth = DeviceUtils.getScreenWidth(this);
		focusSize = DensityUtils.dpToPx(this, 64);

		bottomLayout = (RelativeLayout)findViewById(R.id.bottomLayout);
		previewSurface = (SurfaceView) findViewById(R.id.record_preview);
		resizePreview();

		switchButton = (ImageView) findViewById(R.id.switchButton);

		nextButton = (TextView) findViewById(R.id.nextTextView);

		// 聚焦
		focusView = (ImageView) findViewById(R.id.record_focusing);

		progressView = (CaptureProgressView) findViewById(R.id.record_progress);
		recordButton = (ImageView) findViewById(R.id.record_controller);
		recordButton.setOnTouchListener(controllerTouchListener);
		previewSurface.setOnTouchListener(previewTouchListener);
		nextButton.setOnClickListener(this);

		// 视频最大时长(默认为3秒)
		maxDuration = getIntent().getBooleanExtra("intent_key_initial_value",false) ? 30000 : 3000;

		findViewById(R.id.closeButton).setOnClickListener(this);
		// 前后摄像头
		if (MediaRecorderBase.isSupportFrontCamera()) {
			switchButton.setOnClickListener(this);
		} else {
			switchButton.setVisibility(View.GONE);
		}

		// maxDuration above is 30000 when the launch intent's flag is true and 3000 otherwise; the
		// bar scales to it, and startRecording uses it for the stop delay.
		progressView.setMaxDuration(maxDuration);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 102 is the finish screen started in onEncodeComplete; the current mediaObject is
		// deleted whatever the result.
		if (requestCode == 102) {
			if (mediaObject != null) {
				mediaObject.delete();
			}

			if (resultCode == Activity.RESULT_OK) {
				// With the result flag set, both returned strings are passed on to this activity's
				// caller. Otherwise a new output folder is opened for another take, and onResume,
				// which runs after this callback, hands it to the progress bar.
				if (data.getBooleanExtra("intent_key_result_key", false)) {
					Intent intent = new Intent();
					intent.putExtra("intent_key_result_value", data.getStringExtra("intent_key_result_value"));
					intent.putExtra("intent_key_result_value_extra", data.getStringExtra("intent_key_result_value_extra"));
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					// 重新录制
					String key = String.valueOf(System.currentTimeMillis());
					mediaObject = recorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);
				}
			} else {
				// Any result other than OK closes this screen too.
				finish();
			}
		}
	}

	@Override
	public void onAudioError(int what, String message) {
		showRecorderErrorDialog(R.string.dialog_warn_obtain_audio_failed);
	}

	@Override
	public void onBackPressed() {
		// A recording longer than 1 asks for confirmation before discarding; otherwise it is
		// deleted and the screen closes at once.
		if (mediaObject != null && mediaObject.getDuration() > 1) {
			/* 退出弹框 */
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessageResource(R.string.alert_message_backfrom_capture);
			dialog.setPositiveButton(R.string.dialog_button_yes_string, new DiscardDialogListener(this));
			dialog.setNegativeButton(R.string.dialog_button_no_string, null);
			dialog.show();
		} else {
			if (mediaObject != null)
				mediaObject.delete();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.closeButton:
				onBackPressed();
				break;

			case R.id.switchButton:
				if (recorder != null)
					recorder.switchCamera();
				break;

			case R.id.nextTextView:
				// The flag passed here is true only in 3000 mode, the same flag that is sent to
				// the finish screen.
				recorder.startEncoding(maxDuration == 3000);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending focus and auto-stop messages so none arrive after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	private volatile boolean released;

	@Override
	public void onEncodeComplete() {
		// Re-enables recording, closes the loading view shown in onEncodeStart and opens the
		// finish screen with the temporary output path; its result comes back through
		// onActivityResult with code 102.
		recordButton.setEnabled(true);
		dismissLoading();
		Intent intent = new Intent(this, VideoFinishActivity.class);
		intent.putExtra("intent_key_video_path", mediaObject.getOutputTempVideoPath());
		intent.putExtra("intent_key_initial_key", maxDuration == 3000);
		intent.putExtra("intent_key_from_where", 91);
		startActivityForResult(intent, 102);
	}

	@Override
	public void onEncodeError() {
		dismissLoading();
		ToastUtils.showToast(this, R.string.generate_video_failed);
	}

	@Override
	public void onEncodeProgress(int progress) {
		ToastUtils.logDebug("[MediaRecorderActivity]onEncodeProgress..." + progress);
	}

	@Override
	public void onEncodeStart() {
		showLoading(R.string.progress_generate_video);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any take in progress is stopped before the recorder is released and the filter parser
		// freed; onResume sets both up again.
		stopRecording();
		UtilityAdapter.freeFilterParser();
		if (!released && recorder != null) {
			recorder.release();
		}
		released = false;
	}

	@Override
	public void onPrepared() {
		// The record button becomes usable only once the recorder reports it is prepared, and the
		// microphone check runs at this point.
		recordButton.setEnabled(true);
		checkAudioPermission();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The parser is freed before it is initialized, so each resume starts with a fresh one.
		UtilityAdapter.freeFilterParser();
		UtilityAdapter.initFilterParser();
		// The first resume builds the recorder; later resumes re-prepare it and rebind the
		// progress bar, which picks up any new mediaObject from onActivityResult.
		if (recorder == null) {
			initRecorder();
		} else {
			recorder.prepare();
			progressView.setData(mediaObject);
			progressView.invalidate();
		}
	}

	@Override
	public void onVideoError(int what, int extra) {
		showRecorderErrorDialog(R.string.dialog_warn_obtain_video_failed);
	}

	final void showNoAudioDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageResource(R.string.dialog_warn_no_audio_right);
		dialog.setPositiveButton(R.string.common_ok, null);
		dialog.show();
	}

	final void showNoVideoCacheDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessageResource(R.string.dialog_warn_no_video_cache);
		dialog.setPositiveButton(R.string.common_ok, null);
		dialog.show();
	}

	/** 开始录制 */
	final void startRecording() {
		if (recorder != null) {
			MediaObject.MediaPart part = recorder.startRecord();
			// When no part is started, nothing changes and recording stays false.
			if (part == null) {
				return;
			}
			progressView.setData(mediaObject);
		}
		recording = true;
		nextButton.setEnabled(false);
		recordButton.setImageResource(R.drawable.btn_press_capture_pressed);
		if (handler != null) {
			// Removing before sending leaves one copy of each message queued. Message 1 fires when
			// the remaining time is used up; for example, maxDuration 30000 with 12000 already
			// recorded waits 18000 ms.
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, maxDuration - mediaObject.getDuration());
		}
		// Camera switching stays off while recording, and stopRecording turns it back on.
		switchButton.setEnabled(false);
	}
	
	/**
	 * 停止录制
	 */
	final void stopRecording() {
		recording = false;
		recordButton.setImageResource(R.drawable.btn_press_capture);
		if (recorder != null) {
			recorder.stopRecord();
		}
		switchButton.setEnabled(true);
		nextButton.setEnabled(true);
		// Next is enabled here but may still be hidden by the duration check.
		updateNextVisibility();
	}

	private int updateNextVisibility() {
		int duration = 0;
		if (!isFinishing() && mediaObject != null) {
			duration = mediaObject.getDuration();
			// Next shows only once at least 10000 has been recorded; while finishing or with no
			// mediaObject the button is left as it is and 0 is returned.
			if (duration < 10000) {
				nextButton.setVisibility(View.GONE);
			} else {
				nextButton.setVisibility(View.VISIBLE);
			}
		}
		return duration;
	}
}
