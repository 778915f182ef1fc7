package com.motorola.mobiledesktop;

/**
 * EventBus event HttpRequestHandler posts when the share-union server's websocket session ends
 * (its channel went inactive or a close frame came). No subscriber for it is in this tree, so
 * EventBus reports it as an event without subscribers.
 */
public final class ConnectServerExitEvent {
}
