/*
 * Carries an event mode to EventDispatcher.dispatch. UpdateService posts it to a main-looper
 * Handler, so the dispatch runs on the main thread.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.EventDispatcher;
import com.lorbevan.resume.EventMode;

class EventPostRunnable implements Runnable {
    final UpdateService service;
    private final EventMode eventMode;

    EventPostRunnable(UpdateService service, EventMode eventMode) {
        this.service = service;
        this.eventMode = eventMode;
    }

    @Override
    public void run() {
        EventDispatcher.dispatch(eventMode);
    }
}
