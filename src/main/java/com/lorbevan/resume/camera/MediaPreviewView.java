/*
 * Shows either an image thumbnail or a looping video preview, picked once from a styled attribute,
 * together with an empty-state label, a tip, a mask and a re-upload button. The constructor reads
 * the type, empty message and tip, inflates the layout into this view and wires the clicks; later
 * calls only swap visibility and content. Taps on the thumbnail area or the empty label, and on
 * the re-upload button, go to the FinishActionListener set through setMediaClickListener.
 */
package com.lorbevan.resume.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.util.ValidUtils;

public class MediaPreviewView extends RelativeLayout implements
        MediaPlayer.OnPreparedListener, View.OnClickListener {

    private RelativeLayout thumbLayout;

    private ImageView thumbImage;

    private VideoView videoView;

    private TextView emptyText;

    private TextView reuploadButton;

    private TextView tipView;

    private View maskView;

    private CharSequence thumbTip;

    private FinishActionListener clickListener;

    private CharSequence emptyMessage;

    private int thumbSize;

    private MediaPreviewType previewType;

    public MediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.MediaThumbView);
        // Attribute index 2 holds the ordinal of a MediaPreviewType, defaulting to the first
        // constant; a value past the last constant would throw. Index 1 is the empty message and
        // index 0 the tip, and the array is recycled once read.
        previewType = MediaPreviewType.values()[ta.getInt(2, 0)];
        emptyMessage = ta.getText(1);
        thumbTip = ta.getText(0);
        ta.recycle();
        initViews();
    }

    private void initViews() {
        //加载视图
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_media_preview, this);
        //视图绑定好点击事件
        thumbLayout = (RelativeLayout) findViewById(R.id.thumbLayout);
        thumbLayout.setOnClickListener(this);

        emptyText = (TextView) findViewById(R.id.emptyView);
        emptyText.setText(emptyMessage);
        emptyText.setOnClickListener(this);

        tipView = (TextView) findViewById(R.id.thumbTip);
        tipView.setText(thumbTip);

        maskView = findViewById(R.id.maskView);

        videoView = (VideoView) findViewById(R.id.videoPreviewView);
        thumbImage = (ImageView) findViewById(R.id.thumbView);

        reuploadButton = (TextView) findViewById(R.id.reuploadView);
        reuploadButton.setOnClickListener(this);

        // 按预览类型显示图片或视频
        if (previewType == MediaPreviewType.MEDIA_PREVIEW_IMAGE) {
            thumbImage.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
        } else {
            videoView.setVisibility(VISIBLE);
            thumbImage.setVisibility(GONE);
            // The prepared callback is only registered in video mode, so onPrepared runs only for
            // that type.
            videoView.setOnPreparedListener(this);
        }

        // The media_size dimension is cached in pixels here and handed out through getThumbSize.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.media_size);
    }

    public void showEmpty() {
        // INVISIBLE rather than GONE keeps the thumbnail area's space in the layout while the
        // empty label shows.
        thumbLayout.setVisibility(INVISIBLE);
        emptyText.setVisibility(VISIBLE);
    }

    public void setAvatarIcon(final boolean isMale) {
        Drawable drawable;
        if (previewType == MediaPreviewType.MEDIA_PREVIEW_IMAGE) {
            drawable = getResources().getDrawable(isMale ? R.drawable.selector_icon_avatar_male
                    : R.drawable.selector_icon_avatar_female);

        } else {
            drawable = getResources().getDrawable(isMale ? R.drawable.selector_icon_video_avatar_male
                    : R.drawable.selector_icon_video_avatar_female);
        }

        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size first; the icon is placed above the empty label's text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
    }

    public void showThumb() {
        thumbLayout.setVisibility(VISIBLE);
        // This shows the image thumbnail whatever the preview type and hides the empty label.
        thumbImage.setVisibility(VISIBLE);
        emptyText.setVisibility(INVISIBLE);
    }

    public void setTipVisible(boolean visible) {
        tipView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void setMaskVisible(final boolean visible) {
        // The mask and the re-upload button always change together; hiding uses GONE, so neither
        // takes space.
        if (visible) {
            maskView.setVisibility(VISIBLE);
            reuploadButton.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
            reuploadButton.setVisibility(GONE);
        }
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public ImageView getThumbView() {
        return thumbImage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Taps on the thumbnail area and on the empty label both count as a thumbnail tap;
            // nothing happens while no listener is set.
            case R.id.thumbLayout:
            case R.id.emptyView:
                if (clickListener != null) {
                    clickListener.onThumbClick(this);
                }
                break;

            case R.id.reuploadView:
                if (clickListener != null) {
                    clickListener.onReuploadClick(this);
                }
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Looping is set on the player before start, so the preview replays with no further calls.
        mp.setLooping(true);
        videoView.start();
    }

    public void setMediaClickListener(FinishActionListener listener) {
        this.clickListener = listener;
    }

    public void setVideoPath(String videoPath) {
        // An invalid path only skips loading; the view still switches from the empty label to the
        // thumbnail area.
        if (ValidUtils.isValidString(videoPath)) {
            videoView.setVideoPath(videoPath);
        }
        emptyText.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(VISIBLE);
    }

    public void setVideoUrl(String videoUrl) {
        if (ValidUtils.isValidString(videoUrl)) {
            // This works like setVideoPath, but the string is parsed into a Uri before loading.
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
        emptyText.setVisibility(INVISIBLE);
        thumbLayout.setVisibility(VISIBLE);
    }

}
