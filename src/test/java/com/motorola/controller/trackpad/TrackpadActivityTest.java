package com.motorola.controller.trackpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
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
 * The trackpad opened for an HDMI display as Utils.openTrackPad2 opens it: a finger dragged on the
 * pad moves the HAL mouse by the drag, a tap clicks its primary button, and two fingers dragged together
 * move one touch on the HDMI display through the core service.
 */
@RunWith(FreshSandboxRunner.class)
@Config(shadows = ShadowHwBinder.class, instrumentedPackages = "com.motorola.controller.trackpad.TrackpadActivityTest")
public class TrackpadActivityTest {
    @Test
    public void dragAndTapOnThePadMoveAndClickTheMouse() throws Exception {
        // activities get their own display context, as on a device (Activity.getDisplay)
        System.setProperty("robolectric.createActivityContexts", "true");
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        // the device's mouse setting: primary button not swapped
        android.provider.Settings.System.putInt(app.getContentResolver(), "reverse_mouse_primary_button", 0);
        MotInputStandIn hal = new MotInputStandIn();
        ShadowHwBinder.register(IMotInput.kInterfaceName, "default", hal.asBinder());
        ShadowDisplayManager.addDisplay("w720dp-h480dp"); // the phone's second (cover) display, id 1
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        ProgramStart.idle();

        Utils.openTrackPad2(app);
        ShadowActivity.IntentForResult sent = shadowOf(app).getNextStartedActivityForResult();
        TrackpadActivity pad = Robolectric.buildActivity(TrackpadActivity.class, sent.intent, sent.options).setup().get();
        ProgramStart.idle();
        View panel = pad.overlay.overlayView.findViewById(com.motorola.mobiledesktop.R.id.track_pad_panelview);
        assertNotNull(panel);
        MotInputStandIn.Device mouse = hal.devices.values().iterator().next();
        assertNotNull(mouse.setup);

        long down = SystemClock.uptimeMillis();
        touch(panel, down, MotionEvent.ACTION_DOWN, 100, 100);
        touch(panel, down, MotionEvent.ACTION_MOVE, 130, 110);
        touch(panel, down, MotionEvent.ACTION_MOVE, 160, 90);
        touch(panel, down, MotionEvent.ACTION_UP, 160, 90);
        assertEquals(60, mouse.x);
        assertEquals(-10, mouse.y);

        down = SystemClock.uptimeMillis();
        touch(panel, down, MotionEvent.ACTION_DOWN, 50, 50);
        touch(panel, down, MotionEvent.ACTION_UP, 50, 50);
        Thread.sleep(300);
        ProgramStart.idle();
        assertEquals(java.util.Arrays.asList((short) 272), mouse.clicks);
        // two fingers dragged together: one touch moved on the display through the core service
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        down = SystemClock.uptimeMillis();
        touch(panel, down, MotionEvent.ACTION_DOWN, 100, 100);
        touch2(panel, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch2(panel, down, MotionEvent.ACTION_MOVE, 100, 140, 200, 140);
        touch2(panel, down, MotionEvent.ACTION_MOVE, 100, 180, 200, 180);
        Thread.sleep(200);
        ProgramStart.idle();
        assertEquals(3, core.injectedInputs.size());
        MotoDesktopServiceStandIn.InjectedInput first = core.injectedInputs.get(0);
        MotoDesktopServiceStandIn.InjectedInput last = core.injectedInputs.get(2);
        assertEquals(MotionEvent.ACTION_DOWN, ((MotionEvent) first.event).getAction());
        assertEquals(MotionEvent.ACTION_MOVE, ((MotionEvent) last.event).getAction());
        assertEquals(80f, ((MotionEvent) last.event).getY() - ((MotionEvent) first.event).getY(), 0.01f);
        assertEquals(2, last.displayId);
        assertTrue(!pad.isFinishing());
    }

    private static void touch2(View view, long down, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ProgramStart.idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ProgramStart.idle();
    }
}
