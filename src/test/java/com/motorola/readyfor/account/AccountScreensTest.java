package com.motorola.readyfor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.CloudConnectP2pTest;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.gojni.P2pStandIn;
import com.motorola.mobiledesktop.gojni.RelayServer;
import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.dashboard.ui.IotDeviceLandingActivity;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.readyfor.lenovoid.WebAuth;
import com.motorola.readyfor.lenovoid.WebAuthActivity;
import com.motorola.readyfor.lenovoid.WebAuthWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The account's neighbours: the in-app sign-in page (WebAuthWebViewActivity), the account settings of a signed-in
 * user (AccountSettingsActivity) and the first add-device's IoT landing (IotDeviceLandingActivity), each reached
 * from the dashboard as the user reaches it.
 */
@RunWith(FreshSandboxRunner.class)
public class AccountScreensTest {
    private final ProgramStart start = new ProgramStart();
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity dashboard() throws Exception {
        ProgramStart.registerHosts(app);
        return start.toDashboard();
    }

    @Test
    public void inAppSignInPageLoadsTheSignInAndItsRedirectSignsIn() throws Exception {
        Activity dashboard = dashboard();
        // the debug screen's OAuth web view switch, as it stores it (with OAuth debug, then a restart)
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("oauth_debug", true)
                .putBoolean("oauth_webview_debug", true).commit();
        Activity page = start.runSteps(dashboard, "click:drawer_account");
        assertEquals(WebAuthWebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webview);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("passport.lenovo.com", url.getHost());

        // the user signs in on the page, which goes to the app's callback: the web view hands it out
        Uri back = WebAuth.signIn(url, "alex@example.com", "Alex", "Doe");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(back)));
        Activity callback = start.startActivity(shadowOf(app).getNextStartedActivity());
        assertFalse(callback instanceof WebAuthActivity); // the trampoline handed on the code and finished
        await(LenovoIdManager.getInstance(app)::isLoggedIn);
        assertEquals("alex@example.com", LenovoIdManager.getInstance(app).getUserName());
    }

    @Test
    public void backOnTheSignInPageGoesBackOnePageBeforeLeaving() throws Exception {
        Activity dashboard = dashboard();
        app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("oauth_debug", true)
                .putBoolean("oauth_webview_debug", true).commit();
        Activity page = start.runSteps(dashboard, "click:drawer_account");
        WebView web = page.findViewById(R.id.webview);
        // the user follows a link on the sign-in page to a second page
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://passport.lenovo.com/register");

        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed(); // on the first page, back leaves the sign-in
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountSettingsShowTheAccountAndLogOut() throws Exception {
        Activity dashboard = dashboard();
        signIn(dashboard, "alex@example.com");
        shadowOf(app).clearNextStartedActivities(); // the drawer's account page after the sign-in

        // signed in, the drawer's account row opens the account settings
        Activity settings = start.runSteps(dashboard, "click:drawer_account");
        assertEquals(AccountSettingsActivity.class, settings.getClass());
        await(() -> "Alex Doe".contentEquals(((TextView) settings.findViewById(R.id.accountName)).getText()));
        assertEquals("alex@example.com", ((TextView) settings.findViewById(R.id.accountEmail)).getText().toString());
        assertTrue(settings.findViewById(R.id.logout).isShown());

        // log out, confirmed in the dialog: the sign-in row again
        start.runSteps(settings, "click:logout");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ProgramStart.idle();
        assertFalse(LenovoIdManager.getInstance(app).isLoggedIn());
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
        assertEquals(settings.getString(R.string.sign_in),
                ((TextView) settings.findViewById(R.id.goToSignInTv)).getText().toString());
    }

    /**
     * The synced-devices screen (nothing in the tree starts it: started on its own) of a signed-in user lists the
     * account's other devices, the PC registered with the account and not the phone itself; the toolbar's delete item
     * enters manage mode (Done, the manage label and description) and Done leaves it.
     */
    @Test
    public void syncedDevicesListTheAccountsPcAndDeleteShowsDone() throws Exception {
        signIn(dashboard(), "sam@example.com"); // an account of its own: the service's accounts outlive a test
        String st = LenovoIdManager.getInstance(app).getSt();
        new StandInPeer(new File(app.getCacheDir(), "pc")).joinAccount(st, null, "local"); // no pairing asked here
        UserDevice.Device phone = new UserDevice.Device(); // the phone's own record in the account
        // the phone's id, made at the core service's first connect (in a shared sandbox, an earlier test's)
        Utils.generateRealDeviceId(app, MotoDesktopCoreManager.getInstance(app).getDeviceSerial());
        phone.deviceId = phone.sn = Utils.getRealDeviceId(app);
        WebAuth.addDevice(st, phone, id -> false);

        BaseAppCompatActivity screen = (BaseAppCompatActivity) start.startActivity(
                new android.content.Intent(app, AccountUserDeviceManageActivity.class));
        await(() -> screen.findViewById(R.id.syncedDeviceRv) != null
                && ((RecyclerView) screen.findViewById(R.id.syncedDeviceRv)).getChildCount() == 1);
        RecyclerView list = screen.findViewById(R.id.syncedDeviceRv);
        assertEquals("Stand-in PC", ((TextView) list.getChildAt(0).findViewById(R.id.deviceNameTv)).getText().toString());
        assertEquals(screen.getString(R.string.synced_devices), screen.getCollapsingToolbarLayout().getTitle().toString());
        assertFalse(screen.findViewById(R.id.doneTv).isShown());

        // the toolbar's delete item (the screen leaves it unconsumed, so the menu answers false)
        screen.getToolbar().getMenu().performIdentifierAction(R.id.menu_delete_device, 0);
        assertTrue(screen.findViewById(R.id.doneTv).isShown());
        assertEquals(screen.getString(R.string.manage_synced_devices), screen.getCollapsingToolbarLayout().getTitle().toString());
        assertEquals(screen.getString(R.string.delete_synced_devices_desc),
                ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        start.runSteps(screen, "click:doneTv");
        assertFalse(screen.findViewById(R.id.doneTv).isShown());
        assertEquals(screen.getString(R.string.synced_devices), screen.getCollapsingToolbarLayout().getTitle().toString());
    }

    /**
     * The signed-in page (nothing in the tree starts it: started on its own) titles itself with the signed-in user's
     * name; its button, with the enable-cloud dialog asked, opens the dashboard's enable-cloud dialog and closes.
     */
    @Test
    public void signedPageShowsTheUserAndItsButtonAsksToEnableCloud() throws Exception {
        signIn(dashboard(), "alex@example.com");
        shadowOf(app).clearNextStartedActivities(); // the drawer's account page after the sign-in
        Activity page = start.startActivity(new Intent(app, AccountSignedActivity.class)
                .putExtra("extra_dialog_type", "enable_cloud"));
        TextView title = page.findViewById(R.id.finishTitleTv);
        await(() -> page.getString(R.string.finish_title, "Alex Doe").contentEquals(title.getText()));

        assertEquals(DashBoardActivity.class, start.runSteps(page, "click:text=Done").getClass());
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.enable_cloud),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void firstAddDeviceLandsOnTheIotDevicesOfACompanionApp() throws Exception {
        // a companion app publishing its IoT device (IOT_PROVIDER), installed before the app starts
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.example.buds.iot";
        info.packageName = "com.example.buds";
        info.name = CompanionProvider.class.getName();
        Robolectric.buildContentProvider(CompanionProvider.class).create(info);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new android.content.ComponentName(info.packageName,
                info.name), new IntentFilter(IotProviderHelper.ACTION_IOT_PROVIDER));
        Activity dashboard = dashboard();
        await(() -> !IotProviderHelper.getInstance(app).getProviders().isEmpty());

        Activity landing = start.runSteps(dashboard, "click:addDevice");
        assertEquals(IotDeviceLandingActivity.class, landing.getClass());
        RecyclerView devices = landing.findViewById(R.id.landing_devices);
        assertEquals("Buds", ((TextView) devices.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        Activity account = start.runSteps(landing, "click:go_it");
        assertEquals(AccountActivity.class, account.getClass());
        assertTrue(account.getIntent().getBooleanExtra("extra_from_home", false));
        assertTrue(landing.isFinishing());
    }

    /**
     * Signed in with cloud connect on, the account's PC (registered with the account, online at the relay) is listed
     * among the account's cloud devices; its pair button has the account ask it to pair, it links over the relay, and
     * the paired page shows it.
     */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.account.AccountScreensTest.pair")
    public void pairingAnAccountsPcOpensItsPairedPage() throws Exception {
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File(app.getCacheDir(), "pc")).start("127.0.0.2");
        P2pStandIn pc = new P2pStandIn("127.0.0.2");
        try (RelayServer relay = new RelayServer()) {
            CloudConnectP2pTest.cloudConnected(app, start, relay, peer, pc);
            peer.joinAccount(LenovoIdManager.getInstance(app).getSt(), pc, "local");
            Activity devices = start.runSteps(start.startActivity(new android.content.Intent(app, AccountSettingsActivity.class)),
                    "click:cloudDeviceRl");
            RecyclerView list = devices.findViewById(R.id.pairedDeviceRv);
            await(() -> list.getChildCount() == 1);
            assertEquals(peer.deviceName, ((TextView) list.getChildAt(0).findViewById(R.id.deviceNameTv)).getText().toString());

            list.getChildAt(0).findViewById(R.id.pairDeviceIv).performClick();
            android.content.Intent[] paired = new android.content.Intent[1];
            await(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the page opens 500 ms after
                return (paired[0] = shadowOf(devices).getNextStartedActivity()) != null;
            });
            Activity page = start.startActivity(paired[0]);
            assertEquals(AccountPairDeviceActivity.class, page.getClass());
            assertEquals(peer.deviceName, ((TextView) page.findViewById(R.id.accountConnectedDeviceName)).getText().toString());
            assertEquals(page.getString(R.string.your_device_is_paired),
                    ((TextView) page.findViewById(R.id.accountConnectedDesTv)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.connectingLl).getVisibility());
            // the list's row turns to paired a moment later
            await(() -> page.getString(R.string.paired).contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.deviceStatus)).getText()));

            assertEquals(DashBoardActivity.class, start.runSteps(page, "click:accountGetStartTv").getClass());
            assertTrue(page.isFinishing());
        } finally {
            pc.stop();
            peer.stop();
            System.clearProperty("p2p.relay.server");
        }
    }

    /** The companion app's provider: one device row. */
    public static class CompanionProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = {"address", "model_Id", "color", "ui_style", "template", "image", "title", "subTitle",
                    "status", "battery_icon", "battery_level", "intent_type", "intent_action", "intent_package",
                    "intent_class", "extra_type", "extra_key", "extra_value"};
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"AA:BB:CC:DD:EE:01", "buds1", 1, 1, 1, null, "Buds", "Connected", "CONNECTED",
                    null, "80", null, null, null, null, null, null, null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signs in from the drawer's sign-in row, the page's redirect handed back to the app. */
    private void signIn(Activity dashboard, String email) throws Exception {
        Activity auth = start.runSteps(dashboard, "click:drawer_account");
        Uri back = WebAuth.signIn(((android.content.Intent) auth.getIntent().getParcelableExtra("intent")).getData(),
                email, "Alex", "Doe");
        start.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, back));
        await(LenovoIdManager.getInstance(app)::isLoggedIn);
        // the drawer has seen the sign-in (its login event reaches the main thread after the manager's state)
        TextView drawerEmail = dashboard.findViewById(R.id.accountEmail);
        await(() -> email.contentEquals(drawerEmail.getText()));
    }

    private static WebResourceRequest request(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(ProgramStart.waitFor(10000, condition));
    }
}
