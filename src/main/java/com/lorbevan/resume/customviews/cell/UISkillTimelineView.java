/*
 * Adapts TimelineCellContainer to skills. It supplies a SkillEditCell as the editor, a SkillCard
 * for display and new blank Skill items, along with the title, empty text and delete prompt for
 * skills. Whether an item is locked is decided by JsonHelper.needSkillGuide.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.Skill;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.JsonHelper;

public class UISkillTimelineView extends TimelineCellContainer {

    public UISkillTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseEditCell createEditCell() {
        return new SkillEditCell(getContext());
    }

    @Override
    protected boolean isLockedItem(Evaluable item) {
        // The cast makes the Skill overload chosen at compile time. Passing any Evaluable that is
        // not a Skill throws ClassCastException.
        return isLockedItem((Skill) item);
    }

    protected boolean isLockedItem(Skill item) {
        return JsonHelper.needSkillGuide(getContext(), item);
    }

    @Override
    protected BaseCard createCellView() {
        return new SkillCard(getContext());
    }

    @Override
    protected String getDisplayName(Evaluable item) {
        // Same cast rule: only Skill items can be named.
        return getSkillTitle((Skill) item);
    }

    protected String getSkillTitle(Skill item) {
        return item.getTitle();
    }

    @Override
    protected Evaluable createItem() {
        // New items start as blank Skill instances from newSkill.
        return newSkill();
    }

    @Override
    protected String getEmptyText() {
        return getResources().getString(R.string.empty_tip_skill);
    }

    /**
     * Kept protected so that subclasses can change how new skills are built, since createItem goes
     * through it.
     */
    protected Skill newSkill() {
        return new Skill();
    }

    @Override
    protected int getDeleteMessage() {
        return R.string.dialog_warn_delete_skill;
    }
}
