/*
 * Shows a module icon that can be set to a given drawable, to a lock icon, or to a timed unlock
 * effect, and draws a filled circle over the image while it is pressed. updateDrawable is the
 * entry point: it either sets the image at once or posts a DrawableUpdateTask after one second.
 * The unlocking flag blocks overlapping updates and hides the pressed circle. applyDrawable picks
 * between a four-step scale bounce, whose end reaches LockAnimListener, and a frame animation
 * followed by a randomly delayed LockImageTask; both receive this view and the drawable.
 */
package com.lorbevan.resume.customviews;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.lorbevan.resume.R;

import java.util.Random;

public class AnimModuleView extends ImageView {

    /**
     * When true and no unlock is in progress, updateDrawable shows lockIconRes instead of the
     * passed drawable.
     */
    boolean locked = false;
    /**
     * While true, updateDrawable ignores every call and onDraw skips the pressed circle.
     */
    boolean unlocking = false;
    int lockIconRes = R.drawable.module_icon_lock;
    private int pressedColor;

    public AnimModuleView(Context context) {
        super(context);
        pressedColor = getResources().getColor(R.color.lorbevan_selected_bg);
    }

    public AnimModuleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        pressedColor = getResources().getColor(R.color.lorbevan_selected_bg);
    }

    public void updateDrawable(Drawable drawable, boolean unlocking) {
        // Only a call made while the flag is clear takes effect, so a second call during a pending
        // unlock is dropped, drawable included.
        if (!this.unlocking) {
            this.unlocking=unlocking;
            if (!unlocking) {
                if (locked) {
                    setImageResource(lockIconRes);
                } else {
                    setImageDrawable(drawable);
                }
            } else {
                // The Handler is bound to the calling thread's looper, so the task runs on that
                // thread about 1000 ms later.
                new Handler().postDelayed(new DrawableUpdateTask(this, drawable), 1000L);
            }
        }
    }

    public boolean isUnlocking() {
        return unlocking;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!unlocking) {
            drawPressedOverlay(canvas);
        }
    }

    private void drawPressedOverlay(Canvas canvas) {
        boolean pressed = false;
        int[] drawableState = getDrawableState();
        // getDrawableState lists the state attributes that are currently on, so one scan for
        // state_pressed decides whether anything is drawn.
        for (int i: drawableState) {
            if (i == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }

        if (!pressed) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressedColor);

        // The circle is centred in the padded content box and its radius is half the content
        // width, using integer division. A width of 100 with 10 px padding on each side gives
        // centre x 10 + 80/2 = 50 and radius 40.
        canvas.drawCircle(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight())/2,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom())/2,
                (getWidth() - getPaddingLeft() - getPaddingRight())/2, paint);
    }

    final void applyDrawable(Drawable drawable, boolean unlocking) {
        if (unlocking) {
            setImageDrawable(drawable);
            playScaleAnimation(drawable, unlocking);
        } else {
            // unlock_anim must be a frame animation resource, because the next line casts
            // getDrawable to AnimationDrawable.
            setImageDrawable(getResources().getDrawable(R.drawable.unlock_anim));
            runUnlockAnimation((AnimationDrawable)getDrawable(), drawable, unlocking);
        }
    }

    final void playScaleAnimation(Drawable drawable, boolean unlocking) {
        // Each step starts after the Y animator of the step before: 1.24 over 160 ms, 0.87 over
        // 240 ms, 1.1 over 320 ms, then back to 1.0 over 400 ms. That is about 1120 ms in all, and
        // X and Y move together in each step.
        ValueAnimator scaleXUpAnimator = createAnimator(SCALE_X, 1.24f, 160);
        ValueAnimator scaleYUpAnimator = createAnimator(SCALE_Y, 1.24f, 160);

        ValueAnimator scaleXDownAnimator = createAnimator(SCALE_X, 0.87f, 240);
        ValueAnimator scaleYDownAnimator = createAnimator(SCALE_Y, 0.87f, 240);

        ValueAnimator scaleXUpAnimator2 = createAnimator(SCALE_X, 1.1f, 320);
        ValueAnimator scaleYUpAnimator2 = createAnimator(SCALE_Y, 1.1f, 320);

        ValueAnimator scaleXDownAnimator2 = createAnimator(SCALE_X, 1.0f, 400);
        ValueAnimator scaleYDownAnimator2 = createAnimator(SCALE_Y, 1.0f, 400);

        // The listener sits on the last step, so it hears the end of the whole bounce.
        scaleYDownAnimator2.addListener(new LockAnimListener(this, unlocking, drawable));

        AnimatorSet set = new AnimatorSet();
        set.play(scaleXUpAnimator).with(scaleYUpAnimator);
        set.play(scaleXDownAnimator).with(scaleYDownAnimator).after(scaleYUpAnimator);

        set.play(scaleXUpAnimator2).with(scaleYUpAnimator2).after(scaleYDownAnimator);
        set.play(scaleXDownAnimator2).with(scaleYDownAnimator2).after(scaleYUpAnimator2);

        set.start();
    }

    private ValueAnimator createAnimator(Property property, float target, long duration) {
        // Given a single value, the animator runs from the property's current value to target.
        ValueAnimator animator = ObjectAnimator.ofFloat(this, property, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    private void runUnlockAnimation(AnimationDrawable anim, Drawable drawable, boolean unlocking) {
        // Stopping first makes start replay from the first frame, even if the animation is already
        // running.
        anim.stop();
        anim.start();
        new Handler().postDelayed(new LockImageTask(this, unlocking, drawable), getRandomDelay() + 1040);
    }

    private int getRandomDelay() {
        // nextInt(5) gives 0 to 4, so the task fires 1040, 1140, 1240, 1340 or 1440 ms after the
        // animation starts.
        return new Random().nextInt(5) * 100;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
