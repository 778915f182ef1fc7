package com.motorola.mobiledesktop;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The ML-KEM (Kyber) NTT twiddle table that the polynomial code reads (ObjectHolder kind 16's
 * transform, GattCallbackSlot type 15): zetas[i] = 17^bitrev7(i) in Montgomery form (times
 * 2^16) modulo q = 3329, each in 0..q-1. Index 0 is never read by the forward transform.
 */
public final class NotificationChannelHelper {
    public static final short[] zetas = new short[128];

    /**
     * The inverse-transform twiddles, read in order by GattCallbackSlot type 15's seven butterfly
     * layers (64 + 32 + ... + 1 = 127 entries): for block j of layer len, -17^(128 - bitrev7(j)) in
     * Montgomery form modulo q. Entry 127 is the final scale, 2^32 / 128 modulo q (1441).
     */
    public static final short[] inverseZetas = new short[128];

    /**
     * Creates the "Connectivity" channel that the online-devices notice (with its disconnect
     * action) is posted to; creating an existing channel again only updates its name.
     */
    public static void createConnectivityChannel(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("Connectivity",
                context.getString(R.string.ntf_channel_connectivity), NotificationManager.IMPORTANCE_DEFAULT));
    }

    static {
        final int q = 3329;
        for (int i = 0; i < 128; i++) {
            // bitrev7(i): the seven low bits of i in reverse order.
            int rev = 0;
            for (int b = 0; b < 7; b++) {
                rev |= ((i >> b) & 1) << (6 - b);
            }
            long power = 1;
            for (int e = 0; e < rev; e++) {
                power = (power * 17) % q;
            }
            zetas[i] = (short) ((power * 65536) % q);
        }
        final int mont = 65536 % q;
        int[] powers = new int[128];
        powers[0] = mont;
        for (int i = 1; i < 128; i++) {
            powers[i] = (powers[i - 1] * 17) % q;
        }
        int k = 0;
        for (int len = 64; len >= 1; len >>= 1) {
            for (int j = len; j < 2 * len; j++) {
                int rev = 0;
                for (int b = 0; b < 7; b++) {
                    rev |= ((j >> b) & 1) << (6 - b);
                }
                inverseZetas[k++] = (short) ((q - powers[128 - rev]) % q);
            }
        }
        inverseZetas[127] = (short) (mont * (mont * (q - 1) * ((q - 1) / 128) % q) % q);
    }

    /**
     * Creates the "NotificationsFromPhone" channel that notifications mirrored from a connected
     * phone are posted to; creating an existing channel again only updates its name.
     */
    public static void createNotificationsFromPhoneChannel(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("NotificationsFromPhone",
                context.getString(R.string.ntf_channel_notifications_from_phone), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /**
     * Creates the "OngoingActivity" channel that the ongoing connection and screen-share
     * notifications are posted to (creating an existing channel again only updates its name).
     */
    public static void createOngoingActivityChannel(Context context) {
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("OngoingActivity",
                context.getString(R.string.ntf_channel_ongoing_activity), NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * Creates the app's notification channels: "Connectivity", "OngoingActivity" (the foreground
     * service notice) and "Audio" (the call/media audio-switch notices). Creating an existing
     * channel again only updates its name.
     */
    public static void createChannels(Context context) {
        createConnectivityChannel(context);
        createOngoingActivityChannel(context);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel("Audio",
                context.getString(R.string.ntf_channel_audio), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /**
     * Posts a notice with the given text on the "Connectivity" channel for a step that needs the
     * user (such as granting the overlay permission from the background); tapping it opens the
     * app's overlay-permission settings and removes the notice.
     */
    public static void showNotification(int textRes, Context context) {
        createConnectivityChannel(context);
        NotificationBuilder builder = new NotificationBuilder(context, "Connectivity");
        builder.notification.icon = R.drawable.ic_sc1_black;
        builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.app_name));
        builder.contentText = NotificationBuilder.limitLength(context.getString(textRes));
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        builder.contentIntent = PendingIntent.getActivity(context, textRes, intent, 201326592);
        builder.setFlag(16, true);
        context.getSystemService(NotificationManager.class).notify(textRes, builder.build2());
    }

    /**
     * The overlay-permission notice of the connect paths that need to draw over other apps (RFA
     * app streaming, RfaQSRepository.connectRdp): the same notice as showNotification, asking for
     * the draw-over-apps permission.
     */
    public static void showOverlayPermissionNotification(Context context) {
        showNotification(R.string.permission_ask_drawOverlays, context);
    }

    /**
     * Multiplies two degree-one factors a0 + a1*X and b0 + b1*X modulo X^2 - zeta (all in
     * Montgomery form) and writes the two result coefficients to r[off] and r[off + 1].
     */
    public static void baseMultiply(short[] r, int off, short a0, short a1, short b0, short b1, short zeta) {
        short c0 = ByteUtils2.montgomeryReduce(a1 * b1);
        c0 = ByteUtils2.montgomeryReduce(c0 * zeta);
        c0 += ByteUtils2.montgomeryReduce(a0 * b0);
        r[off] = c0;
        short c1 = ByteUtils2.montgomeryReduce(a0 * b1);
        c1 += ByteUtils2.montgomeryReduce(a1 * b0);
        r[off + 1] = c1;
    }
    /**
     * Path of a shared file: a "file" Uri gives its path, any other Uri the "_data" column of its
     * first row. Null when neither is known or the query fails.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("NotificationChannelHelper", "getFilePath " + uri, e);
        }
        return null;
    }

    /**
     * Path of a document Uri of the external storage provider ("primary:Download/a.pdf" gives
     * <external storage>/Download/a.pdf). Null for any other Uri.
     */
    public static String getContentPath(Context context, Uri uri) {
        try {
            if (android.provider.DocumentsContract.isDocumentUri(context, uri)
                    && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = android.provider.DocumentsContract.getDocumentId(uri).split(":", 2);
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("NotificationChannelHelper", "getContentPath " + uri, e);
        }
        return null;
    }

    /** The provider's display name of the Uri, or null. */
    public static String getDisplayName(Context context, Uri uri) {
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            MotoDesktopLog.warn("NotificationChannelHelper", "getDisplayName " + uri, e);
        }
        return null;
    }

    /** A thumbnail of the image at uri, at most width x height, or null when it cannot be read. */
    public static android.graphics.Bitmap getThumbnail(Context context, Uri uri, int width, int height) {
        try {
            return context.getContentResolver().loadThumbnail(uri, new android.util.Size(width, height), null);
        } catch (Exception e) {
            MotoDesktopLog.warn("NotificationChannelHelper", "getThumbnail " + uri, e);
            return null;
        }
    }

    /** The drawable resId drawn into a bitmap of its intrinsic size (1 x 1 when it has none). */
    public static android.graphics.Bitmap getDrawableBitmap(Context context, int resId) {
        android.graphics.drawable.Drawable drawable = context.getDrawable(resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap encoded as PNG bytes (the thumbnail sent with a share-union offer). */
    public static byte[] compressBitmap(android.graphics.Bitmap bitmap) throws java.io.IOException {
        try (java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream()) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }

    /**
     * The media route dialogs' width (mediarouter MediaRouteDialogHelper.getDialogWidth): the
     * fixed minor width in portrait, the major one in landscape, as a dimension or as a fraction
     * of the screen width; WRAP_CONTENT (-2) when the value is neither.
     */
    public static int getDialogWidth(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean isPortrait = metrics.widthPixels < metrics.heightPixels;
        android.util.TypedValue value = new android.util.TypedValue();
        context.getResources().getValue(isPortrait ? androidx.mediarouter.R.dimen.mr_dialog_fixed_width_minor : androidx.mediarouter.R.dimen.mr_dialog_fixed_width_major, value, true);
        if (value.type == android.util.TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(metrics);
        }
        if (value.type == android.util.TypedValue.TYPE_FRACTION) {
            return (int) value.getFraction(metrics.widthPixels, metrics.widthPixels);
        }
        return -2;
    }
}
