/*
 * Gathers unrelated helpers and callbacks in one class, each keyed to what the single target field
 * holds: a stream, a class loader, a pool map, a webcam manager, a lookup table and more. Each
 * method casts target to the type it expects, so it only works on an instance built around that
 * kind of target; a mismatched cast throws ClassCastException. The type code set by each
 * constructor is read only by toString. Of the methods shown, only writeBlocks replaces target
 * after construction, building the table that readBlocks then reads.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import androidx.appcompat.view.menu.MenuBuilder;

import com.motorola.mobiledesktop.webcam.WebcamManager.CommandListener;

import kotlin.reflect.KClass;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.webcam.WirelessWebCameraService;
import com.motorola.readyfor.qs.ui.QuickSettingFileStationFragment;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import kotlin.jvm.internal.Intrinsics;
import org.ehcache.config.ResourceType;
import org.ehcache.config.ResourceUnit;

public final class AppHelper implements Resettable, Builder, TileActionCallback, LongBlockCodec, HandlerFactory, SessionListener2 {
    /**
     * Set lazily by getInstance with type code 0 and no target.
     */
    public static AppHelper INSTANCE;
    public final int type;
    /**
     * Holds the object the methods act on; its runtime class must match what the called method
     * casts it to.
     */
    public Object target;

    public AppHelper(int i) {
        this.type = i;
    }

    public AppHelper(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public AppHelper(LinearLayout linearLayout, TextView textView) {
        this.type = 2;
        this.target = textView;
    }

    public AppHelper(ClassLoader classLoader) {
        this.type = 5;
        Intrinsics.checkNotNullParameter(classLoader, "loader");
        this.target = classLoader;
    }

    /**
     * The pool map is validated before it is stored, so an empty or badly tiered map never becomes
     * the target.
     */
    public AppHelper(Map map) {
        this.type = 16;
        if (map.isEmpty()) {
            throw new IllegalArgumentException("No resource pools defined");
        }
        validateTiers(map.values());
        this.target = map;
    }

    public static synchronized AppHelper getInstance() {
        // The class lock inside an already synchronized static method means only one thread can
        // create the instance.
        if (INSTANCE == null) {
            synchronized (AppHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppHelper(0);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Checks that the sorted pools have distinct tier heights and that each pool
     * is smaller than every pool sorted after it.
     */
    public static void validateTiers(Collection collection) {
        // Only ObjectPool2 values are checked; any other map value is dropped from the comparison.
        ArrayList pools = new ArrayList(collection.size());
        for (Object pool : collection) {
            if (pool instanceof ObjectPool2) {
                pools.add(pool);
            }
        }
        pools.sort(new SortComparator(23));
        // Every pair (j < i) in sorted order is compared, so n pools cost n(n-1)/2 checks; 3 pools
        // give 3 pairs.
        for (int i = 0; i < pools.size(); i++) {
            for (int j = 0; j < i; j++) {
                ObjectPool2 lower = (ObjectPool2) pools.get(j);
                ObjectPool2 upper = (ObjectPool2) pools.get(i);
                boolean ambiguous;
                boolean inverted;
                try {
                    ambiguous = lower.tier.getTierHeight() == upper.tier.getTierHeight();
                    inverted = true;
                    // The pair passes only if each unit's comparison agrees that lower is strictly
                    // smaller; equal sizes, or a reversed result from either side, leave inverted
                    // true.
                    if (((ResourceUnit) lower.unit).compareTo(lower.size, upper.size, (ResourceUnit) upper.unit) < 0
                            && ((ResourceUnit) upper.unit).compareTo(upper.size, lower.size, (ResourceUnit) lower.unit) > 0) {
                        inverted = false;
                    }
                } catch (IllegalArgumentException e) {
                    // If the units cannot be compared, both flags are reset, so the pair passes
                    // even when the tier heights matched.
                    ambiguous = false;
                    inverted = false;
                }
                if (ambiguous) {
                    throw new IllegalArgumentException("Tiering Ambiguity: '" + lower + "' has the same tier height as '" + upper + "'");
                }
                if (inverted) {
                    throw new IllegalArgumentException("Tiering Inversion: '" + lower + "' is not smaller than '" + upper + "'");
                }
            }
        }
    }

    public Class getConsumerClass() throws ClassNotFoundException {
        // Loading through the stored loader returns the Consumer class as that loader sees it,
        // which the proxies below must implement.
        Class<?> loadClass = ((ClassLoader) this.target).loadClass("java.util.function.Consumer");
        Intrinsics.checkNotNullExpressionValue(loadClass, "loadClass(...)");
        return loadClass;
    }

    public static boolean isWhitespace(int i) {
        // Accepts only space, tab, carriage return and line feed, by their ASCII codes; other
        // control characters count as text.
        return i == 32 || i == 9 || i == 13 || i == 10;
    }

    public String readLine() throws IOException {
        // Skips leading whitespace, then reads up to but not including the next CR or LF, which is
        // consumed; for "\n  Foo Bar\r\n" it returns "Foo Bar" and leaves "\n" for the next call
        // to skip.
        StringBuilder sb = new StringBuilder(60);
        InputStream inputStream = (BufferedInputStream) this.target;
        int read = inputStream.read();
        while (isWhitespace(read)) {
            read = inputStream.read();
        }
        char c = (char) read;
        sb.append(c);
        int next = inputStream.read();
        while (next != -1 && next != 13 && next != 10) {
            sb.append((char) next);
            next = inputStream.read();
        }
        return sb.toString();
    }

    public String readToken() throws IOException {
        StringBuilder sb = new StringBuilder(24);
        InputStream inputStream = (BufferedInputStream) this.target;
        int read = inputStream.read();
        while (isWhitespace(read)) {
            read = inputStream.read();
        }
        char c = (char) read;
        sb.append(c);
        // The whitespace that ends the token is consumed, so for "  12 34" this returns "12" and
        // the next read starts at "34".
        for (int next = inputStream.read(); next != -1 && !isWhitespace(next); next = inputStream.read()) {
            sb.append((char) next);
        }
        return sb.toString();
    }

    public static void expectSemicolon(StringTokenizer stringTokenizer) throws IOException {
        // Consumes exactly one token and throws IOException if the tokens have run out or that
        // token is anything but ";".
        if (!stringTokenizer.hasMoreTokens()) {
            throw new IOException("CharMetrics is missing a semicolon after a command");
        }
        String nextToken = stringTokenizer.nextToken();
        if (!";".equals(nextToken)) {
            throw new IOException(MiscUtils.concat3("Error: Expected semicolon in stream actual='", nextToken, "'"));
        }
    }

    public float readFloat() throws IOException {
        // A malformed number propagates as NumberFormatException, unlike readInt, which wraps it
        // in IOException.
        return Float.parseFloat(readToken());
    }

    public int readInt() throws IOException {
        String readToken = readToken();
        try {
            return Integer.parseInt(readToken);
        } catch (NumberFormatException e) {
            throw new IOException("Error parsing AFM document:" + e);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public LockedOptions build() {
        LockedOptions lockedOptions = (LockedOptions) this.target;
        // With no stored options a new default LockedOptions is created on every call.
        return lockedOptions == null ? new LockedOptions() : lockedOptions;
    }

    @Override
    public void onSessionStarted(StreamSession streamSession) {
        MotoDesktopLog.debug("WebcamManager", "onSessionStarted");
        // The device id is taken from the stream only for WebRTC sessions; other sessions keep the
        // current value.
        if (streamSession.isWebRtc()) {
            ((WebcamManager) this.target).deviceId = streamSession.stream.deviceId;
        }
        ((WebcamManager) this.target).notifyCommandSink(0);
        WebcamManager webcamManager = (WebcamManager) this.target;
        // Records the id that onSessionError compares against; this reads the session field that
        // onSessionConfigured assigns, and sits outside the try, so a null session throws here.
        webcamManager.mSessionId = webcamManager.session.getSessionId();
        try {
            ((WebcamManager) this.target).launchDesktopCamera();
        } catch (Exception e) {
            // When launch fails, the exception text goes to the command sink under message 0 and
            // the manager is stopped.
            MotoDesktopLog.debug("WebcamManager", "launchDesktopCamera failed");
            String message = e.toString();
            CommandSink commandSink = ((WebcamManager) this.target).mCommandSink;
            if (commandSink != null) {
                commandSink.sendMessage(0, message);
            }
            ((WebcamManager) this.target).stop();
            MotoDesktopLog.warn("WebcamManager", e.toString());
        }
    }

    @Override
    public void onSessionStopped(StreamSession streamSession) {
        MotoDesktopLog.debug("WebcamManager", "onSessionStopped");
        // When wireless webcam is supported, only the service is told of the disconnect; otherwise
        // each command listener gets onClose.
        if (Utils.isWirelessWebcamSupported(((WebcamManager) this.target).mContext)) {
            WirelessWebCameraService.notifyClientDisconnect();
        } else {
            for (CommandListener closeListener : (ArrayList<CommandListener>) ((WebcamManager) this.target).getCommandListeners()) {
                closeListener.onClose();
            }
        }
        ((WebcamManager) this.target).notifyCommandSink(1);
    }

    @Override
    public void onSessionConfigured(StreamSession streamSession) {
        MotoDesktopLog.debug("WebcamManager", "onSessionConfigured");
        WebcamManager webcamManager = (WebcamManager) this.target;
        // The session is stored before start4 because that call, and later callbacks, reach it
        // through this field.
        webcamManager.session = streamSession;
        if (streamSession.isWebRtc()) {
            AudioStream audioStream = streamSession.stream;
            if (audioStream != null) {
                audioStream.start();
            }
        }
        ((WebcamManager) this.target).session.start4();
    }

    @Override
    public void onSessionError(int i, long j, String str) {
        StringBuilder sb = new StringBuilder("onSessionError: errorType: ");
        sb.append(i);
        sb.append(", sessionId: ");
        sb.append(j);
        StringUtils4.appendAll(sb, ", reason: ", str, " ,mSessionId: ");
        sb.append(((WebcamManager) this.target).mSessionId);
        MotoDesktopLog.debug("WebcamManager", sb.toString());
        // Error type 4 only resumes the session and returns, so it skips the disconnect handling
        // and stop below.
        if (i == 4) {
            ((WebcamManager) this.target).session.resume();
            return;
        }
        // Type 2 also notifies disconnection, then still falls through to the id checks; with i=2
        // and j equal to mSessionId=5, listeners close, message 7 is sent and the manager stops.
        if (i == 2) {
            if (Utils.isWirelessWebcamSupported(((WebcamManager) this.target).mContext)) {
                WirelessWebCameraService.notifyClientDisconnect();
            } else {
                for (CommandListener closeListener : (ArrayList<CommandListener>) ((WebcamManager) this.target).getCommandListeners()) {
                    closeListener.onClose();
                }
            }
        }
        if (j == ((WebcamManager) this.target).mSessionId) {
            MotoDesktopLog.debug("WebcamManager", "post MESSAGE_SERVER_ERROR: " + ((WebcamManager) this.target).mSessionId);
            CommandSink commandSink = ((WebcamManager) this.target).mCommandSink;
            if (commandSink != null) {
                commandSink.sendMessage(7, str);
            }
            ((WebcamManager) this.target).stop();
            return;
        }
        // A session id of -1 covers errors reported before a session was created; any other
        // non-matching id is only logged.
        if (j == -1) {
            MotoDesktopLog.debug("WebcamManager", "post MESSAGE_SERVER_ERROR when session not create");
            CommandSink commandSink2 = ((WebcamManager) this.target).mCommandSink;
            if (commandSink2 != null) {
                commandSink2.sendMessage(7, str);
            }
            ((WebcamManager) this.target).stop();
        }
    }

    public void registerSplitInfoCallback(Object obj, KClass kClass, AppInfoCallable appInfoCallable) {
        try {
            Intrinsics.checkNotNullParameter(kClass, "clazz");
            Method method = obj.getClass().getMethod("setSplitInfoCallback", getConsumerClass());
            Object[] args = new Object[1];
            // The proxy implements Consumer through the handler, which is given kClass and the
            // callback; it is created in the stored loader so its interface matches the Consumer
            // type setSplitInfoCallback declares.
            ProxyHandler handler = new ProxyHandler(kClass, appInfoCallable);
            Class[] interfaces = {getConsumerClass()};
            args[0] = Proxy.newProxyInstance((ClassLoader) this.target, interfaces, handler);
            Intrinsics.checkNotNullExpressionValue(args[0], "newProxyInstance(...)");
            method.invoke(obj, args);
        } catch (Throwable th) {
            // Any failure, including an InvocationTargetException from the invoked method, is
            // rethrown unchecked without unwrapping.
            throw sneakyThrow(th);
        }
    }

    /** Builds the 256-entry multiplication table from the given key block. */
    @Override
    public void writeBlocks(long[] key) {
        long[][] table = (long[][]) this.target;
        if (table == null) {
            // A fresh table has every row zero; row 0 stays zero, as index 0 must map to nothing.
            this.target = new long[256][2];
        } else {
            long[] current = table[1];
            // If the key equals the one already in row 1, the existing table is reused unchanged.
            if (((key[0] ^ current[0]) | (key[1] ^ current[1])) == 0L) {
                return;
            }
        }
        long[] first = ((long[][]) this.target)[1];
        first[0] = key[0];
        first[1] = key[1];
        // Row i is the doubling of row i/2, shifting left one bit and folding the bit pushed out
        // of the top back in with 0x87, and row i+1 is row i XOR row 1; so row 6 comes from row 3
        // and row 7 = row 6 XOR row 1.
        for (int i = 2; i < 256; i += 2) {
            long[][] rows = (long[][]) this.target;
            long[] half = rows[i >> 1];
            long[] doubled = rows[i];
            long low = half[0];
            long high = half[1];
            long newLow = doubled[0] = ((high >> 63) & 0x87L) ^ (low << 1);
            long newHigh = doubled[1] = (low >>> 63) | (high << 1);
            long[] base = rows[1];
            long[] next = rows[i + 1];
            next[0] = base[0] ^ newLow;
            next[1] = base[1] ^ newHigh;
        }
    }

    /** Multiplies the given block in place using the precomputed table. */
    @Override
    public void readBlocks(long[] block) {
        long[] result = new long[2];
        // Needs the table from writeBlocks; processing starts at the top byte of block[1].
        long[] entry = ((long[][]) this.target)[(int) (block[1] >>> 56) & 0xff];
        result[0] = entry[0];
        result[1] = entry[1];
        // Bytes run from index 14 down to 0, block[i>>>3] shifted by (i&7)*8 bits; i=9 takes bits
        // 8 to 15 of block[1]. Each step shifts the 128-bit result left one byte, folds the byte
        // pushed out of the top back into the low word, then XORs in that byte's table row.
        for (int i = 14; i >= 0; i--) {
            long low = result[0];
            long high = result[1];
            long carry = high >>> 56;
            long newLow = result[0] = (carry << 7) ^ ((low << 8) ^ carry ^ (carry << 1) ^ (carry << 2));
            long newHigh = result[1] = (low >>> 56) | (high << 8);
            long[] row = ((long[][]) this.target)[(int) (block[i >>> 3] >>> ((i & 7) << 3)) & 0xff];
            result[0] = row[0] ^ newLow;
            result[1] = newHigh ^ row[1];
        }
        block[0] = result[0];
        block[1] = result[1];
    }

    public MethodCall2 registerWindowLayoutListener(Object obj, KClass kClass, Activity activity, WindowLayoutInfoConsumer windowLayoutInfoConsumer) {
        try {
            Intrinsics.checkNotNullParameter(kClass, "clazz");
            Object[] args = new Object[2];
            args[0] = activity;
            ProxyHandler handler = new ProxyHandler(kClass, windowLayoutInfoConsumer);
            Class[] interfaces = {getConsumerClass()};
            Object newProxyInstance = Proxy.newProxyInstance((ClassLoader) this.target, interfaces, handler);
            // The same proxy instance goes into the add call and the returned MethodCall2, so the
            // later remove call passes the listener that was registered.
            args[1] = newProxyInstance;
            Intrinsics.checkNotNullExpressionValue(newProxyInstance, "newProxyInstance(...)");
            obj.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, getConsumerClass()).invoke(obj, args);
            Method method = obj.getClass().getMethod("removeWindowLayoutInfoListener", getConsumerClass());
            return new MethodCall2(method, obj, newProxyInstance);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public Object getBuffer() {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    public ObjectPool2 lookupPool(ResourceType poolType) {
        // Throws NullPointerException on a null key before the lookup; an absent key yields null
        // because Class.cast passes null through.
        poolType.getClass();
        return ObjectPool2.class.cast(((Map) this.target).get(poolType));
    }

    public void updateDisplays(List list) {
        NearbyDisplaysRepository repository = (NearbyDisplaysRepository) this.target;
        // Storing the list and updating from it happen under the repository's lock, so code
        // synchronized on the same repository never sees the new list before the updates run; a
        // null list throws at size().
        synchronized (repository) {
            repository.savedDisplays = list;
            MotoDesktopLog.debug("NearbyDisplaysRepository", "onDisplaysUpdated:" + repository.savedDisplays.size());
            repository.updateUsingDisplayData();
            repository.handleNearbyDisplaysUpdated();
        }
    }

    public void onServerAdded(int i) {
        LogUtil.logValue(i, "onServerAdded serviceId=", "FileExplorerServiceHelper");
        // Only service id 20 is handled, and only when a PC drive client exists: status 4 is set,
        // the client is connected, and DriverStartTask runs on a new thread rather than on the
        // caller's.
        if (20 == i) {
            FileExplorerServiceHelper fileExplorerServiceHelper = (FileExplorerServiceHelper) this.target;
            if (fileExplorerServiceHelper.pcDriveClient != null) {
                fileExplorerServiceHelper.setConnectStatus(4);
                ClientRegistry.getInstance(fileExplorerServiceHelper.context).connectClient(i, ((FileExplorerServiceHelper) this.target).pcDriveClient.remoteClient);
                new Thread(new DriverStartTask(this, 1)).start();
            }
        }
    }

    @Override
    public String toString() {
        // Type 6 reports the listener set's primary value and type 12 the target itself as a
        // string; any other type code uses Object.toString.
        switch (this.type) {
            case 6:
                return (String) ((ListenerSet) this.target).primary;
            case 12:
                return (String) this.target;
            default:
                return super.toString();
        }
    }

    @Override
    public void onAction() {
        Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
        QuickSettingFileStationFragment quickSettingFileStationFragment = (QuickSettingFileStationFragment) this.target;
        if (quickSettingFileStationFragment.mPermissionLauncher != null) {
            quickSettingFileStationFragment.mPermissionLauncher.launch(intent);
        }
        // The delayed task is posted after one second even when no permission launcher is
        // registered.
        quickSettingFileStationFragment.mHandler.postDelayed(new TaskRunnable(this, 25), 1000L);
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Declared to return RuntimeException so callers can write "throw sneakyThrow(th)" and the
        // compiler treats the branch as ending; it never returns.
        throw (T) throwable;
    }
}
