/*
 * List adapter for TagsEditActivity that reads the activity's tags, selectedTags and usedTags
 * lists on each call instead of keeping copies, so the activity only needs to call
 * notifyDataSetChanged after changing them. Each row shows a tag, a checked or normal icon for its
 * selection state, and a tip when the tag is in the used list. Matching is by string equality.
 */
package com.lorbevan.resume.modules.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ValidUtils;

class TagsAdapter extends BaseAdapter {

    final TagsEditActivity activity;

    TagsAdapter(TagsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null tag list gives zero rows.
        return activity.tags == null ? 0 : activity.tags.size();
    }

    @Override
    public Object getItem(int position) {
        return !ValidUtils.isValidCollection(activity.tags) ? null : activity.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagEditViewHolder holder;
        // Rows are inflated once and then reused; the holder stored in the view's tag skips the
        // three lookups on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_tag_edit, null);
            holder = new TagEditViewHolder(activity);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkView);
            holder.itemText = (TextView) convertView.findViewById(R.id.itemView);
            holder.tipText = (TextView) convertView.findViewById(R.id.tipView);
            convertView.setTag(holder);
        } else {
            holder = (TagEditViewHolder) convertView.getTag();
        }
        String item = activity.tags.get(position);
        holder.itemText.setText(item);
        if (activity.selectedTags.contains(item)) {
            holder.checkIcon.setImageResource(R.drawable.icon_tag_edit_checked);
        } else {
            holder.checkIcon.setImageResource(R.drawable.icon_tag_edit_normal);
        }
        // INVISIBLE rather than GONE keeps the tip's space, so rows line up whether or not the tag
        // is used.
        holder.tipText.setVisibility(activity.usedTags.contains(item) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
