/*
 * Shows education entries as a timeline by giving TimelineCellContainer an EduEditCellView for
 * editing, an EduCardView for each entry, blank Education items, the university as the display
 * name, and the education empty and delete texts. JsonHelper.needEduGuide decides whether an entry
 * is locked.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.model2.Education;
import com.lorbevan.resume.util.JsonHelper;

public class UIEduTimelineView extends TimelineCellContainer
{
	public UIEduTimelineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected BaseEditCell createEditCell()
	{
		return new EduEditCellView(getContext());
	}

	@Override
	protected boolean isLockedItem(Evaluable item)
	{
		// Items must be Education; any other Evaluable throws ClassCastException.
		return isLockedItem((Education) item);
	}

	protected boolean isLockedItem(Education item)
	{
		return JsonHelper.needEduGuide(getContext(), item);
	}

	@Override
	protected BaseCard createCellView()
	{
		return new EduCardView(getContext());
	}

	@Override
	protected String getDisplayName(Evaluable item)
	{
		return getDisplayName((Education) item);
	}

	protected String getDisplayName(Education item)
	{
		// Entries are labelled by university, while the certificate, experience and honor
		// timelines use a title.
		return item.getUniversity();
	}

	@Override
	protected Evaluable createItem()
	{
		return newEducation();
	}

	@Override
	protected String getEmptyText()
	{
		return getResources().getString(R.string.empty_tip_edu);
	}

	protected Education newEducation()
	{
		return new Education();
	}

	@Override
	protected int getDeleteMessage()
	{
		return R.string.dialog_warn_delete_edu;
	}
}
