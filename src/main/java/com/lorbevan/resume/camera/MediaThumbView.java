/*
 * Shows one captured image or video as a thumbnail that can switch between an empty placeholder
 * and the thumbnail with its action buttons. The constructor reads the media kind and the
 * placeholder text from styled attributes, then initViews inflates the child layout and wires
 * every clickable child to this view. Callers switch states with showEmptyView and
 * showThumbLayout, mark an upload in progress with setUploading, and get clicks back through a
 * FinishActionListener set by setMediaClickListener. The media kind decides whether the play icon
 * can ever be shown and which placeholder icon setEmptyIcon picks.
 */
package com.lorbevan.resume.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.customviews.RoundedImageView;

/**
 * Thumbnail of a captured image or video, with an empty state and recapture/reupload actions
 */
public class MediaThumbView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout thumbLayout;
    private RoundedImageView thumbView;
    private View maskView;
    private TextView emptyView;
    private TextView recaptureView;
    private TextView reuploadView;
    private View playStatusView;

    private CharSequence text;
    private FinishActionListener mediaClickListener;

    // thumbnail size in pixels
    private int thumbSize;
    private LinearLayout buttonLayout;

    /**
     * Fixed at construction. Image thumbnails never show the play icon, and the kind picks avatar
     * versus video-intro placeholder drawables.
     */
    private MediaType mediaKind;

    public MediaThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds
                .MediaThumbView);
        // Attribute index 2 is read as an ordinal into MediaType, and when it is absent the
        // default 0 selects the first constant. A value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        mediaKind = MediaType.values()[styledAttributes.getInt(2, 0)];

        // The text must be read before recycle, because a recycled TypedArray must not be used
        // again.
        text = styledAttributes.getText(1);
        styledAttributes.recycle();

        // Runs after mediaKind and text are set, because initViews uses both of them.
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_media_thumb, this);

        thumbLayout = findViewById(R.id.thumbLayout);
        thumbLayout.setOnClickListener(this);
        buttonLayout = findViewById(R.id.buttonLayout);

        thumbView = findViewById(R.id.thumbView);
        maskView = findViewById(R.id.maskView);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setText(text);
        emptyView.setOnClickListener(this);

        recaptureView = findViewById(R.id.recaptureView);
        recaptureView.setOnClickListener(this);

        reuploadView = findViewById(R.id.reuploadView);
        reuploadView.setOnClickListener(this);

        playStatusView = findViewById(R.id.playStatus);
        // For images the play icon starts hidden, and setUploading(false) keeps it hidden.
        if (mediaKind == MediaType.MEDIA_TYPE_IMAGE) {
            playStatusView.setVisibility(View.GONE);
        }

        // Read once from a dimension resource and converted to whole pixels. Callers read it back
        // through getThumbSize.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.media_size);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden children's space, so the view's size stays the
     * same in both states.
     */
    public void showEmptyView() {
        thumbLayout.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void setEmptyIcon(boolean isMale) {
        Drawable drawable;
        if (mediaKind == MediaType.MEDIA_TYPE_IMAGE) {
            drawable = getResources().getDrawable(isMale ? R.drawable.selector_icon_avatar_male
                    : R.drawable.selector_icon_avatar_female);
        } else {
            drawable = getResources().getDrawable(isMale ? R.drawable.selector_icon_video_intro_male
                    : R.drawable.selector_icon_video_intro_female);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds must be
        // set first or the icon may not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        // Placed in the top slot, which puts the icon above the placeholder text.
        emptyView.setCompoundDrawables(null, drawable, null, null);
    }

    public void showThumbLayout() {
        thumbLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * true shows the mask and reupload action and hides the play icon. false reverses all three,
     * but an image never shows the play icon.
     */
    public void setUploading(boolean visible) {
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
            playStatusView.setVisibility(View.GONE);
            reuploadView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
            playStatusView.setVisibility(mediaKind == MediaType.MEDIA_TYPE_IMAGE ? View.GONE : View.VISIBLE);
            reuploadView.setVisibility(View.GONE);
        }
    }

    /**
     * True only after setUploading(true), because reuploadView's visibility changes in
     * setUploading and nowhere else in this class.
     */
    public boolean isReuploadVisible() {
        return reuploadView.getVisibility() == View.VISIBLE;
    }

    public int getThumbSize() {
        return thumbSize;
    }

    public RoundedImageView getThumbView() {
        return thumbView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set.
        if (mediaClickListener != null) {
            switch (v.getId()) {
                case R.id.emptyView:
                case R.id.thumbLayout:
                    // Both the placeholder and the thumbnail report a thumb click and pass the
                    // clicked child, while the two actions below pass this view itself.
                    mediaClickListener.onThumbClick(v);
                    break;
                case R.id.reuploadView:
                    mediaClickListener.onReuploadClick(this);
                    break;
                case R.id.recaptureView:
                    mediaClickListener.onRecaptureClick(this);
                    break;
            }
        }
    }

    public void setMediaClickListener(FinishActionListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

}
