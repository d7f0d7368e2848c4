package com.lorbevan.resume.customviews.dialogs;

import java.util.List;

/**
 * result holds the selected items and is an untyped List.
 */
public interface OnListSelectListener {
    public void onListSelected(List result);
}
