/*
 * A clickable row whose expanded or collapsed state is held only in the arrow's rotation: -180
 * degrees means expanded and 0 means collapsed. The row starts expanded. A click calls toggle,
 * which picks a direction from the exact rotation and animates for 300 ms. setCollapsed and
 * setExpanded called with false skip the animation and jump straight to collapse or expand, which
 * set the label and tell the optional ActionCallback.
 */
package com.lorbevan.resume.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;

public class ExpandCellView extends RelativeLayout implements View.OnClickListener {

    private TextView label;

    ImageView arrow;

    private ValueAnimator animator;

    private ActionCallback listener;

    public ExpandCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_expand, this);

        label = (TextView) findViewById(R.id.expandText);
        arrow = (ImageView) findViewById(R.id.arrow);
        arrow.setRotation(-180.0f);
        label.setText(R.string.collapse_text);

        setOnClickListener(this);
    }

    private void animateArrow(boolean collapsed) {
        // A request made while the arrow is still turning is dropped, not queued.
        if (animator == null || !animator.isRunning()) {
            float start = collapsed ? -180.0f : 0.0f;
            float end = collapsed ? 0.0f : -180.0f;
            animator = ValueAnimator.ofFloat(start, end);
            animator.setDuration(300);
            animator.addUpdateListener(new RotateAnimListener(this));
            animator.addListener(new ExpandAnimListener(this, collapsed));
            animator.start();
        }
    }

    /**
     * Sets the exact end rotation so the exact float comparisons in toggle and isCollapsed hold.
     * Expanding calls onExpand and collapsing calls onCollapse.
     */
    final void collapse() {
        arrow.setRotation(0.0f);
        label.setText(R.string.expand_text);
        if (listener != null) {
            listener.onCollapse();
        }
    }

    final void expand() {
        arrow.setRotation(-180.0f);
        label.setText(R.string.collapse_text);
        if (listener != null) {
            listener.onExpand();
        }
    }

    private void toggle() {
        // During an animation the rotation is neither value, so a tap falls through to
        // setExpanded; its animateArrow call is then dropped because the animator is still
        // running.
        if (arrow.getRotation() == -180.0f) {
            setCollapsed(true);
        } else {
            setExpanded(true);
        }
    }

    public boolean isCollapsed() {
        // This is an exact comparison, so it returns false for the whole of an animation,
        // including one that is collapsing the row.
        return arrow.getRotation() == 0.0f;
    }

    public void setCollapsed(boolean withAnimate) {
        if (withAnimate) {
            animateArrow(true);
        } else {
            collapse();
        }
    }

    public void setExpanded(boolean withAnimate) {
        if (withAnimate) {
            animateArrow(false);
        } else {
            expand();
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public void setOnExpandCollapseListener(ActionCallback listener) {
        this.listener = listener;
    }
}
