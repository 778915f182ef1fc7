package com.motorola.mobiledesktop;

import android.view.View;
import com.google.android.material.tabs.TabLayout;

public final class TabCheckMarkListener implements TabLayout.OnTabSelectedListener {

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        // Each tab's custom view must contain checkIv, shown on the selected
        // tab.
        tab.getCustomView().findViewById(R.id.checkIv).setVisibility(View.VISIBLE);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Unselected tabs take no space for the check mark.
        tab.getCustomView().findViewById(R.id.checkIv).setVisibility(View.GONE);
    }
}
