/*
 * Forwards a loading-dialog cancel to the owning fragment's onDialogCancelled hook; the fragment
 * detaches it before dismissing the dialog.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final LoadingPagerFragment owner;

    CancelListener(LoadingPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.owner.onDialogCancelled();
    }
}
