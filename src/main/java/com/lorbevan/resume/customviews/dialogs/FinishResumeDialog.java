/*
 * Confirmation dialog with a single continue button. Every click dismisses it, and only the
 * continue button also sets the finished flag. The caller reads isFinished after dismissal to
 * learn how the dialog closed.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;

public class FinishResumeDialog extends Dialog implements View.OnClickListener {
    private TextView finishButton;
    /**
     * Stays true once set until setFinished(false), because nothing here resets it when the dialog
     * is shown again.
     */
    private boolean finished = false;

    public FinishResumeDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.continue_finish_resume:
                setFinished(true);
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.dialog_resume_progress_alert_layout);
        finishButton = (TextView) findViewById(R.id.continue_finish_resume);
        finishButton.setOnClickListener(this);
    }
}
