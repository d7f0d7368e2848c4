/*
 * Read-only card that shows one Education entry. initViews finds the seven text views and caches
 * the localized high-school degree label, and bindEdu fills those views from the item. The bind
 * overload for Evaluable casts to Education and delegates to bindEdu. Empty begin date, end date
 * or degree fall back to hint strings drawn in the hint color. A degree equal to the high-school
 * label hides the college, major and GPA rows, and bindEdu depends on initViews having set every
 * view field.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.Education;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.ValidUtils;

public class EduCardView extends BaseCard {

    private TextView graduateTimeView;
    private TextView joinTimeView;
    private TextView universityNameView;
    private TextView collegeNameView;
    private TextView majorNameView;
    private TextView degreeView;
    private TextView gpaView;

    /**
     * Localized high-school degree string. Comparing the item's degree with it decides whether the
     * college, major and GPA rows are hidden.
     */
    private String highSchoolLabel;


    public EduCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edu_card;
    }

    @Override
    public void bind(Evaluable item, int index) {
        // Throws ClassCastException when the item is not an Education.
        bindEdu((Education) item, index);
    }

    public void bindEdu(Education item, int index) {
        // Runs the base card binding first, then fills the education-specific views.
        super.bind(item, index);

        int hintColor = this.getResources().getColor(R.color.hint_color_edit_field_color);
        int textColor = this.getResources().getColor(R.color.black);

        // Only the year part of the begin date goes into the join_time_display format. An empty
        // date shows the join-time hint in the hint color instead.
        if (ValidUtils.isValidString(item.getDateBegin())) {
            joinTimeView.setText(String.format(getResources().getString(R.string.join_time_display),
                    DateUtils.getYearPart(item.getDateBegin())));
            joinTimeView.setTextColor(textColor);
        } else {
            joinTimeView.setTextColor(hintColor);
            joinTimeView.setText(R.string.hint_card_join_time);
        }

        if (ValidUtils.isValidString(item.getDateEnd())) {
            graduateTimeView.setText(DateUtils.getYearPart(item.getDateEnd()));
            graduateTimeView.setTextColor(textColor);
        } else {
            graduateTimeView.setText(R.string.hint_card_graduate_time);
            graduateTimeView.setTextColor(hintColor);
        }
        universityNameView.setText(item.getUniversity());
        // With no degree, the badge background is removed and a hint is shown. The college, major
        // and GPA rows are not touched in this branch, so they keep whatever visibility an earlier
        // bind left.
        if (!ValidUtils.isValidString(item.getDegree())) {
            degreeView.setBackgroundDrawable(null);
            degreeView.setTextColor(hintColor);
            degreeView.setText(R.string.hint_card_degree);
        } else {
            degreeView.setTextColor(this.getResources().getColor(R.color.white));
            degreeView.setText(item.getDegree());
            degreeView.setBackgroundResource(R.drawable.bg_btn_tip_pressed);
            // A high-school degree hides all three extra rows. Any other degree shows college only
            // when school is non-empty, always shows major (even when empty), and shows GPA
            // through the degree_value format only when it is non-empty.
            if (item.getDegree().equals(highSchoolLabel)) {
                collegeNameView.setVisibility(GONE);
                majorNameView.setVisibility(GONE);
                gpaView.setVisibility(GONE);
            } else {
                if (ValidUtils.isValidString(item.getSchool())) {
                    collegeNameView.setText(item.getSchool());
                    collegeNameView.setVisibility(VISIBLE);
                } else {
                    collegeNameView.setVisibility(GONE);
                }
                majorNameView.setText(item.getMajor());
                majorNameView.setVisibility(VISIBLE);
                if (ValidUtils.isValidString(item.getGpa())) {
                    gpaView.setText(String.format(getResources().getString(R.string.degree_value), item.getGpa()));
                    gpaView.setVisibility(VISIBLE);
                } else {
                    gpaView.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Cached once so every bind compares against the same localized label.
        highSchoolLabel = getResources().getString(R.string.degree_high_school);
        graduateTimeView = (TextView) findViewById(R.id.graduateTime);
        joinTimeView = (TextView) findViewById(R.id.joinTime);
        universityNameView = (TextView) findViewById(R.id.universityName);
        collegeNameView = (TextView) findViewById(R.id.collegeName);
        majorNameView = (TextView) findViewById(R.id.majorName);
        degreeView = (TextView) findViewById(R.id.degreeValue);
        gpaView = (TextView) findViewById(R.id.gpaValue);
    }
}
