package com.motorola.checkinSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PersistableBundle;

import com.motorola.mobiledesktop.CheckInPrefs;
import com.motorola.mobiledesktop.start.ContextImplHost;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The check-in job: the desktop-mode launcher's start stores the app version and schedules the periodic
 * InstrumentationJobService (job 402) and counts the launch; run as the job scheduler runs it, the job publishes the stored check-in values,
 * notes its run time and clears the values not marked to keep (the app version stays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContextImplHost.class)
public class InstrumentationJobServiceTest {
    @Test
    public void scheduledFromTheLauncherItPublishesAndResetsTheStoredValues() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions("com.motorola.permission.ACCESS_CHECKIN");
        Activity launcher = new ProgramStart().startActivity(new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD")
                .setComponent(new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"))
                .putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "game"));

        JobInfo job = launcher.getSystemService(JobScheduler.class).getPendingJob(CheckInPrefs.EVENT_ID);
        assertNotNull(job);
        assertEquals(InstrumentationJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        InstrumentationJobService service = Robolectric.buildService(InstrumentationJobService.class).create().get();
        // the launch in game mode was counted (la_mll_gm) with the app version
        SharedPreferences values = app.getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE);
        assertEquals(1, values.getInt("la_mll_gm", 0));
        assertFalse(service.onStartJob(parameters(job)));

        assertEquals("34.00.0.07.0", values.getString("APKVER", null));
        assertFalse(values.contains("la_mll_gm"));
        assertTrue(app.getSharedPreferences(InstrumentationJobService.prefFileName, Context.MODE_PRIVATE)
                .getLong(InstrumentationJobService.lastCheckinTimeKey, 0L) > 0L);
    }

    /** The parameters the job scheduler hands the job: its id and extras. */
    static JobParameters parameters(JobInfo job) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) widest = c;
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : job.getId();
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}
