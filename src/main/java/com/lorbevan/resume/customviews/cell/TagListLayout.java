/*
 * Horizontal row of tags. Each tag is a single-line text view with a check icon, and thin divider
 * views separate the tags. initStyle runs from the constructor: it reads sizes, colors and the
 * icon once and makes the whole row one click target. setTags rebuilds the children from a list of
 * strings. A click anywhere on the row sends onContentClick(0) to the CellActionListener if one is
 * set.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

public class TagListLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Shared by every tag view; it is not created per tag.
     */
    private Drawable checkedDrawable;
    private int drawablePadding;
    private int textColor;
    private int textSize;
    private int dividerWidth;
    private int dividerHeight;
    private int dividerColor;
    private int dividerMargin;

    private CellActionListener listener;

    public TagListLayout(Context context) {
        super(context);

        initStyle();
    }

    private TextView createTagView(String tagText) {
        TextView tagView = new TextView(getContext());
        tagView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // textSize already holds raw pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX keeps
        // it from being scaled a second time.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tagView.setTextColor(textColor);
        tagView.setGravity(Gravity.CENTER_VERTICAL);
        tagView.setSingleLine(true);
        tagView.setCompoundDrawables(checkedDrawable, null, null, null);
        tagView.setCompoundDrawablePadding(drawablePadding);
        tagView.setText(tagText);

        return tagView;
    }

    private void initStyle() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(R.drawable.selector_cell_layout);
        // The row itself is the click target. Tag and divider children set no listener of their
        // own.
        this.setOnClickListener(this);

        int padding = getResources().getDimensionPixelSize(R.dimen.padding_vertical_item_cell);
        this.setPadding(0, padding, 0, padding);

        textSize = getResources().getDimensionPixelSize(R.dimen.textsize_cell_edit);
        textColor = this.getResources().getColor(R.color.lorbevan_card_dark_text_color);
        dividerColor = this.getResources().getColor(R.color.hint_color_edit_field_color);
        dividerWidth = getResources().getDimensionPixelSize(R.dimen.list_divider_height);
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.horizontal_cell_divider_height);
        dividerMargin =
            getResources().getDimensionPixelSize(R.dimen.margin_horizontal_horizontal_cell_divider);

        checkedDrawable = this.getResources().getDrawable(R.drawable.icon_target_type_checked);
        // setCompoundDrawables draws with the bounds as given, so the intrinsic size must be set
        // here or the icon would not appear.
        checkedDrawable.setBounds(0, 0,
                checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        drawablePadding = getResources().getDimensionPixelSize(R.dimen.padding_cell_logo_edit);
    }

    private View createDivider() {
        View divider = new View(getContext());
        // Each divider is dividerWidth by dividerHeight, with the same margin on its left and
        // right.
        LayoutParams params = new LayoutParams(dividerWidth, dividerHeight);
        params.leftMargin = dividerMargin;
        params.rightMargin = dividerMargin;
        divider.setLayoutParams(params);
        divider.setBackgroundColor(dividerColor);

        return divider;
    }

    public void setTags(List<String> tags) {
        // Old children are removed first, so repeated calls replace the row instead of appending
        // to it. A collection that fails isValidCollection leaves the row empty.
        this.removeAllViews();
        if (ValidUtils.isValidCollection(tags)) {
            for (int i = 0; i < tags.size(); i++) {
                this.addView(createTagView(tags.get(i)));
                // Dividers go only between tags. Example: ["A","B","C"] gives A, divider, B,
                // divider, C, which is five children.
                if (i != (tags.size() - 1)) {
                    this.addView(createDivider());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, and index 0 is always passed.
        if (listener != null) {
            listener.onContentClick(0);
        }
    }

    public void setCellEventListener(CellActionListener listener) {
        this.listener = listener;
    }
}
