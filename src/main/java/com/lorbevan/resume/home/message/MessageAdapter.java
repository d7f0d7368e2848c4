/*
 * Adapter that reads rows straight from its fragment's items list and hands row views to the
 * fragment's createItemView, so it holds no data itself; a null list counts as zero rows.
 */
package com.lorbevan.resume.home.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MessageAdapter extends BaseAdapter {

    final BaseMessageListFragment fragment;

    protected MessageAdapter(BaseMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        if (fragment.items == null || fragment.items.size() == 0) {
            return null;
        }
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when rows above it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.createItemView(position, convertView, parent);
    }

}
