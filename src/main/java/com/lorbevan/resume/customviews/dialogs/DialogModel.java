package com.lorbevan.resume.customviews.dialogs;

import java.util.List;
import java.util.Map;

/**
 * Shared option holder. Fields are package-private, so dialogs in this package read and write them
 * directly. maxLength defaults to 10 characters.
 */
public class DialogModel {
    String title;
    String content;
    String extraLabel;
    int hintResId;
    int maxLength = 10;
    boolean cancelable = true;
    boolean dismissOnTouch = true;
    boolean loadingVisible = false;

    boolean autoDismiss = false;
    boolean showProgress = true;
    boolean loadFromNetwork = false;
    boolean showEmptyHint = true;
    List items, groupItems, optionItems;
    Map cityMap, extraMap;
    String cityName, provinceName, extraText;

    boolean showCancel = true;

    int leftMargin, topMargin;

    public DialogModel() {
    }

    public DialogModel(boolean cancelable, String title) {
        this.cancelable = cancelable;
        this.title = title;
    }
}
