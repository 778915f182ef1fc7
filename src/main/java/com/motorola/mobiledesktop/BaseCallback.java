package com.motorola.mobiledesktop;

/**
 * Common super type of several merged callback and component types (CallbackMarker, ClientListener2,
 * ActiveAppsView, ChannelRegistry, ProviderBinder, DesktopEventListener, ...), and the type the
 * component factories' convert(ClassProvider) returns. No caller calls a member through it.
 */
public interface BaseCallback {
}
