package com.motorola.readyfor.lenovoid;

/**
<<<<<<< HEAD
 * EventBus event for a change of the account login state. It carries nothing: subscribers (the
 * account screens, the menu drawer, P2PChannel, DeviceStatusServiceHelper) read the new state
 * from LenovoIdManager when it arrives.
 */
public final class LoginCallbackEvent {
=======
 * Posted on the EventBus when an account sign-in has finished; subscribers re-read the login
 * state from LenovoIdManager.
 */
public class LoginCallbackEvent {
    @Override
    public String toString() {
        return "LoginCallbackEvent{}";
    }
>>>>>>> readyfor
}
