package com.motorola.readyfor.lenovoid;

/**
 * EventBus event for a change of the account login state. It carries nothing: subscribers (the
 * account screens, the menu drawer, P2PChannel, DeviceStatusServiceHelper) read the new state
 * from LenovoIdManager when it arrives.
 */
public final class LoginCallbackEvent {
}
