/*
 * Lifecycle state holder whose shouldBeActive returns true unconditionally, so it always reports
 * itself active.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

public final class ActiveStateHolder extends LifecycleStateBase {
    @Override
    public final boolean shouldBeActive() {
        return true;
    }

    public ActiveStateHolder(androidx.lifecycle.LiveData lc, Observer obs) {
        super(lc, obs);
    }
}
