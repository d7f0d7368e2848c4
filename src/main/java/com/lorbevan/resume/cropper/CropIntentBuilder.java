/*
 * Collects extras on one Intent as the calls come in, then start targets CropImageActivity
 * explicitly. The extra names match the ones the activity reads, so changing one side means
 * changing the other.
 */
package com.lorbevan.resume.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the intent for CropImageActivity: the picture to crop, where the crop goes, a square
 * frame and the largest size. The result arrives under request code 6709, its file in
 * MediaStore.EXTRA_OUTPUT.
 */
public class CropIntentBuilder {

    public static final int REQUEST_CROP = 6709;

    private final Intent intent = new Intent();

    public CropIntentBuilder(Uri source) {
        intent.setData(source);
    }

    public CropIntentBuilder setOutput(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public CropIntentBuilder asSquare() {
        // Equal positive values are what the activity treats as a square frame.
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        return this;
    }

    public CropIntentBuilder withMaxSize(int width, int height) {
        // Both values must be positive, or the crop is saved at its own size.
        intent.putExtra("max_x", width);
        intent.putExtra("max_y", height);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
