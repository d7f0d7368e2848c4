/*
 * Builds the VideoView and the mask ImageView in showTheme, then sizes and places the whole layout
 * from a theme's ElementPosition. showTheme must run first: it seeds lastTopMargin from the
 * theme's y and creates the child views, and applyMask and applyMaskAt use maskView, which exists
 * only after that. applyMaskAt moves the layout by subtracting offsetY from the previous top
 * margin, so offsets add up across calls. clear stops playback, removes the children and hides the
 * layout.
 */
package com.lorbevan.resume.web;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.ElementPosition;
import com.lorbevan.resume.model.Position;
import com.lorbevan.resume.util.DensityUtils;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the intro video in a VideoView with the theme's mask image drawn on top of it.
 */
public class FloatVideoLayout extends RelativeLayout implements MediaPlayer.OnPreparedListener {
    private Map themes;  // Mask positions in dp, keyed by theme name.

    private VideoView videoView;

    private ImageView maskView;

    /**
     * Top margin in px, set by showTheme and then read and updated by each applyMaskAt call.
     */
    private int lastTopMargin = 0;

    public FloatVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThemes();
    }

    /**
     * Child order sets drawing order: the video is added before the mask.
     */
    private void initVideo(String videoUrl) {
        videoView = new VideoView(getContext());
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(this);
        addView(videoView);

        // A local copy is used when StorageUtil reports one for this URL; otherwise the URL is
        // streamed.
        String url = StorageUtil.hasVideoFile(videoUrl) ? StorageUtil.getVideoFilePath(videoUrl) : videoUrl;
        videoView.setVideoPath(url);

        maskView = new ImageView(getContext());
        maskView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(maskView);
    }

    private void initThemes() {
        themes = new HashMap();
        themes.put("default", new ElementPosition(0, 20, 150, Position.POSITION_CENTER_HORIZONTAL, R.drawable.mask_default));
        themes.put("dark", new ElementPosition(25, 25, 100, Position.POSITION_LEFT, R.drawable.mask_dark));
        themes.put("formal", new ElementPosition(0, 25, 150, Position.POSITION_CENTER_HORIZONTAL, R.drawable.mask_formal));
    }

    /**
     * Playback is paused and stopped only if it is playing; the children are removed and the
     * layout is set to GONE either way.
     */
    public void clear() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                videoView.stopPlayback();
            }
            videoView = null;
        }
        removeAllViews();
        setVisibility(View.GONE);
    }

    /**
     * Makes the layout a square that is the mask's width in dp on each side, placed y dp from the
     * top. For example, width 150 at density 2 gives a 300 px square. A null mask hides the
     * layout.
     */
    public void applyMask(ElementPosition mask) {
        if (mask != null) {
            int size = DensityUtils.dpToPx(getContext(), mask.getWidth());
            LayoutParams params = new LayoutParams(size, size);
            params.topMargin = DensityUtils.dpToPx(getContext(), mask.getY());
            if (mask.getAlignment() == Position.POSITION_CENTER_HORIZONTAL) {
                // TRUE turns the rule on. x is used only when the mask
                // is not centred.
                params.addRule(CENTER_HORIZONTAL, TRUE);
            } else {
                params.leftMargin = DensityUtils.dpToPx(getContext(), mask.getX());
            }
            setLayoutParams(params);

            // getOffset supplies the drawable here; initThemes stores R.drawable ids in that slot.
            maskView.setImageResource(mask.getOffset());
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Unlike applyMask, the top margin here is relative: each call subtracts offsetY from
     * lastTopMargin. For example, a lastTopMargin of 40 and an offsetY of 10 give 30, and a second
     * call with 10 gives 20. An unknown theme hides the layout.
     */
    public void applyMaskAt(String themeName, int offsetY) {
        ElementPosition mask = (ElementPosition) themes.get(themeName);
        if (mask != null) {
            int size = DensityUtils.dpToPx(getContext(), mask.getWidth());
            LayoutParams params = new LayoutParams(size, size);
            params.topMargin = lastTopMargin - offsetY;
            lastTopMargin = params.topMargin;
            if (mask.getAlignment() == Position.POSITION_CENTER_HORIZONTAL) {
                params.addRule(CENTER_HORIZONTAL, TRUE);
            } else {
                params.leftMargin = DensityUtils.dpToPx(getContext(), mask.getX());
            }
            setLayoutParams(params);

            maskView.setImageResource(mask.getOffset());
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * An invalid URL hides the layout. An unknown theme skips creating the views, and
     * applyMask(null) then hides the layout as well.
     */
    public void showTheme(String videoUrl, String theme) {
        if (ValidUtils.isValidString(videoUrl)) {
            ElementPosition mask = (ElementPosition) themes.get(theme);
            if (mask != null) {
                // Seeds lastTopMargin in px so that later applyMaskAt calls offset from the
                // theme's own y.
                lastTopMargin = DensityUtils.dpToPx(getContext(), mask.getY());
                ToastUtils.logInfo("init lastTopMargin is " + lastTopMargin);
                initVideo(videoUrl);
            }
            applyMask(mask);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        videoView.start();
    }

    /**
     * Without an avatar video there is no mask (showTheme made none), and the layout stays hidden.
     */
    public void setTheme(String theme) {
        if (maskView == null) {
            return;
        }
        ElementPosition mask = (ElementPosition) themes.get(theme);
        applyMask(mask);
    }
}
