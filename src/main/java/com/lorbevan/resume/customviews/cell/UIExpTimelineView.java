/*
 * Shows work experience entries as a timeline by giving TimelineCellContainer an ExpEditCellView
 * for editing, an ExpCardView for each entry, blank WorkExperience items, and the experience empty
 * and delete texts. An entry's title is its display name, and JsonHelper.needExpGuide decides
 * whether it is locked.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.model2.WorkExperience;
import com.lorbevan.resume.util.JsonHelper;

public class UIExpTimelineView extends TimelineCellContainer
{
	public UIExpTimelineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected BaseEditCell createEditCell()
	{
		return new ExpEditCellView(getContext());
	}

	@Override
	protected boolean isLockedItem(Evaluable item)
	{
		// Items must be WorkExperience; any other Evaluable throws ClassCastException.
		return isLockedItem((WorkExperience) item);
	}

	protected boolean isLockedItem(WorkExperience item)
	{
		return JsonHelper.needExpGuide(getContext(), item);
	}

	@Override
	protected BaseCard createCellView()
	{
		return new ExpCardView(getContext());
	}

	@Override
	protected String getDisplayName(Evaluable item)
	{
		return getDisplayName((WorkExperience) item);
	}

	protected String getDisplayName(WorkExperience item)
	{
		return item.getTitle();
	}

	@Override
	protected Evaluable createItem()
	{
		return newWorkExperience();
	}

	@Override
	protected String getEmptyText()
	{
		return getResources().getString(R.string.empty_tip_exp);
	}

	/**
	 * Overriding this changes what createItem hands to the container.
	 */
	protected WorkExperience newWorkExperience()
	{
		return new WorkExperience();
	}

	@Override
	protected int getDeleteMessage()
	{
		return R.string.dialog_warn_delete_exp;
	}
}
