/*
 * Edit cell for one CertInfo whose only field is a title that the user cannot type into: a tap
 * opens CertPickerDialog over whatever certCache holds. Picking a certificate sets the title and
 * ends the edit through notifyEditDone. saveContent writes the title back into the CertInfo.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.CertPickerDialog;
import com.lorbevan.resume.customviews.dialogs.CertSelectListener;
import com.lorbevan.resume.model2.CertInfo;
import com.lorbevan.resume.model3.CertificationItem;

/**
 * Editor for one CertInfo: a title cell that opens CertPickerDialog on the certificates loaded
 * into UICertTimelineView.certCache. Picking a certificate ends the edit.
 */
public class CertTimelineAdapter extends BaseEditCell implements View.OnClickListener, CertSelectListener {

    private TextView titleCell;

    public CertTimelineAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cert_cell;
    }

    @Override
    protected void initViews() {
        // The base views are set up first; the title cell comes from view_cert_cell.
        super.initViews();
        titleCell = (TextView) findViewById(R.id.certTitleCell);
        titleCell.setOnClickListener(this);
    }

    @Override
    protected void saveContent() {
        // Without bound data there is nothing to save into.
        if (data != null) {
            ((CertInfo) data).setTitle(titleCell.getText().toString());
        }
    }

    @Override
    protected void refreshContent() {
        // Unlike saveContent, this has no null check, so data must already be a CertInfo.
        titleCell.setText(((CertInfo) data).getTitle());
    }

    /**
     * A new item needs no extra fields; the title cell is all this editor has.
     */
    @Override
    protected void showNewItemFields() {
    }

    @Override
    protected void fillValues() {
        titleCell.setText(((CertInfo) data).getTitle());
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new dialog with certCache as it is at that moment.
        CertPickerDialog dialog = new CertPickerDialog(getContext());
        dialog.setTitleResource(R.string.dialog_title_choose_cert);
        dialog.setCertificates(UICertTimelineView.certCache, this);
        dialog.show();
    }

    @Override
    public void onCertSelected(CertificationItem selectedCert) {
        // The picked title is shown before notifyEditDone, so the cell holds it when the edit
        // ends.
        titleCell.setText(selectedCert.getTitle());
        notifyEditDone();
    }
}
