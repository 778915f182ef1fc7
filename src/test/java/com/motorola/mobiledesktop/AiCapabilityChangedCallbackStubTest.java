package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The plugin's AI-capability callback: a change the plugin reports is announced to the app as a local capability change,
 * which the file searcher's auto-index trigger (PluginAiListener, registered by the start once the user agreed) answers
 * by queueing a run 10 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCapabilityChangedCallbackStubTest {
    @Test
    public void aCapabilityChangeIsAnnouncedLocally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        for (long end = System.currentTimeMillis() + 30000; AppInitTask.autoIndexTrigger == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        Handler trigger = (Handler) AppInitTask.autoIndexTrigger.state;
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(!trigger.hasMessages(1));
        List<String> announced = new ArrayList<>();
        EcosystemDeviceHelper.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getAction());
            }
        }, new IntentFilter("com.alvonor.smartconnect.ACTION_LOCAL_AI_CAPABILITY_CHANGED"));
        AiCapabilityChangedCallbackStub callback = new AiCapabilityChangedCallbackStub(PluginAIController.getInstance());

        // The plugin's call as it writes it over the binder.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.alvonor.smartconnect.plugin.IAiCapabilityChangedCallback");
        data.writeString("{\"capability\":\"summary\"}");
        data.setDataPosition(0);
        assertTrue(callback.transact(1, data, reply, 0));
        reply.readException();
        ProgramStart.idle();

        assertEquals(1, announced.size());
        assertTrue("the auto-index trigger queued a run", trigger.hasMessages(1));
    }
}
