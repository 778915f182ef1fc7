/*
 * One class serves many small callbacks. The constructor picks an int mode that names the role,
 * and target holds the one object that role works on: an argument array, a fragment or activity, a
 * ByteBuffer, an open helper, an X448 private key, EC domain parameters, a panose byte array or a
 * share session. Each interface method casts target to the type it expects, so a call on an
 * instance built for another role fails at the cast or on first use. Some methods also replace
 * target: init stores the key that calculateAgreement later reads, and createTlsServerSocket
 * leaves the Base64 public key there for getValue.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.controller.trackpad.TrackpadToolBar;
import com.motorola.controller.trackpad.TrackpadTutorialActivity;
import com.motorola.iotdevicestatus.listener.DeviceStatusCallback;
import com.motorola.iotdevicestatus.model.DeviceStatus;
import com.motorola.iotdevicestatus.model.DeviceStatusResponse;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.ui.TileRemoveForbiddenDialog;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;

import org.bouncycastle.operator.OperatorCreationException;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import org.bouncycastle.math.ec.rfc7748.X448Field;
import org.bouncycastle.util.Pack;

/**
 * The interfaces share no state beyond mode and target, and each method touches target only
 * through its own cast. reset() and getAgreementSize() ignore both fields.
 */
public final class ConfigCallback implements androidx.appcompat.app.ActionBarDrawerToggle.Delegate, Resettable, com.bumptech.glide.load.Option.CacheKeyUpdater, DeviceStatusCallback, SwitchMarker, PositionListener, org.bouncycastle.crypto.KeyParser, org.bouncycastle.crypto.RawAgreement, com.motorola.mobiledesktop.scan.qrcode.Camera2Source.QrScanListener {
    public static volatile ConfigCallback sharedInstance = null;
    /**
     * Fixed by the constructor. Only toString reads it, choosing the panose format for 15; every
     * other method relies on the caller having built the right role.
     */
    public final int mode;
    /**
     * Role-specific payload, cast on every use. init and createTlsServerSocket overwrite it, so
     * after either call the earlier payload is gone.
     */
    public Object target;

    @Override
    public void reset() {
    }

    /**
     * Binds the Object[] held in target as statement arguments in array order, choosing the bind
     * call by runtime type. For example, {null, 5, "a"} becomes bindNull(1), bindLong(2, 5),
     * bindString(3, "a"). A zero-length array binds nothing.
     */
    public void bindArgs(androidx.sqlite.db.SupportSQLiteProgram program) {
        Object[] args = (Object[]) this.target;
        int length = args.length;
        int i = 0;
        while (i < length) {
            Object obj = args[i];
            // bind indexes are 1-based
            i++;
            if (obj == null) {
                program.bindNull(i);
            } else if (obj instanceof byte[]) {
                program.bindBlob(i, (byte[]) obj);
            } else if (obj instanceof Float) {
                // A Float is widened and bound as a double.
                program.bindDouble(i, ((Number) obj).floatValue());
            } else if (obj instanceof Double) {
                program.bindDouble(i, ((Number) obj).doubleValue());
            } else if (obj instanceof Long) {
                program.bindLong(i, ((Number) obj).longValue());
            } else if (obj instanceof Integer) {
                // Integer, Short and Byte are widened to long just like Long, so every integral
                // type goes through the same integer binding.
                program.bindLong(i, ((Number) obj).intValue());
            } else if (obj instanceof Short) {
                program.bindLong(i, ((Number) obj).shortValue());
            } else if (obj instanceof Byte) {
                program.bindLong(i, ((Number) obj).byteValue());
            } else if (obj instanceof String) {
                program.bindString(i, (String) obj);
            } else {
                // Boolean is tested last and stored as 1 or 0. Any other type, such as a Character
                // or a List, throws with the 1-based index it would have taken.
                if (!(obj instanceof Boolean)) {
                    throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                }
                program.bindLong(i, ((Boolean) obj).booleanValue() ? 1L : 0L);
            }
        }
    }

    /**
     * Kind 18, ScanFragment's QR listener (the Camera2Source hands it each code it reads): the code
     * goes to EmptyBardcodeConnectingActivity as BARCODE_RESULT, the screen that routes every
     * scanned code (as the VR scan does).
     */
    @Override
    public void onSuccess(String result) {
        // getActivity() is null once the fragment is detached, so a code read after that is
        // dropped instead of starting the screen.
        android.app.Activity activity = ((com.motorola.readyfor.pairing.ui.ScanFragment) this.target).getActivity();
        if (activity == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, com.motorola.mobiledesktop.scan.EmptyBardcodeConnectingActivity.class);
        // The decoded text is passed unchanged; no parsing or validation happens here.
        intent.putExtra("BARCODE_RESULT", result);
        activity.startActivity(intent);
    }

    /** Kind 18: a frame that could not be scanned; scanning goes on with the next one. */
    @Override
    public void onFailed() {
        MotoDesktopLog.debug("ScanFragment", "qr scan failed");
    }

    @Override
    public void onFailure(Throwable th) {
        // target must be an IotStatusManager2.
        MotoDesktopLog.debug("IotStatusManager", "onFailure getIpPolicy throwable:" + ((Object) th) + ", getMessage:" + th.getMessage() + ", getLocalizedMessage:" + th.getLocalizedMessage());
        // The throwable is logged before it is handed to IotStatusManager2's static error hook, so
        // the record exists even if that hook throws.
        IotStatusManager2.onClientError((IotStatusManager2) this.target, th);
    }

    @Override
    public void onSuccess(DeviceStatus deviceStatus) {
        MotoDesktopLog.debug("IotStatusManager", "onSuccess getStatus devicesStatus:" + ((Object) deviceStatus));
        DeviceStatusResponse response = deviceStatus.getDeviceStatus();
        MotoDesktopLog.debug("IotStatusManager", "onSuccess getStatus response:" + ((Object) response));
        // The list holds at most one JSON string, the payload serialised by Gson. When
        // getDeviceStatus() returns null the list stays empty and no event is posted on EventBus's
        // default bus.
        ArrayList arrayList = new ArrayList();
        if (response != null) {
            arrayList.add(new Gson().toJson(response.getPayload()));
        }
        if (!arrayList.isEmpty()) {
            EventBus.getDefault().post(new DeviceStatusPayloadEvent(arrayList));
        }
    }

    @Override
    public void onPositionChanged(int i) {
        // The popup's menu position picks the action. 0 opens the dashboard on the active wireless
        // display, 1 starts the trackpad tutorial, 2 disconnects the wireless display and 3
        // reconnects the active one. Any other position does nothing but close the popup.
        TrackpadToolBar trackpadToolBar = (TrackpadToolBar) this.target;
        if (i == 1) {
            TrackpadTutorialActivity.start(trackpadToolBar.getContext(), false);
        } else if (i == 0) {
            HardwareDisplayManager hardwareDisplayManager = trackpadToolBar.stateHub;
            DashboardUtils.openDashboard(trackpadToolBar.getContext(), hardwareDisplayManager.activeWifiDisplay, 0);
        } else if (i == 2) {
            MotoDesktopCoreManager.getInstance(trackpadToolBar.getContext()).disconnectWifiDisplay();
        } else if (i == 3) {
            HardwareDisplayManager hardwareDisplayManager2 = trackpadToolBar.stateHub;
            // With no active display there is nothing to reconnect, so only a warning is logged.
            if (hardwareDisplayManager2.activeWifiDisplay == null) {
                MotoDesktopLog.warnNoDetail("HardwareDisplayManager", "mMotoWifiDisplay is null");
            } else {
                MotoDesktopLog.info("HardwareDisplayManager", "Connect Display :" + ((Object) hardwareDisplayManager2.activeWifiDisplay));
                NearbyDisplaysRepository.getInstance().connectDisplay(hardwareDisplayManager2.activeWifiDisplay, false, true);
            }
        }
        int i2 = TrackpadToolBar.DEFAULT_MODE;
        // Runs for every position, unknown ones included, so the more-popup always closes after a
        // choice.
        trackpadToolBar.dismissMorePopup();
    }

    @Override
    public void setActionBarDescription(int i) {
        // getActionBar() is the framework action bar; when the activity has none, the description
        // is skipped without error.
        ActionBar actionBar = ((FragmentActivity) this.target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = ((FragmentActivity) this.target).getActionBar();
        // Bit 4 of the display options is ActionBar.DISPLAY_HOME_AS_UP. Navigation counts as
        // visible only when an action bar exists and shows the Up affordance.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public Context getActionBarThemedContext() {
        FragmentActivity fragmentActivity = (FragmentActivity) this.target;
        ActionBar actionBar = fragmentActivity.getActionBar();
        // Falling back to the activity keeps callers working without an action bar; the theme then
        // comes from the activity itself.
        return actionBar != null ? actionBar.getThemedContext() : fragmentActivity;
    }

    @Override
    public void setActionBarUpIndicator(Drawable drawable, int i) {
        ActionBar actionBar = ((FragmentActivity) this.target).getActionBar();
        if (actionBar != null) {
            // Both the icon and its content description change here; with no action bar neither
            // does.
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Reads homeAsUpIndicator through the action bar style in the themed context, so the
        // drawable follows the action bar's theme. It is null when that theme defines no
        // indicator.
        TypedArray typedArrayObtainStyledAttributes = getActionBarThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable drawable = typedArrayObtainStyledAttributes.getDrawable(0);
        // The TypedArray must be recycled once read; the drawable taken from it stays usable
        // afterwards.
        typedArrayObtainStyledAttributes.recycle();
        return drawable;
    }

    public void onDeleteClick(DashboardDeviceAdapter dashboardDeviceAdapter) {
        if (dashboardDeviceAdapter != null) {
            ToolHelper.logDebugAppend(new StringBuilder("onDeleteClick:"), dashboardDeviceAdapter.deviceId, "DevicesListFragment");
            DevicesListFragment devicesListFragment = (DevicesListFragment) this.target;
            // A tile is removed only while more than one remains. Deleting the last one is
            // refused, and TileRemoveForbiddenDialog is shown instead.
            if (devicesListFragment.mDashBoardDeviceAdapter.items.size() > 1) {
                devicesListFragment.mViewModel.getClass();
                DashboardRepository.getInstance().getClass();
                EcosystemDeviceHelper helper = EcosystemDeviceHelper.getSharedInstance();
                // The tile's record is stored as no longer a favourite (order -1), on the helper's
                // executor.
                EcosystemDevice tileInfo = DashboardRepository.toTileInfo(dashboardDeviceAdapter, -1, false);
                // The single record is wrapped in a one-element list. The task runs on
                // helper.actionMap cast to an ExecutorService, so onDeleteClick returns before the
                // write happens.
                ReorderTask task = new ReorderTask(helper, java.util.Collections.singletonList(tileInfo), 3);
                ((ExecutorService) helper.actionMap).execute(task);
            } else {
                new TileRemoveForbiddenDialog().show(devicesListFragment.getChildFragmentManager(), "");
            }
        }
    }

    /**
     * Double-checked creation: the ContactsDataSource is built at most once and then shared. It holds
     * the application context, so an Activity passed in is never retained.
     */
    public ConfigCallback(Context context) {
        this.mode = 1;
        Object lock = ContactsDataSource.LOCK;
        ContactsDataSource store = ContactsDataSource.instance;
        if (store == null) {
            synchronized (lock) {
                // Re-read under the lock, because another thread may have created the instance
                // between the unlocked check and acquiring the lock. Without this second check two
                // stores could be built.
                store = ContactsDataSource.instance;
                if (store == null) {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    store = new ContactsDataSource(applicationContext);
                    ContactsDataSource.instance = store;
                }
            }
        }
        // target ends up holding the shared ContactsDataSource whether this call created it or
        // found it.
        this.target = store;
    }

    /**
     * Generic role constructor: obj must have the type that role's methods cast target to, for
     * example a ScanFragment for the QR listener.
     */
    public ConfigCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    public ConfigCallback(int i) {
        this.mode = i;
        // Mode 22 gets the 8-byte buffer that update() reuses to write a long; every other mode
        // starts with an empty ArrayList.
        switch (i) {
            case 22:
                this.target = ByteBuffer.allocate(8);
                break;
            default:
                this.target = new ArrayList();
                break;
        }
    }

    public ConfigCallback(androidx.sqlite.db.SupportSQLiteOpenHelper openHelper) {
        // Mode 20 is the database role; openConnection later opens this helper's writable
        // database.
        this.mode = 20;
        Intrinsics.checkNotNullParameter(openHelper, "openHelper");
        this.target = openHelper;
    }

    public ConfigCallback(int i, boolean z) {
        // target stays null here. A method that reads it, such as calculateAgreement, needs init()
        // or another assignment first.
        this.mode = i;
    }

    public ConfigCallback(AndroidLogger logger) {
        this.mode = 0;
        // Mode 0 builds a logger configuration: target becomes a DataHolder that collects one
        // MergeableConfig for each recognised property entry.
        this.target = new DataHolder(4);
        // The clock is read only when tracing is on, and the elapsed time is logged at the end
        // under the same condition.
        long jNanoTime = logger.traceEnabled ? System.nanoTime() : 0L;
        Properties properties = new Properties();
        // The file is looked up first relative to this class's package, then at the absolute
        // classpath path. If neither exists, nothing is parsed and the holder stays empty.
        URL resource = ConfigCallback.class.getResource("config.properties");
        if (resource == null) {
            resource = ConfigCallback.class.getResource("/eu/lp0/slf4j/android/config.properties");
        }
        if (resource != null) {
            logger.debug("Loading properties file from {}", resource);
            try (java.io.InputStream propertiesStream = resource.openStream()) {
                properties.load(propertiesStream);
            } catch (IOException e) {
                logger.error("Error loading properties file from {}", resource, e);
                // A failed load may leave some keys already read, so the table is cleared and no
                // partial configuration is applied.
                properties.clear();
            }
        } else {
            logger.debug("No config file");
        }
        // Each key is a prefix (tag, level, showName or showThread), either alone or followed by a
        // dot and a logger name. A bare prefix means the default entry with name "". For example,
        // "level.com.app=debug" gives name "com.app" and level DEBUG. "levels" fails the dot test
        // and is skipped, as is any key with no known prefix.
        for (Map.Entry entry : properties.entrySet()) {
            String str = (String) entry.getKey();
            String str2 = (String) entry.getValue();
            if (str.startsWith("tag")) {
                if (str.length() == 3) {
                    str = "";
                } else if (str.charAt(3) != '.') {
                    continue;
                } else {
                    str = str.substring(4);
                }
                // Tag values longer than 23 characters are rejected with a warning and not stored.
                if (str2.length() > 23) {
                    if (str.length() == 0) {
                        logger.warn("Ignoring invalid default tag {}", str2);
                    } else {
                        logger.warn("Ignoring invalid tag {} for {}", str2, str);
                    }
                } else {
                    ((DataHolder) this.target).addListener(str, new MergeableConfig(str2));
                }
            } else if (str.startsWith("level")) {
                if (str.length() == 5) {
                    str = "";
                } else if (str.charAt(5) != '.') {
                    continue;
                } else {
                    str = str.substring(6);
                }
                try {
                    // Upper-casing with Locale.ENGLISH keeps the enum lookup independent of the
                    // device locale. An unknown name makes valueOf throw, which is caught below
                    // and logged.
                    LogLevel2 level = LogLevel2.valueOf(str2.toUpperCase(Locale.ENGLISH));
                    MergeableConfig config = new MergeableConfig();
                    config.source = level;
                    ((DataHolder) this.target).addListener(str, config);
                } catch (IllegalArgumentException unused) {
                    if (str.length() == 0) {
                        logger.warn("Ignoring invalid default log level {}", str2);
                    } else {
                        logger.warn("Ignoring invalid log level {} for {}", str2, str);
                    }
                }
            } else if (str.startsWith("showName")) {
                if (str.length() == 8) {
                    str = "";
                } else if (str.charAt(8) != '.') {
                    continue;
                } else {
                    str = str.substring(9);
                }
                try {
                    // An IllegalArgumentException from parseShowName is caught below; the entry is
                    // then skipped with a warning.
                    int showName = MiscUtils.parseShowName(str2.toUpperCase(Locale.ENGLISH));
                    MergeableConfig config = new MergeableConfig();
                    config.priority = showName;
                    ((DataHolder) this.target).addListener(str, config);
                } catch (IllegalArgumentException unused2) {
                    if (str.length() == 0) {
                        logger.warn("Ignoring invalid default show name setting {}", str2);
                    } else {
                        logger.warn("Ignoring invalid show name setting {} for {}", str2, str);
                    }
                }
            } else if (str.startsWith("showThread")) {
                if (str.length() == 10) {
                    str = "";
                } else if (str.charAt(10) != '.') {
                    continue;
                } else {
                    str = str.substring(11);
                }
                MergeableConfig config = new MergeableConfig();
                // Boolean.valueOf never fails: "true" in any case gives true and every other value
                // false, so showThread has no invalid-value warning.
                config.enabled = Boolean.valueOf(str2);
                ((DataHolder) this.target).addListener(str, config);
            }
        }
        if (logger.traceEnabled) {
            logger.trace("Config processing completed in {}µs", Long.valueOf(TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - jNanoTime)));
        }
    }

    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        // Cache-key step: the key bytes go into the digest first, then the Long as 8 big-endian
        // bytes (ByteBuffer's default order). For example, 1 adds 00 00 00 00 00 00 00 01.
        Long l = (Long) obj;
        messageDigest.update(bArr);
        // The 8-byte buffer from the mode-22 constructor is shared by all calls, so it is locked,
        // rewound and filled inside one block. Without the rewind to position 0, a second putLong
        // would overflow it.
        synchronized ((ByteBuffer) this.target) {
            ((Buffer) (ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public void init(CipherParameters formMarker) {
        // Stores the private key that calculateAgreement reads; any other parameter type fails at
        // the cast.
        this.target = (org.bouncycastle.crypto.params.X448PrivateKeyParameters) formMarker;
        org.bouncycastle.crypto.CryptoServicesRegistrar.getServicesConstraints().getClass();
    }

    @Override
    public int getAgreementSize() {
        // The shared secret is 56 bytes, the length calculateAgreement writes into the caller's
        // buffer.
        return 56;
    }

    /**
     * Builds a TLS server socket whose identity is the certificate and key from CertificateInfo.
     * As a side effect it leaves the public key's Base64 text in target.
     */
    public SSLServerSocket createTlsServerSocket(int port) throws Exception {
        CertificateInfo bundle = new CertificateInfo("Smart_Connect_MCP", MobileDesktopApplication.instance.getFilesDir().getAbsolutePath());
        // Flag 2 is Base64.NO_WRAP, so the text is one line with no line breaks; getValue()
        // returns it.
        this.target = Base64.encodeToString(bundle.certificate.getPublicKey().getEncoded(), 2);
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null builds an empty in-memory keystore. CertificateInfo keeps the key pair
        // in the files directory, so the fingerprint stays the same across calls.
        keyStore.load(null, null);
        Certificate[] certificateArr = {bundle.certificate};
        // The key and its one-certificate chain go under a fixed alias. The key manager below must
        // be given the same password as setKeyEntry to recover the key.
        keyStore.setKeyEntry("Smart_Connect_MCP", bundle.privateKey, "".toCharArray(), certificateArr);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        keyManagerFactory.init(keyStore, "".toCharArray());
        SSLContext sSLContext = SSLContext.getInstance(Constants2.TLS_PROTOCOL, "AndroidOpenSSL");
        // The context uses the AndroidOpenSSL provider, and peer certificates are judged by
        // LoggingTrustManager(1). A null SecureRandom leaves the default source.
        sSLContext.init(keyManagerFactory.getKeyManagers(), new TrustManager[]{new LoggingTrustManager(1)}, null);
        sSLContext.getDefaultSSLParameters().setCipherSuites(Constants2.CIPHER_SUITES);
        // The socket is bound to port and listening when returned; a port already in use makes
        // this throw.
        return (SSLServerSocket) sSLContext.getServerSocketFactory().createServerSocket(port);
    }

    public String getFileMetadataQuery() {
        // The single ? placeholder takes the row id, and LIMIT 1 caps the result at one row.
        return "SELECT * FROM file_metadata WHERE id = ? LIMIT 1";
    }

    public DbConnection openConnection(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Each call wraps a new SupportConnection around the helper's writable database, which the
        // helper may create or upgrade on first use.
        return new RoomQueryHelper.SupportConnection(((androidx.sqlite.db.SupportSQLiteOpenHelper) this.target).getWritableDatabase());
    }

    public Object getValue() {
        // Returns target uncast, whatever the role put there.
        return this.target;
    }

    @Override
    public void calculateAgreement(CipherParameters formMarker, byte[] bArr, int i) {
        // X448 scalar multiplication: the clamped private scalar times the peer's u-coordinate,
        // written as 56 bytes into bArr at offset i. bArr therefore needs at least i + 56 bytes.
        org.bouncycastle.crypto.params.X448PrivateKeyParameters privateKey = (org.bouncycastle.crypto.params.X448PrivateKeyParameters) this.target;
        org.bouncycastle.crypto.params.X448PublicKeyParameters publicKey = (org.bouncycastle.crypto.params.X448PublicKeyParameters) formMarker;
        byte[] bArr2 = new byte[56];
        System.arraycopy(publicKey.getEncoded(), 0, bArr2, 0, 56);
        int[] iArr = new int[14];
        // The private key becomes 14 little-endian 32-bit words, 448 bits in all.
        for (int i2 = 0; i2 < 14; i2++) {
            iArr[i2] = Pack.littleEndianToInt(privateKey.getEncoded(), i2 * 4);
        }
        // Clamping: -4 clears the two lowest bits, and MIN_VALUE sets bit 31 of word 13, which is
        // bit 447. The scalar is thus a multiple of 4 with its top bit set.
        iArr[0] = -4 & iArr[0];
        iArr[13] = Integer.MIN_VALUE | iArr[13];
        // iArr3/iArr4 start as u with z = 1, and iArr5/iArr6 as x = 1, z = 0. iArr2 keeps u for
        // the differential addition, and iArr7 and iArr8 are scratch.
        int[] iArr2 = new int[16];
        X448Field.decode(bArr2, iArr2);
        int[] iArr3 = new int[16];
        X448Field.copy(iArr2, 0, iArr3, 0);
        int[] iArr4 = new int[16];
        iArr4[0] = 1;
        int[] iArr5 = new int[16];
        iArr5[0] = 1;
        int[] iArr6 = new int[16];
        int[] iArr7 = new int[16];
        int[] iArr8 = new int[16];
        // i4 counts down from 447, and i5 starts at 1 because bit 447 is always set. Each pass
        // does one combined ladder step, then reads the next lower bit.
        int i4 = 447;
        int i5 = 1;
        while (true) {
            X448Field.add(iArr5, iArr6, iArr7);
            X448Field.sub(iArr5, iArr6, iArr5);
            X448Field.add(iArr3, iArr4, iArr6);
            X448Field.sub(iArr3, iArr4, iArr3);
            X448Field.mul(iArr7, iArr3, iArr7);
            X448Field.mul(iArr5, iArr6, iArr5);
            X448Field.sqr(iArr6, iArr6);
            X448Field.sqr(iArr3, iArr3);
            X448Field.sub(iArr6, iArr3, iArr8);
            X448Field.mul(iArr8, 39082, iArr4);
            X448Field.add(iArr4, iArr3, iArr4);
            X448Field.mul(iArr4, iArr8, iArr4);
            X448Field.mul(iArr3, iArr6, iArr3);
            X448Field.sub(iArr7, iArr5, iArr6);
            X448Field.add(iArr7, iArr5, iArr5);
            X448Field.sqr(iArr5, iArr5);
            X448Field.sqr(iArr6, iArr6);
            X448Field.mul(iArr6, iArr2, iArr6);
            i4--;
            // Bit i4 of the scalar lives in word i4 >>> 5 at position i4 & 31; for example, bit
            // 446 is bit 30 of word 13.
            int i3 = (iArr[i4 >>> 5] >>> (i4 & 31)) & 1;
            // The pairs are swapped only when the new bit differs from the previous one. cswap
            // does this by masking, with no branch on the secret bit.
            int i8 = i5 ^ i3;
            X448Field.cswap(i8, iArr3, iArr5);
            X448Field.cswap(i8, iArr4, iArr6);
            // The last bit read is bit 1, so the ladder steps cover bits 447 down to 2. Bits 1 and
            // 0 were cleared by the clamp, so the two passes below finish as plain doublings.
            if (i4 < 2) {
                break;
            }
            i5 = i3;
        }
        for (int i9 = 0; i9 < 2; i9++) {
            int[] iArr9 = new int[16];
            int[] iArr10 = new int[16];
            X448Field.add(iArr3, iArr4, iArr9);
            X448Field.sub(iArr3, iArr4, iArr10);
            X448Field.sqr(iArr9, iArr9);
            X448Field.sqr(iArr10, iArr10);
            X448Field.mul(iArr9, iArr10, iArr3);
            X448Field.sub(iArr9, iArr10, iArr9);
            X448Field.mul(iArr9, 39082, iArr4);
            X448Field.add(iArr4, iArr10, iArr4);
            X448Field.mul(iArr4, iArr9, iArr4);
        }
        // Dividing x by z through the field inverse gives the affine u-coordinate; normalize puts
        // it in canonical form before encoding.
        X448Field.inv(iArr4, iArr4);
        X448Field.mul(iArr3, iArr4, iArr3);
        X448Field.normalize(iArr3);
        X448Field.encode(iArr3, bArr, i);
        int i10 = 0;
        // The bytes are ORed together so the check takes the same time for every output. An
        // all-zero shared value is refused with IllegalStateException, after bArr has already been
        // written.
        for (int i11 = 0; i11 < 56; i11++) {
            i10 |= bArr[i + i11];
        }
        if (i10 == 0) {
            throw new IllegalStateException("X448 agreement failed");
        }
    }

    @Override
    public AsymmetricKeyParameter readKey(java.io.InputStream byteArrayInputStream) throws IOException {
        // End of stream before the prefix byte is an EOFException; prefix 0, the point at
        // infinity, is rejected.
        int i = byteArrayInputStream.read();
        boolean z = true;
        if (i < 0) {
            throw new EOFException();
        }
        if (i == 0) {
            throw new IOException("Sender's public key invalid.");
        }
        // 2 and 3 are compressed points. 4, 6 and 7 carry both coordinates. Any other prefix is
        // reported in hex; for example, 5 gives "0x5".
        if (i == 2 || i == 3) {
            z = true;
        } else if (i != 4 && i != 6 && i != 7) {
            throw new IOException("Sender's public key has invalid point encoding 0x" + Integer.toString(i, 16));
        } else {
            z = false;
        }
        org.bouncycastle.crypto.params.ECDomainParameters curveParams = (org.bouncycastle.crypto.params.ECDomainParameters) this.target;
        org.bouncycastle.math.ec.ECCurve eCCurveConfig = curveParams.getCurve();
        // Field size is rounded up to whole bytes. A 256-bit field gives 32, so a compressed key
        // is 33 bytes and an uncompressed one 65; a 521-bit field gives 66.
        int fieldSize = (eCCurveConfig.getFieldSize() + 7) / 8;
        // compressed points carry one coordinate, uncompressed ones two
        int i3 = (z ? fieldSize : fieldSize * 2) + 1;
        byte[] bArr = new byte[i3];
        bArr[0] = (byte) i;
        // The prefix is already in bArr[0], so the rest is read from offset 1. A stream that ends
        // early raises EOFException rather than yielding a partial point.
        if (org.bouncycastle.util.io.Streams.readFully(byteArrayInputStream, bArr, 1, i3 - 1) != i3 - 1) {
            throw new EOFException();
        }
        return new org.bouncycastle.crypto.params.ECPublicKeyParameters(eCCurveConfig.decodePoint(bArr), curveParams);
    }

    public void sendResponse(ChannelHandlerContext context, DefaultFullHttpResponse response, boolean keepAlive) {
        // Without keep-alive, the CLOSE listener closes the channel once the write completes,
        // whether or not it succeeded.
        ChannelFuture future = context.writeAndFlush(response);
        if (!keepAlive) {
            future.addListener(ChannelFutureListener.CLOSE);
        }
    }

    @Override
    public String toString() {
        // Mode 15 holds a PANOSE classification: ten bytes printed by field name as signed
        // numbers, so target needs at least ten bytes. Every other mode uses Object's default.
        switch (this.mode) {
            case 15: {
                StringBuilder builder = new StringBuilder("{ FamilyKind = ");
                byte[] panose = (byte[]) this.target;
                return builder.append(panose[0]).append(", SerifStyle = ").append(panose[1]).append(", Weight = ")
                        .append(panose[2]).append(", Proportion = ").append(panose[3]).append(", Contrast = ").append(panose[4])
                        .append(", StrokeVariation = ").append(panose[5]).append(", ArmStyle = ").append(panose[6])
                        .append(", Letterform = ").append(panose[7]).append(", Midline = ").append(panose[8])
                        .append(", XHeight = ").append(panose[9]).append("}").toString();
            }
            default:
                return super.toString();
        }
    }

    public void startTransfer(String taskId, BufferedInputStream input, BufferedOutputStream output, int i, ShareFiles files,
            ParcelFileDescriptor[] descriptors) {
        // The stream is registered under taskId while holding the cache's monitor, and before the
        // task is queued, so it is already in the map when the runnable starts.
        synchronized (((ShareFileSession) this.target).serverCache.getTaskStreamCache()) {
            ((ShareFileSession) this.target).serverCache.getTaskStreamCache().put(taskId, input);
        }
        ShareFileSession handler = (ShareFileSession) this.target;
        ServerFileDownloadRunnable task = new ServerFileDownloadRunnable(output, i, files, handler.listener, taskId, handler.serverCache.getProgressCache(),
                handler.serverCache.getTaskStreamCache(), handler.serverBean.getCurChannelHandlerContext(),
                handler.messageHandler, descriptors);
        // execute returns at once; the transfer itself runs on the receive-download executor.
        handler.serverBean.getReceiveDownloadExecutor().execute(task);
    }
}
