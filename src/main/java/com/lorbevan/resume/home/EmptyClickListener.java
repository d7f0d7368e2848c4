/*
 * Dialog click listener whose onClick takes no action. MyResumeFragment passes it as the continue
 * listener of its lock dialog.
 */
package com.lorbevan.resume.home;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    final MyResumeFragment fragment;

    EmptyClickListener(MyResumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ;
    }
}
