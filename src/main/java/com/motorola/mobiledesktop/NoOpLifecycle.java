/*
 * Implements TetherStateListener with empty onStart, onStop and onDestroy, so every lifecycle
 * callback is ignored.
 */
package com.motorola.mobiledesktop;

public final class NoOpLifecycle implements TetherStateListener {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
