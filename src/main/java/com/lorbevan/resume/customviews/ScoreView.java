/*
 * TextView that paints its badge shapes in onDraw before the text, so the number always sits on
 * top. setScore either sets the value at once or runs one ValueAnimator whose updates pass through
 * showScore, which stores the value, sets the text and redraws. The score field is both what is
 * drawn and the start point of the next animation.
 */
package com.lorbevan.resume.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lorbevan.resume.StyleableIds;

/**
 * Round score badge: a filled circle with two borders, a sector and a stroke arc that cover
 * score / 100 of the circle, and the score as its text. Colours and widths come from the
 * StrokeCircleProgress attributes.
 */
public class ScoreView extends TextView implements ValueAnimator.AnimatorUpdateListener {

    private int internalBorderColor;
    private int externalBorderColor;
    private int strokeColor;
    private int sectorColor;
    private int internalColor;
    private float strokeWidth;
    private float borderWidth;

    /**
     * Value shown now, possibly a step of a running animation; the drawn sweep clamps it to 0–100.
     */
    private int score = 0;
    private ValueAnimator scoreAnimator;
    /**
     * One paint shared by all shapes; each draw step sets its own style, width and colour.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.StrokeCircleProgress);
        // Colour attributes left out default to 0, which is fully transparent, so that shape does
        // not show.
        internalBorderColor = arr.getColor(StyleableIds.StrokeCircleProgress_internalBorderColor, 0);
        externalBorderColor = arr.getColor(StyleableIds.StrokeCircleProgress_externalBorderColor, 0);
        strokeColor = arr.getColor(StyleableIds.StrokeCircleProgress_strokeColor, 0);
        strokeWidth = arr.getDimension(StyleableIds.StrokeCircleProgress_strokeWidth, 0);
        borderWidth = arr.getDimension(StyleableIds.StrokeCircleProgress_borderWidth, 0);
        sectorColor = arr.getColor(StyleableIds.StrokeCircleProgress_sectorColor, 0);
        internalColor = arr.getColor(StyleableIds.StrokeCircleProgress_internalColor, 0);
        // Text size and colour change only when set, otherwise TextView's own values stay.
        if (arr.hasValue(StyleableIds.StrokeCircleProgress_textSize)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    arr.getDimension(StyleableIds.StrokeCircleProgress_textSize, 0));
        }
        if (arr.hasValue(StyleableIds.StrokeCircleProgress_textColor)) {
            setTextColor(arr.getColor(StyleableIds.StrokeCircleProgress_textColor, 0));
        }
        arr.recycle();
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the score at once, or counts up (or down) to it from the shown one when animate is
     * true.
     */
    public void setScore(int score, boolean animate) {
        if (scoreAnimator != null) {
            // The old animator is cancelled, so two animations never write the score at once.
            scoreAnimator.cancel();
        }
        if (animate) {
            // Starts from the value shown now. Example: 40 to 85 counts through the integers in
            // between over 600 ms.
            scoreAnimator = ValueAnimator.ofInt(this.score, score);
            scoreAnimator.setDuration(600);
            scoreAnimator.addUpdateListener(this);
            scoreAnimator.start();
        } else {
            showScore(score);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        showScore((Integer) animation.getAnimatedValue());
    }

    private void showScore(int value) {
        score = value;
        setText(String.valueOf(value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Leaves room for the wider of border and stroke. Example: a 200x160 view, border 4,
        // stroke 6 gives 80 - 6 = 74.
        float radius = Math.min(getWidth(), getHeight()) / 2f - Math.max(borderWidth, strokeWidth);
        // When nothing fits, no shapes are drawn, but the text still is.
        if (radius > 0) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Clamped to 0–100. Example: 75 gives 270 degrees; 130 gives a full 360; -20 gives 0.
            float sweep = 360f * Math.max(0, Math.min(score, 100)) / 100;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(internalColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(sectorColor);
            // Starts at -90, the top of the circle, and runs clockwise; useCenter true fills a
            // wedge to the centre.
            canvas.drawArc(oval, -90, sweep, true, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(externalBorderColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(internalBorderColor);
            // The inner border sits one border width inside the outer one.
            canvas.drawCircle(cx, cy, radius - borderWidth, paint);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
        // Text comes last, so it is drawn over every shape.
        super.onDraw(canvas);
    }
}
