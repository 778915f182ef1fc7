package com.motorola.readyfor.lenovoid;

/**
 * Posted on the EventBus by WebAuthActivity with the code and state from the web sign-in
 * redirect.
 */
public class AuthCallbackEvent {
    public final WebAuthData data;

    public AuthCallbackEvent(WebAuthData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AuthCallbackEvent{data=" + this.data + "}";
    }
}
