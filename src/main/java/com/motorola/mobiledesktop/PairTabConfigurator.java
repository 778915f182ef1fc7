/*
 * Configures each tab of a TabLayoutMediator on the QR-scan pairing screen: it inflates the tab
 * layout, writes the title for that position and widens the tab on some large screens.
 */
package com.motorola.mobiledesktop;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.readyfor.pairing.ui.ScanQRCodeActivity;

public final class PairTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ScanQRCodeActivity activity;

    public PairTabConfigurator(ScanQRCodeActivity scanQRCodeActivity) {
        this.activity = scanQRCodeActivity;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The custom view is set first because the title lookup finds titleTv inside it; tabTitles
        // needs an entry for every tab position, or the indexing throws.
        tab.setCustomView(R.layout.tab_pair_device);
        ((TextView) tab.getCustomView().findViewById(R.id.titleTv)).setText(this.activity.tabTitles[i]);
        // The minimum width applies on tablets without freeform window support, and on large
        // foldables whatever their freeform support.
        if ((Utils.isTablet(this.activity) && !Utils.isFreeformWindowSupported(this.activity)) || DashboardUtils.isOnLargeFoldable2(this.activity)) {
            tab.getCustomView().setMinimumWidth(this.activity.getResources().getDimensionPixelSize(R.dimen.dp_182));
        }
    }
}
