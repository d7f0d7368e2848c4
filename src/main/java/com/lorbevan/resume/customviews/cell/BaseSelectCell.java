/*
 * Holds a list of picked items and builds a tappable "add" row that subclasses place in their own
 * layout. The constructor reads the selection mode, the item cap and the add hint from styled
 * attributes, then builds the add row. Taps on the add row reach this view's onClick, which
 * subclasses implement. The items list is shared state that subclasses fill, and it stays null
 * until they assign or create it.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;

import java.util.List;

public abstract class BaseSelectCell extends LinearLayout implements View.OnClickListener {

    protected SelectCellMode mode;
    protected int maxCount;
    protected CharSequence addHint;
    protected List items;
    protected LinearLayout addContainer;
    protected TextView addTextView;

    public BaseSelectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.selectCellView);
        // The integer at attribute index 2 is used as an ordinal into SelectCellMode.values(), so
        // a value outside the enum's range throws ArrayIndexOutOfBoundsException. The default 0
        // picks the first constant.
        mode = SelectCellMode.values()[typedArray.getInt(2, 0)];
        // With no attribute set, at most 3 items are allowed before subclasses hide the add row.
        maxCount = typedArray.getInt(0, 3);
        addHint = typedArray.getText(1);
        // Every attribute must be read before recycle, because the TypedArray may not be used
        // afterwards.
        typedArray.recycle();
        setGravity(Gravity.CENTER);
        // This runs inside the base constructor, so overrides of initViews or showAddIcon run
        // before any subclass field initializer or constructor body.
        initViews();
    }

    protected void updateAddHint() {
        addTextView.setText(addHint);
    }

    protected void initViews() {

        addTextView = new TextView(getContext());
        addTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTextView.setGravity(Gravity.CENTER);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.padding_vertical_item_cell);
        addTextView.setPadding(0, verticalPadding, 0, verticalPadding);
        addTextView.setTextColor(getResources().getColor(R.color.hint_color_edit_field_color));
        // The size is given as raw pixels because getDimensionPixelSize has already converted the
        // dimension.
        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_cell_edit));
        addTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_cell_logo_edit));
        if (showAddIcon()) {
            Drawable add = getResources().getDrawable(R.drawable.icon_target_add);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its intrinsic size.
            add.setBounds(0, 0, add.getIntrinsicWidth(), add.getIntrinsicHeight());
            addTextView.setCompoundDrawables(add, null, null, null);
        }
        addTextView.setText(addHint);

        addContainer = new LinearLayout(getContext());
        // Subclass onClick handlers use this id to tell a tap on the add row from other clicks.
        addContainer.setId(R.id.addViewId);
        addContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContainer.setGravity(Gravity.CENTER);
        addContainer.addView(addTextView);
        addContainer.setBackgroundResource(R.drawable.selector_cell_layout);
        // The container is built but not attached here, and subclasses add it to the layout
        // themselves.
        addContainer.setOnClickListener(this);
    }

    protected boolean showAddIcon() {
        return true;
    }

    public List getContent() {
        // Returns the live list, not a copy, and it is null until a subclass sets or creates it.
        return items;
    }

    protected void setAddText(int resId){
        addTextView.setText(resId);
    }
}
