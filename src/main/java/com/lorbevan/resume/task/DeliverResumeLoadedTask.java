package com.lorbevan.resume.task;

import com.lorbevan.resume.model2.NotificationDetail;

class DeliverResumeLoadedTask implements Runnable {
    private final NotificationDetail resumeData;
    final ResumeLoadTask owner;

    DeliverResumeLoadedTask(ResumeLoadTask owner, NotificationDetail data) {
        super();
        this.owner = owner;
        this.resumeData = data;
    }

    @Override
    public void run() {
        if (owner.resumeCallback != null) {
            // A single notification is one complete result, so stop is always true.
            owner.resumeCallback.onResult(resumeData, true);
        }
    }
}
