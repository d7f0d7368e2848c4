/*
 * Shows a settings row with a title, a footnote and a Switch, with all three taken from styled
 * attributes. Each change to the switch, whether from the user or from setSwitcherChecked, goes to
 * an EditRequestListener once one has been registered.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;

public class UISettingSwitchCell extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    private TextView titleView;
    private TextView footView;
    private Switch switcher;

    private CharSequence title;
    private CharSequence footText;
    private boolean initialChecked;
    private EditRequestListener toggleListener;

    public UISettingSwitchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.settingCellView);
        title = typedArray.getText(0);
        footText = typedArray.getText(1);
        // The switch starts off unless the attribute at index 2 sets it.
        initialChecked = typedArray.getBoolean(2, false);
        typedArray.recycle();
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_switch_cell, this);
        titleView = (TextView) findViewById(R.id.titleView);
        switcher = (Switch) findViewById(R.id.switcher);
        footView = (TextView) findViewById(R.id.footView);
        titleView.setText(title);
        footView.setText(footText);

        // The initial state is applied before the listener is attached, so setting up the row
        // never reports a toggle.
        switcher.setChecked(initialChecked);
        switcher.setOnCheckedChangeListener(this);
    }

    public boolean isChecked() {
        return switcher.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles that happen before setSwitchToggleListener is called are not reported.
        if (toggleListener != null) {
            toggleListener.onSwitchToggled(this, isChecked);
        }
    }

    public void setSwitchToggleListener(EditRequestListener listener) {
        this.toggleListener = listener;
    }

    public void setSwitcherChecked(boolean isChecked) {
        // A programmatic change that actually flips the state also fires onCheckedChanged and so
        // reaches toggleListener. Setting the same state again fires nothing.
        switcher.setChecked(isChecked);
    }

}
