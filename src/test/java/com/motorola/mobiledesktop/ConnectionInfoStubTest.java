package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Parcel;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share service's Wi-Fi Direct group: the connection info the core reports for the created group is kept. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoStubTest {
    @Test
    public void theCreatedGroupsConnectionInfoIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        new ProgramStart().startService(new Intent().setComponent(new ComponentName(app, ShareMainService.class)), false);
        P2pGroupManager group = P2pGroupManager.instance;

        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getByName("192.168.49.1");
        // onConnectionInfoAvailable as the core writes it over the binder.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener");
        data.writeInt(1);
        info.writeToParcel(data, 0);
        data.setDataPosition(0);
        assertTrue(group.createGroupCallback.transact(1, data, reply, 0));
        reply.readException();

        assertTrue(group.groupInfo.groupFormed);
        assertEquals("192.168.49.1", group.groupInfo.groupOwnerAddress.getHostAddress());
    }
}
