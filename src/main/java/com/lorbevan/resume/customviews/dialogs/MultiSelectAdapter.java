/*
 * Supplies the grid cells for MultiSelectDialog, each one the item's text with an icon drawn above
 * it. Icons are matched to items by position.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ValidUtils;

/**
 * Grid adapter that reads directly from the dialog's options. Changes to items or selectedItems
 * therefore show after notifyDataSetChanged.
 */
class MultiSelectAdapter extends BaseAdapter {
    final MultiSelectDialog dialog;

    MultiSelectAdapter(MultiSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null items list gives an empty grid instead of an exception.
        return dialog.options.items == null ? 0 : dialog.options.items.size();
    }

    @Override
    public Object getItem(int position) {
        return ValidUtils.isValidCollection(dialog.options.items) ? dialog.options.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View convertedView = convertView;
        if (convertedView == null) {
            // Inflated without a parent; the layout root must be a TextView because it is cast
            // directly.
            convertedView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_grid_item, null);
        }
        TextView resultView = (TextView) convertedView;
        CharSequence rowItem = (CharSequence) dialog.options.items.get(position);
        resultView.setText(rowItem);
        // icons must hold an IntRange for every position in items.
        IntRange resPair = (IntRange) dialog.options.icons.get(position);
        Drawable picResource;
        // Single-choice mode always shows the normal icon.
        if (dialog.options.singleChoice) {
            picResource = dialog.getContext().getResources().getDrawable(resPair.normalIcon);
        } else {
            // In multi-choice mode, an item gets selectedIcon when selectedItems contains it by
            // equals. For example, items [A, B] with selectedItems [B] show A normal and B
            // selected. A null selectedItems shows every item normal.
            if (dialog.options.selectedItems == null || !dialog.options.selectedItems.contains(rowItem)) {
                picResource = dialog.getContext().getResources().getDrawable(resPair.normalIcon);
            } else {
                picResource = dialog.getContext().getResources().getDrawable(
                        resPair.selectedIcon);
            }
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic size; without this the icon would have no size.
        picResource.setBounds(0, 0, picResource.getIntrinsicWidth(), picResource.getIntrinsicHeight());
        resultView.setCompoundDrawables(null, picResource, null, null);
        return convertedView;
    }
}
