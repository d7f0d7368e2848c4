/*
 * Shows a ResumeEntry's title with its icon above the text, and on the continue tap notifies a
 * DialogInterface listener before dismissing. onCreate inflates the layout and wires the continue
 * view, and onStart fills the text and icon from the entry each time the dialog is shown.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.ResumeEntry;

public class LockAlertDialog extends Dialog implements View.OnClickListener {

    private ResumeEntry lockInfo;
    private TextView continueView;
    private TextView lockModuleView;
    private DialogInterface.OnClickListener clickListener;

    public LockAlertDialog(Context context, ResumeEntry lockInfo) {
        super(context, R.style.AppTheme_GuideDialog);

        this.lockInfo = lockInfo;
    }

    public void setContinueListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes 0 as the which argument and runs before dismiss, so the listener sees the
            // dialog still showing.
            clickListener.onClick(this, 0);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_alert_layout);
        continueView = (TextView) findViewById(R.id.continueView);
        continueView.setOnClickListener(this);
        lockModuleView = (TextView) findViewById(R.id.lockModule);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lockInfo != null) {
            lockModuleView.setText(lockInfo.getTitle());
            // getOrder's value is used as a drawable resource id, so it must name a drawable or
            // getDrawable throws Resources.NotFoundException.
            Drawable icon = getContext().getResources().getDrawable(lockInfo.getOrder());
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first; the icon goes in the top slot.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            lockModuleView.setCompoundDrawables(null, icon, null, null);
        }
    }
}
