package com.motorola.motocloudaccount.motocloudaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.AndroidKeyStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IoT status cloud's account client, signed out: the dashboard's resume has IotStatusManager2 make it
 * for the signed-out user (no sign-in); the account page's sign-in is refused by the sign-in stand-in, the
 * page stays the sign-in page and the client stays the signed-out one.
 */
@RunWith(RobolectricTestRunner.class)
public class MotoCloudAccountClientTest {
    @Test
    public void dashboardMakesTheSignedOutClientAndSignInIsRefused() throws Exception {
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
        Activity screen = start.runSteps(start.startActivity(ProgramStart.launcherIntent()),
                "click:skipLl,click:termsCb,click:privacyCb,click:legalContinue,back");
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
        assertEquals(View.VISIBLE, account.findViewById(R.id.welcomeLl).getVisibility());
        assertEquals(account.getString(R.string.sign_in), ((TextView) account.findViewById(R.id.positiveTv)).getText().toString());
        iot.executor.submit(() -> { }).get();
        assertSame(client, iot.accountClient);
        assertFalse(iot.isAuthClient);
    }
}
