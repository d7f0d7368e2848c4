/*
 * Alert dialog whose content is one text message, set as a string or resource id and written to
 * the view at each start.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ValidUtils;

public class MessageDialog extends BaseAlertDialog {
    private TextView messageView;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_alert_layout;
    }

    public void setMessage(String message) {
        options.content = message;
    }

    public void setMessageResource(int resId) {
        if (resId > 0) {
            options.content = getContext().getResources().getString(resId);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The message view is inside the content layout, which super.onCreate inflates.
        messageView = (TextView) contentLayout.findViewById(R.id.messageView);
        // onCreate runs when the dialog is first shown, so this overrides any earlier
        // setTitleDivider call.
        setTitleDivider(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An invalid string leaves the layout's own text in place.
        if (ValidUtils.isValidString(options.content)) {
            messageView.setText(options.content);
        }
    }
}
