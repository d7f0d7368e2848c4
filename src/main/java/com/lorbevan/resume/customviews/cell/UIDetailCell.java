/*
 * Shows a value as plain text and, when tapped, opens the picker dialog that matches its mode. Sex
 * and experience type use a single-choice dialog with icons, birthday and honor year use a date
 * dialog, hometown uses a city picker fed from a stored file, and degree uses a list. Each dialog
 * gets a listener that holds this cell. The package-private nextCell, selectedListener and helper
 * methods can be reached from those listeners in the same package. activateLater lets a preceding
 * cell hand control to this one after a delay.
 */
package com.lorbevan.resume.customviews.cell;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.customviews.dialogs.CityPickerDialog;
import com.lorbevan.resume.customviews.dialogs.DateDialog;
import com.lorbevan.resume.customviews.dialogs.DateStyle;
import com.lorbevan.resume.customviews.dialogs.IntRange;
import com.lorbevan.resume.customviews.dialogs.ListDialog;
import com.lorbevan.resume.customviews.dialogs.MultiSelectDialog;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.StorageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Read-only text cell that opens a picker dialog chosen by its mode. awaitsInput is always false
 * here.
 */
public class UIDetailCell extends TextView implements View.OnClickListener, EditableCell
{
	private DetailMode mode;
	EditableCell nextCell;
	TextValueCallback selectedListener;

	public UIDetailCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CellView);
		// The mode is a DetailMode ordinal read from CellView attribute index 7; an unset
		// attribute gives 0, the first constant, and a value past the last constant throws
		// ArrayIndexOutOfBoundsException.
		mode = DetailMode.values()[typedArray.getInt(7, 0)];
		typedArray.recycle();
		setOnClickListener(this);
	}

	private void showSexDialog()
	{
		MultiSelectDialog dialog = new MultiSelectDialog(getContext());
		dialog.setTitleResource(R.string.dialog_title_choose_sexy);
		List<IntRange> drawableIds = new ArrayList<IntRange>();
		drawableIds.add(new IntRange(R.drawable.module_icon_avatar_male));
		drawableIds.add(new IntRange(R.drawable.module_icon_avatar_female));
		dialog.setSingleChoice(R.array.sex_options, drawableIds, new SexSelectListener(this));
		dialog.show();
	}

	private void showBirthdayDialog()
	{
		// Seeds the dialog from the text now shown, read as an ISO date; the honor-time dialog
		// below reads it with getContent, which returns the same untrimmed string.
		Calendar birthday = DateUtils.parseIsoDate(getText().toString());
		DateDialog dialog = new DateDialog(getContext(), birthday, DateStyle.DATE_STYLE_BIRTHDAY);
		dialog.setTitleResource(R.string.dialog_title_choose_birthday);
		dialog.setOnDateSetListener(new BirthdaySetListener(this));
		dialog.show();
	}

	private void showHometownDialog()
	{
		CityPickerDialog dialog = new CityPickerDialog(getContext());
		dialog.setTitleResource(R.string.dialog_title_choose_hometown);
		String filePath = StorageUtil.getFilePath("cities.txt");
		dialog.setLocation(filePath, "热门城市", new HometownSelectListener(this));
		dialog.show();
	}

	private void showExpTypeDialog()
	{
		MultiSelectDialog dialog = new MultiSelectDialog(getContext());
		dialog.setTitleResource(R.string.dialog_title_choose_exp_type);
		List<IntRange> iconIds = new ArrayList<IntRange>();
		iconIds.add(new IntRange(R.drawable.icon_exp_campus));
		iconIds.add(new IntRange(R.drawable.icon_exp_internship));
		dialog.setSingleChoice(R.array.exp_type_options, iconIds, new ExpTypeSelectListener(this));
		dialog.show();
	}

	private void showHonorTimeDialog()
	{
		Calendar honorTime = DateUtils.parseYear(getContent());
		DateDialog dialog = new DateDialog(getContext(), honorTime, DateStyle.DATE_STYLE_HONOR);
		dialog.setTitleResource(R.string.dialog_title_choose_honor_time);
		dialog.setOnDateSetListener(new HonorTimeSetListener(this));
		dialog.show();
	}

	private void showDegreeDialog()
	{
		ListDialog dialog = new ListDialog(getContext());
		dialog.setTitleResource(R.string.dialog_title_choose_degree);
		dialog.setItemsFromResource(R.array.degree_list, new DegreeSelectListener(this));
		dialog.show();
	}

	final void notifyParentChanged()
	{
		// Walks two levels up, so the cell must be attached inside that nesting: on a detached
		// cell getParent returns null and this throws NullPointerException. A grandparent that is
		// not a BaseEditCell is ignored.
		View itemView = (View) getParent().getParent();
		if (itemView instanceof BaseEditCell) {
			((BaseEditCell) itemView).notifyEditDone();
		}
	}

	final boolean isActivityFinishing()
	{
		// Assumes the context is an Activity; any other context throws ClassCastException.
		return ((Activity) getContext()).isFinishing();
	}

	@Override
	public void activateLater()
	{
		// Posts the task on this view's queue 500 ms later rather than running it now.
		postDelayed(new DetailCellClickTask(this), 500);
	}

	public void setContent(String content)
	{
		setText(content);
	}

	@Override
	public boolean awaitsInput()
	{
		// Because this returns false, a UIEditCell or UIErrorEditCell chained before this cell
		// keeps IME_ACTION_DONE and never hands control on to it from the keyboard.
		return false;
	}

	public String getContent()
	{
		// Unlike the edit cells, this returns the text untrimmed.
		return getText().toString();
	}

	@Override
	public void onClick(View view)
	{
		// A mode without a case falls through, and the click does nothing.
		switch (mode) {
			case DETAIL_MODE_DEGREE:
				showDegreeDialog();
				break;
			case DETAIL_MODE_HONOR_TIME:
				showHonorTimeDialog();
				break;
			case DETAIL_MODE_EXP_TYPE:
				showExpTypeDialog();
				break;
			case DETAIL_MODE_SEX:
				showSexDialog();
				break;
			case DETAIL_MODE_BIRTHDAY:
				showBirthdayDialog();
				break;
			case DETAIL_MODE_HOMETOWN:
				showHometownDialog();
				break;
		}
	}

	public void setNextCell(EditableCell next)
	{
		this.nextCell = next;
	}

	public void setOnDetailSelectedListener(TextValueCallback listener)
	{
		this.selectedListener = listener;
	}
}
