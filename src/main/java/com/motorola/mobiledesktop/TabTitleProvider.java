package com.motorola.mobiledesktop;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names each tab a TabLayoutMediator creates after the title at its position. */
public final class TabTitleProvider implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] titles;

    public TabTitleProvider(String[] titles) {
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(this.titles[position]);
    }
}
