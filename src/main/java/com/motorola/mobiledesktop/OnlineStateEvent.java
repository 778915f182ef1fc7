package com.motorola.mobiledesktop;

/**
 * EventBus event posted by the service registry when the count of clients using services reaches
 * exactly one (online = true) or drops to none (online = false). R4DragDropHelper clears its
 * drag-and-drop caches on the offline event.
 */
public final class OnlineStateEvent {
    public final boolean online;

    public OnlineStateEvent(boolean online) {
        this.online = online;
    }
}
