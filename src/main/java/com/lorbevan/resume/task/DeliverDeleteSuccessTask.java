package com.lorbevan.resume.task;

class DeliverDeleteSuccessTask implements Runnable {
    final NotificationTask owner;

    DeliverDeleteSuccessTask(NotificationTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.flagCallback != null) {
            // Success is onResult(true); an error uses onFailure() instead.
            owner.flagCallback.onResult(true);
        }
    }
}
