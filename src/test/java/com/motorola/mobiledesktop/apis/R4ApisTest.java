package com.motorola.mobiledesktop.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.R4AccDelegate;
import com.motorola.mobiledesktop.apis.cb.R4Callback;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * R4Apis as a program that embeds the R4 part calls it (it marks the process as not the full app, so the
 * full app's own start leaves it alone): startR4 opens the engine's log, binds the core (the stand-in), and once connected it takes the
 * MQTT channel (id 6) and creates the helpers, the input helper (service 16) among them; a send on
 * that channel then goes out through it.
 */
@RunWith(RobolectricTestRunner.class)
public class R4ApisTest {
    @Test
    public void startR4CreatesTheHelpersAndTakesTheMqttChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        List<String> results = new ArrayList<>();
        R4Apis apis = R4Apis.getInstance(app);
        apis.startR4(new R4Callback() {
            @Override
            public void onStarted() {
                results.add("started");
            }

            @Override
            public void onFailure(int code) {
                results.add("failure " + code);
            }
        });
        ProgramStart.idle();
        assertEquals("[started]", results.toString());
        assertEquals(0L, api.ShadowApi.logLevel);
        R4AccDelegate channel = R4AccDelegate.getInstance(app);
        assertSame(apis, channel.mqttApis);
        assertTrue(FeatureFlags.getServiceHelper(16, app) instanceof R4InputServiceHelper);

        RemoteClient pc = new RemoteClient();
        pc.setServiceId(2);
        pc.setDeviceId("pc");
        pc.setFsDeviceId("fs-pc");
        pc.setNoncePhoneId(Base64.encodeToString(new byte[16], Base64.NO_WRAP));
        CountDownLatch sent = new CountDownLatch(1);
        channel.sendText(pc, "{\"msg\":1}", true, (code, success) -> {
            results.add(code + " " + success);
            sent.countDown();
        });
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertEquals("[started, 6 true]", results.toString());
    }
}
