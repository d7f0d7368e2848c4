/*
 * Alert dialog for picking a share target from an icon grid, with an optional checkbox to hide
 * contact details. The checkbox state is loaded from shared preferences in onCreate and saved
 * again when a target is tapped, so the choice carries over to the next share. A tap reports the
 * target's position and the checkbox state, then dismisses.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ListUtils;
import com.lorbevan.resume.util.SharedPrefs;

import java.util.List;

public class ShareDialog extends BaseAlertDialog implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private CheckBox hideContactCheck;
    private OnShareTargetListener shareListener;
    private ShareAdapter adapter;

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, boolean showHint) {
        this(context);
        // Read only in onStart, which hides the checkbox when the flag is false.
        options.checkBoxVisible = showHint;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_share;
    }

    public void setShareTargets(int selectionRes, List picResources, OnShareTargetListener listener) {
        // A selectionRes of 0 or below keeps earlier items; picResources needs one IntRange per
        // item, in the same order.
        if (selectionRes > 0) {
            options.items = ListUtils.loadTextArray(getContext(), selectionRes);
        }
        options.icons = picResources;
        this.shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        hideContactCheck = (CheckBox) findViewById(R.id.optionView);
        gridView = (GridView) findViewById(R.id.gridView);
        // Defaults to checked when no preference has been saved yet.
        boolean checked = SharedPrefs.getInstance(getContext()).getBoolean("pref_key_share_hide_contact", true);
        hideContactCheck.setChecked(checked);
    }

    @Override
    public void onItemClick(AdapterView gridView, View itemView, int position, long itemId) {
        // Saved before the listener runs, so the stored value matches the one reported.
        SharedPrefs.getInstance(getContext()).putBoolean("pref_key_share_hide_contact", hideContactCheck.isChecked());
        if (shareListener != null) {
            shareListener.onShareTargetSelected(position, hideContactCheck.isChecked());
        }
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.options.checkBoxVisible) {
            hideContactCheck.setVisibility(View.GONE);
        }
        // One column per target, so the grid is a single row; items must be set before the dialog
        // starts.
        gridView.setNumColumns(options.items.size());
        adapter = new ShareAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }
}
