/*
 * Holds the crop frame in bitmap pixels and converts only at the edges: onDraw maps the frame out
 * through the image matrix, and onTouchEvent maps finger motion in by the matrix's scale.
 * setBitmap must run first, since it sets the bitmap size that drawing and the drag clamps both
 * use. Once set, the frame's size is fixed; touches only move it.
 */
package com.lorbevan.resume.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lorbevan.resume.StyleableIds;

/**
 * Shows the picture with the crop frame over it; dragging moves the frame. The frame is kept in
 * the bitmap's pixels: a square as large as fits when square, else the whole picture.
 */
public class CropImageView extends ImageView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final boolean showThirds;
    private final boolean showHandles;
    /**
     * Frame in the bitmap's own pixels, not in view pixels.
     */
    private final RectF cropRect = new RectF();
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Last touch position in view pixels, updated on every event, so a new press resets the base
     * and the first move does not jump.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.CropImageView);
        // Used when the layout sets no highlight colour.
        framePaint.setColor(ta.getColor(StyleableIds.CropImageView_highlightColor, 0xFF33B5E5));
        showThirds = ta.getBoolean(StyleableIds.CropImageView_showThirds, false);
        showHandles = ta.getBoolean(StyleableIds.CropImageView_showHandles, true);
        ta.recycle();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        dimPaint.setColor(0x99000000);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmap(Bitmap bitmap, boolean square) {
        setImageBitmap(bitmap);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        if (square) {
            int side = Math.min(bitmapWidth, bitmapHeight);
            // Example: 1200x800 gives side 800 and frame (200, 0, 1000, 800), centred across the
            // width.
            cropRect.set((bitmapWidth - side) / 2, (bitmapHeight - side) / 2,
                    (bitmapWidth + side) / 2, (bitmapHeight + side) / 2);
        } else {
            cropRect.set(0, 0, bitmapWidth, bitmapHeight);
        }
        invalidate();
    }

    /** The frame in the bitmap's pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        // Float edges are rounded to whole pixels, which createBitmap needs.
        cropRect.round(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setBitmap has run there is no frame to draw.
        if (bitmapWidth == 0) {
            return;
        }
        RectF frame = new RectF();
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix does not include padding, so it is added here to land on the drawn
        // picture.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(frame, cropRect);
        // Four strips darken everything outside the frame without covering the frame itself.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
        if (showThirds) {
            for (int i = 1; i < 3; i++) {
                // Lines at one and two thirds of the frame's width and height.
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
        if (showHandles) {
            canvas.drawCircle(frame.left, frame.top, 8, framePaint);
            canvas.drawCircle(frame.right, frame.top, 8, framePaint);
            canvas.drawCircle(frame.left, frame.bottom, 8, framePaint);
            canvas.drawCircle(frame.right, frame.bottom, 8, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            // FIT_CENTER scales both axes equally, so the x scale is enough; 1 is the fallback
            // when no scale is known.
            float scale = values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            // Clamped so the frame never leaves the bitmap. Example: left at 10 and a move of -40
            // bitmap pixels gives -10.
            dx = Math.max(-cropRect.left, Math.min(bitmapWidth - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(bitmapHeight - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Always consumed, so the view keeps getting the moves that follow a press.
        return true;
    }
}
