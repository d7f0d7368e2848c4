/*
 * A single-line text field that is one link in a chain of input cells. The keyboard action hides
 * the keyboard and then either reveals and schedules the next cell or tells the enclosing
 * BaseEditCell that editing is done. Gaining focus picks the IME action label from the same test
 * on the next cell, and getContent trims, so text made only of spaces counts as empty.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.util.KeyboardUtils;

/**
 * Single-line edit cell that chains to a next cell. The keyboard action moves on only when the
 * next cell reports awaitsInput, which means its trimmed content is empty.
 */
public class UIEditCell extends EditText implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, EditableCell
{
	private EditMode inputMode;
	private EditableCell nextCell;
	
	public UIEditCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CellView);
		// The input mode is an EditMode ordinal read from CellView index 8; an unset attribute
		// gives the first constant.
		inputMode = EditMode.values()[typedArray.getInt(8, 0)];
		typedArray.recycle();
		setOnEditorActionListener(this);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	final boolean isActivityFinishing() {
		return ((Activity) getContext()).isFinishing();
	}

	@Override
	public void activateLater() {
		// Schedules the task with this cell 500 ms later; notifyNextCell uses this delay instead
		// of acting on the next cell at once.
		postDelayed(new EditCellFocusTask(this), 500);
	}

	public void setContent(String content) {
		setText(content);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public boolean awaitsInput() {
		return getContent().length () ==0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void notifyNextCell() {
		// With no next cell, the BaseEditCell grandparent is told editing is done. Otherwise the
		// next cell is made visible, and its activateLater schedules focus 500 ms later.
		if (nextCell == null) {
			// Needs the cell to be attached two levels deep; otherwise getParent returns null and
			// this throws.
			View itemView = (View) getParent().getParent();
			if (itemView instanceof BaseEditCell) {
				((BaseEditCell) itemView).notifyEditDone();
			}
		}else {
			((View) nextCell).setVisibility(VISIBLE);
			nextCell.activateLater();
		}
	}

	public void hideKeyboard() {
		KeyboardUtils.hideKeyboard(getContext(), getWindowToken());
		clearFocus();
	}

	public String getContent() {
		return getText().toString().trim();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean imeAction = (actionId == EditorInfo.IME_ACTION_DONE)
			|| (actionId == EditorInfo.IME_ACTION_NEXT)
			|| (actionId == EditorInfo.IME_ACTION_GO)
			|| (actionId == EditorInfo.IME_NULL);
		if (imeAction) {
			KeyboardUtils.hideKeyboard(getContext(), getWindowToken());
			hideKeyboard();
			if (nextCell == null) {
				notifyNextCell();
			}else if (nextCell.awaitsInput()) {
				notifyNextCell();
			}
		}
		// Returning true consumes every action id, including ids that don't match above, so the
		// default IME handling never runs.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// This is worked out again on each focus gain because the next cell's content may have
			// changed; a next cell that already has text gives Done.
			if (nextCell != null && nextCell.awaitsInput()) {
				setImeOptions(EditorInfo.IME_ACTION_NEXT);
			} else {
				setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
			// The caret goes to the trimmed length, so for the text "ab " it lands at 2, before
			// the trailing space.
			setSelection(getContent().length());
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void setNextCell(EditableCell next)
	{
		this.nextCell = next;
	}
}
