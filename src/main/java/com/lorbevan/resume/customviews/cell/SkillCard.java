/*
 * Card for a Skill: bind casts the item to Skill and shows its title and a rating label chosen
 * from its rank. The two text views are looked up only after BaseCard has inflated view_skill_card
 * into the content container.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.model2.Skill;

public class SkillCard extends BaseCard {

    private TextView titleView;
    private TextView ratingView;

    public SkillCard(Context context) {
        super(context);
    }

    /**
     * Maps rank 1 through 5 to a rating string resource; any other rank, such as 0 or 6, yields
     * -1.
     */
    private int getRatingText(int rank) {
        int text = -1;
        switch (rank) {
            case 1:
                text = R.string.skill_rating_know;
                break;
            case 2:
                text = R.string.skill_rating_used;
                break;
            case 3:
                text = R.string.skill_rating_familar;
                break;
            case 4:
                text = R.string.skill_rating_master;
                break;
            case 5:
                text = R.string.skill_rating_professtional;
                break;
        }
        return text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_skill_card;
    }

    @Override
    public void bind(Evaluable data, int index) {
        // The item must be a Skill; any other Evaluable throws ClassCastException here.
        bindSkill((Skill) data, index);
    }

    public void bindSkill(Skill data, int index) {
        super.bind(data, index);
        titleView.setText(data.getTitle());
        int ratingRes = getRatingText(data.getRank());
        // The -1 returned for an out-of-range rank fails this test, so the label is cleared rather
        // than passed an invalid resource id.
        if (ratingRes > 0) {
            ratingView.setText(ratingRes);
        } else {
            ratingView.setText("");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.skillTitle);
        ratingView = (TextView) findViewById(R.id.ratingText);
    }
}
