/*
 * Reads the source picture once in onCreate and keeps it as the bitmap the frame refers to; on
 * done, it cuts the frame's rectangle out of that same bitmap. getCropRect is in the decoded
 * bitmap's pixels, so a picture shrunk by decode is cropped at its shrunk size before max_x and
 * max_y apply. The intent extras are read at two times: aspect at start, maximum size at save.
 */
package com.lorbevan.resume.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ToastUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen CropIntentBuilder starts: shows the picture with its frame; done writes the
 * framed part, at most max_x by max_y, as PNG to EXTRA_OUTPUT and returns that URI; cancel
 * returns nothing.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /**
     * Longest side, in pixels, that a decoded picture may keep.
     */
    private static final int MAX_DECODE = 2048;

    private CropImageView imageView;
    private Bitmap bitmap;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        imageView = (CropImageView) findViewById(R.id.cropImage);
        findViewById(R.id.cropDone).setOnClickListener(this);
        findViewById(R.id.cropCancel).setOnClickListener(this);

        Intent intent = getIntent();
        output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        bitmap = decode(intent.getData());
        // Without a picture or a place to write, the screen closes at once with no result set.
        if (bitmap == null || output == null) {
            ToastUtils.logDebug("crop: nothing to crop");
            finish();
            return;
        }
        // The frame is square only when aspect_x is positive and equal to aspect_y; otherwise it
        // covers the whole picture.
        imageView.setBitmap(bitmap, intent.getIntExtra("aspect_x", 0) > 0
                && intent.getIntExtra("aspect_x", 0) == intent.getIntExtra("aspect_y", 0));
    }

    /** Reads the picture, scaled down by powers of two to at most MAX_DECODE a side. */
    private Bitmap decode(Uri source) {
        if (source == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Example: 5000x3000 gives 5000 > 2048, then 2500 > 2048, then 1250, so inSampleSize 4
            // and about 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again for the real decode, because the bounds pass has already
            // read the first one.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(source);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (Exception e) {
            ToastUtils.printError(e);
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // RESULT_OK is set only when done was pressed and the write worked; cancel or a failed
        // write finishes with the activity's default canceled result.
        if (v.getId() == R.id.cropDone && save()) {
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        }
        finish();
    }

    private boolean save() {
        Rect rect = imageView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        int maxX = getIntent().getIntExtra("max_x", 0);
        int maxY = getIntent().getIntExtra("max_y", 0);
        // Scaling happens only when both limits are positive. Example: a 3000x2000 crop with max
        // 800x800 gives scale min(0.267, 0.4), so 800x533; Math.max keeps each side at least 1.
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min(maxX / (float) cropped.getWidth(), maxY / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try {
            // A file URI is written through its path; any other scheme goes through the content
            // resolver. PNG ignores the quality of 100.
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            ToastUtils.printError(e);
            return false;
        }
    }
}
