/*
 * Runnable that calls one static method on the manager it was built with: kind 0 runs
 * runDeferredTask and any other kind runs runDeferredCallback, on whichever thread executes it.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.lenovoid.LenovoIdManager;

public final class LenovoIdTask implements Runnable {
    public final int kind;
    public final LenovoIdManager manager;

    public LenovoIdTask(LenovoIdManager lenovoIdManager, int i) {
        this.kind = i;
        this.manager = lenovoIdManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LenovoIdManager.runDeferredTask(this.manager);
                return;
            default:
                LenovoIdManager.runDeferredCallback(this.manager);
                return;
        }
    }
}
