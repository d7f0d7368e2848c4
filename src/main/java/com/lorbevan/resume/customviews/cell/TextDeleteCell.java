/*
 * One-line text label with a trash icon, both built in code rather than inflated. bind adds the
 * two views only when the text passes isValidString, and it stores the index. Taps on the label or
 * the icon reach onClick, which reports them to the CellActionListener as content or delete clicks
 * with that index. Text size and color are read once from resources in the constructor, before any
 * label is created.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ValidUtils;

public class TextDeleteCell extends RelativeLayout implements View.OnClickListener {

    private int index;
    private CellActionListener listener;
    private int textSize;
    private int textColor;

    public TextDeleteCell(Context context) {
        super(context);
        loadStyles();
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setId(R.id.cellContentId);
        textView.setBackgroundResource(R.drawable.selector_cell_layout);
        textView.setOnClickListener(this);

        // Full width, with equal side margins from one dimension. It is placed only against the
        // parent and has no rule relative to the icon.
        LayoutParams labelParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        labelParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_horizontal_vertical_cell);
        labelParams.rightMargin = labelParams.leftMargin;
        textView.setLayoutParams(labelParams);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_vertical_item_cell);
        textView.setPadding(0, padding, 0, padding);
        // getDimensionPixelSize already returned pixels, so the size is applied in px to avoid
        // scaling it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setText(text);
        return textView;
    }

    private void loadStyles() {
        textSize = getResources().getDimensionPixelSize(R.dimen.textsize_cell_edit);
        textColor = getResources().getColor(R.color.lorbevan_card_dark_text_color);
    }

    private ImageView createDeleteButton() {
        ImageView deleteView = new ImageView(getContext());
        deleteView.setId(R.id.deleteId);
        LayoutParams deleteParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        deleteParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        deleteView.setLayoutParams(deleteParams);
        deleteView.setImageResource(R.drawable.icon_timeline_trash);
        deleteView.setOnClickListener(this);
        return deleteView;
    }

    public void bind(String text, int index) {
        // Text that isValidString rejects adds no views and leaves the index unchanged.
        if (ValidUtils.isValidString(text)) {
            this.index = index;
            addView(createDeleteButton());
            addView(createTextView(text));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The label and icon are told apart by the ids set in createTextView and
            // createDeleteButton. With no listener, taps do nothing.
            switch (v.getId()) {
                case R.id.cellContentId:
                    listener.onContentClick(index);
                    break;
                case R.id.deleteId:
                    listener.onDeleteClick(index);
                    break;
            }
        }
    }

    public void setCellEventListener(CellActionListener listener) {
        this.listener = listener;
    }

}
