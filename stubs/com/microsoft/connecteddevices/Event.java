// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// an event and its subscribers. With no platform and no peers here, nothing raises one.
package com.microsoft.connecteddevices;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<TSender, TArgs> {
    private final List<EventListener<TSender, TArgs>> mListeners = new CopyOnWriteArrayList<>();

    public EventSubscription subscribe(EventListener<TSender, TArgs> listener) {
        mListeners.add(listener);
        return () -> mListeners.remove(listener);
    }
}
