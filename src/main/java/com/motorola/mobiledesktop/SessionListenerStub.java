package com.motorola.mobiledesktop;

/**
 * setEnabled does nothing, and isEnabled always returns true.
 */
public final class SessionListenerStub implements ToggleTask {
    @Override
    public final void setEnabled() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
