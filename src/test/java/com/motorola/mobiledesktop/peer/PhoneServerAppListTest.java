package com.motorola.mobiledesktop.peer;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.ai.fragment.AIRecentAppsFragment;
import com.motorola.readyfor.dashboard.ui.AIRootActivity;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The peer's app lists over the phone as server: with the stand-in PC peer paired from the start and linked to the
 * phone's own server, the peer's app list (its folder's app icons, fetched by the phone's file engine) with its work
 * profile's apps (wpApps) and its recently used apps reach the phone's list helper (RfaListServiceHelper, channel 17);
 * the AI search screen, open
 * meanwhile, shows the recent apps under the peer's name.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.PhoneServerAppListTest")
public class PhoneServerAppListTest {
    @Test
    public void thePeersAppsShowOnTheAiSearchScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        File folder = new File("target/peer-app-list");
        File apps = new File(folder, "apps");
        apps.mkdirs();
        File paint = new File(apps, "Paint.png");
        File notepad = new File(apps, "Notepad.png");
        Files.write(paint.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        Files.write(notepad.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 2});
        File mail = new File(apps, "work/Mail.png");
        mail.getParentFile().mkdirs();
        Files.write(mail.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 3});
        paint.setLastModified(System.currentTimeMillis() - 60000);
        notepad.setLastModified(System.currentTimeMillis());
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(ProgramStart.launcherIntent());
        start.runSteps(screen, ProgramStart.ONBOARDING);
        assertTrue(ProgramStart.awaitPeerLink(20000));
        assertTrue("linked to the phone's server", waitFor(15000, () -> peer.serverLink != null && peer.serverLink.isOpen()));
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        start.startActivity(ProgramStart.intent("com.motorola.readyfor.dashboard.ui.AIRootActivity"));
        AIRootActivity search = null;
        for (Activity shown : start.shown) {
            if (shown instanceof AIRootActivity) {
                search = (AIRootActivity) shown;
            }
        }
        AIRecentAppsFragment recent = search.findViewById(com.motorola.mobiledesktop.R.id.recentAppsFg);

        peer.answering.set(peer.serverLink);
        try {
            AppListChannel.sendAppList(peer);
            AppListChannel.sendRecentApps(peer);
        } finally {
            peer.answering.remove();
        }
        RfaListServiceHelper lists = RfaListServiceHelper.getInstance(app);
        assertTrue("app list taken", waitFor(15000, () -> lists.getCachedApList(peer.realDeviceId) != null));
        List<AppInfo> taken = lists.getCachedApList(peer.realDeviceId);
        // the icon the peer served is the phone's copy
        assertEquals("Notepad", taken.get(0).name);
        assertArrayEquals(Files.readAllBytes(notepad.toPath()), Files.readAllBytes(new File(taken.get(0).iconPath).toPath()));
        // the work profile's list, its icon fetched with the others
        List<AppInfo> work = (List<AppInfo>) lists.wpCache.get(peer.realDeviceId);
        assertEquals("Mail", work.get(0).name);
        assertEquals(10, work.get(0).userId);
        assertArrayEquals(Files.readAllBytes(mail.toPath()), Files.readAllBytes(new File(work.get(0).iconPath).toPath()));
        assertTrue("recent apps shown", waitFor(15000, () -> !recent.recentApps.isEmpty()));
        ProgramStart.idle();
        String shown = ProgramStart.describe(search);
        System.out.println(shown);
        // the peer's row, titled with its name, the app used last first
        assertTrue(shown.contains("#titleTv \"" + peer.deviceName + "\""));
        int notepadAt = shown.indexOf("#name \"Notepad\"");
        assertTrue(notepadAt > 0 && notepadAt < shown.indexOf("#name \"Paint\""));
    }
}
