/*
 * Serves slices for IoT devices named by the "addr" query parameter of the slice uri. onBindSlice
 * looks the device up and checks its companion app. It then does one of two things: it moves the
 * uri onto the companion app's slice authority and loads that slice through a
 * CompanionSliceSupplier with a one-second limit, or it builds a local one-row slice. A local
 * slice opens this app, the companion app or the companion app's store page. When reached from
 * onBindSlice, each local slice is built only if the uri's first path segment is "settings_slice";
 * otherwise null is returned.
 */
package com.motorola.mobiledesktop.iot.slice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;
import androidx.slice.Slice;
import androidx.slice.SliceProvider;

import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.CompanionSliceSupplier;
import com.motorola.mobiledesktop.IotDeviceManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import androidx.slice.builders.ListBuilder;
import androidx.slice.builders.SliceAction;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Provides slices for IoT devices: forwards the slice uri to the companion app of the device,
 * or returns slices that open this app, the companion app or its store page.
 */

public class IotHubSliceProvider extends SliceProvider {

    private static final String TAG = "IotHubSliceProvider";

    /**
     * SliceProvider automatically grants slice access to callers holding the permission passed to
     * its constructor; other callers need access granted separately.
     */
    public IotHubSliceProvider() {
        super("android.permission.BLUETOOTH_PRIVILEGED");
    }

    @Override
    public final Slice onBindSlice(Uri sliceUri) {
        MotoDesktopLog.info(TAG, "Enter onBindSlice with uri = " + sliceUri.toString());
        Context context = getContext();
        // A missing or empty addr skips the device lookup entirely and goes straight to the
        // default slice.
        String address = sliceUri.getQueryParameter("addr");
        if (TextUtils.isEmpty(address)) {
            return getDefaultSlice(sliceUri);
        }

        IotDeviceBean iot = IotDeviceManager.getInstance(context).getIotDevice(address);
        if (iot == null) {
            // No iot device found
            return getDefaultSlice(sliceUri);
        }

        CompanionAppInfo companionInfo = iot.getCompanionInfo();
        if (companionInfo == null) {
            // Empty companion info
            return getDefaultSlice(sliceUri);
        }

        // Until checkPkgSignature accepts the companion package, neither its slice authority nor
        // its launch intent is used; the store page is offered instead.
        if (!AddressMasker.checkPkgSignature(context, companionInfo.getSignature(), companionInfo.getPkgName())) {
            return createDownloadSlice(context, sliceUri, companionInfo.getPkgName());
        }

        if (TextUtils.isEmpty(companionInfo.getSliceAuthorities())) {
            // no slice authority, use package name and app name to build a slice that opens the companion app
            return createCompanionAppSlice(context, sliceUri, companionInfo.getPkgName(),
                    companionInfo.getAppName());
        }

        // Convert slice uri with companion authorities
        String authorities = companionInfo.getSliceAuthorities();
        // Only the authority changes: scheme, path such as /settings_slice, query such as
        // addr=<addr> and fragment carry over unchanged. The companion provider therefore sees the
        // same path and device address under its own authority.
        Uri uri = new Uri.Builder()
                .scheme(sliceUri.getScheme())
                .authority(authorities)
                .path(sliceUri.getPath())
                .query(sliceUri.getQuery())
                .fragment(sliceUri.getFragment())
                .build();

        MotoDesktopLog.info(TAG, "Converted slice uri = " + uri.toString());
        // supplyAsync without an executor runs the supplier on the common ForkJoinPool. get waits
        // at most one second, and if the supplier itself returns null, that null is returned as
        // is.
        CompletableFuture<Slice> future = CompletableFuture.supplyAsync(
                new CompanionSliceSupplier(this, context, uri, companionInfo.getPkgName(),
                        companionInfo.getAppName()));
        try {
            return future.get(1L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        // Reached only when the companion slice threw, the wait was interrupted, or one second
        // passed without a result.
        return getDefaultSlice(sliceUri);
    }

    /**
     * Any uri whose first path segment is not settings_slice gets null here, so only
     * settings_slice uris receive a fallback row.
     */
    public final Slice getDefaultSlice(Uri sliceUri) {
        if (TextUtils.equals("settings_slice",
                sliceUri.getPathSegments().get(/* settings slice path */0))) {
            // if this is a settings slice, should return default builtin SC slice.
            MotoDesktopLog.info(TAG, "Returning SC slice.");
            return createDefaultSlice(getContext(), sliceUri);
        } else {
            // otherwise return null;
            MotoDesktopLog.info(TAG, "Returning null slice.");
            return null;
        }
    }

    /**
     * Builds one row whose primary action launches this app's own launcher activity, and returns
     * null when the package has no launch intent. It is static because openCompanionApp also uses
     * it as its last fallback.
     */
    public static Slice createDefaultSlice(Context context, Uri sliceUri) {
        Intent openScAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (openScAppIntent != null) {
            // FLAG_IMMUTABLE stops the holder of the pending intent from altering the launch
            // intent. Every pending intent in this provider shares REQUEST_CODE, so they are told
            // apart only by their intents.
            final int pendingFlags = PendingIntent.FLAG_IMMUTABLE;
            PendingIntent openScAppPendingIntent = PendingIntent.getActivity(
                    context, REQUEST_CODE, openScAppIntent, pendingFlags);

            IconCompat icon = IconCompat.createWithResource(context, R.mipmap.ic_smart_connect);

            String title = context.getString(R.string.app_name);
            SliceAction action = new SliceAction(openScAppPendingIntent, icon, title);

            ListBuilder helper = new ListBuilder(context, sliceUri, ListBuilder.INFINITY);
            ListBuilder.RowBuilder data = new ListBuilder.RowBuilder();
            data.setTitle(context.getString(R.string.external_open_ready_for));
            data.setPrimaryAction(action);
            helper.addRow(data);
            return helper.build();
        }

        return null;
    }

    private Slice createDownloadSlice(Context context, Uri sliceUri,
            String pkgName) {
        if (TextUtils.equals("settings_slice",
                sliceUri.getPathSegments().get(/* settings slice path */0))) {

            // if this is a settings slice, should return a slice which opens the store page.
            MotoDesktopLog.info(TAG, "Returning slice to download: " + pkgName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + pkgName));
            if (marketIntent.resolveActivity(context.getPackageManager()) == null) {
                MotoDesktopLog.warn(TAG,
                        "getMarketIntent is empty, no activity found to handle market://details?id= " + pkgName);
                return null;
            }
            final int pendingFlags = PendingIntent.FLAG_IMMUTABLE;
            PendingIntent marketPendingIntent = PendingIntent.getActivity(
                    context, REQUEST_CODE, marketIntent, pendingFlags);

            IconCompat icon = IconCompat.createWithResource(context, R.mipmap.ic_smart_connect);

            String title = context.getString(R.string.app_name);
            SliceAction action = new SliceAction(marketPendingIntent, icon, title);

            ListBuilder helper = new ListBuilder(context, sliceUri, ListBuilder.INFINITY);
            ListBuilder.RowBuilder data = new ListBuilder.RowBuilder();
            data.setTitle(context.getString(R.string.install_companion_app));
            data.setPrimaryAction(action);
            helper.addRow(data);
            return helper.build();
        } else {
            MotoDesktopLog.info(TAG, "Returning NULL slice: " + pkgName);
        }
        return null;
    }

    /**
     * Gate for openCompanionApp: the launch row is built only for settings_slice uris, and any
     * other uri gets null.
     */
    public static Slice createCompanionAppSlice(Context context, Uri sliceUri,
            String pkgName, String appName) {
        if (TextUtils.equals("settings_slice",
                sliceUri.getPathSegments().get(/* settings slice path */0))) {
            // if this is a settings slice, should return a slice which open companion app
            return openCompanionApp(context, sliceUri, pkgName, appName);
        } else {
            MotoDesktopLog.info(TAG, "openCompanionApp: returning NULL slice = " + pkgName);
            return null;
        }
    }

    /**
     * Builds the row that launches pkgName, using the package's real icon and label where the
     * package manager can supply them. When the package has no launch intent, it falls back to
     * createDefaultSlice.
     */
    private static Slice openCompanionApp(Context context, Uri sliceUri, String pkgName, String appName) {
        Slice companionSlice = null;
        Intent openIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        final int pendingFlags = PendingIntent.FLAG_IMMUTABLE;
        if (openIntent != null) {
            IconCompat icon;
            try {
                Drawable icn = context.getPackageManager().getApplicationIcon(pkgName);
                // The drawable is drawn into a bitmap of its intrinsic size. A drawable with no
                // intrinsic size reports -1 or 0, which makes createBitmap throw
                // IllegalArgumentException and selects this app's icon instead.
                Bitmap bitmap = Bitmap.createBitmap(icn.getIntrinsicWidth(), icn.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icn.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icn.draw(canvas);
                icon = IconCompat.createWithAdaptiveBitmap(bitmap);
            } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
                icon = IconCompat.createWithResource(context, R.mipmap.ic_smart_connect);
            }
            try {
                // The installed label replaces the appName passed in; if the package cannot be
                // found, the passed name is kept.
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
                appName = context.getPackageManager().getApplicationLabel(ai).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, REQUEST_CODE, openIntent, pendingFlags);
            SliceAction action = new SliceAction(pendingIntent, icon, appName);

            ListBuilder helper = new ListBuilder(context, sliceUri, ListBuilder.INFINITY);
            ListBuilder.RowBuilder data = new ListBuilder.RowBuilder();
            data.setTitle(context.getString(R.string.open_companion_app, appName));
            data.setPrimaryAction(action);
            helper.addRow(data);
            companionSlice = helper.build();
        }

        // companionSlice is set only inside the branch above, so null here means pkgName had no
        // launch intent.
        if (companionSlice != null) {
            MotoDesktopLog.info(TAG, "openCompanionApp: " + pkgName);
            return companionSlice;
        }

        MotoDesktopLog.info(TAG,
                "openCompanionApp " + pkgName + " failed, return default slice.");
        // fall back to the slice that opens this app
        return createDefaultSlice(context, sliceUri);
    }

    /**
     * Single request code shared by every PendingIntent this provider creates.
     */
    public static final int REQUEST_CODE = 0;
}
