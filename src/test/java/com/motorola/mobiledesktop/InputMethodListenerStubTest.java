package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.R4InputServiceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The desktop input-method listener (PcImeManager): the core service's IME focus report on a desktop
 * display goes to the remote device that asked for input on that display as input message 8 with the
 * display id, and a focus loss as display id -1. The device here has no id, so the connectivity
 * manager loops the message back to the input service's listener, which the test holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InputMethodListenerStubTest {
    @Test
    public void imeFocusGoesToTheDisplaysClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        R4InputServiceHelper helper = R4InputServiceHelper.getInstance(app);
        ConnectivityManager2 connectivity = helper.connectionManager;
        shadowOf(connectivity.executeHandler.getLooper()).idle();
        List<String> sent = new ArrayList<>();
        Object inputService = connectivity.serviceListeners.get(16);
        connectivity.serviceListeners.put(16, new ServiceListener() {
            public void onFailure(RemoteClient remoteClient, int errorCode, String reason) {}
            public void onMessage(RemoteClient remoteClient, String message) { sent.add(message); }
            public void onNotifyUnPair(RemoteClient remoteClient) {}
            public void onWSAvailable(RemoteClient remoteClient) {}
        });
        helper.addRequest(new InputRequest("", 3, 0, 0));

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.IDesktopInputMethodListener");
        data.writeInt(3);
        data.writeInt(1);
        assertTrue(helper.imeController.listener.transact(1, data, Parcel.obtain(), 0));
        helper.imeController.listener.onImeFocusStateChanged(3, false);
        connectivity.serviceListeners.put(16, inputService);

        assertEquals(2, sent.size());
        JsonObject shown = JsonParser.parseString(sent.get(0)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(8, shown.get("cmd").getAsInt());
        assertEquals(3, shown.getAsJsonObject("data").get("displayId").getAsInt());
        JsonObject cancelled = JsonParser.parseString(sent.get(1)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(-1, cancelled.getAsJsonObject("data").get("displayId").getAsInt());
    }
}
