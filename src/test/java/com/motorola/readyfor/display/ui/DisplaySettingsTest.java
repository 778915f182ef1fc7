package com.motorola.readyfor.display.ui;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.WfdConnectedDevice;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.NavActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * A monitor's settings page (DisplayDeviceSettingsFragment), opened from the nearby displays list's info button, and
 * the screens its rows open. Each test takes its own sandbox (the app's singletons keep the first Application made).
 */
@RunWith(FreshSandboxRunner.class)
public class DisplaySettingsTest {
    private final ProgramStart start = new ProgramStart();
    private final Application app = RuntimeEnvironment.getApplication();
    private int monitor;

    /** On a phone with the desktop: the rate and resolution chosen are the monitor's mode at the core. */
    @Test
    @Config(shadows = DesktopModeHost.class,
            instrumentedPackages = "com.motorola.readyfor.display.ui.DisplaySettingsTest.modes")
    public void refreshRateAndResolutionGoToTheCore() throws Exception {
        // the product's resolution settings (build switches, off here)
        FeatureFlags2.FEATURE_RESOLUTION = true;
        FeatureFlags2.resolutionSupported = true;
        Activity settings = monitorSettings();
        MotoDesktopServiceStandIn core = core();
        assertEquals("60 Hz", ((TextView) settings.findViewById(R.id.rate)).getText().toString());

        choose(start.runSteps(settings, "click:rateLayout"), "30 Hz");
        assertEquals("MotoDisplayMode{1920x1080@30.0}", String.valueOf(core.preferredModes.get(monitor)));
        Activity resolution = start.runSteps(settings, "click:resolutionLayout");
        assertTrue(option(resolution, "1920 x 1080").isChecked());
        choose(resolution, "1280 x 720");
        assertEquals("MotoDisplayMode{1280x720@60.0}", String.valueOf(core.preferredModes.get(monitor)));
    }

    /** The launch behaviour and the name given are stored with the monitor and shown on its page. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.display.ui.DisplaySettingsTest.stored")
    public void behaviourAndNameAreStored() throws Exception {
        Activity settings = monitorSettings();
        choose(start.runSteps(settings, "click:behaviourLayout"), app.getString(R.string.settings_mode_mirror));
        assertTrue(waitFor(10000, () -> saved().preferExperience == 1));

        Activity rename = start.runSteps(settings, "click:menu_rename_device");
        start.runSteps(rename, "type:name=Big screen,type:location=Study,click:ok");
        // the system hands the dialog's result back to the page that asked for it
        shadowOf(settings).receiveResult(new Intent(app, RenameDisplayDialogActivity.class),
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        ProgramStart.idle();
        assertEquals("Study Big screen", ((TextView) settings.findViewById(R.id.name)).getText().toString());
        assertTrue(waitFor(10000, () -> "Big screen".equals(saved().alias) && "Study".equals(saved().location)));
        assertEquals(app.getString(R.string.settings_mode_mirror), ((TextView) settings.findViewById(R.id.behaviour)).getText().toString());
    }

    /** The nearby displays list's info item, on a phone with DisplayPort: the cable ways to connect (no Chromecast here). */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.display.ui.DisplaySettingsTest.ways")
    public void gettingConnectedShowsTheCableWays() throws Exception {
        ShadowSystemProperties.override("ro.vendor.hw.displayport", "true");
        ProgramStart.registerHosts(app);
        Activity ways = start.runSteps(start.startActivity(new Intent(app, NavActivity.class)), "click:skipLl,click:menu_info");
        assertEquals(ConnectionTypeActivity.class, ways.getClass());
        for (int row : new int[] {R.id.cableLl, R.id.hdmiLl, R.id.usbLl}) {
            assertEquals(View.VISIBLE, ways.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, ways.findViewById(R.id.chromecastLayout).getVisibility());
    }

    /** The trackpad's audio button, with the product's audio dialog: the core's outputs; a tap moves the sound, done closes. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.display.ui.DisplaySettingsTest.audio")
    public void audioDialogMovesTheSound() throws Exception {
        FeatureFlags2.SUPPORT_AUDIO_SETTINGS_DIALOG = true; // a build switch, off here
        shadowOf(app.getSystemService(AudioManager.class)).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build()));
        ProgramStart.registerHosts(app);
        AudioSettingsDialogActivity.launch(app);
        Activity dialog = start.startActivity(shadowOf(app).getNextStartedActivity());
        ViewGroup outputs = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, outputs.getChildCount());
        outputs.getChildAt(1).performClick();
        ProgramStart.idle();
        assertEquals(1, core().audioSettingFocus);
        // the forced output shows its volume row
        assertEquals(View.VISIBLE, outputs.getChildAt(1).findViewById(R.id.itemContentLl).getVisibility());
        assertEquals(View.GONE, outputs.getChildAt(0).findViewById(R.id.itemContentLl).getVisibility());
        start.runSteps(dialog, "click:done");
        assertTrue(dialog.isFinishing());
    }

    /**
     * A flip phone mirroring to a monitor, with the notice on its cover screen (nothing in the app starts it): its close
     * button turns the desktop on for the monitor; unplugging the monitor closes it.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.display.ui.DisplaySettingsTest.notice")
    public void mirrorNoticeTurnsTheDesktopOn() throws Exception {
        ShadowSystemProperties.override("ro.vendor.mot.hw.lid", "1");
        ProgramStart.registerHosts(app);
        int cover = ShadowDisplayManager.addDisplay("w720dp-h480dp");
        monitor = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        ProgramStart.idle();
        Activity notice = Robolectric.buildActivity(CliDisplayMirrorNoticeActivity.class, new Intent(app, CliDisplayMirrorNoticeActivity.class),
                ActivityOptions.makeBasic().setLaunchDisplayId(cover).toBundle()).setup().get();
        ProgramStart.idle();
        assertTrue(!notice.isFinishing());

        notice.findViewById(R.id.closeRl).performClick();
        ProgramStart.idle();
        assertEquals("1", core().motoSettings.get(MotoDesktopServiceStandIn.SETTINGS_SECURE).get("extra_display_mode"));
        assertEquals("normal", SplashScreenManager.getInstance(app).pendingMode);
        assertEquals(monitor, SplashScreenManager.getInstance(app).displayId);
        ShadowDisplayManager.removeDisplay(monitor);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(notice.isFinishing());
    }

    private MotoDesktopServiceStandIn core() {
        return (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
    }

    /** Plugs a monitor in and opens its page from the nearby displays list (the add-device list's "Display" entry). */
    private Activity monitorSettings() throws Exception {
        ProgramStart.registerHosts(app);
        monitor = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(monitor)).setName("Desk monitor");
        ShadowDisplayManager.setSupportedModes(monitor, new Display.Mode(1, 1920, 1080, 60f),
                new Display.Mode(2, 1920, 1080, 30f), new Display.Mode(3, 1280, 720, 60f));
        // a later launch: the dashboard opens no first-launch permission screen but the legacy update education (back)
        ProgramStart.laterLaunch();
        Activity settings = start.runSteps(start.startActivity(new Intent(app, NavActivity.class)), "click:skipLl,click:enter,back");
        assertEquals("Desk monitor", ((TextView) settings.findViewById(R.id.name)).getText().toString());
        return settings;
    }

    /** The monitor's stored row. */
    private WfdConnectedDevice saved() {
        for (Object row : NearbyDisplaysRepository.getInstance().savedDisplays) {
            if (("local:" + monitor).equals(((WfdConnectedDevice) row).deviceAddr)) {
                return (WfdConnectedDevice) row;
            }
        }
        throw new AssertionError("not stored");
    }

    private static RadioButton option(Activity screen, String text) {
        ViewGroup options = screen.findViewById(R.id.resolution);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                return (RadioButton) ((ViewGroup) row).getChildAt(0);
            }
        }
        throw new AssertionError(text + " not offered");
    }

    private static void choose(Activity screen, String text) {
        ((View) option(screen, text).getParent()).performClick();
        ProgramStart.idle();
        assertTrue(option(screen, text).isChecked());
    }
}
