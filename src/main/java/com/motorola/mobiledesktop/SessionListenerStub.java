package com.motorola.mobiledesktop;

/**
 * A ToggleTask that is never stopped: stop does nothing, and isRunning always returns true.
 */
public final class SessionListenerStub implements ToggleTask {
    @Override
    public final void stop() {
    }

    @Override
    public final boolean isRunning() {
        return true;
    }
}
