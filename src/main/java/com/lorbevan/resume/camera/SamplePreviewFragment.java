/*
 * Plays a sample video in a SurfaceVideoView in one of two modes, chosen by the
 * bundle_key_need_initial argument. When that value is 3000, which is also the default, the
 * fragment shows the head-sample text and disables the play button. In that mode it drives
 * playback itself, restarting after buffering and on resume. Any other value shows the
 * intro-sample text and lets taps on the video or the play button pause and resume. Later methods
 * tell the modes apart through playButton.isEnabled(). onDestroyView releases the player.
 */
package com.lorbevan.resume.camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseFragment;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.util.DensityUtils;
import com.lorbevan.resume.util.ToastUtils;

public class SamplePreviewFragment extends BaseFragment
	implements OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, View.OnClickListener, PlayStateListener
{
	private ImageView backIcon;
	private View loadingView;
	private ImageView playButton;
	SurfaceVideoView videoView;
	String videoPath;

	/**
	 * The button is shown or hidden only in intro mode, where it is enabled. In head mode this
	 * call does nothing.
	 */
	private void setPlayButtonVisible(boolean isVisible)
	{
		if (playButton.isEnabled()) playButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initData()
	{

	}

	/**
	 * Key events reach the video view only until onDestroyView clears it.
	 */
	public void dispatchKeyEvent(Context context, KeyEvent keyEvent)
	{
		if (videoView != null) videoView.handleKeyEvent(context, keyEvent);
	}

	@Override
	protected void initViews(View rootView)
	{
		videoPath = getArguments().getString("bundle_key_video_path");
		TextView sampleTextView = (TextView) rootView.findViewById(R.id.sample_text);
		playButton = (ImageView) rootView.findViewById(R.id.play_btn);
		videoView = (SurfaceVideoView) rootView.findViewById(R.id.videoPreview);
		ImageView previewFrame = (ImageView) rootView.findViewById(R.id.preview_frame);
		backIcon = (ImageView) rootView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(this);
		// The video and the preview frame are laid out with the same margin dimension.
		DensityUtils.adjustLayout(getActivity(), videoView, R.dimen.margin_videoview);
		DensityUtils.adjustLayout(getActivity(), previewFrame, R.dimen.margin_videoview);

		loadingView = rootView.findViewById(R.id.loading);
		videoView.setOnPreparedListener(this);
		videoView.setOnPlayStateListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnCompletionListener(this);
		// Loading starts before the mode branch. Only the click wiring depends on the mode.
		videoView.setVideoPath(videoPath);
		// A missing key returns the default 3000 and so selects head mode. Any other stored value,
		// such as 0, selects intro mode.
		if (getArguments().getLong("bundle_key_need_initial", 3000L) == 3000L)
		{
			sampleTextView.setText(getResources().getString(R.string.sample_head_video));
			playButton.setEnabled(false);
		}
		else
		{
			sampleTextView.setText(getResources().getString(R.string.sample_intro_video));
			playButton.setEnabled(true);
			// Click listeners are added only in intro mode, so in head mode taps on the video do
			// nothing.
			videoView.setOnClickListener(this);
			playButton.setOnClickListener(this);
		}
	}

	@Override
	public void onPlayStateChanged(boolean isPlaying)
	{
		// Playback that the player began by itself once prepared (a start asked for earlier)
		// skips onPrepared, so the spinner also goes here.
		if (isPlaying) loadingView.setVisibility(View.GONE);
		setPlayButtonVisible(!isPlaying);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.backIcon:
				getActivity().finish();
				break;
			case R.id.videoPreview:
			// Taps on the video and on the play button share one toggle. The button shows while
			// playback is paused.
			case R.id.play_btn:
				if (videoView.isPlaying())
				{
					videoView.pause();
					setPlayButtonVisible(true);
				}
				else
				{
					videoView.start();
					setPlayButtonVisible(false);
				}
				break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer)
	{
		ToastUtils.logDebug("onCompletion");
		// Completion is passed to the view only while the fragment is visible.
		if (isVisible()) videoView.handleCompletion();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_sample_preview, null);
	}

	@Override
	public void onDestroyView()
	{
		// The field is nulled after release, so dispatchKeyEvent, onPause and onResume skip it
		// afterwards.
		if (videoView != null)
		{
			videoView.release();
			videoView = null;
		}
		super.onDestroyView();
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra)
	{
		// The replay dialog appears only while the fragment is visible. Its button reloads
		// videoPath through SampleRetryListener.
		if (isVisible())
		{
			MessageDialog dialog = new MessageDialog(getActivity());
			dialog.setMessageResource(R.string.dialog_warn_play_video_failed);
			dialog.setPositiveButton(R.string.common_replay, new SampleRetryListener(this));
			dialog.show();
		}
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mediaplayer, int what, int extra)
	{
		switch (what)
		{
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				// The first rendered frame clears the view's background.
				if (isVisible()) videoView.setBackgroundDrawable(null);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				if (isVisible())
				{
					// Buffering pauses playback and shows the play button, with the spinner up
					// until BUFFERING_END. Only the head sample, which has no play control, resumes
					// by itself then.
					if (videoView.isPlaying())
					{
						videoView.pause();
						setPlayButtonVisible(true);
					}
					loadingView.setVisibility(View.VISIBLE);
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (isVisible()) loadingView.setVisibility(View.GONE);
				if (isVisible() && !playButton.isEnabled()) videoView.start();
		}
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		ToastUtils.logDebug("onPause");
		// Pauses in both modes. Only head mode restarts playback in onResume.
		if (videoView != null && videoView.isPlaying()) videoView.pause();
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer)
	{
		ToastUtils.logDebug("Activity videoview onPrepared");
		videoView.setVolume(SurfaceVideoView.getStreamVolume(getActivity()));
		// Starts as soon as the player is prepared in both modes, so the intro sample also plays
		// without a tap.
		videoView.start();
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Only head mode resumes by itself. The null check covers a resume after the view has been
		// destroyed.
		if (!playButton.isEnabled() && videoView != null && !videoView.isPlaying())
		{
			videoView.start();
		}
	}
}
