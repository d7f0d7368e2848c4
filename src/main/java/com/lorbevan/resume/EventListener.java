/*
 * Callback that EventDispatcher calls with each EventMode it dispatches.
 */
package com.lorbevan.resume;

public interface EventListener {
    void onEvent(EventMode eventMode);
}
