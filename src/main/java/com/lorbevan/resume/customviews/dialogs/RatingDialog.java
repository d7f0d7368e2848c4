/*
 * Dialog for choosing a skill rating on a RatingBar, with a text line that describes the current
 * rounded value. The starting rating is applied in onStart, and each change updates the
 * description. The Done button passes the bar's rating to the OnRatingSelectListener.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorbevan.resume.R;

/**
 * Rating picker with a single Done button. onClick is replaced here, so every click dismisses
 * regardless of options.dismissOnClick.
 */
public class RatingDialog extends BaseAlertDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private TextView ratingDescription;
    private RatingBar ratingBar;
    /**
     * Starting value applied at each start; it stays 0 with the one-argument constructor.
     */
    private float rating;
    private OnRatingSelectListener ratingListener;

    public RatingDialog(Context context) {
        super(context);
        setTitleResource(R.string.dialog_choose_default_title);
        setPositiveButton(R.string.common_done, null);
    }

    public RatingDialog(Context context, float rating) {
        this(context);
        this.rating = rating;
        // A rating of 0 is replaced by 2, so a caller with no earlier rating starts on the second
        // step.
        if (this.rating == 0) {
            this.rating = 2;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_ratingbar_layout;
    }

    public void setRatingListener(OnRatingSelectListener listener) {
        this.ratingListener = listener;
    }

    @Override
    public void onClick(View source) {
        if (source.getId() == R.id.positiveButton && ratingListener != null) {
            // Reads the bar at click time, so the reported value is the bar's own rating, not the
            // rounded step used for the description.
            ratingListener.onRatingSelected(this.ratingBar.getRating());
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(this);
        ratingDescription = (TextView) findViewById(R.id.ratingDescription);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rounding maps the bar value to a whole step; for example, 2.6 becomes 3 and shows the
        // third description. Values that round below 1 are pushed back to 1 on the bar itself, so
        // zero cannot stay selected.
        int ratingValue = Math.round(rating);
        if (ratingValue < 1) {
            ratingBar.setRating(1);
            ratingValue = 1;
        }
        switch (ratingValue) {
        case 1: {
            ratingDescription.setText(R.string.skill_rating_know);
            break;
        }
        case 2: {
            ratingDescription.setText(R.string.skill_rating_used);
            break;
        }
        case 3: {
            ratingDescription.setText(R.string.skill_rating_familar);
            break;
        }
        case 4: {
            ratingDescription.setText(R.string.skill_rating_master);
            break;
        }
        case 5: {
            ratingDescription.setText(R.string.skill_rating_professtional);
            break;
        }
        // Values above 5 clear the description.
        default: {
            ratingDescription.setText("");
            break;
        }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ratingBar.setRating(this.rating);
    }
}
