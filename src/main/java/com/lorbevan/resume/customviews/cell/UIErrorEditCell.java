/*
 * Wraps an inflated EditText and an error icon in one layout, so a contact field can be typed in,
 * chained to a next cell, and checked when it loses focus. Styled attributes set the validation
 * mode, hint, error message and a leading icon. The mode picks which InputValidators check runs; a
 * failed check shows the icon, and tapping the icon toasts the error message. Keyboard actions and
 * focus follow the same next-cell chain as UIEditCell, except that with no next cell nothing more
 * happens.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import com.lorbevan.resume.util.InputValidators;
import com.lorbevan.resume.util.KeyboardUtils;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

public class UIErrorEditCell extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, EditableCell
{
	private ErrorEditMode mode;
	private CharSequence hint;
	private CharSequence errorMessage;
	private Drawable icon;

	EditText editField;
	private ImageView errorIcon;
	private EditableCell nextCell;

	public UIErrorEditCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ErrorEditCell);
		// Reads ErrorEditCell attributes by index: 3 is the mode ordinal (unset gives the first
		// constant, out of range throws), 1 is the hint, 2 is the error message and 0 is the icon.
		mode = ErrorEditMode.values()[typedArray.getInt(3, 0)];
		hint = typedArray.getText(1);
		errorMessage = typedArray.getText(2);
		icon = typedArray.getDrawable(0);
		typedArray.recycle();

		initViews();
	}
	
	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_error_edit_cell, this);
		errorIcon = (ImageView) findViewById(R.id.errorIcon);
		editField = (EditText) findViewById(R.id.editField);

		if (icon != null) {
			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// its intrinsic size first; without this the icon would not show.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			editField.setCompoundDrawables(icon, null, null, null);
		}
		editField.setHint(hint);
		editField.setOnEditorActionListener(this);
		editField.setOnFocusChangeListener(this);
		// A tap anywhere on the layout other than the error icon reaches onClick and focuses the
		// field.
		setOnClickListener(this);
		errorIcon.setOnClickListener(this);
	}

	final boolean isActivityFinishing()
	{
		return ((Activity) getContext()).isFinishing();
	}

	@Override
	public void activateLater()
	{
		postDelayed(new ErrorEditCellFocusTask(this), 500);
	}

	public void setContent(String content)
	{
		editField.setText(content);
	}

	@Override
	public boolean awaitsInput()
	{
		return getContent().length() == 0;
	}

	public void notifyNextCell()
	{
		// With no next cell this does nothing, whereas UIEditCell then notifies its BaseEditCell
		// grandparent.
		if (nextCell != null) {
			((View) nextCell).setVisibility(VISIBLE);
			nextCell.activateLater();
		}
	}

	public void validateContent()
	{
		String content = getContent();
		// Content that fails isValidString is not checked, and its icon is hidden.
		if (ValidUtils.isValidString(content)) {
			// A mode with no case keeps isValid false, so the icon shows. For example, in mobile
			// mode the text " 123 " is checked as "123" by isPhoneNumber, and the icon shows if
			// that check fails.
			boolean isValid = false;
			switch (mode) {
				case ERROR_EDIT_MODE_WEIBO:
					isValid = InputValidators.isValidNickname(content);
					break;
				case ERROR_EDIT_MODE_WECHAT:
					isValid = InputValidators.isValidUsername(content);
					break;
				case ERROR_EDIT_MODE_QQ:
					isValid = InputValidators.isQqNumber(content);
					break;
				case ERROR_EDIT_MODE_MOBILE:
					isValid = InputValidators.isPhoneNumber(content);
					break;
				case ERROR_EDIT_MODE_EMAIL:
					isValid = InputValidators.isValidAccount(content);
					break;
			}
			if (!isValid) {
				errorIcon.setVisibility(VISIBLE);
			}else {
				// INVISIBLE rather than GONE, so the icon keeps its space in the layout.
				errorIcon.setVisibility(INVISIBLE);
			}
		} else {
			errorIcon.setVisibility(INVISIBLE);
		}
	}

	public void hideKeyboard()
	{
		KeyboardUtils.hideKeyboard(getContext(), editField.getWindowToken());
		editField.clearFocus();
	}

	public String getContent()
	{
		return editField.getText().toString().trim();
	}

	@Override
	public void onClick(View view)
	{
		// Only the icon shows the message; if the message is null, the tap is ignored.
		if (view.getId() == R.id.errorIcon) {
			if (errorMessage != null) {
				String message = errorMessage.toString();
				ToastUtils.showToastText(getContext(), message);
			}
		} else {
			editField.requestFocus();
			KeyboardUtils.showKeyboard(getContext(), editField);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean imeAction = (actionId == EditorInfo.IME_ACTION_DONE)
			|| (actionId == EditorInfo.IME_ACTION_NEXT)
			|| (actionId == EditorInfo.IME_ACTION_GO)
			|| (actionId == EditorInfo.IME_NULL);
		if (imeAction) {
			KeyboardUtils.hideKeyboard(getContext(), editField.getWindowToken());
			hideKeyboard();
			if (nextCell == null) {
				notifyNextCell();
			} else if (nextCell.awaitsInput()) {
				notifyNextCell();
			}
		}
		// Returning true consumes every action id, so the default IME handling never runs.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus) {
			if (nextCell != null && nextCell.awaitsInput()) {
				editField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			} else {
				editField.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
			editField.setSelection(getContent().length());
		} else {
			// Validation runs only when focus is lost, so the icon reflects the text as it was
			// left, not as it is being typed.
			validateContent();
		}
	}

	public void setImeOptions(int imeOptions)
	{
		// Forwarded because typing happens in the inner field, not in this layout.
		editField.setImeOptions(imeOptions);
	}

	public void setInputType(int type)
	{
		editField.setInputType(type);
	}

	public void setNextCell(EditableCell next)
	{
		this.nextCell = next;
	}
}
