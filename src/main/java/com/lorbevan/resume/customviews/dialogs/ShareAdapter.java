/*
 * Supplies the grid cells for ShareDialog. Each cell is the item's text with its normal icon drawn
 * above it, both read from the dialog's options by position.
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
 * Same as MultiSelectAdapter but without selection state, so every target shows its normalIcon icon.
 */
class ShareAdapter extends BaseAdapter {
    final ShareDialog dialog;

    ShareAdapter(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null items list gives an empty grid.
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
            // Inflated without a parent; the layout root is cast straight to TextView.
            convertedView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_share_item, null);
        }
        TextView resultView = (TextView) convertedView;
        resultView.setText((CharSequence) dialog.options.items.get(position));
        // icons needs an IntRange for each item. selectedIcon is not read here.
        IntRange resPair = (IntRange) dialog.options.icons.get(position);
        Drawable picResource = dialog.getContext().getResources().getDrawable(resPair.normalIcon);
        // Bounds are set to the intrinsic size because setCompoundDrawables draws with the
        // drawable's existing bounds.
        picResource.setBounds(0, 0, picResource.getIntrinsicWidth(), picResource.getIntrinsicHeight());
        resultView.setCompoundDrawables(null, picResource, null, null);
        return convertedView;
    }
}
