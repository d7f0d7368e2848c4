/*
 * Plays a video from a URI in a stock VideoView with a MediaController. A progress bar shows until
 * the player is prepared, and then playback starts.
 */
package com.lorbevan.resume.camera;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseFragment;

public class RemotePreviewFragment extends BaseFragment
	implements OnPreparedListener
{
	private ProgressBar progressBar;
	private VideoView videoView;
	private String videoPath;

	/**
	 * videoView must already be set by initViews, or this throws.
	 */
	@Override
	protected void initData()
	{
		videoPath = getArguments().getString("bundle_key_video_path");
		// The path string from the arguments is parsed as a URI before loading.
		videoView.setVideoURI(Uri.parse(videoPath));
		videoView.setMediaController(new MediaController(getActivity()));

	}

	@Override
	protected void initViews(View rootView)
	{
		videoView = (VideoView) rootView.findViewById(R.id.videoView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		// Registered before initData sets the URI, so preparation is not missed.
		videoView.setOnPreparedListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_remote_preview, null);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer)
	{
		// Starts playback as soon as the player is ready, then hides the progress bar.
		videoView.start();
		progressBar.setVisibility(View.GONE);
	}

}
