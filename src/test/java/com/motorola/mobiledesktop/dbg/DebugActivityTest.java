package com.motorola.mobiledesktop.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.mobiledesktop.ContentFormat;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SmartConnectSender;
import com.motorola.mobiledesktop.VideoQuality;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.smartconnect.actioncore.ExtendActionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The debug screen: its tabs, a tab click switching the page, a debug toggle stored where the page stores it; the
 * other pages (IoTStatus in DeviceStatusClientTest), each with a view it shows and one control's effect.
 */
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
        start.runSteps(screen, "click:text=Debug mode");
        assertTrue(screen.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("ca_list_debug_mode", false));
    }

    @Test
    public void mediaTabSetsTheTypedBitrateWithTheMinimumLeftEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ProgramStart.laterLaunch();
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(new Intent(app, DebugActivity.class));
        int bitrate = VideoQuality.presetBitrate;
        int limit = VideoQuality.presetLimit;
        try {
            start.runSteps(tab(screen, 0), "type:video_max_bit_rate_values=4000,click:video_bit_rate_set");
            assertEquals(4000, VideoQuality.presetBitrate);
            assertEquals("video bitreate set to (-1, 4000).", String.valueOf(ShadowToast.getTextOfLatestToast()));
        } finally {
            VideoQuality.presetBitrate = bitrate;
            VideoQuality.presetLimit = limit;
        }
    }

    @Test
    public void theOtherTabsShowTheirPagesAndTakeAControl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        // the first-launch permission screen, once all is granted, leaves this (the MCP server is on after it)
        ProgramStart.laterLaunch();
        Activity screen = new ProgramStart().startActivity(new Intent(app, DebugActivity.class));
        // Media: the WebRTC log switch sets MotoDesktopLog's flag
        boolean logged = MotoDesktopLog.enableDebugDetail;
        press(tab(screen, 0).findViewById(R.id.log_webrtc));
        assertEquals(!logged, MotoDesktopLog.enableDebugDetail);
        // Feature: the Ludp id; the far-field display switch is stored in the smart_connect_dbg preferences
        assertTrue(text(tab(screen, 1), R.id.text_view).startsWith("Ludp DeviceId: "));
        press(screen.findViewById(R.id.far_filed_virtual_display));
        assertTrue(app.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("far_filed_virtual_display", false));
        // IotProvider: the list of the IoT provider apps' devices (none installed; the page has no control)
        assertEquals(0, ((RecyclerView) tab(screen, 3).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Actions: mirror to PC binds the app actions service, whose answer's hint is shown (an activity's bind reaches
        // the binder Robolectric was last given: the service the page's intent resolves to is made bindable first)
        ProgramStart.bindOwnService(app, new ComponentName(app, ExtendActionService.class));
        tab(screen, 5).findViewById(R.id.mirror_to_pc).performClick();
        assertTrue(ProgramStart.waitFor(10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .contains("pair your laptop")));
        // Credential: the credential type; set writes its result
        assertEquals("CREDENTIAL_TYPE_NONE", text(tab(screen, 6), R.id.credential_type));
        ((EditText) screen.findViewById(R.id.set_password)).setText("1234");
        screen.findViewById(R.id.set).performClick();
        assertEquals("result: false", text(screen, R.id.set_result));
        // Metrics: ProjectionService started; the timer shows the elapsed milliseconds
        tab(screen, 7).findViewById(R.id.button_timer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(text(screen, R.id.text_timer).length() > 0);
        assertNotNull(ProgramStart.awaitStarted(1000, shadowOf(app)::getNextStartedService, ProjectionService.class.getName()));
        // MCP: the tools and resources of the app's MCP server, reached through its provider; the response format choice
        // sets the format the tools answer in
        tab(screen, 8);
        assertTrue(ProgramStart.waitFor(10000, () -> text(screen, R.id.mcp_tools_list).contains("Resources (0)")));
        assertTrue(text(screen, R.id.mcp_tools_list).contains("Tools (9)"));
        Spinner format = screen.findViewById(R.id.response_format);
        format.setSelection(1);
        ProgramStart.idle();
        assertEquals(ContentFormat.RAWTEXT, SmartConnectSender.defaultType);
        format.setSelection(0);
        ProgramStart.idle();
    }

    private static Activity tab(Activity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.dbg_tab)).getTabAt(index).view.performClick();
        ProgramStart.idle();
        return screen;
    }

    private static void press(CompoundButton toggle) {
        toggle.setPressed(true);
        toggle.performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
