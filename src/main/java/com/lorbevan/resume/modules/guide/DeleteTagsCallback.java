/*
 * Applies a finished bulk tag deletion to TagsEditActivity's state. On success the deleted tags
 * leave the used and selected lists, the list shows the remaining tags, and the screen is marked
 * changed. On failure a toast is shown. Both paths close the loading dialog and do nothing once
 * the activity is finishing.
 */
package com.lorbevan.resume.modules.guide;

import com.lorbevan.resume.R;
import com.lorbevan.resume.task.DoneListener;
import com.lorbevan.resume.util.ToastUtils;

import java.util.ArrayList;

class DeleteTagsCallback implements DoneListener {

    final TagsEditActivity activity;

    /**
     * @Fields remainingTags 删除剩余的标签
     */
    private final ArrayList<String> remainingTags;

    DeleteTagsCallback(TagsEditActivity activity, ArrayList<String> remainingTags) {
        this.activity = activity;
        this.remainingTags = remainingTags;
    }

    @Override
    public void onSuccess() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.changed = true;
            activity.usedTags.removeAll(activity.selectedTags);
            activity.selectedTags.clear();
            activity.tags = remainingTags;
            activity.adapter.notifyDataSetChanged();
            // The listener is detached while select-all is unticked, because onCheckedChanged
            // would otherwise run and rewrite selectedTags.
            activity.selectAllBox.setOnCheckedChangeListener(null);
            activity.selectAllBox.setChecked(false);
            activity.selectAllBox.setOnCheckedChangeListener(activity);
        }
    }

    @Override
    public void onFailure() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.toast_delete_tag_failed);
        }
    }
}
