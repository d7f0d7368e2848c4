/*
 * Wraps one MediaPlayer per opened path and tracks two integer states: currentState, what the
 * player is in, and targetState, what callers last asked for. setVideoPath must come first, since
 * it releases any older player, wires the forwarders and starts an asynchronous prepare. start,
 * pause and seekTo touch the player only once currentState is at least 2; before that, start and
 * pause only record the target. The surface callbacks attach and detach the display separately
 * from the player's life, so either the surface or the player may appear first.
 */
package com.lorbevan.resume.camera;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorbevan.resume.util.ToastUtils;

/**
 * A MediaPlayer drawn on a SurfaceView, for the preview fragments. States as VideoView's: -1 error,
 * 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. The player's callbacks go
 * through the *Forwarder classes, which update the state before the outer listeners hear them.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    MediaPlayer mediaPlayer;
    int currentState;
    /**
     * What callers last asked for; start and pause set it even when the player cannot act on it
     * yet.
     */
    int targetState;
    int duration;
    /**
     * Zero until a size is known; while either is zero, onMeasure keeps the plain default size.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Its pending messages are dropped in release, so none of them reach a freed player.
     */
    final VideoViewHandler handler = new VideoViewHandler(this);

    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnInfoListener onInfoListener;
    MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PlayStateListener playStateListener;

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** The share of the music stream's volume now set, 0 to 1. */
    public static float getStreamVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: max 15 and current 6 give 0.4; a max of 0 returns full volume (1) instead of
        // dividing by zero.
        return max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max : 1f;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    /** Opens the file or URI and prepares it; the prepared listener is told when it is ready. */
    public void setVideoPath(String path) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedForwarder(this));
        mediaPlayer.setOnCompletionListener(new CompletionForwarder(this));
        mediaPlayer.setOnErrorListener(new ErrorForwarder(this));
        mediaPlayer.setOnInfoListener(new InfoForwarder(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteForwarder(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(path));
            // The display is attached only to a live surface; if the surface comes later,
            // surfaceCreated attaches it.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // The state is set before prepareAsync, so isInPlaybackState stays false until the
            // prepare completes.
            currentState = 1;
            targetState = 2;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The failed player stays in mediaPlayer, so a later release still frees it; the error
            // listener gets MEDIA_ERROR_UNKNOWN with extra 0.
            ToastUtils.logDebug("[VideoView]open failed: " + e.getMessage());
            currentState = -1;
            targetState = -1;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        // Counts prepared, playing, paused and completed; idle (0), preparing (1) and error (-1)
        // all fail.
        return mediaPlayer != null && currentState >= 2;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void start() {
        // Before the prepare finishes, nothing starts here; only targetState records the request.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(true);
            }
        }
        targetState = 3;
    }

    public void pause() {
        // Uses the player's own isPlaying, so a pause while already paused or completed changes
        // only the target.
        if (isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(false);
            }
        }
        targetState = 4;
    }

    public void seekTo(int msec) {
        // A seek before the player is prepared is dropped, not remembered.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setVolume(float volume) {
        // The same level goes to both channels; with no player the call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Playback reached the end: the play state listener hears it stopped. */
    public void handleCompletion() {
        // Only the target changes here; currentState is left as it is.
        targetState = 5;
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(false);
        }
    }

    /** A volume key moves the player's volume one step of the music stream along with it. */
    public void handleKeyEvent(Context context, KeyEvent event) {
        // Only key-down counts, so one press and its release move the volume one step, not two.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Any key other than volume up counts as a step down. Example: max 15 and current 15 plus
        // up gives 16, clamped to 15, so 1.0. The stream's own volume is not changed here.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                + (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
        if (max > 0) {
            setVolume(Math.max(0, Math.min(max, volume)) / (float) max);
        }
    }

    /** Frees the player; a later setVideoPath opens a new one. */
    public void release() {
        // Messages are removed first, so a queued message cannot run against the player being
        // freed.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // The player is reset, then released, then dropped, so the next setVideoPath starts
            // from a new one.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = 0;
        targetState = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the video's aspect ratio inside the space given, once its size is known.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Example: a 1920x1080 video in 1080x1080 gives 1920*1080 > 1080*1080, so height
            // becomes 1080*1080/1920 = 607 in integer division.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // A player opened before the surface existed gets its display here.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The display is detached so the player no longer holds the surface that is going
            // away.
            mediaPlayer.setDisplay(null);
        }
    }
}
