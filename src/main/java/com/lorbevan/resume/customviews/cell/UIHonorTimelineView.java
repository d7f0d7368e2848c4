/*
 * Shows award entries as a timeline by giving TimelineCellContainer a HonorEditCellView for
 * editing, a HonorCardView for each entry, blank Award items, the award title as the display name,
 * and the honor empty and delete texts. JsonHelper.needHonorGuide decides whether an award is
 * locked.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.model2.Award;
import com.lorbevan.resume.util.JsonHelper;

public class UIHonorTimelineView extends TimelineCellContainer
{
	public UIHonorTimelineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected BaseEditCell createEditCell()
	{
		return new HonorEditCellView(getContext());
	}

	@Override
	protected boolean isLockedItem(Evaluable item)
	{
		// Items must be Award; any other Evaluable throws ClassCastException.
		return isLockedItem((Award) item);
	}

	protected boolean isLockedItem(Award item)
	{
		return JsonHelper.needHonorGuide(getContext(), item);
	}

	@Override
	protected BaseCard createCellView()
	{
		return new HonorCardView(getContext());
	}

	@Override
	protected String getDisplayName(Evaluable item)
	{
		return getDisplayName((Award) item);
	}

	protected String getDisplayName(Award item)
	{
		return item.getTitle();
	}

	@Override
	protected Evaluable createItem()
	{
		return newAward();
	}

	@Override
	protected String getEmptyText()
	{
		return getResources().getString(R.string.empty_tip_honor);
	}

	/**
	 * Overriding this changes what createItem hands to the container.
	 */
	protected Award newAward()
	{
		return new Award();
	}
	@Override
	protected int getDeleteMessage()
	{
		return R.string.dialog_warn_delete_honor;
	}
}
