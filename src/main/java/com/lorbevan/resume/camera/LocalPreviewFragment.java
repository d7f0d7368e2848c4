/*
 * Plays a locally stored video in a SurfaceVideoView. The video path comes from the fragment
 * arguments, and the screen has a close button and tap-to-pause. initViews registers the fragment
 * as every listener of the view and calls setVideoPath last. onPrepared sets the volume and starts
 * playback, onInfo shows or hides the spinner around buffering, and onError offers a replay
 * dialog. onDestroyView releases the player. videoView and videoPath are package-visible because
 * RetryPlayListener reloads the video through them.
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

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseFragment;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.util.DensityUtils;
import com.lorbevan.resume.util.ToastUtils;

public class LocalPreviewFragment extends BaseFragment
	implements OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, View.OnClickListener, PlayStateListener
{
	private ImageView closeIcon;
	private View loadingView;
	private View playStatusView;
	SurfaceVideoView videoView;
	String videoPath;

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
		// Reads key bundle_key_video_path. getArguments() must not be null here, or this throws.
		videoPath = getArguments().getString("bundle_key_video_path");
		closeIcon = (ImageView) rootView.findViewById(R.id.closeIcon);
		closeIcon.setOnClickListener(this);
		videoView = (SurfaceVideoView) rootView.findViewById(R.id.videoPreview);
		// Sizes the video view for the screen, passing -1 where SamplePreviewFragment passes a
		// margin dimension.
		DensityUtils.adjustLayout(getActivity(), videoView, -1);

		playStatusView = rootView.findViewById(R.id.playStatus);
		loadingView = rootView.findViewById(R.id.loading);
		videoView.setOnPreparedListener(this);
		videoView.setOnPlayStateListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnClickListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnCompletionListener(this);
		// Called last, so every listener above is in place before loading begins.
		videoView.setVideoPath(videoPath);
	}

	@Override
	public void onPlayStateChanged(boolean isPlaying)
	{
		// The play-status overlay is visible whenever playback is not running.
		playStatusView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.closeIcon:
				getActivity().finish();
				break;
			case R.id.videoPreview:
				// Tapping the video toggles between pause and play.
				if (videoView.isPlaying())
					videoView.pause();
				else videoView.start();
				break;
			default:
				break;
		}
	}

	public void onCompletion(MediaPlayer mediaplayer)
	{
		ToastUtils.logDebug("onCompletion");
		// Completion is passed to the view only while the fragment is visible.
		if (isVisible()) videoView.handleCompletion();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_local_preview, null);
	}

	/**
	 * The field is nulled after release, so dispatchKeyEvent and onPause skip it afterwards.
	 */
	public void onDestroyView()
	{
		if (videoView != null)
		{
			videoView.release();
			videoView = null;
		}
		super.onDestroyView();
	}

	public boolean onError(MediaPlayer mediaplayer, int what, int extra)
	{
		// The replay dialog appears only while the fragment is visible. Its button reloads
		// videoPath through RetryPlayListener.
		if (isVisible())
		{
			MessageDialog dialog = new MessageDialog(getActivity());
			dialog.setMessageResource(R.string.dialog_warn_play_video_failed);
			dialog.setPositiveButton(R.string.common_replay, new RetryPlayListener(this));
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
					// Buffering pauses playback and shows the spinner. BUFFERING_END only hides
					// the spinner and does not resume playback.
					if (videoView.isPlaying()) videoView.pause();
					loadingView.setVisibility(View.VISIBLE);
				}
				break;

			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (isVisible()) loadingView.setVisibility(View.GONE);
				break;
		}
		return false;
	}

	public void onPause()
	{
		super.onPause();
		ToastUtils.logDebug("onPause");
		// Pauses along with the fragment. A tap on the video starts playback again.
		if (videoView != null && videoView.isPlaying()) videoView.pause();
	}

	public void onPrepared(MediaPlayer mediaplayer)
	{
		ToastUtils.logDebug("Activity videoview onPrepared");
		// Volume is taken from the current stream volume before playback starts.
		videoView.setVolume(SurfaceVideoView.getStreamVolume(getActivity()));
		videoView.start();
		// Playback starts as soon as the player is prepared, and only then is the spinner hidden.
		loadingView.setVisibility(View.GONE);
	}
}
