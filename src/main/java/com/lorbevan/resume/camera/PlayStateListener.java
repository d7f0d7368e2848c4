/*
 * A callback that is told whether a video is now playing.
 */
package com.lorbevan.resume.camera;

public interface PlayStateListener
{
	public abstract void onPlayStateChanged(boolean isPlaying);
}
