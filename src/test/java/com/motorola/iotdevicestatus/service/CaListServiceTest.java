package com.motorola.iotdevicestatus.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.provider.Settings;

import com.motorola.iotdevicestatus.listener.CaListListener;
import com.motorola.iotdevicestatus.server.IotCloudServer;
import com.motorola.iotdevicestatus.util.PreferenceUtils;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.IotStatusTask;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.AndroidKeyStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.motocloudaccount.environment.EnvironmentManager;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The CA list polling job: once the device-status client is made on the account client (as in DeviceStatusClientTest),
 * a phone without Play services (not a "row" device) has CaListService scheduled with the job scheduler; run as the
 * scheduler runs it, the job downloads the CA list the local cloud publishes, checks its signature and hands its bytes
 * on with the file's version stored; the job runs on until the download ends, then is reported finished.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.iotdevicestatus.service.CaListServiceTest")
public class CaListServiceTest {
    @Test
    public void theScheduledJobDownloadsTheCaListTheCloudPublishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        AndroidKeyStoreHost.install();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b67");
        try (IotCloudServer cloud = new IotCloudServer()) {
            byte[] caList = "-----BEGIN CERTIFICATE-----\nca-list\n-----END CERTIFICATE-----\n".getBytes(StandardCharsets.UTF_8);
            cloud.publishFile("ca-list", caList);
            app.getSharedPreferences("com.motorola.motocloudaccount", Context.MODE_PRIVATE).edit()
                    .putString(EnvironmentManager.SERVER_KEY, cloud.baseUrl()).commit();
            IotStatusManager2 manager = IotStatusManager2.getInstance();
            manager.refresh();
            await(() -> manager.accountClient != null);
            manager.executor.submit(new IotStatusTask(manager, "account-hash", 2));
            await(() -> manager.deviceStatusClient != null);

            JobScheduler scheduler = app.getSystemService(JobScheduler.class);
            await(() -> scheduler.getPendingJob(1) != null);
            JobInfo job = scheduler.getPendingJob(1);
            assertEquals(CaListService.class.getName(), job.getService().getClassName());

            CaListService service = Robolectric.buildService(CaListService.class).create().get();
            assertTrue(service.onStartJob(null));
            await(() -> CaListListener.INSTANCE.getNewFileInByteArray().getValue() != null);
            assertArrayEquals(caList, (byte[]) CaListListener.INSTANCE.getNewFileInByteArray().getValue());
            assertEquals(1, PreferenceUtils.INSTANCE.getLatestCaListVersion(app));
            await(() -> shadowOf(service).getIsJobFinished());
        } finally {
            AndroidKeyStoreHost.uninstall();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(ProgramStart.waitFor(20000, condition));
    }
}
