/*
 * Holds a single static listener and forwards each dispatched event to it. Setting a listener
 * replaces the previous one, and dispatch does nothing while none is set.
 */
package com.lorbevan.resume;

public class EventDispatcher {

    private static EventListener listener;

    public static void dispatch(EventMode eventMode) {
        if (listener != null) {
            listener.onEvent(eventMode);
        }
    }

    public static void setListener(EventListener listener) {
        EventDispatcher.listener = listener;
    }

    public static void removeListener(EventListener listener) {
        // Clears the listener only if the caller is the one currently set, so an outgoing listener
        // cannot remove the listener that replaced it.
        if (EventDispatcher.listener == listener) {
            EventDispatcher.listener = null;
        }
    }
}
