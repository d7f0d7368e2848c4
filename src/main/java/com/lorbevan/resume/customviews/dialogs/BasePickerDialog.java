/*
 * Base for picker dialogs built from dialog_base_picker_layout, with a title, a content area
 * filled from the subclass layout, and a button bar. Setters store text and visibility flags in
 * options, and onStart copies them onto the views each time the dialog starts. Both buttons are
 * wired to this object, but onClick is left to subclasses, which decide what each button does.
 * Unlike the alert base, the title is always shown and no button listeners are kept.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;

public abstract class BasePickerDialog extends Dialog implements View.OnClickListener {
    protected DialogModel options;
    protected RelativeLayout contentLayout;
    protected RelativeLayout buttonLayout;
    protected TextView positiveButton;
    protected TextView negativeButton;
    protected TextView titleView;
    protected View buttonDivider;

    protected abstract int getLayoutResource();

    public BasePickerDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        options = new DialogModel(true, context.getResources().getString(R.string.dialog_choose_default_title));
        // Turns the positive button on with the common_done text, so every picker starts with a
        // Done button.
        setPositiveButton(R.string.common_done);
    }

    public void setTitleResource(int titleRes) {
        if (titleRes > 0) {
            options.title = getContext().getResources().getString(titleRes);
        }
    }

    /**
     * A textRes of 0 or below only turns the button on and keeps the current text.
     */
    public void setPositiveButton(int textRes) {
        if (textRes > 0) {
            options.positiveText = getContext().getResources().getString(textRes);
        }
        options.positiveVisible = true;
    }

    /**
     * As with the positive button, textRes 0 keeps negativeText as it already is in options.
     */
    public void setNegativeButton(int textRes) {
        options.negativeVisible = true;
        if (textRes > 0) {
            options.negativeText = getContext().getResources().getString(textRes);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.dialog_base_picker_layout);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        // Content is inflated only for a positive layout id; subclasses must call super.onCreate
        // before finding their views.
        if (getLayoutResource() > 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutResource(), contentLayout);
        }
        buttonLayout = (RelativeLayout) findViewById(R.id.btnLayout);
        positiveButton = (TextView) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(this);
        buttonDivider = findViewById(R.id.buttonMiddleDivider);
        negativeButton = (TextView) findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        titleView.setText(options.title);
        // Same button bar rules as the alert base: if neither button is visible the bar is hidden;
        // if only one is, the other button and the divider are hidden and the remaining button
        // gets selector_dialog_btn.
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
