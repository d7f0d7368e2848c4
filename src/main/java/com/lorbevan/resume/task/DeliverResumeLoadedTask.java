/*
 * Posted by ResumeLoadTask.load when a stored detail is available; passes the NotificationDetail
 * to loadCallback.onResult with stop set to true, if a callback is set.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.model2.NotificationDetail;

class DeliverResumeLoadedTask implements Runnable {
    private final NotificationDetail detail;
    final ResumeLoadTask owner;

    DeliverResumeLoadedTask(ResumeLoadTask owner, NotificationDetail data) {
        super();
        this.owner = owner;
        this.detail = data;
    }

    @Override
    public void run() {
        if (owner.loadCallback != null) {
            owner.loadCallback.onResult(detail, true);
        }
    }
}
