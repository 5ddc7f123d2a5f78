/*
 * A process-wide singleton that maps event ids to lists of listeners. Adding and removing
 * listeners lock the instance. Dispatch copies the list under that lock, then calls each listener
 * outside it.
 */
package com.syritra.yiban.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's named events: each listener added under a name gets every event dispatched under it,
 * on the dispatching thread, in the order the listeners were added.
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    /**
     * Guarded by this. A list is created on first add and kept even after it becomes empty.
     */
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return instance;
    }

    public synchronized void addListener(String eventId, EventListener listener) {
        List<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        // Adding the same listener twice under one id has no effect, because contains uses equals.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String eventId, EventListener listener) {
        List<EventListener> list = listeners.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatchEvent(String eventId, Object data) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(eventId);
            if (list == null) {
                return;
            }
            // The snapshot lets listeners add or remove listeners during dispatch without a
            // ConcurrentModificationException. A listener removed mid-dispatch still gets the
            // current event.
            copy = new ArrayList<>(list);
        }
        for (EventListener listener : copy) {
            // An exception from a listener stops the loop, so the later listeners miss that event.
            listener.onEvent2(eventId, data);
        }
    }
}
