package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of activity_scan_qrcode; ScanQRCodeActivity.java looks each one up and passes it in.
 */
public final class ActivityScanQrcodeBinding {
    public final LinearLayout root;
    public final LinearLayout contentRoot;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout titleLayout;

    public ActivityScanQrcodeBinding(LinearLayout root, LinearLayout contentRoot, TabLayout tabLayout, ViewPager2 viewPager, LinearLayout titleLayout) {
        this.root = root;
        this.contentRoot = contentRoot;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.titleLayout = titleLayout;
    }
}
