/*
 * Shows one of two guide layouts chosen by GuidePosition, places its title view at given offsets
 * and records a preference flag for that guide. The constructor stores the offsets in a
 * DialogModel, onCreate inflates the layout and writes the flag, and onStart copies the offsets
 * into the title's RelativeLayout params. Tapping the OK view dismisses.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.SharedPrefs;

public class GuideDialog extends Dialog implements View.OnClickListener {

    private GuidePosition position;
    private DialogModel params = new DialogModel();

    private View titleView;
    private TextView okView;

    public GuideDialog(Context context) {
        super(context, R.style.AppTheme_GuideDialog);
    }

    public GuideDialog(Context context, GuidePosition position, int offsetX, int offsetY) {
        this(context);
        this.position = position;
        applyMargins(offsetX, offsetY);
    }

    /**
     * Only the home guide takes a horizontal offset; the basic guide keeps its layout's left
     * margin.
     */
    private void applyMargins(int offsetX, int offsetY) {
        params.topMargin = offsetY;
        if (position == GuidePosition.GUIDE_POSITION_HOME) {
            params.leftMargin = offsetX;
        }
    }

    private void applyLayoutForPosition() {
        switch (position) {
            case GUIDE_POSITION_HOME:
                setContentView(R.layout.dialog_home_guide);
                // The flag is written when onCreate runs on first show, whether or not the user
                // taps OK.
                SharedPrefs.getInstance(getContext())
                        .commitBoolean("pref_key_flag_show_home_dialog", true);
                break;
            case GUIDE_POSITION_BASIC:
                setContentView(R.layout.dialog_basic_guide);
                SharedPrefs.getInstance(getContext())
                        .commitBoolean("pref_key_flag_show_info_dialog", true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls, since the views come from the layout chosen here.
        applyLayoutForPosition();
        titleView = findViewById(R.id.titleView);
        okView = (TextView) findViewById(R.id.okView);
        okView.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both guide layouts must place titleView inside a RelativeLayout for this cast to hold.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.topMargin = params.topMargin;
        if (position == GuidePosition.GUIDE_POSITION_HOME) {
            lp.leftMargin = params.leftMargin;
        }
        titleView.setLayoutParams(lp);
    }
}
