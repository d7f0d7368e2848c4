/*
 * Listens for rating refresh broadcasts and copies the percent and score from a serialized
 * ScoreSummary extra into the fragment's ratingView.
 */
package com.lorbevan.resume.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbevan.resume.model2.ScoreSummary;

class RatingReceiver extends BroadcastReceiver {
    final MyResumeFragment fragment;

    RatingReceiver(MyResumeFragment myResumeFragment) {
        this.fragment = myResumeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so is a broadcast arriving while fragment.isAdded() is false.
        if (intent.getAction().equals("broadcast_action_refresh_percent") && this.fragment.isAdded()) {
            // The extra is read under intent_key_resume_rating and cast to ScoreSummary.
            ScoreSummary scoreSummary = (ScoreSummary) intent.getSerializableExtra("intent_key_resume_rating");
            // A broadcast without the extra leaves the rating view unchanged rather than clearing
            // it.
            if (scoreSummary != null) {
                this.fragment.ratingView.setPercent(scoreSummary.getPercent());
                this.fragment.ratingView.setScore(scoreSummary.getScore());
            }
        }
    }
}
