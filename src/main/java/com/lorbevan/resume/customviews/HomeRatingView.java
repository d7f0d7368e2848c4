/*
 * A home screen panel showing a score, a percentage sentence, and share and deliver buttons. Score
 * and percent are read back from SharedPrefs when the view is built, and every setter writes its
 * value to SharedPrefs before it updates the screen. Share and deliver taps go to an optional
 * ToggleCallback along with whether progress has reached 80. A tap on the score plays a short
 * scale pulse whose end reaches ScoreDescOpenListener.
 */
package com.lorbevan.resume.customviews;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.SharedPrefs;

public class HomeRatingView extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional; share and deliver taps do nothing while this is null.
     */
    private ToggleCallback shareDeliverListener;

    private ScoreView scoreView;
    private TextView percentText;
    private TextView shareView;
    private TextView deliverView;

    /**
     * The score is rounded half up by Math.round: 72.5 becomes 73 and 72.4 becomes 72.
     */
    int roundedScore;
    /**
     * Starts at 0 and is not loaded from SharedPrefs here, so both callbacks receive false until
     * setProgress is called.
     */
    int progress;

    private AnimatorSet pulseSet;

    public HomeRatingView(Context context) {
        super(context);
        initViews();
    }

    public HomeRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rating_layout, this);

        percentText = (TextView) findViewById(R.id.percentText);
        scoreView = (ScoreView) findViewById(R.id.scoreView);
        scoreView.setOnClickListener(this);

        shareView = (TextView) findViewById(R.id.shareView);
        deliverView = (TextView) findViewById(R.id.deliverView);
        shareView.setOnClickListener(this);
        deliverView.setOnClickListener(this);

        // Placeholder text, replaced when setScore below passes the stored score to scoreView.
        scoreView.setText("0");

        // Because loading goes through the setters, the loaded values are also written back to
        // SharedPrefs.
        setPercent(SharedPrefs.getInstance(getContext()).getInt("pref_key_resume_percent", 0));
        setScore(SharedPrefs.getInstance(getContext()).getFloat("pref_key_resume_score", 0.0F));
    }

    private void playPulse(View view) {
        // A tap while a pulse is running is ignored rather than restarting the pulse.
        if (pulseSet == null || !pulseSet.isRunning()) {
            ValueAnimator scaleXUpAnimator = ObjectAnimator.ofFloat(view, SCALE_X, 1.15f);
            scaleXUpAnimator.setDuration(200);
            scaleXUpAnimator.setInterpolator(new AccelerateInterpolator());

            ValueAnimator scaleYUpAnimator = ObjectAnimator.ofFloat(view, SCALE_Y, 1.15f);
            scaleYUpAnimator.setDuration(200);
            scaleYUpAnimator.setInterpolator(new AccelerateInterpolator());

            ValueAnimator scaleXDownAnimator = ObjectAnimator.ofFloat(view, SCALE_X, 1.0f);
            scaleXDownAnimator.setDuration(200);
            scaleXDownAnimator.setInterpolator(new DecelerateInterpolator());

            ValueAnimator scaleYDownAnimator = ObjectAnimator.ofFloat(view, SCALE_Y, 1.0f);
            scaleYDownAnimator.setDuration(200);
            scaleYDownAnimator.setInterpolator(new DecelerateInterpolator());

            scaleYDownAnimator.addListener(new ScoreDescOpenListener(this));

            // Both axes grow to 1.15 over 200 ms with acceleration, then shrink back to 1.0 over
            // 200 ms with deceleration, 400 ms in all. The repeated play calls only add ordering
            // rules to the same four animators.
            pulseSet = new AnimatorSet();
            pulseSet.play(scaleXUpAnimator);
            pulseSet.play(scaleXUpAnimator).with(scaleYUpAnimator);
            pulseSet.play(scaleXDownAnimator).after(scaleYUpAnimator);
            pulseSet.play(scaleXDownAnimator).with(scaleYDownAnimator);
            pulseSet.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareView:
                if (shareDeliverListener != null) {
                    // True at 80 and above: 80 passes, 79 does not.
                    shareDeliverListener.onShareClick(progress >= 80);
                }
                break;
            case R.id.deliverView:
                if (shareDeliverListener != null) {
                    shareDeliverListener.onDeliverClick(progress >= 80);
                }
                break;
            case R.id.scoreView:
                playPulse(v);
                break;
            default:
                break;
        }
    }

    public void setPercent(int percent) {
        SharedPrefs.getInstance(getContext()).commitInt("pref_key_resume_percent", percent);

        String percentDesc;
        // Values are grouped in tens: 0 on its own, then 1 to 10, 11 to 20 and so on up to 81 to
        // 90, and each group has its own string filled with the number. For example, 45 uses
        // home_percent_desc5 with "45". Any other value, above 90 or negative, falls to
        // home_percent_desc10.
        if (percent == 0) {
            percentDesc = getResources().getString(R.string.home_percent_desc0);
        } else if (percent >= 1 && percent <= 10) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc1), String.valueOf(percent));
        } else if (percent >= 11 && percent <= 20) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc2), String.valueOf(percent));
        } else if (percent >= 21 && percent <= 30) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc3), String.valueOf(percent));
        } else if (percent >= 31 && percent <= 40) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc4), String.valueOf(percent));
        } else if (percent >= 41 && percent <= 50) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc5), String.valueOf(percent));
        } else if (percent >= 51 && percent <= 60) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc6), String.valueOf(percent));
        } else if (percent >= 61 && percent <= 70) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc7), String.valueOf(percent));
        } else if (percent >= 71 && percent <= 80) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc8), String.valueOf(percent));
        } else if (percent >= 81 && percent <= 90) {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc9), String.valueOf(percent));
        } else {
            percentDesc = String.format(getResources().getString(R.string.home_percent_desc10), String.valueOf(percent));
        }
        percentText.setText(percentDesc);
    }

    public void setProgress(int progress) {
        SharedPrefs.getInstance(getContext()).commitInt("pref_key_resume_progress", progress);
        this.progress = progress;
    }

    public void setScore(float score) {
        SharedPrefs.getInstance(getContext()).commitFloat("pref_key_resume_score", score);
        roundedScore = Math.round(score);
        scoreView.setScore(roundedScore, true);
    }

    public void setShareDeliverListener(ToggleCallback shareDeliverListener) {
        this.shareDeliverListener = shareDeliverListener;
    }
}
