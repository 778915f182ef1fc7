package com.motorola.mobiledesktop.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lenovo.lps.reaper.sdk.config.AppConfig2;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.options.ReportOptions;
import com.lenovo.lps.reaper.sdk.report.EventReporter;
import com.lenovo.lps.reaper.server.ReaperUploadServer;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.DeviceType2;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Analytics: an event the program records (an AI tool's invocation, with its parameters) is counted by the telemetry
 * manager the start made; on the report alarm it is written to the Reaper SDK's event store and uploaded to the
 * upload server the setting "reaper.server" points at (a local stand-in), and the store is emptied.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.mobiledesktop.telemetry.ReaperUploadTest")
public class ReaperUploadTest {
    @Test
    public void aRecordedEventIsStoredAndUploadedToTheConfiguredServer() throws Exception {
        try (ReaperUploadServer server = new ReaperUploadServer()) {
            System.setProperty(AppConfig2.KEY_SERVER, server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            ProgramStart start = new ProgramStart();
            ProgramStart.registerHosts(app);
            start.runSteps(start.startActivity(ProgramStart.launcherIntent()), ProgramStart.ONBOARDING);
            for (long end = System.currentTimeMillis() + 10000; Analytics2.getInstance() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ProgramStart.idle();
            }

            Analytics2.reportToolInvocation("ai_invk", "open_app", DeviceType2.PC, null);
            SharedPreferences telemetry = app.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
            for (long end = System.currentTimeMillis() + 5000; !telemetry.contains("params#ai_invk") && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ProgramStart.idle();
            }
            app.sendBroadcast(new Intent(Analytics2.ACTION_REPORT).setPackage(app.getPackageName()));
            for (long end = System.currentTimeMillis() + 10000; server.uploads().isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                ProgramStart.idle();
            }

            assertEquals(1, server.uploads().size());
            ReaperUploadServer.Upload upload = server.uploads().get(0);
            System.out.println("upload to " + server.baseUrl() + upload.path + ": " + upload.text().replace("\n", "\\n"));
            assertEquals("/reaper/server/report", upload.path);
            // the payload header names the app; one event group line and one event line follow it
            String[] lines = upload.text().split("\n", -1);
            assertTrue(lines[0], lines[0].contains(app.getPackageName()));
            assertEquals(4, lines.length);
            assertTrue(!telemetry.contains("params#ai_invk"));
        } finally {
            System.clearProperty(AppConfig2.KEY_SERVER);
        }
    }

    @Test
    public void aReportThatLeavesOutPageViewsCarriesTheOtherEvents() throws Exception {
        // each event whose line the payload gets is recorded
        List<Event> reported = new ArrayList<>();
        class Recorded extends Event {
            Recorded(String category) {
                setCategory(category);
            }

            @Override
            public int getRandomVal() {
                reported.add(this);
                return super.getRandomVal();
            }
        }
        Event pageView = new Recorded("__PAGEVIEW__");
        Event invocation = new Recorded("ai_invk");
        // event filter 0: page views are left out
        ReportOptions options = new ReportOptions();
        Field filter = ReportOptions.class.getDeclaredField("eventFilter");
        filter.setAccessible(true);
        filter.setInt(options, 0);
        // nothing listens on port 1: the payload is built, its upload fails
        System.setProperty(AppConfig2.KEY_SERVER, "http://127.0.0.1:1");
        try {
            new EventReporter().postEvents(new Event[]{pageView, invocation}, options);
        } finally {
            System.clearProperty(AppConfig2.KEY_SERVER);
        }
        assertEquals(Collections.singletonList(invocation), reported);
    }
}
