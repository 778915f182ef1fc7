package com.motorola.readyfor.lenovoid;

/**
 * Posted on the EventBus when an account sign-in has finished; subscribers re-read the login
 * state from LenovoIdManager.
 */
public class LoginCallbackEvent {
    @Override
    public String toString() {
        return "LoginCallbackEvent{}";
    }
}
