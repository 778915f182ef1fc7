package com.motorola.leanbacklauncher;

import static com.motorola.leanbacklauncher.DesktopModeLauncherTest.await;
import static com.motorola.leanbacklauncher.DesktopModeLauncherTest.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ContextImplHost;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.moto_features_library.AppContentProviderTest;
import com.motorola.readyfor.display.ui.DesktopModeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;

import java.time.Duration;

/**
 * The desktop-mode launcher's services and receivers, each from its starter: the boot, the launcher on a phone
 * whose framework runs the desktop on a monitor (DesktopModeHost), the core's report of a game on top of the
 * monitor, the trackpad's toolkit key, the screen lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContextImplHost.class, DesktopModeHost.class})
public class LauncherServicesTest {
    /** After a reboot the launcher's Do Not Disturb rule, left from a game session, is gone. */
    @Test
    public void bootRemovesTheLeftDoNotDisturbRule() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.addAutomaticZenRule(new AutomaticZenRule(app.getString(R.string.app_name), null,
                new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"),
                Uri.parse("condition://game"), null, NotificationManager.INTERRUPTION_FILTER_PRIORITY, true));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ProgramStart.idle();
        assertTrue(notifications.getAutomaticZenRules().isEmpty());
    }

    /**
     * The launcher binds MLLPersistentService, which starts activity detection; a game of the game-mode list on
     * top of the monitor gets the toolkit sidebar (OverlayService) there. The trackpad's toolkit key
     * (ReceiverTrackpad) opens the toolkit; its block-calls tool, without the phone permission, opens
     * PermissionActivity, which asks for it and closes once given. Locking the phone hides the sidebar,
     * unlocking shows it again (LockUnlockReceiver).
     */
    @Test
    public void aGameOnTheMonitorGetsTheToolkitSidebar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        int monitor = ShadowDisplayManager.addDisplay("w1920dp-h1080dp", Display.TYPE_EXTERNAL);
        AppContentProviderTest.installLauncherApp(app, "com.example.chess", "Chess");
        AppContentProviderTest.awaitRow(app, Uri.parse(AppContentProviderTest.APPS + "com.example.chess/0"), true);
        ProgramStart start = new ProgramStart();
        Activity launcher = start.startActivity(new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD")
                .setComponent(new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"))
                .putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "game"));
        await();
        // the game chosen for game mode
        first(launcher.findViewById(R.id.view_pager2), Button.class, null).performClick();
        Activity manage = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        await();
        first(manage.getWindow().getDecorView(), CardView.class, "Chess").performClick();
        first(manage.getWindow().getDecorView(), Button.class, null).performClick();
        await();

        // the core reports the game on top of the monitor: the overlay manager starts the sidebar there
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStoppedService() != null) {
            // the services started and stopped before
        }
        MotoDesktopServiceStandIn core = (MotoDesktopServiceStandIn) MotoDesktopCoreManager.getInstance(app).motoDesktopManager;
        core.launchActivityWithDisplayId(app.getPackageManager().getLaunchIntentForPackage("com.example.chess"), monitor);
        await();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
        ServiceController<OverlayService> sidebar = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1);
        OverlayService overlay = sidebar.get();
        assertEquals(monitor, overlay.transparentToolbar.getDisplay().getDisplayId());
        assertFalse(overlay.isToolkitShown());

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ReceiverTrackpad.class)).putExtra("displayId", monitor));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(overlay.isToolkitShown());

        CardView blockCalls = first(overlay.toolkitView, CardView.class, app.getString(R.string.overlay_toolkit_block_call));
        first(blockCalls, ConstraintLayout.class, null).performClick();
        Activity permission = start.startActivity(shadowOf(app).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());

        app.sendBroadcast(new Intent("com.motorola.internal.intent.action.USER_LOCKED"));
        await();
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        sidebar.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        await();
        assertEquals(monitor, shadowOf(app).getNextStartedService().getIntExtra("display_id", -1));
    }

    /**
     * The launcher's contacts tab (video chat mode): its manage button opens ManageContactsActivity, which lists
     * the phone's contacts (here the host's contacts provider); a contact opens PickerDialogActivity with its
     * numbers in the messengers installed, where ticking one stores it; the tab then lists the contact.
     */
    @Test
    public void contactsPickedFromThePhoneShowOnTheContactsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        ContactsHost phone = Robolectric.setupContentProvider(ContactsHost.class, ContactsContract.AUTHORITY);
        phone.add("alice-key", 7, "Alice", "+15550101", "com.whatsapp");
        phone.add("bob-key", 8, "Bob", "+15550102", "com.whatsapp");
        AppContentProviderTest.installLauncherApp(app, "com.whatsapp", "WhatsApp");
        shadowOf(app.getPackageManager()).setApplicationIcon("com.whatsapp", new ColorDrawable(Color.GREEN));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        ProgramStart start = new ProgramStart();
        Intent videoChat = new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD")
                .setComponent(new ComponentName(app, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"))
                .putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "videochat");
        Activity launcher = start.startActivity(videoChat);
        await();
        ((TabLayout) launcher.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await();
        first(contactsTab(launcher), Button.class, null).performClick();
        Activity manage = start.startActivity(shadowOf(launcher).getNextStartedActivity());
        assertEquals(ManageContactsActivity.class, manage.getClass());
        await();
        assertNotNull(first(manage.getWindow().getDecorView(), TextView.class, "Bob"));
        first(manage.getWindow().getDecorView(), CardView.class, "Alice").performClick();
        Activity picker = start.startActivity(shadowOf(manage).getNextStartedActivity());
        assertEquals(PickerDialogActivity.class, picker.getClass());
        await();
        assertNotNull(first(picker.getWindow().getDecorView(), TextView.class, "+15550101"));
        assertNotNull(first(picker.getWindow().getDecorView(), TextView.class, "WhatsApp"));
        picker.findViewById(R.id.child_layout).performClick();
        await();

        // the launcher again on its contacts, as the manage screen's done opens it
        launcher = start.startActivity(videoChat.putExtra("is_contacts_screen", true));
        await();
        assertNotNull(first(contactsTab(launcher), TextView.class, "Alice"));
    }

    /** The contacts tab's page (ViewPager2 names its second page's fragment f1). */
    private static View contactsTab(Activity launcher) {
        return ((FragmentActivity) launcher).getSupportFragmentManager().findFragmentByTag("f1").requireView();
    }

    /**
     * Host: the phone's contacts provider, for the launcher's reads: its contacts, their phone rows
     * (ContactsContract's Phone) and the phone lookup by number, from one row per contact, number and account.
     */
    public static class ContactsHost extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id TEXT, lookup TEXT, display_name TEXT,"
                    + " photo_uri TEXT, starred INTEGER, has_phone_number INTEGER, account_type TEXT, data4 TEXT)");
            return true;
        }

        void add(String lookup, int contactId, String name, String number, String accountType) {
            ContentValues row = new ContentValues();
            row.put("contact_id", String.valueOf(contactId));
            row.put("lookup", lookup);
            row.put("display_name", name);
            row.put("starred", 0);
            row.put("has_phone_number", 1);
            row.put("account_type", accountType);
            row.put(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, number);
            db.insert("phones", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            switch (uri.getPathSegments().get(0)) {
                case "contacts":
                    return db.query(true, "phones", projection, selection, selectionArgs, null, null, sortOrder, null);
                case "phone_lookup":
                    String[] args = java.util.Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
                    args[selectionArgs.length] = uri.getLastPathSegment();
                    return db.query("phones", projection, "(" + selection + ") AND data4 = ?", args, null, null, sortOrder);
                default:
                    return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
            }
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
