/*
 * Holds the check icon, tag text and tip text of one TagsAdapter row, so a recycled row skips the
 * view lookups.
 */
package com.lorbevan.resume.modules.guide;

import android.widget.ImageView;
import android.widget.TextView;

class TagEditViewHolder {

    final TagsEditActivity activity;

    ImageView checkIcon;
    TextView itemText;
    TextView tipText;

    TagEditViewHolder(TagsEditActivity activity) {
        this.activity = activity;
    }
}
