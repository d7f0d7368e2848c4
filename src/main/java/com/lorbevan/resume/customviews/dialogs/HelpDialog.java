/*
 * Help popup on a dark-background theme that shows a title and text and closes on any tap. The
 * setters store the text in a DialogModel, and onStart copies it into the views found in onCreate,
 * so text given before showing appears when it opens.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;

public class HelpDialog extends Dialog implements View.OnClickListener {
    /**
     * Only title and content are used here.
     */
    private DialogModel params = new DialogModel();

    private ImageView cancelView;

    private TextView titleView;
    private TextView contentView;

    public HelpDialog(Context context) {
        super(context, R.style.AppTheme_DarkBgDialog);
    }

    public void setTitleText(String title) {
        params.title = title;
    }

    public void setContentText(String content) {
        params.content = content;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_layout);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.dialog_help_layout);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        cancelView = (ImageView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        // The root layout also dismisses, so a tap anywhere on it closes the dialog, not only the
        // cancel icon.
        layout.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null keeps the layout's own text; because this runs on each start, text set while
        // showing appears only on the next show.
        if (params.title != null) {
            titleView.setText(params.title);
        }

        if (params.content != null) {
            contentView.setText(params.content);
        }
    }
}
