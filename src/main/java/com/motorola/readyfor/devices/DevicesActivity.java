package com.motorola.readyfor.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TabCheckMarkListener;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

import java.util.ArrayList;

/**
 * The paired devices, one tab per device type (opened from the drawer, from R4MainActivity's
 * "devices" nav page and from the features service). A device row opens the dashboard on that
 * device's settings; those settings come back here on back (DeviceSettingsFragment's
 * extra_from_device_list).
 */
public class DevicesActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Tab titles in page order; CallbackDispatcher2's tab configuration reads them by position.
     */
    public final ArrayList titles = new ArrayList();
    /**
     * The scType each page lists, in page order; -1 lists every paired device.
     */
    public final ArrayList pageTypes = new ArrayList();
    public DevicesPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override // com.motorola.readyfor.base.BaseAppCompatActivity
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    public final void addPage(int titleResId, int scType) {
        this.titles.add(getString(titleResId));
        this.pageTypes.add(scType);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MotoDesktopLog.debug("DevicesActivity", "onCreate");
        View inflate = getLayoutInflater().inflate(R.layout.activity_devices, null, false);
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.tab);
        this.viewPager = (ViewPager2) inflate.findViewById(R.id.tabVp);
        setContentView((LinearLayout) inflate);
        setLabel(getString(R.string.devices_page_title));
        // Same device types as the add-devices grid: PC, the other form factor (a tablet lists
        // phones, a phone lists tablets) and VR headsets where VR pairing is offered.
        addPage(R.string.all_devices, -1);
        addPage(R.string.pc, 2);
        if (Utils.isTablet(this)) {
            addPage(R.string.phone, 1);
        } else {
            addPage(R.string.tablet, 3);
        }
        if (!FeatureFlags.hideVrDeviceType && !Utils.isTablet(this)) {
            addPage(R.string.device_type_vr, 4);
        }
        this.pagerAdapter = new DevicesPagerAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.addOnTabSelectedListener(new TabCheckMarkListener());
        // attach needs the pager's adapter set first.
        new TabLayoutMediator(this.tabLayout, this.viewPager, new CallbackDispatcher2(this, 29)).attach();
        this.viewPager.setCurrentItem(DEFAULT_TAB_INDEX, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Devices may have been paired, renamed or removed on another screen; DeviceHelper keeps
        // the list loaded from the database.
        this.pagerAdapter.setDevices(DeviceHelper.getInstance().getPairedDevices());
    }

    /**
     * Opens the dashboard on this device's settings page.
     */
    public final void openDeviceSettings(PairedDevice pairedDevice) {
        MotoDesktopLog.debug("DevicesActivity", "openDeviceSettings " + pairedDevice.deviceId);
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.putExtra("dashboard_extra_nav_to_device_setting", true);
        intent.putExtra("device_id", pairedDevice.deviceId);
        Utils.startActivityWithBounds(this, intent);
    }
}
