package com.motorola.moto_features_library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The features library's apps database: an app installed on the device reaches it through PackageUpdateReceiver
 * (PACKAGE_ADDED), a query of AppContentProvider returns the stored row, and PACKAGE_REMOVED takes it out; the
 * provider's games list holds the bundled games.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContentProviderTest {
    public static final String APPS = "content://com.motorola.moto_features_library.app.provider/apps/package/";

    @Test
    public void installedAppIsStoredAndQueried() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        installLauncherApp(app, "com.example.chess", "Chess");
        Uri chess = Uri.parse(APPS + "com.example.chess/0");
        assertEquals("package_name=com.example.chess userId=0", awaitRow(app, chess, true));

        shadowOf(app.getPackageManager()).deletePackage("com.example.chess");
        deliver(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chess")));
        assertEquals(null, awaitRow(app, chess, false));

        // the games list: one row a game of the bundled list, with its launch link
        try (Cursor games = app.getContentResolver().query(
                Uri.parse("content://com.motorola.moto_features_library.app.provider/games/1"), null, null, null, null)) {
            assertEquals(app.getResources().getStringArray(R.array.cli_games_hardcoded).length, games.getCount());
            games.moveToFirst();
            assertEquals("https://games.example/balls", games.getString(games.getColumnIndexOrThrow("launch_url")));
        }
    }

    /**
     * Installs a launcher app as the device does: in the package manager (its launcher activity resolves) and
     * in the launcher apps service's list, on a device past its setup; then the system's PACKAGE_ADDED reaches
     * the manifest's receivers.
     */
    public static void installLauncherApp(Application app, String pkg, String label) throws Exception {
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.nonLocalizedLabel = label;
        appInfo.enabled = true;
        appInfo.uid = Process.myUid();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.applicationInfo = appInfo;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = appInfo;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        UserHandle user = Process.myUserHandle();
        Class<?> internalType = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        Object internal = ReflectionHelpers.callConstructor(internalType, ClassParameter.from(ActivityInfo.class, activity),
                ClassParameter.from(IncrementalStatesInfo.class, new IncrementalStatesInfo(false, 1f, 0L)),
                ClassParameter.from(UserHandle.class, user));
        LauncherApps launcherApps = app.getSystemService(LauncherApps.class);
        shadowOf(launcherApps).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(internalType, internal)));
        shadowOf(launcherApps).addApplicationInfo(user, pkg, appInfo);
        deliver(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /**
     * The system's package broadcast (the package's uid in EXTRA_UID) to the receivers the manifest declares for it,
     * data scheme included (Robolectric's sendBroadcast matches manifest receivers by action only).
     */
    public static void deliver(Application app, Intent intent) throws Exception {
        intent.putExtra(Intent.EXTRA_UID, Process.myUid());
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
        ProgramStart.idle();
    }

    /** Queries the provider until its row (package and user) is there, or gone; the row, or null. */
    public static String awaitRow(Application app, Uri uri, boolean present) throws InterruptedException {
        String row = null;
        for (int i = 0; i < 100; i++) {
            ProgramStart.idle();
            try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
                row = cursor.moveToFirst() ? "package_name=" + cursor.getString(cursor.getColumnIndexOrThrow("package_name"))
                        + " userId=" + cursor.getInt(cursor.getColumnIndexOrThrow("userId")) : null;
            }
            if ((row != null) == present) {
                break;
            }
            Thread.sleep(50);
        }
        return row;
    }
}
