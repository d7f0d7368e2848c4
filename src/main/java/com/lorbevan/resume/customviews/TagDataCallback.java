package com.lorbevan.resume.customviews;

import java.util.List;

/**
 * Events of UITagMenuView.
 */
public interface TagDataCallback {

    /**
     * The custom tag list is to be edited; tags is the whole list offered by the menu.
     */
    void onEditCustomTags(List tags);

    /**
     * The chosen tags of one group changed.
     */
    void onTagsAndModeChanged(List tags, TagMode tagMode);

    /**
     * The menu asks to be closed.
     */
    void onCloseMenu();
}
