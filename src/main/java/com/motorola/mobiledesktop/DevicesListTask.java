/*
 * Runnable that runs one of three DevicesListFragment actions, chosen by kind: 0 shows the tool
 * tips, 1 resumes the postponed enter transition, and any other value refreshes the toolbar.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.DevicesListFragment;

public final class DevicesListTask implements Runnable {
    public final DevicesListFragment fragment;
    public final int kind;

    public DevicesListTask(DevicesListFragment devicesListFragment, int i) {
        this.kind = i;
        this.fragment = devicesListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DevicesListFragment devicesListFragment = this.fragment;
        switch (i) {
            case 0:
                DevicesListFragment.showToolTipsStatic(devicesListFragment);
                return;
            case 1:
                devicesListFragment.startPostponedEnterTransition();
                return;
            // Every kind other than 0 and 1, negative values included, ends up here and refreshes
            // the toolbar.
            default:
                DevicesListFragment.refreshToolBarStatic(devicesListFragment);
                return;
        }
    }
}
