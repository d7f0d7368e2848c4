/*
 * Receives the loaded certificate map for a CertPickerDialog and forwards it only while that
 * dialog is still showing, so a result that arrives after dismissal touches no views.
 */
package com.lorbevan.resume.customviews.dialogs;

import com.lorbevan.resume.task.SingleCallback;

import java.util.Map;

class CertLoadCallback implements SingleCallback {
    final CertPickerDialog dialog;

    CertLoadCallback(CertPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure() {
        if (this.dialog.isShowing()) {
            this.dialog.showEmpty();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Map, or the cast fails.
        onMapLoaded((Map) result);
    }

    public void onMapLoaded(Map result) {
        if (this.dialog.isShowing()) {
            this.dialog.options.certMap = result;
            this.dialog.showCerts();
        }
    }
}
