package com.motorola.readyfor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.motorola.iotdevicestatus.server.IotCloudServer;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.start.AndroidKeyStoreHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.motocloudaccount.environment.EnvironmentManager;
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.lenovoid.WebAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Lenovo ID sign-in from the dashboard's drawer: the account row opens WebAuthActivity on the sign-in page; the
 * page's redirect comes back through OutsideJumpActivity to WebAuthActivity, whose code is exchanged for the
 * account's token; the drawer then opens the account page signed in (the account's name and email), and the
 * MotoCloud account client is remade for the signed-in user and signs in to the account server; the IoT status client
 * made on it then saves this phone's status record (its device id and name) on the status server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {
    @Test
    public void drawerSignInShowsTheAccountAndSignsTheCloudClientIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        AndroidKeyStoreHost.install(); // the MotoCloud client's settings are encrypted with a keystore key
        try (IotCloudServer cloud = new IotCloudServer()) {
            app.getSharedPreferences("com.motorola.motocloudaccount", Context.MODE_PRIVATE).edit()
                    .putString(EnvironmentManager.SERVER_KEY, cloud.baseUrl()).commit();
            ProgramStart start = new ProgramStart();
            Activity dashboard = start.toDashboard();
            Activity auth = start.runSteps(dashboard, "click:drawer_account");
            assertEquals(WebAuthActivity.class, auth.getClass());
            Intent page = auth.getIntent().getParcelableExtra("intent"); // the browser on the sign-in page

            // the user signs in on the page, which redirects to the app
            Uri back = WebAuth.signIn(page.getData(), "alex@example.com", "Alex", "Doe");
            Activity account = start.startActivity(new Intent(Intent.ACTION_VIEW, back));
            LenovoIdManager lenovoId = LenovoIdManager.getInstance(app);
            await(lenovoId::isLoggedIn);
            if (!(account instanceof AccountActivity)) {
                // the drawer opens the account page once signed in, which can come after the callback's screens closed
                account = start.startActivity(ProgramStart.awaitStarted(10000, () -> shadowOf(app).getNextStartedActivity(),
                        AccountActivity.class.getName()));
            }
            assertEquals(AccountActivity.class, account.getClass());
            lenovoId.executor.submit(() -> { }).get();
            ProgramStart.idle();
            assertEquals(View.VISIBLE, account.findViewById(R.id.finishLl).getVisibility());
            assertEquals(account.getString(R.string.finish_title, "Alex Doe"),
                    ((TextView) account.findViewById(R.id.finishTitleTv)).getText().toString());
            assertEquals("alex@example.com", ((TextView) account.findViewById(R.id.accountId)).getText().toString());

            IotStatusManager2 iot = IotStatusManager2.getInstance();
            // the client remade for the signed-in user: the Lenovo token is the account's st, the server's refresh token kept
            await(() -> {
                MotoCloudAccountClient client = iot.accountClient;
                return iot.isAuthClient && client != null && lenovoId.getSt().equals(client.getLenovoToken())
                        && client.getRefreshToken() != null && client.getRefreshToken().getSignedToken() != null;
            });
            // the status client made on it checks this phone's record on the status server and, finding none, saves it
            String deviceId = Utils.getRealDeviceId(app);
            assertTrue(ProgramStart.waitFor(20000, () -> cloud.status("alex@example.com", deviceId) != null));
            assertEquals(MotoSettingsUtils.getDeviceName(app), JsonParser.parseString(cloud.status("alex@example.com", deviceId))
                    .getAsJsonObject().getAsJsonObject("payload").get("deviceName").getAsString());
        } finally {
            AndroidKeyStoreHost.uninstall();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(ProgramStart.waitFor(10000, condition));
    }
}
