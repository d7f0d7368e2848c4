package com.lorbevan.resume.task;

import java.util.List;

/**
 * Delivers one page plus an end flag; e.g. offset 40, total 55: 60 >= 55, so stop is true.
 */
class DeliverResumeListTask implements Runnable {
    private final List notifications;
    private final long total;
    final ResumeLoadTask owner;

    DeliverResumeListTask(ResumeLoadTask owner, List notifications, long total) {
        super();
        this.owner = owner;
        this.notifications = notifications;
        this.total = total;
    }

    @Override
    public void run() {
        if (owner.listCallback != null) {
            // the list is complete once the next page of 20 reaches the total count
            owner.listCallback.onResult(notifications, owner.offset + 20 >= total);
        }
    }
}
