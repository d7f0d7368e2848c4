/*
 * Read-only card that shows one WorkExperience. initViews finds the five text views, and bindExp
 * fills them after the base card binding. The Evaluable overload casts to WorkExperience and
 * delegates. Empty dates and an empty type fall back to hint strings in the hint color. A
 * non-empty type is drawn as a badge with white text.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.WorkExperience;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.ValidUtils;

public class ExpCardView extends BaseCard {

    private TextView startTimeView;
    private TextView endTimeView;
    private TextView expTitleView;
    private TextView expDescriptionView;
    private TextView expTypeView;

    public ExpCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_exp_card;
    }

    @Override
    public void bind(Evaluable item, int index) {
        // Throws ClassCastException when the item is not a WorkExperience.
        bindExp((WorkExperience) item, index);
    }

    public void bindExp(WorkExperience item, int index) {
        super.bind(item, index);
        int hintColor = this.getResources().getColor(R.color.hint_color_edit_field_color);
        int textColor = this.getResources().getColor(R.color.black);

        // Both dates are shown exactly as stored, not cut to the year. An empty date shows its
        // hint in the hint color.
        if (ValidUtils.isValidString(item.getDateBegin())) {
            startTimeView.setText(item.getDateBegin());
            startTimeView.setTextColor(textColor);
        } else {
            startTimeView.setText(R.string.hint_card_exp_start_time);
            startTimeView.setTextColor(hintColor);
        }

        if (ValidUtils.isValidString(item.getDateEnd())) {
            endTimeView.setText(item.getDateEnd());
            endTimeView.setTextColor(textColor);
        } else {
            endTimeView.setText(R.string.hint_card_exp_end_time);
            endTimeView.setTextColor(hintColor);
        }

        // An empty type drops the badge background and shows the type hint. A filled type gets
        // white text on bg_btn_tip_pressed.
        if (!ValidUtils.isValidString(item.getType())) {
            expTypeView.setBackgroundDrawable(null);
            expTypeView.setTextColor(hintColor);
            expTypeView.setText(R.string.hint_card_exp_type);
        } else {
            expTypeView.setTextColor(this.getResources().getColor(R.color.white));
            expTypeView.setText(item.getType());
            expTypeView.setBackgroundResource(R.drawable.bg_btn_tip_pressed);
        }

        // Title and description are set with no hint fallback, so an empty value leaves the view
        // blank.
        expTitleView.setText(item.getTitle());
        expDescriptionView.setText(item.getDescription());
    }

    @Override
    protected void initViews() {
        super.initViews();

        startTimeView = (TextView) findViewById(R.id.startTime);
        endTimeView = (TextView) findViewById(R.id.endTime);
        expTypeView = (TextView) findViewById(R.id.expType);
        expTitleView = (TextView) findViewById(R.id.expTitle);
        expDescriptionView = (TextView) findViewById(R.id.expDescription);
    }
}
