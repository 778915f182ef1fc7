/*
 * Runs one of two actions on a cover window as a task. Mode 0 removes the window immediately, and
 * any other mode runs its timeout-to-hide handling.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.trygeturl.TryGetUriCoverWindow;

public final class CoverWindowUriTask implements Runnable {

    public final int mode;

    public final TryGetUriCoverWindow window;

    public CoverWindowUriTask(TryGetUriCoverWindow tryGetUriCoverWindow, int i) {
        this.mode = i;
        this.window = tryGetUriCoverWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                TryGetUriCoverWindow.removeImmediately(this.window);
                break;
            default:
                TryGetUriCoverWindow.onTimeoutToHide(this.window);
                break;
        }
    }
}
