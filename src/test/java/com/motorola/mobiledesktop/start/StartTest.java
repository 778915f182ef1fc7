package com.motorola.mobiledesktop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.Display;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start from its launcher: a fresh install starts behind the welcome and the legal notice, a later launch
 * past them; the start binds the core system service. Its own sandbox: the first-launch notices start through
 * MotoDesktopCoreManager, a singleton that keeps the first Application made in a sandbox (see PeerLinkTest).
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.start.StartTest")
public class StartTest {
    @Test
    public void freshInstallPassesWelcomeAndLegalNoticeBeforeTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        assertEquals(WelcomeFeatureActivity.class, screen.getClass());
        assertFalse(Utils.isLegalPrivacyChecked(app));

        // the intro's start records the first launch and shows the pages; back from the first page returns to the intro
        // and marks it again
        screen = start.runSteps(screen, "click:text=Start");
        assertFalse(Utils.isFirstLaunchRf5(app));
        assertFalse(screen.findViewById(R.id.welcomeLl).isShown());
        assertTrue(screen.findViewById(R.id.skipLl).isShown());
        screen = start.runSteps(screen, "click:backCv");
        assertTrue(Utils.isFirstLaunchRf5(app));
        assertTrue(screen.findViewById(R.id.welcomeLl).isShown());
        assertFalse(screen.findViewById(R.id.skipLl).isShown());

        screen = start.runSteps(screen, "click:text=Start,click:skipLl");
        assertEquals(LegalNoticeActivity.class, screen.getClass());
        // Continue stays off until both the terms and the privacy notice are accepted.
        screen = start.runSteps(screen, "click:termsCb");
        assertFalse(screen.findViewById(R.id.legalContinue).isEnabled());
        // a tap on the disabled Continue does nothing
        assertSame(screen, start.runSteps(screen, "click:legalContinue"));
        assertFalse(Utils.isLegalPrivacyChecked(app));

        start.runSteps(screen, "click:privacyCb,click:legalContinue");
        assertTrue(Utils.isLegalPrivacyChecked(app));
        assertTrue(start.shown.stream().anyMatch(a -> a instanceof DashBoardActivity));
        // a later launch goes past the welcome
        int before = start.shown.size();
        start.startActivity(ProgramStart.launcherIntent());
        List<Activity> later = start.shown.subList(before, start.shown.size());
        assertTrue(later.stream().anyMatch(a -> a instanceof DashBoardActivity));
        assertFalse(later.stream().anyMatch(a -> a instanceof WelcomeFeatureActivity));

        // the start bound the core system service (its stand-in), which now answers the display settings' questions
        MotoDesktopCoreManager core = MotoDesktopCoreManager.getInstance(app);
        assertTrue(core.ready);
        List<?> modes = core.getSupportedModes(Display.DEFAULT_DISPLAY);
        assertFalse(modes.isEmpty());
    }

    /**
     * The first launch as a user who allows what it asks: the platform's permission and Bluetooth dialogs allowed, the
     * special access notices sent to the settings; the permission screen's result (1000) reaches the dashboard, which
     * stays up with its after-permission steps run (the RdpReceiver on).
     */
    @Test
    public void firstLaunchAllowedHandsItsResultToTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        Activity screen = start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING
                + ",click:allowTv,allow,allow,click:notice_confirm,wait:200,click:notice_confirm,wait:200,click:commonSwitchTurnOnTv,allow");
        assertEquals(DashBoardActivity.class, screen.getClass());
        assertFalse(Utils.isFirstShowAllPermission(app));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.motorola.mobiledesktop.RdpReceiver")));
    }
}
