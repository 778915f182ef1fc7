package com.motorola.controller.trackpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import motorola.hardware.input.MotInputStandIn;
import motorola.hardware.input.V1_0.IMotInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The trackpad overlay opened in the D-pad mode last chosen (the TrackpadMode preference the
 * overlay reads when it starts): a tap on the D-pad's down button sends a DPAD_DOWN press to the
 * HDMI display through the core service.
 */
@RunWith(FreshSandboxRunner.class)
@Config(shadows = ShadowHwBinder.class, instrumentedPackages = "com.motorola.controller.trackpad.TrackpadDpadTest")
public class TrackpadDpadTest {
    @Test
    public void dpadTapSendsTheKeyToTheDisplay() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        android.provider.Settings.System.putInt(app.getContentResolver(), "reverse_mouse_primary_button", 0);
        ShadowHwBinder.register(IMotInput.kInterfaceName, "default", new MotInputStandIn().asBinder());
        ShadowDisplayManager.addDisplay("w720dp-h480dp");
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        ProgramStart.idle();
        // the mode the user chose last time (DpadLayout stores 2 when it is shown)
        Prefs.putInt(app, "TrackpadMode", 2);

        Utils.openTrackPad2(app);
        ShadowActivity.IntentForResult sent = shadowOf(app).getNextStartedActivityForResult();
        TrackpadActivity pad = Robolectric.buildActivity(TrackpadActivity.class, sent.intent, sent.options).setup().get();
        ProgramStart.idle();
        assertEquals(View.VISIBLE, pad.overlay.dpadLayout.getVisibility());
        assertEquals(View.GONE, pad.overlay.trackpadLayout.getVisibility());

        View down = pad.overlay.overlayView.findViewById(R.id.dpad_down);
        long t = SystemClock.uptimeMillis();
        down.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        down.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Thread.sleep(300);
        ProgramStart.idle();
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        assertEquals(2, core.injectedInputs.size());
        KeyEvent press = (KeyEvent) core.injectedInputs.get(0).event;
        KeyEvent release = (KeyEvent) core.injectedInputs.get(1).event;
        assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, press.getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, press.getAction());
        assertEquals(KeyEvent.ACTION_UP, release.getAction());
        assertEquals(2, core.injectedInputs.get(1).displayId);
    }
}
