package com.alvonor.smartconnect.plugin;

import static com.motorola.mobiledesktop.start.ProgramStart.waitFor;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.Process;

import com.alvonor.smartconnect.PluginHostService;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.PluginServiceConnection;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.HostedApplication;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;

/**
 * A plugin app installed before the app's process starts (its service answers com.motorola.smartconnect.PLUGIN_MAIN,
 * meta-data pluginId 901, signed with its own key): on this build (Robolectric's, not a release one)
 * PluginWhiteListUtils lists it, so the PC's message for service 901 binds it and the plugin host's caller check trusts
 * its signature; on a release build (user, release-keys) the list refuses it, so the caller check refuses it too.
 */
@RunWith(FreshSandboxRunner.class)
public class PluginWhiteListTest {
    static final ComponentName PLUGIN = new ComponentName("com.example.plugin", "com.example.plugin.Main");

    /** The device: the plugin app is installed (uid 10123, its own key) before the app's process starts. */
    public static class DeviceWithPlugin extends HostedApplication {
        public DeviceWithPlugin() {
            PackageInfo plugin = new PackageInfo();
            plugin.packageName = PLUGIN.getPackageName();
            plugin.applicationInfo = new ApplicationInfo();
            plugin.applicationInfo.packageName = plugin.packageName;
            plugin.applicationInfo.uid = 10123;
            plugin.signingInfo = new SigningInfo();
            shadowOf(plugin.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3})});
            ServiceInfo service = new ServiceInfo();
            service.packageName = plugin.packageName;
            service.name = PLUGIN.getClassName();
            service.applicationInfo = plugin.applicationInfo;
            service.metaData = new Bundle();
            service.metaData.putInt("pluginId", 901);
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.systemContext.getPackageManager());
            pm.installPackage(plugin);
            pm.addOrUpdateService(service);
            pm.addIntentFilterForService(PLUGIN, new IntentFilter("com.motorola.smartconnect.PLUGIN_MAIN"));
            pm.setNameForUid(10123, plugin.packageName);
        }
    }

    // Each test its own sandbox: the list is built once, when the class first loads at the app's start (see PeerLinkTest).
    @Test
    @Config(instrumentedPackages = "com.alvonor.smartconnect.plugin.PluginWhiteListTest.debug",
            application = PluginWhiteListTest.DeviceWithPlugin.class)
    public void anInstalledPluginIsListedBoundAndTrusted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPeer peer = ProgramStart.startPeer(app, new File("target/peer-plugin"));
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the PC's message for the plugin's service (901) binds the plugin
        peer.send(peer.wsData(901, JsonParser.parseString("{\"text\":\"hi\"}")));
        assertTrue("the plugin is bound", waitFor(10000, () -> shadowOf(app).getBoundServiceConnections().stream()
                .anyMatch(c -> c instanceof PluginServiceConnection && ((PluginServiceConnection) c).pluginId == 901)));

        // the plugin, calling the plugin host from its uid, passes the caller check: its listed signature is trusted
        PluginHostService host = (PluginHostService) start.startService(new Intent().setComponent(
                new ComponentName(app, PluginHostService.class)), true);
        ShadowBinder.setCallingUid(10123);
        assertTrue(host.statusListener.getAiCapabilityInfo3().startsWith("["));
        ShadowBinder.setCallingUid(Process.myUid());
    }

    /** The same device on a release build, set before the app's process starts (Utils reads it once). */
    public static class ReleaseDeviceWithPlugin extends DeviceWithPlugin {
        static {
            ShadowSystemProperties.override("ro.build.type", "user");
            ShadowSystemProperties.override("ro.build.tags", "release-keys");
        }
    }

    @Test
    @Config(instrumentedPackages = "com.alvonor.smartconnect.plugin.PluginWhiteListTest.release",
            application = PluginWhiteListTest.ReleaseDeviceWithPlugin.class)
    public void aReleaseBuildRefusesAnUntrustedPlugin() throws Exception {
        PluginHostService host = (PluginHostService) new ProgramStart().startService(new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), PluginHostService.class)), true);
        ShadowBinder.setCallingUid(10123);
        assertThrows(SecurityException.class, host.statusListener::getAiCapabilityInfo3);
        ShadowBinder.setCallingUid(Process.myUid());
    }
}
