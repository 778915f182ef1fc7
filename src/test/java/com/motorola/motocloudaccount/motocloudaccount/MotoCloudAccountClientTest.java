package com.motorola.motocloudaccount.motocloudaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.start.AndroidKeyStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.lenovoid.WebAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IoT status cloud's account client, signed out: the dashboard's resume has IotStatusManager2 make it
 * for the signed-out user (no sign-in); the account page's sign-in opens the Lenovo ID sign-in page
 * (WebAuthActivity) and, while the user has not signed in there, the client stays the signed-out one
 * (the sign-in itself: AccountSignInTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MotoCloudAccountClientTest {
    @Test
    public void dashboardMakesTheSignedOutClientUntilSignIn() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        AndroidKeyStoreHost.install(); // the client's stored settings are encrypted with a keystore key
        try {
            run();
        } finally {
            AndroidKeyStoreHost.uninstall();
        }
    }

    private void run() throws Exception {
        ProgramStart start = new ProgramStart();
        Activity screen = start.toDashboard();
        assertEquals(DashBoardActivity.class, screen.getClass());
        IotStatusManager2 iot = IotStatusManager2.getInstance();
        iot.executor.submit(() -> { }).get(); // the manager's queued tasks have run

        MotoCloudAccountClient client = iot.accountClient;
        assertNotNull(client);
        assertFalse(iot.isAuthClient);
        assertEquals("LOGOUT_ACTION", client.getLenovoToken());
        assertEquals("SmartConnect", client.getDefaultService());
        assertNull(client.getRefreshToken());

        Activity account = start.runSteps(start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", AccountActivity.class.getName()))),
                "click:positiveTv");
        assertEquals(WebAuthActivity.class, account.getClass());
        iot.executor.submit(() -> { }).get();
        assertSame(client, iot.accountClient);
        assertFalse(iot.isAuthClient);
    }
}
