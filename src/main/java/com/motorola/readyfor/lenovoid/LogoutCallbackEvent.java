package com.motorola.readyfor.lenovoid;

/**
 * Posted on the EventBus when the account has been signed out; subscribers re-read the login
 * state from LenovoIdManager.
 */
public class LogoutCallbackEvent {
    @Override
    public String toString() {
        return "LogoutCallbackEvent{}";
    }
}
