/*
 * onDraw rebuilds a clip path from the current size on every frame, draws the image inside it,
 * restores the canvas, and then strokes the border unclipped on top. Shape and border settings are
 * read once in the two-argument constructor; the one-argument constructor keeps radius 0, no
 * border and no oval, giving a plain rectangle.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorbevan.resume.StyleableIds;

/**
 * ImageView drawn inside rounded corners, or inside an oval when riv_oval is set, with an
 * optional border.
 */
public class RoundedImageView extends ImageView {

    private float cornerRadius;
    private float borderWidth;
    private boolean oval;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView);
        // Attributes left out of the layout default to radius 0, no border, black border colour
        // and no oval.
        cornerRadius = a.getDimension(StyleableIds.RoundedImageView_riv_corner_radius, 0);
        borderWidth = a.getDimension(StyleableIds.RoundedImageView_riv_border_width, 0);
        borderPaint.setColor(a.getColor(StyleableIds.RoundedImageView_riv_border_color, 0xFF000000));
        oval = a.getBoolean(StyleableIds.RoundedImageView_riv_oval, false);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset first on every draw, so the inset below never accumulates across
        // frames.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saved and restored, so the clip covers only the image and not the border drawn
        // afterwards.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
        // A border width of 0 draws no border at all.
        if (borderWidth > 0) {
            // Inset by half the stroke, so the stroke lies fully inside the view. Example: width 4
            // on 100x100 strokes a rect from 2 to 98, covering 0–4 and 96–100.
            bounds.inset(borderWidth / 2, borderWidth / 2);
            if (oval) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
