/*
 * A row with a title and a Switch whose initial state and enabled flag come from the descriptor.
 * Toggling the switch reports the new state to the descriptor's checked listener, together with
 * the row position.
 */
package com.lorbevan.resume.grouplistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lorbevan.resume.R;

/**
 * 开关类型的 Cell
 */
public class SwitchCell extends BaseCell implements CompoundButton.OnCheckedChangeListener {

    private TextView titleView;
    private Switch switchView;
    private GroupDescriptor descriptor;

    public SwitchCell(Context context) {
        super(context);
    }

    @Override
    public void initView(int paddingHorizontal, int paddingVertical, int cellMinHeight) {
        LayoutInflater.from(getContext()).inflate(R.layout.group_view_switch_cell_layout, this);

        setMinimumHeight(cellMinHeight);
        titleView = (TextView) findViewById(R.id.title);
        switchView = (Switch) findViewById(R.id.switchButton);
        // Unlike DetailCell, this cell applies vertical padding on both sides.
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    @Override
    public void bind(GroupDescriptor groupDescriptor) {
        if (groupDescriptor != null) {
            this.descriptor = groupDescriptor;
            titleView.setText(groupDescriptor.getTitle());
            // The state is set before this cell registers as the listener, so on a newly built
            // cell the initial value does not fire onCheckedChanged.
            switchView.setChecked(groupDescriptor.isChecked());
            switchView.setOnCheckedChangeListener(this);
            switchView.setEnabled(groupDescriptor.isEnabled());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (descriptor != null && descriptor.getCheckedListener() != null) {
            // The listener gets a null item, the position assigned in render and the new switch
            // state.
            descriptor.getCheckedListener().onCellChecked(null, descriptor.getPosition(), isChecked);
        }
    }

    /**
     * Taps on the row itself do nothing; only the switch reports changes.
     */
    @Override
    public void onClick(View v) {
    }
}
