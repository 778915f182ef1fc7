/*
 * Ignores close events and answers each command by returning the same command string unchanged.
 */
package com.motorola.mobiledesktop.webcam;

public final class NoOpCommandListener implements WebcamManager.CommandListener {
    @Override
    public final void onClose() {
    }

    @Override
    public final String onCommand(String command) {
        return command;
    }
}
