/*
 * Grid picker on the alert base that returns either one tapped item or a set of toggled items.
 * setSingleChoice or setMultiChoice must supply items and icons before the dialog starts, because
 * onStart sizes the grid from items and attaches a new adapter that reads options. In
 * single-choice mode a tap reports at once and dismisses. In multi-choice mode a tap toggles
 * membership in options.selectedItems and redraws, and Done reports the result.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ListUtils;

import java.util.List;

/**
 * Grid of text items with icons. It works in single-choice mode, where options.singleChoice is
 * true, or in multi-choice mode.
 */
public class MultiSelectDialog extends BaseAlertDialog implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private OnItemPickListener singleListener;
    private OnListSelectListener multiListener;
    private MultiSelectAdapter adapter;

    public MultiSelectDialog(Context context) {
        super(context);
        setTitleResource(R.string.dialog_choose_default_title);
    }

    public MultiSelectDialog(Context context, boolean singleChoice) {
        this(context);
        // The mode is kept in options.singleChoice, which onItemClick and the adapter read.
        options.singleChoice = singleChoice;
        // multiple choice needs a confirm button
        if (!options.singleChoice) {
            // The listener is null because this class's onClick reports the selection itself.
            setPositiveButton(R.string.common_done, null);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_multiple_select;
    }

    /**
     * picResources needs one IntRange per item, in the same order. In this mode only normalIcon is
     * used as the icon.
     */
    public void setSingleChoice(int selectionRes, List picResources, OnItemPickListener listener) {
        if (selectionRes > 0) {
            // Items come from a text array resource; a selectionRes of 0 or below keeps any
            // earlier items.
            options.items = ListUtils.loadTextArray(getContext(), selectionRes);
        }
        options.icons = picResources;
        this.singleListener = listener;
    }

    public void setMultiChoice(int selectionRes, List picResources, List defaultSelection, OnListSelectListener listener) {
        if (selectionRes > 0) {
            options.items = ListUtils.loadTextArray(getContext(), selectionRes);
        }
        options.icons = picResources;
        // Stored by reference, so taps add to and remove from the caller's defaultSelection list
        // itself.
        options.selectedItems = defaultSelection;
        this.multiListener = listener;
    }

    @Override
    public void onClick(View source) {
        // Every click dismisses, replacing the base routing and ignoring dismissOnClick. Only the
        // positive button with a listener reports, passing ListUtils.intersect of items and
        // selectedItems.
        if (source.getId() == R.id.positiveButton && multiListener != null) {
            multiListener.onListSelected(ListUtils.intersect(options.items, options.selectedItems));
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        gridView = (GridView) findViewById(R.id.gridView);
    }

    @Override
    public void onItemClick(AdapterView gridView, View itemView, int position, long itemId) {
        String selectedItem = (String) options.items.get(position);
        if (options.singleChoice) {
            if (singleListener != null) {
                singleListener.onItemPicked(selectedItem, position);
            }
            dismiss();
        } else {
            // With a null selectedItems, a tap changes nothing but still redraws.
            if (options.selectedItems != null) {
                if (options.selectedItems.contains(selectedItem)) {
                    options.selectedItems.remove(selectedItem);
                } else {
                    options.selectedItems.add(selectedItem);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One column per item puts all items in a single row; items must be non-null by now.
        gridView.setNumColumns(options.items.size());
        adapter = new MultiSelectAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }
}
