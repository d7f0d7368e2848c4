/*
 * Sizes the detail fragment's image view just before it is first drawn, then loads the image into
 * it. It unregisters itself so this runs once, sets the height as a share of the measured width,
 * and starts a disk-cached, fade-in load of the URL.
 */
package com.lorbevan.resume.home.message;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final NotificationDetailFragment detailFragment;

    private final String imageUrl;

    ImagePreDrawListener(NotificationDetailFragment detailFragment, String imageUrl) {
        this.detailFragment = detailFragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onPreDraw() {
        detailFragment.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        // set size
        int measuredWidth = detailFragment.imageView.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailFragment.imageView.getLayoutParams();
        params.width = measuredWidth;
        // Height follows width: a 1000-pixel-wide view gets (int) (1000 * 0.562) = 562 pixels.
        params.height = (int) (measuredWidth * 0.562f);
        detailFragment.imageView.setLayoutParams(params);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, detailFragment.imageView, options);
        // Returning false cancels this drawing pass, so the frame is drawn again with the new
        // layout params.
        return false;
    }

}
