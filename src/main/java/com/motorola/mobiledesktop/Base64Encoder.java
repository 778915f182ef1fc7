/*
 * Bundles many unrelated callbacks in one stateless class, with the kind field choosing the branch
 * in build, test, compute and toString. Other members form a bitmap pool that keeps nothing. They
 * also detect Conscrypt sockets and build a reflective adapter for them, read window metrics from
 * the WindowManager, wrap okio ByteString helpers, give a Montgomery-style power helper, and
 * lazily create shared instances of a repository and a screen-share connection.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import androidx.appcompat.view.menu.MenuBuilder;

import com.bumptech.glide.load.Options;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.net.ssl.SSLSocket;

import kotlin.coroutines.CoroutineContext;
import org.webrtc.EglBase;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.CipherSuite;
import okio.ByteString;

public class Base64Encoder implements ResourceTransformer, WindowMetricsProvider, NumericFilter, SubMenuCallback,
        SslSocketPolicy, ItemEventListener, SizeListener, BitmapRecycler, HandlerFactory, ModelLoaderFactory, CoroutineContext.Key {
    /**
     * Preset instances for kinds 0 to 5; the byte argument only selects the plain constructor.
     */
    public static final Base64Encoder MODE_ZERO = new Base64Encoder(0, (byte) 0);
    public static final Base64Encoder MODE_ONE = new Base64Encoder(1, (byte) 0);
    public static final Base64Encoder MODE_TWO = new Base64Encoder(2, (byte) 0);
    public static final Base64Encoder MODE_THREE = new Base64Encoder(3, (byte) 0);
    public static final Base64Encoder MODE_FOUR = new Base64Encoder(4, (byte) 0);
    public static final Base64Encoder MODE_FIVE = new Base64Encoder(5, (byte) 0);
    /**
     * Decides which branch build, test, compute and toString take; the one-argument constructor
     * always sets it to 14.
     */
    public final int kind;

    /**
     * For modulus n, fills a local map keyed by exponent with montgomeryPower values, keeping only
     * exponents of at least 64.
     */
    public Base64Encoder(int n) {
        this.kind = 14;
        HashMap map = new HashMap();
        int n2 = n - 2;
        // Bit length of n - 2, and the inverse of -n modulo 2^32 (BouncyCastle's Mod.inverse32).
        int n3 = 32 - Integer.numberOfLeadingZeros(n2);
        int n4 = org.bouncycastle.math.raw.Mod.inverse32(-n);
        // For n = 201, n - 2 = 199 = 0b11000111, which has bit length 8, so i2 runs from 1 to 7.
        // The power-of-two key reaches 64 only at i2 = 7. Set bits 1, 2, 6 and 7 give prefixes 1,
        // 3, 7 and 71, and of these only 71 is kept, so the map ends with keys 64 and 71.
        for (int i2 = 1; i2 < n3; i2++) {
            int n5 = 1 << i2 - 1;
            // containsKey keeps an exponent from being computed twice when a power of two equals a
            // later prefix.
            if (n5 >= 64 && !map.containsKey(n5)) {
                map.put(n5, montgomeryPower(n, n4, n5));
            }
            // Only set bits of n - 2 add an entry; the mask (1 << i2) - 1 keeps the bits below i2.
            if ((n2 & 1 << i2) == 0) continue;
            int n6 = n2 & (1 << i2) - 1;
            if (n6 < 64 || map.containsKey(n6)) continue;
            map.put(n6, montgomeryPower(n, n4, n6));
        }
    }

    public Base64Encoder(int kind, byte unused) {
        this.kind = kind;
    }

    public static ByteString decodeHex(String hex) {
        // okio's own decodeHex: two hex digits per byte, upper four bits first.
        return ByteString.decodeHex(hex);
    }

    public static ByteString encodeUtf8(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        return ByteString.encodeUtf8(s);
    }

    // Montgomery-style reduction in 32-bit steps, then the remaining bits.
    public static int montgomeryPower(int n, int n2, int n3) {
        // Starting from 1, each step divides by a power of two modulo n, so with n2 the inverse of
        // -n modulo 2^32 the result is congruent to 2^-n3 modulo n.
        int n4 = 1;
        while (n3 >= 32) {
            // m = n2 * n4 mod 2^32 makes m * n + n4 a multiple of 2^32, since n2 * n is -1 modulo
            // 2^32, so the unsigned shift divides exactly; long arithmetic holds the 64-bit
            // product.
            n4 = (int) (((0xFFFFFFFFL & n2 * n4) * n + n4) >>> 32);
            n3 -= 32;
        }
        if (n3 > 0) {
            // -1 >>> -n3 shifts by 32 - n3 and leaves an n3-bit mask, so the last step divides by
            // 2^n3 the same way; with n3 = 5 the mask is 0x1F and the shift is 5.
            n4 = (int) (((0xFFFFFFFFL & (n2 * n4 & -1 >>> -n3)) * n + n4) >>> n3);
        }
        return n4;
    }

    public static ByteString fromBytes(byte[] bytes) {
        // Wraps the whole array; an empty array gives an empty ByteString.
        return ByteString.of(bytes, 0, bytes.length);
    }

    /**
     * Only kinds 16, 17 and 18 get their own loader, and only kind 16 null-checks multiFactory.
     * Every other kind, including 14 and the presets 0 to 5, returns AssetModelLoaderFactory(2).
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.kind) {
            case 16: {
                Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
                return new AssetModelLoaderFactory(1);
            }
            case 17: {
                return new MultiSourceModelLoader(new AppDatabaseHelper(17), 0);
            }
            case 18: {
                return new MultiSourceModelLoader(new AppDatabaseHelper(18), 0);
            }
        }
        return new AssetModelLoaderFactory(2);
    }

    @Override
    public void teardown() {
    }

    /**
     * Matches on the class name prefix rather than on a type, so the check needs no compile-time
     * reference to that Conscrypt package.
     */
    @Override
    public boolean isSupported(SSLSocket sSLSocket) {
        return StringReplacer.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * Nothing is pooled, so capacity, trimming and teardown calls have nothing to act on.
     */
    @Override
    public void scaleCapacity(float f) {
    }

    /**
     * Recycles at once instead of keeping the bitmap, so a caller must not touch it after
     * returning it.
     */
    @Override
    public void returnBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void drain() {
    }

    @Override
    public SocketProtocolProvider negotiate(SSLSocket sSLSocket) {
        Class clazz;
        Class socketClass = clazz = sSLSocket.getClass();
        // Walk up to the OpenSSLSocketImpl base class.
        while (!clazz.getSimpleName().equals("OpenSSLSocketImpl")) {
            clazz = clazz.getSuperclass();
            // A null superclass means no ancestor has that simple name; the error reports the
            // starting class, which is kept in socketClass because clazz is reused.
            if (clazz == null) {
                throw new AssertionError(StringHelper.concat("No OpenSSLSocketImpl superclass of socket of type ", socketClass));
            }
        }
        // The adapter is given the OpenSSLSocketImpl class, not the concrete socket subclass.
        return new ReflectiveSocketAdapter(clazz);
    }

    /**
     * Starts each listener as soon as it is added; removal does nothing.
     */
    @Override
    public void onItemAdded(LifecycleCallback listener) {
        listener.onStart();
    }

    /**
     * Every branch yields n == 1, so the result does not depend on kind.
     */
    @Override
    public boolean test(int n) {
        switch (this.kind) {
            case 6: {
                return n == 1;
            }
            case 11: {
                return n == 1;
            }
            case 12: {
                return n == 1;
            }
            case 21: {
                return n == 1;
            }
        }
        return n == 1;
    }

    /**
     * Allocates a new bitmap on every call, as borrowBitmap does; Bitmap.createBitmap rejects a
     * width or height of zero or less.
     */
    @Override
    public Bitmap borrowMutable(int n, int n2, Bitmap.Config config) {
        return Bitmap.createBitmap(n, n2, config);
    }

    @Override
    public androidx.window.layout.WindowMetrics getWindowMetrics(Context context, MarkerInterface15 densityCompatHelper) {
        // densityCompatHelper is only null-checked; the density comes from the window metrics.
        Intrinsics.checkNotNullParameter(densityCompatHelper, "densityCompatHelper");
        WindowManager windowManager;
        // A UI context reports its own window; any other context is asked through its application
        // context.
        if (context.isUiContext()) {
            windowManager = context.getSystemService(WindowManager.class);
        } else {
            windowManager = context.getApplicationContext().getSystemService(WindowManager.class);
        }
        // Bounds and density are read from two separate getCurrentWindowMetrics calls.
        Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
        Intrinsics.checkNotNullExpressionValue(rect, "getBounds(...)");
        float f = windowManager.getCurrentWindowMetrics().getDensity();
        return new androidx.window.layout.WindowMetrics(rect, f);
    }

    @Override
    public void onDimensionsChanged(int n, int n2) {
    }

    /**
     * Reads only arrd[0] and ignores n. Kinds 6, 11, 12 and 21 map to acos, asin, atan and ceil.
     * Every other kind, not only 27, falls through to cosh.
     */
    @Override
    public double compute(double[] arrd, int n) {
        switch (this.kind) {
            case 6: {
                return Math.acos(arrd[0]);
            }
            case 11: {
                return Math.asin(arrd[0]);
            }
            case 12: {
                return Math.atan(arrd[0]);
            }
            case 21: {
                return Math.ceil(arrd[0]);
            }
        }
        // Hyperbolic cosine.
        double d = Math.pow(2.718281828459045, arrd[0]);
        // For x = 0 both powers are 1, giving (1 + 1) / 2 = 1; for x = 1 it is about (2.718 +
        // 0.368) / 2 = 1.543.
        return (Math.pow(2.718281828459045, -arrd[0]) + d) / 2.0;
    }

    @Override
    public boolean onSubMenuSelected(MenuBuilder menu) {
        return false;
    }

    @Override
    public void onItemRemoved(LifecycleCallback listener) {
    }

    @Override
    public void shrinkTo(int n) {
    }

    @Override
    public ElementSource transform(ElementSource s, Options j) {
        return s;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean bl) {
    }

    @Override
    public Bitmap borrowBitmap(int n, int n2, Bitmap.Config config) {
        return Bitmap.createBitmap(n, n2, config);
    }

    /**
     * Synchronized on this instance; a null name fails the Kotlin null check before the lookup.
     */
    public synchronized CipherSuite getCachedSuite(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        // okhttp's forJavaName: a miss also looks under the other prefix (TLS_ / SSL_) and caches
        // the suite under javaName, so each name is resolved only once.
        return CipherSuite.forJavaName(javaName);
    }

    @Override
    public String toString() {
        // Only kind 27 is labelled cosh; unlisted kinds use Object's default text.
        switch (this.kind) {
            case 6: {
                return "acos(x)";
            }
            case 11: {
                return "asin(x)";
            }
            case 12: {
                return "atan(x)";
            }
            case 21: {
                return "ceil(x)";
            }
            case 27: {
                return "cosh(x)";
            }
        }
        return super.toString();
    }

    public AppModeRepository getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Fast path without taking the lock once the shared repository exists.
        AppModeRepository instance = AppModeRepository.instance;
        if (instance != null) {
            return instance;
        }
        AppModeRepository created;
        synchronized (this) {
            // Read again under the lock, so two threads that both missed the fast path through
            // this object create only one repository.
            created = AppModeRepository.instance;
            if (created == null) {
                // Built from the application context, so the repository does not hold on to the
                // caller's context.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                created = new AppModeRepository(applicationContext);
                AppModeRepository.instance = created;
            }
        }
        return created;
    }

    public synchronized ScreenShareConnection2 getConnection(MobileDesktopApplication mobileDesktopApplication) {
        Intrinsics.checkNotNullParameter(mobileDesktopApplication, "application");
        // Double-checked under the class lock, inside the method's own lock on this object.
        if (ScreenShareConnection2.instance == null) {
            synchronized (ScreenShareConnection2.class) {
                if (ScreenShareConnection2.instance == null) {
                    LogHelper.debug("Connection", "*****create Connection Instance****");
                    EglProvider provider = EglProvider.getInstance();
                    ScreenShareConnection2 connection;
                    // With no EglProvider the shared instance stays null, and the next call tries
                    // again.
                    if (provider != null) {
                        // The EglBase is created once on the provider and reused by later
                        // connections.
                        if (provider.eglBase == null) {
                            Log.d("EglProvider", "getEglBase: EglBase create");
                            provider.eglBase = EglBase.create();
                        }
                        EglBase eglBase = provider.eglBase;
                        Intrinsics.checkNotNull(eglBase);
                        connection = new ScreenShareConnection2(eglBase, mobileDesktopApplication);
                    } else {
                        connection = null;
                    }
                    ScreenShareConnection2.instance = connection;
                }
            }
        }
        return ScreenShareConnection2.instance;
    }
}
