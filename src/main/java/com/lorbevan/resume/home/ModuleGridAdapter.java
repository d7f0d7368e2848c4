/*
 * Adapts the fragment's moduleList into grid cells, each an AnimModuleView with a text label. The
 * list is read from the fragment on every call rather than copied, so the fragment's current list
 * is what the grid shows. getView recycles cells through a ModuleViewHolder stored as the view
 * tag. It sets the lock state, the label text and colour, and a drawable chosen by the entry's
 * order.
 */
package com.lorbevan.resume.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.AnimModuleView;
import com.lorbevan.resume.model.ResumeEntry;
import com.lorbevan.resume.util.StateDrawableHelper;

class ModuleGridAdapter extends BaseAdapter {
    final MyResumeFragment fragment;
    /**
     * Both colours are resolved once in the constructor and reused for every cell instead of being
     * looked up per bind.
     */
    private int lockedTextColor;
    private int normalTextColor;

    public ModuleGridAdapter(MyResumeFragment myResumeFragment) {
        this.fragment = myResumeFragment;
        this.lockedTextColor = myResumeFragment.getResources().getColor(R.color.hint_color_edit_field_color);
        this.normalTextColor = myResumeFragment.getResources().getColor(R.color.lorbevan_card_dark_text_color);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid can be attached before the fragment has
        // loaded its modules.
        return this.fragment.moduleList == null ? 0 : this.fragment.moduleList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be inside the list.
        return (this.fragment.moduleList == null || this.fragment.moduleList.size() == 0) ? null : this.fragment.moduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ModuleViewHolder moduleViewHolder;
        if (view == null) {
            // Inflated without a parent; the holder is then attached as the tag so a recycled view
            // skips the findViewById lookups.
            view = this.fragment.inflater.inflate(R.layout.home_grid_item_layout, null);
            moduleViewHolder = new ModuleViewHolder(this.fragment);
            moduleViewHolder.moduleView = (AnimModuleView) view.findViewById(R.id.moduleView);
            moduleViewHolder.moduleText = (TextView) view.findViewById(R.id.moduleText);
            view.setTag(moduleViewHolder);
        } else {
            moduleViewHolder = (ModuleViewHolder) view.getTag();
        }
        ResumeEntry resumeEntry = (ResumeEntry) this.fragment.moduleList.get(position);
        // The entry's isVisible value drives both the lock state here and the locked text and
        // colour below, so the two always agree.
        moduleViewHolder.moduleView.setLocked(resumeEntry.isVisible());
        if (resumeEntry.isVisible()) {
            moduleViewHolder.moduleText.setText(R.string.common_locked);
            moduleViewHolder.moduleText.setTextColor(this.lockedTextColor);
        } else {
            moduleViewHolder.moduleText.setText(resumeEntry.getTitle());
            moduleViewHolder.moduleText.setTextColor(this.normalTextColor);
        }
        // The drawable comes from the entry's order through StateDrawableHelper, and isChanged is
        // passed along with it to the module view.
        moduleViewHolder.moduleView.updateDrawable(StateDrawableHelper.getInstance(this.fragment.getActivity()).getStateDrawable(resumeEntry.getOrder()), resumeEntry.isChanged());
        return view;
    }
}
