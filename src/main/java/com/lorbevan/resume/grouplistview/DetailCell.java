/*
 * A row showing a title, a subtitle and an arrow. When its descriptor is clickable, the row gets a
 * pressed-state background and reports clicks through the descriptor's click listener, passing the
 * descriptor's position.
 */
package com.lorbevan.resume.grouplistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevan.resume.R;

/**
 * 详情类型的 Cell
 */
public class DetailCell extends BaseCell {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView arrowView;
    private GroupDescriptor descriptor;

    public DetailCell(Context context) {
        super(context);
    }

    @Override
    public void initView(int paddingHorizontal, int paddingVertical, int cellMinHeight) {
        // Inflating into this cell makes the layout's views children of the cell, so the
        // findViewById calls below can find them; bind depends on these views, so initView must
        // run first.
        LayoutInflater.from(getContext()).inflate(R.layout.group_view_detail_cell_layout, this);

        setMinimumHeight(cellMinHeight);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        arrowView = (ImageView) findViewById(R.id.arrow);
        // Only horizontal padding is set here; the row height comes from the minimum height.
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    @Override
    public void bind(GroupDescriptor groupDescriptor) {
        // A null descriptor leaves the views and the click handling unchanged.
        if (groupDescriptor != null) {
            this.descriptor = groupDescriptor;
            this.titleView.setText(groupDescriptor.getTitle());
            this.subtitleView.setText(groupDescriptor.getSubtitle());
            if (groupDescriptor.isClickable()) {
                arrowView.setVisibility(VISIBLE);
                this.setBackgroundResource(R.drawable.selector_cell_layout);
                this.setOnClickListener(this);
            } else {
                arrowView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (descriptor != null && descriptor.getClickListener() != null) {
            // The listener gets a null item and the index that render assigned with setPosition.
            descriptor.getClickListener().onCellClick(null, descriptor.getPosition());
        }
    }
}
