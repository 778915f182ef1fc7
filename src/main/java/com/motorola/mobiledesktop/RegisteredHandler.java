package com.motorola.mobiledesktop;

/**
 * One entry of HostServiceConnector.handlers, keyed by Message.what: the action it stands for
 * (0 a posted notification, 1 a removed one, anything else an event coming back from the PC) and
 * the connector whose state it works on. RegistryMessageHandler hands it with the message to
 * ActionDispatcher kind 23.
 */
public final class RegisteredHandler {
    public final int action;
    public final HostServiceConnector manager;

    public RegisteredHandler(int action, HostServiceConnector manager) {
        this.action = action;
        this.manager = manager;
    }
}
