/*
 * Base for alert-style dialogs with a title bar, a content area filled from a subclass layout, and
 * up to two buttons. Setters only record values in the shared options model, so they belong before
 * show. onCreate builds the view tree from dialog_base_layout, and onStart copies the options onto
 * it each time the dialog starts. Button clicks reach onClick, which calls the listener for the
 * pressed button and then dismisses when options.dismissOnClick is set. Subclasses supply the
 * content layout and may replace onClick.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;

public abstract class BaseAlertDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Holds every value the setters record; onStart and subclasses read it, so a value changed
     * after the dialog has started appears only at the next start.
     */
    protected DialogModel options;
    protected RelativeLayout titleLayout;
    protected RelativeLayout contentLayout;
    protected RelativeLayout buttonLayout;
    protected TextView negativeButton;
    protected TextView positiveButton;
    protected TextView titleView;
    protected View buttonDivider;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;

    /**
     * Layout inflated into contentLayout; a value of 0 or below adds no content.
     */
    protected abstract int getLayoutResource();

    /**
     * Default title, positive text and negative text come from string resources, so a button
     * turned on without its own text still has a label.
     */
    public BaseAlertDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        options = new DialogModel(true, context.getResources().getString(R.string.dialog_alert_default_title));
        options.positiveText = context.getResources().getString(R.string.dialog_default_positive_string);
        options.negativeText = context.getResources().getString(R.string.dialog_default_negative_string);
    }

    /**
     * A titleRes of 0 or below keeps the current title.
     */
    public void setTitleResource(int titleRes) {
        if (titleRes > 0) {
            options.title = getContext().getResources().getString(titleRes);
        }
    }

    /**
     * Marks the positive button visible even when textRes is 0, in which case the default text
     * from the constructor stays. A null listener is accepted; onClick then skips the call and
     * only checks dismissOnClick.
     */
    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        if (textRes > 0) {
            options.positiveText = getContext().getResources().getString(textRes);
        }
        options.positiveVisible = true;
        this.positiveListener = listener;
    }

    /**
     * The divider flag is kept in options.titleDividerVisible, and onStart hides the divider when it
     * is false.
     */
    public void setTitleDivider(boolean visible) {
        options.titleDividerVisible = visible;
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        options.negativeVisible = true;
        if (textRes > 0) {
            options.negativeText = getContext().getResources().getString(textRes);
        }
        this.negativeListener = listener;
    }

    /**
     * Kept in options.dismissOnClick, which onClick checks after the listener has run.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        options.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View source) {
        // Any view other than the negative button counts as positive. The listener receives 0 as
        // its second argument for negative and 1 for positive.
        if (source.getId() == R.id.negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(BaseAlertDialog.this, 0);
            }
        } else {
            if (positiveListener != null) {
                positiveListener.onClick(BaseAlertDialog.this, 1);
            }
        }
        // Runs after the listener, so the listener still sees a showing dialog.
        if (options.dismissOnClick) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.dialog_base_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        if (getLayoutResource() > 0) {
            // Subclass views exist only after this inflate, so a subclass onCreate must call super
            // before looking them up.
            LayoutInflater.from(getContext()).inflate(getLayoutResource(), contentLayout);
        }
        buttonLayout = (RelativeLayout) findViewById(R.id.btnLayout);
        positiveButton = (TextView) findViewById(R.id.positiveButton);
        // Both buttons send clicks to this object, so a subclass that overrides onClick replaces
        // the routing for both.
        positiveButton.setOnClickListener(this);
        buttonDivider = findViewById(R.id.buttonMiddleDivider);
        negativeButton = (TextView) findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // options.titleVisible decides whether the title bar is shown at all.
        if (options.titleVisible) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(options.title);
            if (!options.titleDividerVisible) {
                titleLayout.findViewById(R.id.titleDivider).setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // With neither flag set, the whole button bar is hidden. With only one set, the other
        // button and the middle divider are hidden and the remaining button gets
        // selector_dialog_btn. For example, positive only: negative and divider become GONE and
        // positive is restyled.
        if (!options.positiveVisible && !options.negativeVisible) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            if (options.positiveVisible) {
                positiveButton.setText(options.positiveText);
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                negativeButton
                        .setBackgroundResource(R.drawable.selector_dialog_btn);
                positiveButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            }
            if (options.negativeVisible) {
                negativeButton.setText(options.negativeText);
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setBackgroundResource(R.drawable.selector_dialog_btn);
                negativeButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            }
        }
    }
}
