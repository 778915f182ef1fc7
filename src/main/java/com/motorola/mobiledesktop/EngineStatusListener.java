/*
 * Callback that holds an Engine; its status and stop hooks have empty bodies, so calls to it
 * change nothing.
 */
package com.motorola.mobiledesktop;

public final class EngineStatusListener implements BaseCallback {
    public final Engine listener;

    public EngineStatusListener(Engine engine) {
        this.listener = engine;
    }

    @Override
    public final void onStatus(StatusEvent statusEvent) {
    }

    @Override
    public final void stop() {
    }
}
