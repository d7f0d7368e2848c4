/*
 * Lets the user pick target job types, shown as tags in a horizontal row. With no items the row
 * shows only the add container; otherwise it shows a TagListLayout of the items. Both the add view
 * and any tag open the same multi-choice dialog, which gets the current items and a listener that
 * holds this cell. setCells replaces the items and rebuilds the row.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.IntRange;
import com.lorbevan.resume.customviews.dialogs.MultiSelectDialog;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class UIHorizontalSelectCell extends BaseSelectCell implements CellActionListener
{

	public UIHorizontalSelectCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected boolean showAddIcon()
	{
		return false;
	}

	final void refreshCells()
	{
		removeAllViews();
		// Null and empty items both take this branch; the row is rebuilt from scratch on every
		// refresh.
		if (!ValidUtils.isValidCollection(items)) {
			addView(addContainer);
		} else {
			TagListLayout targetLayout = new TagListLayout(getContext());
			targetLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			targetLayout.setCellEventListener(this);
			targetLayout.setTags(items);
			addView(targetLayout);
		}
	}

	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.addViewId:
				showTargetTypeDialog();
				break;
		}
	}

	private void showTargetTypeDialog()
	{
		MultiSelectDialog dialog = new MultiSelectDialog(getContext(), false);
		dialog.setTitleResource(R.string.dialog_title_choose_target_type);
		List<IntRange> drawableIds = new ArrayList<IntRange>();
		drawableIds.add(new IntRange(R.drawable.icon_target_fulltime, R.drawable.icon_target_fulltime_selected));
		drawableIds.add(new IntRange(R.drawable.icon_target_parttime, R.drawable.icon_target_parttime_selected));
		drawableIds.add(new IntRange(R.drawable.icon_target_internship, R.drawable.icon_target_internship_selected));
		dialog.setMultiChoice(R.array.target_type_options, drawableIds, items, new HorizontalSelectDataListener(this));
		dialog.show();
	}

	@Override
	public void onContentClick(int index)
	{
		// The tapped index is ignored, so any tag reopens the whole selection.
		showTargetTypeDialog();
	}

	/**
	 * Deleting from a tag does nothing here.
	 */
	@Override
	public void onDeleteClick(int index) {

	}

	public void setCells(List items)
	{
		this.items = items;
		refreshCells();
	}
}
