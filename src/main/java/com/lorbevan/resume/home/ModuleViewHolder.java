/*
 * Caches the icon and label views of one grid cell so recycled cells skip the findViewById
 * lookups.
 */
package com.lorbevan.resume.home;

import android.widget.TextView;

import com.lorbevan.resume.customviews.AnimModuleView;

class ModuleViewHolder {
    AnimModuleView moduleView;
    TextView moduleText;
    final MyResumeFragment fragment;

    ModuleViewHolder(MyResumeFragment myResumeFragment) {
        this.fragment = myResumeFragment;
    }
}
