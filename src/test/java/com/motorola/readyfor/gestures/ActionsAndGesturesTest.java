package com.motorola.readyfor.gestures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.gestures.actions.SmartActionsActivity;
import com.motorola.readyfor.gestures.actions.SmartActionsEduQTActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard drawer's "actions and gestures" (on a phone whose launcher has swipe to stream): swipe to stream's
 * switch, its try-it education and the settings it leads to; turn to transfer with its education and the paired-device
 * guide; the smart actions' quick tour.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsAndGesturesTest {
    private final ProgramStart start = new ProgramStart();

    private Activity actionsAndGestures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.launcher3.swipe2stream", true);
        ProgramStart.registerHosts(app);
        Activity screen = start.runSteps(start.toDashboard(), "click:drawer_gestures");
        assertEquals(ActionsAndGesturesActivity.class, screen.getClass());
        return screen;
    }

    @Test
    public void swipeToStreamSwitchEducationAndSettings() throws Exception {
        Activity screen = start.runSteps(actionsAndGestures(), "click:swipeToStreamRl");
        assertEquals(SwipeToStreamActivity.class, screen.getClass());
        assertTrue(((CompoundButton) screen.findViewById(R.id.all_cb)).isChecked());
        screen = start.runSteps(screen, "click:allRl");
        assertFalse(((CompoundButton) screen.findViewById(R.id.all_cb)).isChecked());
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(screen).motoDesktopManager;
        assertEquals("0", core.motoSettings.get(MotoDesktopServiceStandIn.SETTINGS_SECURE).get("ready_for_swipe_to_stream"));

        // try it: the education; on three-button navigation its cancel shows the navigation settings row
        screen = start.runSteps(screen, "click:tryCv");
        assertEquals(GesturesEduActivity.class, screen.getClass());
        screen = start.runSteps(screen, "click:cancelTv");
        assertEquals(screen.getString(R.string.gesture_navigation_desc), ((TextView) screen.findViewById(R.id.descTv)).getText().toString());
        screen = start.runSteps(screen, "click:navSettingRl");
        assertEquals(GesturesSettingsActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.three_button_navigation),
                ((TextView) screen.findViewById(R.id.navigationModeDesTv)).getText().toString());
        CompoundButton sendToDevice = screen.findViewById(R.id.sendToDeviceSwitch);
        assertFalse(sendToDevice.isChecked());
        sendToDevice.setPressed(true);
        sendToDevice.performClick();
        ProgramStart.idle();
        assertTrue(screen.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("use_default", false));
        assertTrue(screen.findViewById(R.id.noDeviceTv).isShown());
    }

    @Test
    public void turnToTransferOnWithoutAPairedPcGuidesToAddOne() throws Exception {
        Activity screen = actionsAndGestures();
        assertTrue("the row shows: System UI has its screen helper", screen.findViewById(R.id.turnToTransferRl).isShown());
        screen = start.runSteps(screen, "click:turnToTransferRl");
        assertEquals(TTTSettingsActivity.class, screen.getClass());
        assertFalse(((CompoundButton) screen.findViewById(R.id.all_cb)).isChecked());
        screen = start.runSteps(screen, "click:allRl");
        assertTrue(screen.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("turn_to_transfer", false));
        assertEquals(GuideAddDeviceActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.guide_add_device_summary),
                ((TextView) screen.findViewById(R.id.summary)).getText().toString());
        screen = start.runSteps(screen, "click:backIv,click:tryCv");
        assertEquals(TTTEduActivity.class, screen.getClass());
        assertEquals(3, ((android.view.ViewGroup) screen.findViewById(R.id.deviceIndicatorLl)).getChildCount());
        screen = start.runSteps(screen, "click:nextCv,click:nextCv,click:nextCv");
        assertEquals(TTTSettingsActivity.class, screen.getClass());
    }

    @Test
    public void smartActionsRowOpensTheQuickTour() throws Exception {
        Activity screen = start.runSteps(actionsAndGestures(), "click:smartActions");
        assertEquals(SmartActionsActivity.class, screen.getClass());
        screen = start.runSteps(screen, "click:appStream");
        assertEquals(SmartActionsEduQTActivity.class, screen.getClass());
        assertEquals(0, ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.viewPager)).getCurrentItem());
        screen = start.runSteps(screen, "click:nextButton");
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
