/*
 * Shows a score screen from two intent extras. initViews reads the score and a progress
 * percentage, enlarges the tail of the description and starts a rate-info request handled by
 * ScoreCallback, which is given this activity. initViews uses the view fields that initContent
 * assigns. showScore, visible within the package, fills the average section. Both help icons share
 * onClick, which picks the dialog title and text by view id.
 */
package com.lorbevan.resume.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.customviews.ScoreView;
import com.lorbevan.resume.customviews.dialogs.HelpDialog;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.util.ApiUrls;

public class ScoreDescActivity extends BaseToolbarActivity
        implements View.OnClickListener {

    private ScoreView scoreView;

    private TextView descTextView;

    private TextView progressValueText;

    private SeekBar progressView;

    private RelativeLayout remoteLayout;

    private TextView evaluateText;

    private TextView avgValueText;

    /**
     * All view initialization logic.
     */
    @Override
    protected void initViews() {
        // Both extras default to 0 when absent, so a missing score shows 0 and a missing progress
        // shows 0%.
        int score =
                getIntent().getIntExtra("intent_key_initial_value", 0);
        scoreView.setScore(score, false);

        int currentProgress =
                getIntent().getIntExtra("intent_key_initial_value_extra", 0);
        // The same number goes to the label with a percent sign and to the SeekBar, so 45 gives
        // "45%". The label shows the raw value, while the SeekBar keeps progress within its own
        // range.
        progressValueText.setText(currentProgress + "%");
        progressView.setProgress(currentProgress);

        styleDescText();
        loadRateInfo();
    }

    /**
     * Get the layout id of this activity.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_score_desc;
    }

    /**
     * Initialize fragment content view.
     *
     * @param contentView The content view of activity.
     */
    @Override
    protected void initContent(View contentView) {
        scoreView = (ScoreView) contentView.findViewById(R.id.scoreView);
        descTextView = (TextView) contentView.findViewById(R.id.descTextView);
        progressValueText =
                (TextView) contentView.findViewById(R.id.progressValueText);
        progressView = (SeekBar) contentView.findViewById(R.id.progressView);
        remoteLayout =
                (RelativeLayout) contentView.findViewById(R.id.remoteLayout);
        evaluateText = (TextView) contentView.findViewById(R.id.evaluateText);
        avgValueText = (TextView) contentView.findViewById(R.id.avgValueText);

        // These use the activity's findViewById rather than contentView, so both ids must already
        // be in the activity's view hierarchy here.
        findViewById(R.id.progressHelperView).setOnClickListener(this);
        findViewById(R.id.evaluateHelperView).setOnClickListener(this);
    }

    /**
     * Set remote layout visibility and show average score of rate info.
     */
    void showScore(int avgScore, int countScore) {
        // A zero or negative average changes nothing. remoteLayout keeps the visibility the layout
        // gives it, and countScore is ignored.
        if (avgScore > 0) {
            remoteLayout.setVisibility(View.VISIBLE);

            // Set average score value
            avgValueText.setText(String.valueOf(avgScore));

            // Set average text
            String peopleNum = " " + String.valueOf(countScore) + " ";
            // The count is padded with one space on each side, and the span runs from 1 to
            // length-1, so only the digits are colored. For 12 the string is " 12 " (length 4) and
            // the span covers 1 to 3.
            SpannableString highlightString = new SpannableString(peopleNum);
            ForegroundColorSpan richSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.resume_highlight_color));
            highlightString.setSpan(richSpan, 1,
                    peopleNum.length() - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            String evaluateText1 = getResources()
                    .getString(R.string.home_score_desc_evaluate_text1);
            String evaluateText2 = getResources()
                    .getString(R.string.home_score_desc_evaluate_text2);
            // TextUtils.concat keeps the span on highlightString, so the colored count sits
            // between the two resource strings.
            evaluateText.setText(
                    TextUtils.concat(evaluateText1, highlightString, evaluateText2));
        }
    }

    /**
     * Styling description text.
     */
    private void styleDescText() {
        String desc = descTextView.getText().toString();
        SpannableString spannableString = new SpannableString(desc);
        // Enlarges the last five characters to 1.29 times the text size. A description shorter
        // than five characters gives a negative start, and setSpan throws.
        spannableString.setSpan(new RelativeSizeSpan(1.29f), desc.length() - 5,
                desc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        descTextView.setText(spannableString);
    }

    /**
     * Send request to get rate info for showing average and counts.
     */
    private void loadRateInfo() {
        HttpRequestThread httpRequest =
                new HttpRequestThread(this, ApiUrls.rateResultUrl());
        httpRequest.execute(new ScoreCallback(this));
    }

    /**
     * Call back when clicked.
     */
    @Override
    public void onClick(final View clickedView) {
        // An id outside the two cases leaves the title and content as empty strings, yet the
        // dialog is still shown.
        HelpDialog dialog = new HelpDialog(ScoreDescActivity.this);
        String helpTitle = "";
        String helpContent = "";
        switch (clickedView.getId()) {
            case R.id.progressHelperView:
                helpTitle = getResources().getString(R.string.help_progress_title);
                helpContent =
                        getResources().getString(R.string.help_progress_content);
                break;
            case R.id.evaluateHelperView:
                helpTitle = getResources().getString(R.string.help_score_title);
                helpContent = getResources().getString(R.string.help_score_content);
                break;
            default:
                break;
        }
        dialog.setTitleText(helpTitle);
        dialog.setContentText(helpContent);
        dialog.show();
    }
}
