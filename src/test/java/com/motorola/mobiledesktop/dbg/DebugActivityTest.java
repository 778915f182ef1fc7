package com.motorola.mobiledesktop.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug screen: its tabs, a tab click switching the page, a debug toggle stored where the page stores it. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    @Test
    public void caListTabStoresTheDebugModeToggle() throws Exception {
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", DebugActivity.class.getName())));
        TabLayout tabs = screen.findViewById(R.id.dbg_tab);
        assertEquals("Media", tabs.getTabAt(0).getText().toString());
        assertEquals("CaList", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager2) screen.findViewById(R.id.debug_fragmentVP)).getCurrentItem());
        CompoundButton debugMode = screen.findViewById(R.id.debug_mode);
        debugMode.setPressed(true);
        debugMode.performClick();
        assertTrue(screen.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("ca_list_debug_mode", false));
    }
}
