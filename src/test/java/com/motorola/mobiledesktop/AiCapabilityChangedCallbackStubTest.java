package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin's AI-capability callback: a change the plugin reports is announced to the app as a local capability change. */
@RunWith(RobolectricTestRunner.class)
public class AiCapabilityChangedCallbackStubTest {
    @Test
    public void aCapabilityChangeIsAnnouncedLocally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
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
    }
}
