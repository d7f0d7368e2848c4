package com.lorbevan.resume.customviews.dialogs;

/**
 * index is the position of selectedItem in the dialog's items.
 */
public interface OnItemPickListener {
    public void onItemPicked(String selectedItem, int index);
}
