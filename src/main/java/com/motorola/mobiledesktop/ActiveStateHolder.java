package com.motorola.mobiledesktop;

/**
 * shouldBeActive always returns true, whatever state the lifecycle is in.
 */
public final class ActiveStateHolder extends LifecycleStateBase {
    @Override
    public final boolean shouldBeActive() {
        return true;
    }

    public ActiveStateHolder(androidx.lifecycle.b lc, ValueObserver obs) {
        super(lc, obs);
    }
}
