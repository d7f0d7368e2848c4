/*
 * Progress dialog that shows a message taken from a string resource. The message is kept in
 * options and copied to the view in onStart, so setMessageResource called while the dialog is
 * showing appears only at the next start.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorbevan.resume.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    private DialogModel options;

    public LoadingDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        options = new DialogModel();
    }

    public void setMessageResource(int messageRes) {
        // A messageRes of 0 or below keeps the current message.
        if (messageRes > 0) {
            options.content = getContext().getResources().getString(messageRes);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.dialog_progress_layout);
        messageView = (TextView) findViewById(R.id.messageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        messageView.setText(options.content);
    }
}
