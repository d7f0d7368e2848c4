/*
 * Caches the title, subtitle and time views of one recommendation row so recycled rows skip the
 * lookups.
 */
package com.lorbevan.resume.home.message;

import android.widget.TextView;

class RecommendViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView timeView;

    final JobRecommendFragment fragment;

    RecommendViewHolder(JobRecommendFragment fragment) {
        this.fragment = fragment;
    }
}
