/*
 * Single-result callback that stores the loaded certificate map in the static certCache shared by
 * all certificate timeline views.
 */
package com.lorbevan.resume.customviews.cell;

import com.lorbevan.resume.task.SingleCallback;

import java.util.Map;

/**
 * Keeps the certificate map read from certs.txt in UICertTimelineView.certCache, where the
 * certificate editor hands it to CertPickerDialog. On failure the cache stays empty.
 */
class CertLoadCallback implements SingleCallback {

    final UICertTimelineView view;

    CertLoadCallback(UICertTimelineView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        // Replaces the cache for every view; the result must be a Map, or the cast throws.
        UICertTimelineView.certCache = (Map) result;
    }

    @Override
    public void onFailure() {
    }
}
