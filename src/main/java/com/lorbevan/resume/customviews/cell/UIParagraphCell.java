/*
 * Provides a text entry cell with a logo, a hint, an optional length cap and a countdown of
 * remaining characters. A text watcher and a focus listener keep the countdown current. When the
 * keyboard action fires, the cell either hands off to a next EditableCell or tells an enclosing
 * BaseEditCell that editing is finished. On focus it picks Next or Done for the keyboard,
 * depending on whether the next cell is still empty. setContent replaces the text without firing
 * the watcher.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.util.KeyboardUtils;
import com.lorbevan.resume.util.ValidUtils;

public class UIParagraphCell extends RelativeLayout implements TextWatcher,
        View.OnFocusChangeListener, TextView.OnEditorActionListener, EditableCell {

    private ImageView logoView;
    EditText editField;
    private TextView remainingCountView;

    private int maxLength;
    private int minHeight;
    private Drawable logoDrawable;
    private CharSequence hint;
    private EditableCell nextCell;

    public UIParagraphCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CellView);
        // A maxLength of 0 means no cap, so no filter is applied and no counter is shown. A
        // minHeight of 0 leaves the field's own minimum height.
        maxLength = typedArray.getInt(4, 0);
        minHeight = typedArray.getDimensionPixelSize(3, 0);
        logoDrawable = typedArray.getDrawable(2);
        hint = typedArray.getText(0);
        typedArray.recycle();
        initViews();
    }

    // The counter only shows once ten or fewer characters remain, and never without a cap.
    private void updateRemainingCount(int remainCount) {
        // For example, with maxLength 200 and 193 characters typed, remainCount is 7 and "7" is
        // shown. At 189 characters remainCount is 11 and the counter is hidden.
        if (maxLength <= 0 || remainCount > 10) {
            remainingCountView.setVisibility(GONE);
        } else {
            remainingCountView.setVisibility(VISIBLE);
            remainingCountView.setText(String.valueOf(remainCount));
        }
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's children here. The lookups
        // below depend on that layout having the ids logo, editField and numberLeft.
        LayoutInflater.from(getContext()).inflate(R.layout.view_paragraph_cell, this);
        logoView = (ImageView) findViewById(R.id.logo);
        editField = (EditText) findViewById(R.id.editField);
        if (hint != null) {
            editField.setHint(hint);
        }
        if (logoDrawable != null) {
            logoView.setImageDrawable(logoDrawable);
        }
        if (maxLength > 0) {
            // LengthFilter stops the text from growing past maxLength as it is entered.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editField.setFilters(filters);
        }
        if (minHeight > 0) {
            editField.setMinHeight(minHeight);
        }
        editField.setOnFocusChangeListener(this);
        editField.addTextChangedListener(this);
        editField.setOnEditorActionListener(this);
        remainingCountView = (TextView) findViewById(R.id.numberLeft);
    }

    final boolean isActivityFinishing() {
        // The cast assumes the context is an Activity; any other context throws
        // ClassCastException.
        return ((Activity) getContext()).isFinishing();
    }

    @Override
    public void activateLater() {
        // Defers a ParagraphCellFocusTask holding this cell by 500 ms.
        postDelayed(new ParagraphCellFocusTask(this), 500);
    }

    public void setContent(String content) {
        // The watcher is detached so that programmatic text does not run afterTextChanged. It is
        // re-attached afterwards so user typing keeps updating the counter.
        editField.removeTextChangedListener(this);
        if (ValidUtils.isValidString(content)) {
            editField.setText(content);
            // Places the cursor after the loaded text.
            editField.setSelection(content.length());
        } else {
            editField.setText("");
        }
        editField.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The countdown uses the untrimmed length, while getContent and awaitsInput trim, so
        // trailing spaces count against the cap.
        updateRemainingCount(maxLength - s.toString().length());
    }

    @Override
    public boolean awaitsInput() {
        // Text that is only whitespace counts as empty, because getContent trims it.
        return getContent().length() == 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void clearFocusAndHideKeyboard() {
        // The keyboard is hidden with the field's window token before focus is cleared.
        KeyboardUtils.hideKeyboard(getContext(), editField.getWindowToken());
        editField.clearFocus();
    }

    public void moveToNextCell() {
        if (nextCell != null) {
            ((View) nextCell).setVisibility(VISIBLE);
            nextCell.activateLater();
        } else {
            // Looks two levels up, which assumes the cell is attached with a grandparent. A
            // detached cell throws NullPointerException here.
            View parent = (View) getParent().getParent();
            if (parent instanceof BaseEditCell) {
                ((BaseEditCell) parent).notifyEditDone();
            }
        }
    }

    public String getContent() {
        return editField.getText().toString().trim();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done, Go, Next and Unspecified are all treated alike, as a request to leave this field.
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            KeyboardUtils.hideKeyboard(getContext(), getWindowToken());
            // When a next cell exists but already has content, the keyboard is hidden and focus
            // stays here without advancing.
            if (nextCell == null) {
                moveToNextCell();
            } else if (nextCell.awaitsInput()) {
                moveToNextCell();
            }
        }
        // Always returns true, so every editor action is consumed and the framework's default
        // handling does not run.
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The keyboard action is chosen each time focus arrives, so Next is offered only while
            // a next cell is still empty.
            if (nextCell != null && nextCell.awaitsInput()) {
                editField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                editField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            int length = editField.getText().toString().length();
            editField.setSelection(length);
            updateRemainingCount(maxLength - length);
        } else {
            // Losing focus always hides the counter, whatever is left.
            remainingCountView.setVisibility(GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setNextCell(EditableCell nextCell) {
        this.nextCell = nextCell;
    }
}
