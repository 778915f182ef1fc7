package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.motorola.mobiledesktop.gojni.P2pStandIn;
import com.motorola.mobiledesktop.gojni.RelayServer;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Cloud connect turned on in its settings by a signed-in user starts the P2P service: the engine signs in to the cloud
 * relay (first without a token, refused, then with the account's token the retry fetches), and the account's devices
 * online (onDeviceIdsStr, DeviceListSyncTask) become the channel's list of the user's other devices.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConnectP2pTest {
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.CloudConnectP2pTest") // its own sandbox: it reads the app's singletons
    public void cloudConnectOnListsTheAccountsOtherDevicesOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            System.setProperty("p2p.relay.server", relay.url());
            ProgramStart start = new ProgramStart();
            start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                    "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue,back");
            // the onboarding done as the welcome and first-launch permission screens record it
            app.getSharedPreferences("mobile_desktop", 0).edit().putBoolean("first_launch_rf5", false)
                    .putBoolean("first_show_all_permission", false).commit();
            Activity settings = start.startActivity(new Intent().setClassName(app, CloudConnectSettingsActivity.class.getName()));
            // signed in on the Lenovo ID page, as from the account row
            LenovoIdManager lenovoId = LenovoIdManager.getInstance(app);
            lenovoId.login(settings);
            Activity auth = start.startActivity(shadowOf(settings).getNextStartedActivity());
            Uri page = ((Intent) auth.getIntent().getParcelableExtra("intent")).getData();
            start.startActivity(new Intent(Intent.ACTION_VIEW, WebAuth.signIn(page, "alex@example.com", "Alex", "Doe")));
            await(lenovoId::isLoggedIn);
            // the account's PC is online at the relay
            pc.start(relay.url(), lenovoId.getSt(), "pc-1", "PC", null);
            app.getSharedPreferences("mobile_desktop", 0).edit().putBoolean("CLOUD_SECURITY_NOTICE_FIRST_TIME", false).commit();

            start.runSteps(settings, "click:cloud_rl");
            P2PChannel channel = P2PChannel.getInstance(app);
            await(() -> {
                synchronized (channel.pendingMessages) {
                    return channel.pendingMessages.equals(Collections.singletonList("pc-1"));
                }
            });
            assertEquals("local", channel.p2pRegion);
            assertTrue(Utils.isRfCloudConnected(app));
        } finally {
            pc.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 200 && !(met = condition.getAsBoolean()); i++) {
            Thread.sleep(50);
            ProgramStart.idle();
        }
        assertTrue(met);
    }
}
