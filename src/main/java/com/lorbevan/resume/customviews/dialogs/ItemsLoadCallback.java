/*
 * Receives the outcome of ListDialog's background list load and hands it back to that dialog. On
 * success the list is stored in the dialog's options and showItems is called; on failure the empty
 * text is shown and the progress bar hidden. Both paths do nothing once the dialog has stopped
 * showing.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.view.View;

import com.lorbevan.resume.task.SingleCallback;

import java.util.List;

class ItemsLoadCallback implements SingleCallback {
    final ListDialog owner;

    ItemsLoadCallback(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        if (owner.isShowing()) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onItemsLoaded((List) result);
    }

    public void onItemsLoaded(List items) {
        if (owner.isShowing()) {
            owner.options.items = items;
            owner.showItems();
        }
    }
}
