/*
 * Runnable that performs one of three static PanelView actions on a fixed view, chosen by a mode
 * set at construction. Mode 0 runs executeDeleteAllFromEvent, mode 1 runs
 * hideCacheFailedTipsAction, and any other mode runs performItemClick.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.views.PanelView;

public final class PanelViewRunnable implements Runnable {

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PanelView.executeDeleteAllFromEvent(mom);
                break;
            }
            case 1: {
                PanelView.hideCacheFailedTipsAction(mom);
                break;
            }
            default: {
                PanelView.performItemClick(mom);
                break;
            }
        }
    }

    public final PanelView mom;
    public final int mode;

    public PanelViewRunnable(PanelView view, int mode) {
        super();
        this.mode = mode;
        this.mom = view;
    }
}
