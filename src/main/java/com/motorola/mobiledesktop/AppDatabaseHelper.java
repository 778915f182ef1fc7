/*
 * Bundles unrelated roles behind one int type code: Glide model-loader factory, encoder and
 * decoder, an EventBus logger writing to the Android log, numeric functions with display names, a
 * window-metrics provider, a database callback, and the lazy holder of the shared apps Room
 * database. Each interface method switches on type, so an instance's behavior depends on the value
 * given to the constructor. The static helpers stand alone: they convert between "x,y" strings and
 * ObjectPair, parse comma lists of ints, decode base64 image data URLs, filter HTTP header names,
 * strip a response body and map java.util.logging levels to Android priorities. getDatabase builds
 * the database once and stores it on AppsDatabase.Companion, which later calls read before taking
 * any lock.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.bumptech.glide.load.Options;
import android.content.Context;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import kotlin.coroutines.CoroutineContext;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import kotlin.jvm.internal.Intrinsics;

public final class AppDatabaseHelper implements HandlerFactory, ModelLoaderFactory, WindowMetricsProvider, NumericFilter, org.greenrobot.eventbus.Logger, ConnectionCallback, MarkerInterface11, TypedDecoder, com.bumptech.glide.load.Encoder, MarkerInterface19, StatsObserver, CoroutineContext.Key {
    /**
     * The shared constants use types 0 to 5; every switch below sends these to its default branch
     * except build, where type 3 has its own case.
     */
    public static final AppDatabaseHelper KIND_0 = new AppDatabaseHelper(0);
    public static final AppDatabaseHelper KIND_1 = new AppDatabaseHelper(1);
    public static final AppDatabaseHelper KIND_2 = new AppDatabaseHelper(2);
    public static final AppDatabaseHelper KIND_3 = new AppDatabaseHelper(3);
    public static final AppDatabaseHelper KIND_4 = new AppDatabaseHelper(4);
    public static final AppDatabaseHelper KIND_5 = new AppDatabaseHelper(5);
    public final int type;

    public AppDatabaseHelper(int i) {
        this.type = i;
    }

    /**
     * A response with a body comes back as a copy whose body is null; a null response, or one
     * without a body, is returned as given.
     */
    public static final okhttp3.Response withoutGzipEncoding(okhttp3.Response httpResponse) {
        if ((httpResponse != null ? httpResponse.body() : null) != null) {
            httpResponse = httpResponse.newBuilder().body(null).build();
        }
        return httpResponse;
    }

    public static ByteArrayInputStream decodeImageDataUrl(String str) {
        // Accepts strings shaped like data:image/png;base64,AAAA: the first comma splits the
        // header data:image/png;base64 from the payload AAAA, and the header must end in ;base64.
        // Only the text after that comma is decoded, with Base64 default flags; each failed check
        // throws IllegalArgumentException, and a null string throws NullPointerException.
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int iIndexOf = str.indexOf(44);
        if (iIndexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        String strSubstring = str.substring(0, iIndexOf);
        if (!strSubstring.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        String strSubstring2 = str.substring(iIndexOf + 1);
        return new ByteArrayInputStream(Base64.decode(strSubstring2, 0));
    }

    public static String formatPoint(ObjectPair objectPair) {
        // Joins first and second with a comma, e.g. (10,20) gives "10,20"; null gives "-1,-1", the
        // same sentinel parsePoint returns for blank input, so the two round-trip.
        return objectPair == null ? "-1,-1" : objectPair.first + "," + objectPair.second;
    }

    // Returns true for headers that are not hop-by-hop
    public static boolean isHopByHopHeader(String str) {
        // Compares case-insensitively against eight names, so "keep-alive" gives false and
        // "Content-Type" true; a null name matches none of them and gives true.
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    public static int toAndroidLogPriority(Level level) {
        // Maps by int value onto Android priorities: below 500 (FINER, FINEST, ALL) gives 2
        // (VERBOSE), FINE and CONFIG (500, 700) give 3 (DEBUG), INFO 800 gives 4, WARNING 900
        // gives 5, and SEVERE 1000 or above gives 6 (ERROR); a custom level of 850 gives 4. OFF
        // would also land on 6, but both log methods drop it first.
        int iIntValue = level.intValue();
        if (iIntValue < 800) {
            return iIntValue < 500 ? 2 : 3;
        }
        if (iIntValue < 900) {
            return 4;
        }
        if (iIntValue < 1000) {
            return 5;
        }
        return 6;
    }

    public static HashSet parseIntSet(String str) {
        // Every comma-separated piece goes through Integer.parseInt, so a non-numeric piece throws
        // NumberFormatException, and duplicates collapse, e.g. "3,1,3" yields {1, 3}.
        Intrinsics.checkNotNullParameter(str, "string");
        if (StringUtils3.isBlank(str)) {
            return new HashSet();
        }
        HashSet hashSet = new HashSet();
        Iterator it = StringUtils3.split(str, new String[]{","}, 0, 6).iterator();
        while (it.hasNext()) {
            hashSet.add(Integer.parseInt((String) it.next()));
        }
        return hashSet;
    }

    /**
     * Null maps to null; otherwise the value is read as milliseconds since the epoch.
     */
    public static Date toDate(Long l) {
        if (l != null) {
            return new Date(l.longValue());
        }
        return null;
    }

    public static ObjectPair parsePoint(String str) {
        ObjectPair objectPair;
        // Null or blank input gives the (-1,-1) sentinel; otherwise the first two comma pieces are
        // parsed as ints, e.g. "10,20" gives (10,20); pieces after the second are ignored and a
        // non-int piece throws NumberFormatException.
        if (str != null && !StringUtils3.isBlank(str)) {
            List parts = StringUtils3.split(str, new String[]{","}, 0, 6);
            objectPair = new ObjectPair(Integer.parseInt((String) parts.get(0)), Integer.parseInt((String) parts.get(1)));
        } else {
            objectPair = new ObjectPair(-1, -1);
        }
        return objectPair;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory itemBinding) {
        // Type 3 returns the shared AssetModelLoaderFactory.DEFAULT without checking the argument;
        // other types reject a null factory, then build a new AssetModelLoaderFactory(3), leaving
        // the factory otherwise unused.
        switch (this.type) {
            case 3:
                return AssetModelLoaderFactory.DEFAULT;
            default:
                Intrinsics.checkNotNullParameter(itemBinding, "multiFactory");
                return new AssetModelLoaderFactory(3);
        }
    }

    @Override
    public void teardown() {
    }

    @Override
    public Class getTargetType() {
        // getTargetType and decode agree: type 17 wraps the bytes as a ByteBuffer, other types as
        // an InputStream; both wrappers share the given array rather than copying it, so later
        // writes to it show through.
        switch (this.type) {
            case 17:
                return ByteBuffer.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public Object decode(byte[] bArr) {
        switch (this.type) {
            case 17:
                return ByteBuffer.wrap(bArr);
            default:
                return new ByteArrayInputStream(bArr);
        }
    }

    @Override
    public void log(Level level, String str, Throwable th) {
        if (level != Level.OFF) {
            // Message, a newline and the throwable's stack trace go out as one entry under the tag
            // EventBus.
            Log.println(toAndroidLogPriority(level), "EventBus", MiscUtils.newBuilderPair(str, "\n").append(Log.getStackTraceString(th)).toString());
        }
    }

    @Override
    public void onDatabase(DatabaseConnection databaseConnection) {
        // The interface's default handling runs first, then the post-migrate marker is logged.
        ConnectionCallback.super.onDatabase(databaseConnection);
        MotoDesktopLog.info("AppDatabase_R4", "onPostMigrate ");
    }

    @Override
    public boolean test(int i) {
        switch (this.type) {
            case 6:
                return i == 1;
            case 7:
                return i == 1;
            case 12:
                return i == 1;
            case 13:
                return i == 1;
            case 14:
                return i > 0;
            default:
                return i == 1;
        }
    }

    @Override
    public boolean encode(Object obj, File file, Options sortItem) {
        try {
            // A non-ByteBuffer argument throws ClassCastException, which is not caught; an
            // IOException gives false and is logged only when debug logging for ByteBufferEncoder
            // is enabled.
            com.bumptech.glide.util.ByteBufferUtil.toFile((ByteBuffer) obj, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override
    public androidx.window.layout.WindowMetrics getWindowMetrics(Context context, MarkerInterface15 markerInterface15) {
        Intrinsics.checkNotNullParameter(markerInterface15, "densityCompatHelper");
        // Bounds come from the current window and density from the display metrics; the
        // densityCompatHelper argument is only null-checked.
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        float f = context.getResources().getDisplayMetrics().density;
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        return new androidx.window.layout.WindowMetrics(bounds, f);
    }

    @Override
    public double compute(double[] dArr, int i) {
        switch (this.type) {
            case 6:
                return Math.abs(dArr[0]);
            case 7:
                // acosh(x) as 2·ln(sqrt((x+1)/2) + sqrt((x−1)/2)); x = 1 gives 2·ln(1) = 0, and x
                // below 1 makes the second root NaN.
                double sqrt = Math.sqrt((dArr[0] + 1.0d) / 2.0d);
                return Math.log(Math.sqrt((dArr[0] - 1.0d) / 2.0d) + sqrt) * 2.0d;
            case 12:
                double x = dArr[0];
                // asinh(x) = ln(sqrt(x²+1) + x); x = 0 gives ln(1) = 0.
                return Math.log(Math.sqrt(x * x + 1.0d) + x);
            case 13:
                // atanh(x) = (ln(1+x) − ln(1−x))/2; x = 0 gives 0, x = ±1 gives an infinity and
                // |x| > 1 gives NaN.
                return (Math.log(dArr[0] + 1.0d) - Math.log(1.0d - dArr[0])) / 2.0d;
            case 14:
                // Mean of the first i values, e.g. {2, 4, 9} with i = 3 gives 15/3 = 5; i = 0
                // gives 0/0 = NaN, and i beyond the array length throws
                // ArrayIndexOutOfBoundsException.
                int i2 = 0;
                double d = 0.0d;
                while (i2 < i) {
                    d += dArr[i2];
                    i2++;
                }
                return d / i;
            default:
                // Types without their own case compute cos of the first value.
                return Math.cos(dArr[0]);
        }
    }

    @Override
    public void log(Level level, String str) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", str);
        }
    }

    @Override
    public void onComplete(StatsReport[] statsReportArr) {
        Intrinsics.checkNotNullParameter(statsReportArr, "reports");
    }

    public AppsDatabase getDatabase(Context context) {
        // Double-checked creation: this unlocked read returns an already published database, and
        // the read repeats inside the lock so two callers racing past it do not both build one.
        AppsDatabase appsDatabase = AppsDatabase.Companion.getInstance();
        if (appsDatabase != null) {
            return appsDatabase;
        }
        synchronized (this) {
            appsDatabase = AppsDatabase.Companion.getInstance();
            if (appsDatabase != null) {
                return appsDatabase;
            }
            // Building on the application context keeps the stored database from holding the
            // caller's context.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            RoomDatabase.Builder<AppsDatabase> roomBuilder = Room.databaseBuilder(applicationContext, AppsDatabase.class, "apps_database");
            // Migrations chain versions 1 to 9 one step at a time, and Room applies them in
            // sequence.
            roomBuilder.addMigrations(AppsDatabase.Companion.getMIGRATION_1_2(), AppsDatabase.Companion.getMIGRATION_2_3(), AppsDatabase.Companion.getMIGRATION_3_4(), AppsDatabase.Companion.getMIGRATION_4_5(), AppsDatabase.Companion.getMIGRATION_5_6(), AppsDatabase.Companion.getMIGRATION_6_7(), AppsDatabase.Companion.getMIGRATION_7_8(), AppsDatabase.Companion.getMIGRATION_8_9());
            roomBuilder.allowMainThreadQueries();
            // When Room finds no migration path between stored and current versions, it drops and
            // recreates the tables instead of failing, losing stored rows.
            roomBuilder.fallbackToDestructiveMigration();
            appsDatabase = roomBuilder.build();
            // Publishing here sends later calls down the unlocked fast path.
            AppsDatabase.Companion.setInstance(appsDatabase);
        }
        return appsDatabase;
    }

    @Override
    public String toString() {
        // Labels mirror compute's branches; type 27 is named cos(x), and types without a case fall
        // back to Object's default string.
        switch (this.type) {
            case 6:
                return "abs(x)";
            case 7:
                return "acosh(x)";
            case 12:
                return "asinh(x)";
            case 13:
                return "atanh(x)";
            case 14:
                return "avg(x1, x2, ..., xn)";
            case 27:
                return "cos(x)";
            default:
                return super.toString();
        }
    }
}
