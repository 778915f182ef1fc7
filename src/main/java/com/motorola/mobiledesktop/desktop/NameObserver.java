package com.motorola.mobiledesktop.desktop;

import androidx.lifecycle.Observer;

/**
 * Observer of the name of the device being connected, switching on kind. Kind 0:
 * ExternalSetupActivity's external screen form shows it (showConnectingName).
 */
public final class NameObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public NameObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                ((ExternalSetupActivity) this.target).showConnectingName((String) value);
                return;
            default:
        }
    }
}
