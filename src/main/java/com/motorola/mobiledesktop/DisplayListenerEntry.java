package com.motorola.mobiledesktop;

/**
 * A listener registered with VirtualDisplayManager for one display (or -1 for all). kind tells
 * the dispatcher what target is: 0 an AppStreamManager, 1 the input manager
 * (ConnectSettingsProvider), any other value a VirtualPhoneStateMachine.
 */
public final class DisplayListenerEntry {
    public final Object target;
    public final int kind;

    public DisplayListenerEntry(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
