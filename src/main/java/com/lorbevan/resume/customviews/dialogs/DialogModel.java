/*
 * Plain holder of dialog settings in package-private fields, with no logic of its own; GuideDialog
 * and HelpDialog each keep one. Defaults allow 10 characters, show the title and its divider, hide
 * both buttons, choose single selection and load nothing from a file.
 */
package com.lorbevan.resume.customviews.dialogs;

import java.util.List;
import java.util.Map;

public class DialogModel {
    String title;
    String content;
    String negativeText;
    int hintResId;
    int maxLength = 10;
    boolean titleVisible = true;
    boolean titleDividerVisible = true;
    boolean positiveVisible = false;

    boolean negativeVisible = false;
    boolean singleChoice = true;
    boolean loadFromFile = false;
    boolean checkBoxVisible = true;
    List items, icons, selectedItems;
    Map cityMap, certMap;
    String excludeName, filePath, positiveText;

    boolean dismissOnClick = true;

    int leftMargin, topMargin;

    public DialogModel() {
    }

    public DialogModel(boolean titleVisible, String title) {
        this.titleVisible = titleVisible;
        this.title = title;
    }
}
