/*
 * Implemented by objects registered with EventManager; onEvent2 receives each event id along with
 * its payload.
 */
package com.syritra.yiban.Event;

/**
 * Receives the app's named events from EventManager.
 */
public interface EventListener {

    void onEvent2(String eventId, Object data);
}
