package com.motorola.iotdevicestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.motorola.iotdevicestatus.server.IotCloudServer;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.IotStatusTask;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.dbg.DebugActivity;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.AndroidKeyStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.motocloudaccount.environment.EnvironmentManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The IoT device-status client against the local replacement cloud the setting points at: the program's account
 * client authenticates the device (the cloud hands the phone the hash; that sender is absent here, so the test gives
 * it to the program's task), the status client is made on it, and the debug screen's IoTStatus tab queries a status
 * another device of the account saved, then deletes it from the cloud.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.iotdevicestatus.DeviceStatusClientTest")
public class DeviceStatusClientTest {
    @Test
    public void theIotStatusTabGetsAndDeletesAStatusTheCloudKeeps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        ProgramStart.registerHosts(app);
        AndroidKeyStoreHost.install();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b67");
        try (IotCloudServer cloud = new IotCloudServer()) {
            app.getSharedPreferences("com.motorola.motocloudaccount", Context.MODE_PRIVATE).edit()
                    .putString(EnvironmentManager.SERVER_KEY, cloud.baseUrl()).commit();
            IotStatusManager2 manager = IotStatusManager2.getInstance();
            manager.refresh(); // as the dashboard's resume: the account client is made
            await(() -> manager.accountClient != null);
            manager.executor.submit(new IotStatusTask(manager, "account-hash", 2));
            await(() -> manager.deviceStatusClient != null);

            String account = IotCloudServer.accountOf("account-hash");
            cloud.saveStatus(account, "pc-1_phone", "{\"ip\":\"192.0.2.7\"}");
            Activity screen = start.startActivity(ProgramStart.intent(DebugActivity.class.getName()));
            ((TabLayout) screen.findViewById(R.id.dbg_tab)).getTabAt(2).view.performClick();
            ProgramStart.idle();
            TextView result = screen.findViewById(R.id.iotResultTv);
            start.runSteps(screen, "type:iotDeviceIdEt=pc-1_phone,click:iotQueryRegisterBtn");
            await(() -> result.getText().toString().contains("192.0.2.7"));
            assertTrue(result.getText().toString(), result.getText().toString().contains("deviceId=pc-1_phone"));

            start.runSteps(screen, "click:iotSendDeletedIdBtn");
            await(() -> result.getText().toString().startsWith("deleteStatus"));
            assertEquals("deleteStatus pc-1_phone onSuccess: true", result.getText().toString());
            assertNull(cloud.status(account, "pc-1_phone"));
        } finally {
            AndroidKeyStoreHost.uninstall();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(ProgramStart.waitFor(20000, condition));
    }
}
