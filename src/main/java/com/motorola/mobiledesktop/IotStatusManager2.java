/*
 * Keeps this phone's link to an IoT device-status service. A MotoCloudAccountClient is built for
 * the current login state, a DeviceStatusClient is built on it, and when
 * Utils.isRf20IotDebugEnabled holds a CA list is fetched and re-fetched. Work runs on a
 * main-thread handler and on a single-thread executor, so client rebuilds (task kind 5) and
 * fetches run one at a time in submission order. checkAndUpdateClient queues a rebuild whenever
 * the account client is missing or was built for the other login state; errors, failed inits and
 * refused tokens null the client to force that path. caListFetchCount counts outstanding fetches
 * and is mirrored into the stored GetCaList flag.
 */
package com.motorola.mobiledesktop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.motorola.iotdevicestatus.DeviceStatusClient;
import com.motorola.iotdevicestatus.exception.IoTDeviceStatusException;
import com.motorola.motocloudaccount.environment.Environment;
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.UserDevice;
import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IotStatusManager2 {
    public DeviceStatusClient deviceStatusClient;
    public MotoCloudAccountClient accountClient;
    /**
     * This is written only under the instance lock and only when the debug check holds, so
     * otherwise it stays 0.
     */
    public int caListFetchCount;
    /**
     * Guarded by its own monitor; adding the first listener posts task kind 3 on the main thread.
     */
    public final ArrayList caListChangeListeners;
    /**
     * Copied under its own monitor by getDevicesSnapshot; initStatusClient reads its entries as
     * IotStatusDbgListener.
     */
    public final ArrayList cachedDevices;
    public final IotStatusManager productCaTask = new IotStatusManager(this, 0);
    public final IotStatusManager betaCaTask = new IotStatusManager(this, 1);
    public final Environment environment = Environment.PRODUCTION;
    /**
     * Wall-clock millis of the last hourly-gated fetch; the initial 0 lets the first gated retry
     * through.
     */
    public long lastFetchTime = 0;
    /**
     * The login state the current account client was built for; checkAndUpdateClient compares it
     * with isLoggedIn to detect a login change.
     */
    public volatile boolean isAuthClient = false;
    public volatile boolean pendingReset = false;
    public boolean isRegionAllowed = false;
    public int fetchState = 1;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(MobileDesktopApplication.instance);
    /**
     * The account library's state as its InitializationListener reports it (TaskRunnable4 cases 5
     * and 6): initSuccess is the last init result, isLogin is set once the init was followed by a
     * sign-in, token is the signed token handed to the account client (cleared when the device
     * status library reports it failed).
     */
    public volatile boolean isLogin = false;
    public volatile Boolean initSuccess = Boolean.FALSE;
    public volatile String token;
    public final LocalDeviceProvider localDeviceProvider = new LocalDeviceProvider();

    /**
     * This phone as a device record of the IoT status server: real device id, the device name of
     * the settings, a push flag when a push token is stored, and the time it was made.
     */
    public static final class LocalDeviceProvider {
        public final UserDevice.Device getLocalDeviceData() {
            UserDevice.Device device = new UserDevice.Device();
            device.deviceId = Utils.getRealDeviceId(MobileDesktopApplication.instance);
            device.deviceName = MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance);
            device.cloudPush = hasPushToken() ? 1 : 0;
            device.timestamp = System.currentTimeMillis();
            return device;
        }
    }

    public IotStatusManager2() {
        this.caListFetchCount = 0;
        this.caListChangeListeners = new ArrayList();
        this.cachedDevices = new ArrayList();
        // The region is barred when ro.product.is_prc is true or ro.config.zui.region equals prc
        // in any letter case; a missing region property does not match.
        this.isRegionAllowed = !(SystemProperties.getBoolean("ro.product.is_prc", false) || "prc".equalsIgnoreCase(SystemProperties.get("ro.config.zui.region", null)));
        // Task kind 6 runs on the main looper only after construction has returned.
        this.mainHandler.post(new IotStatusTask2(this, 6));
    }

    public static void putPreference(IotStatusManager2 iotStatusManager2, String key, boolean value) {
        // Takes the manager's lock, the same one the count updates hold, so the write cannot
        // interleave with them.
        synchronized (iotStatusManager2) {
            SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance.getApplicationContext(), key, value);
        }
    }

    public static void initStatusClient(IotStatusManager2 iotStatusManager2) {
        MotoDesktopLog.debug("IotStatusManager", "initStatusClient");
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        iotStatusManager2.deviceStatusClient = DeviceStatusClient.Companion.getInstance(application, kotlinx.coroutines.Dispatchers.getIO(), iotStatusManager2.accountClient);
        synchronized (iotStatusManager2) {
            // A fetch requested while no client existed (count above 0, e.g. set to 1 by
            // retryToFetchCaList(false)) is started now that the status client exists.
            if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance.getApplicationContext())) {
                MotoDesktopLog.info("IotStatusManager", "checkAndGetCaList:" + (iotStatusManager2.caListFetchCount > 0));
                if (iotStatusManager2.caListFetchCount > 0) {
                    iotStatusManager2.fetchCaList(false);
                }
            }
        }
        if (!Utils.isGoogleServicesAvailable()) {
            MotoDesktopLog.debug("IotStatusManager", "Start subscribeCaList...");
            FirebaseMessaging.getInstance().subscribeToTopic("ca-list-production-topic").addOnCompleteListener(new FontFileScanner(iotStatusManager2, 12));
            FirebaseMessaging.getInstance().subscribeToTopic("ca-list-beta-topic").addOnCompleteListener(new ChannelHandler(iotStatusManager2, 11));
        }
        // When signed in, each debug listener is told the init succeeded, then task kinds 2 and 1
        // are queued on the executor in that order.
        if (iotStatusManager2.lenovoIdManager.isLoggedIn()) {
            for (FeatureMarker marker : (ArrayList<FeatureMarker>) iotStatusManager2.getDevicesSnapshot()) {
                IotStatusDbgFragment.handleInitResult(((IotStatusDbgListener) marker).fragment, true);
            }
            IotStatusTask2 iotStatusTask2 = new IotStatusTask2(iotStatusManager2, 2);
            iotStatusManager2.executor.submit(iotStatusTask2);
            IotStatusTask2 iotStatusTask22 = new IotStatusTask2(iotStatusManager2, 1);
            iotStatusManager2.executor.submit(iotStatusTask22);
        }
    }

    public static void decreaseCaListFetchCount(IotStatusManager2 iotStatusManager2, boolean z) {
        synchronized (iotStatusManager2) {
            Application application = MobileDesktopApplication.instance;
            if (Utils.isRf20IotDebugEnabled(application.getApplicationContext())) {
                MotoDesktopLog.info("IotStatusManager", "decreaseCaListFetchCount:" + iotStatusManager2.caListFetchCount + ", isSuccess:" + z);
                // For example: count 2 with success gives 1 and keeps the flag; count 1 with
                // success gives 0 and clears GetCaList; count 1 with failure gives 0 and leaves
                // the flag set for a retry; count 0 with failure sets the flag.
                if (iotStatusManager2.caListFetchCount > 0) {
                    int i = iotStatusManager2.caListFetchCount - 1;
                    iotStatusManager2.caListFetchCount = i;
                    if (i == 0 && z) {
                        SharedPrefsHelper.putBoolean(application.getApplicationContext(), "GetCaList", Boolean.FALSE);
                    }
                } else if (!z) {
                    SharedPrefsHelper.putBoolean(application.getApplicationContext(), "GetCaList", Boolean.TRUE);
                }
            }
        }
    }

    public static void onClientError(IotStatusManager2 iotStatusManager2, Throwable e) {
        if (e instanceof IoTDeviceStatusException) {
            IoTDeviceStatusException exception = (IoTDeviceStatusException) e;
            if (exception.getResponseError().getError() != null) {
                int code = exception.getResponseError().getError().getCode();
                LogUtil.logValue(code, "isReachLimitNumber code:", "IotStatusManager");
                // Too many requests: keep the current client
                if (429 == code) {
                    return;
                }
            }
        }
        // Any other error code, an exception without a response error, or any other throwable
        // drops the account client, so checkAndUpdateClient queues a rebuild.
        iotStatusManager2.accountClient = null;
        iotStatusManager2.checkAndUpdateClient();
    }

    /**
     * The account library is ready (its device authentication stored the account's tokens): the
     * status client is made on that account client, as after a sign-in; isLogin records whether
     * the Lenovo ID is logged in, so later init reports are ignored then.
     */
    public static void onInitSuccess(IotStatusManager2 iotStatusManager2) {
        MotoDesktopLog.debug("IotStatusManager", "onInitSuccess");
        iotStatusManager2.isLogin = iotStatusManager2.lenovoIdManager.isLoggedIn();
        initStatusClient(iotStatusManager2);
    }

    /**
     * The account library failed to initialise: handled like a failed sign-in, the outstanding
     * fetch counts as failed and the client is dropped so checkAndUpdateClient rebuilds it.
     */
    public final void onInitFailed() {
        MotoDesktopLog.debug("IotStatusManager", "onInitFailed");
        // Counted as a failed fetch: a positive count only drops by one, and a zero count marks
        // GetCaList so that a later retry fetches.
        decreaseCaListFetchCount(this, false);
        this.accountClient = null;
    }

    /**
     * The signed token was refused: the client is dropped and rebuilt with a fresh token.
     */
    public final void refreshToken() {
        MotoDesktopLog.debug("IotStatusManager", "refreshToken");
        this.accountClient = null;
        checkAndUpdateClient();
    }

    /**
     * On the dashboard's resume: the client is checked (rebuilt when missing or built for another
     * login state), and with a ready client the CA list is fetched again if due (at most hourly).
     */
    public final void refresh() {
        if (checkAndUpdateClient()) {
            retryToFetchCaList(true);
        }
    }

    public static synchronized IotStatusManager2 getInstance() {
        return Singletons.instance;
    }

    public static boolean hasPushToken() {
        // An empty or absent PushNTFToken counts as no token; canQueryStatus and the local
        // device's cloudPush flag depend on this.
        return !TextUtils.isEmpty(SharedPrefsHelper.getString(MobileDesktopApplication.instance, "PushNTFToken"));
    }

    public final void addCaListChangeListener(ByteArrayCallback byteArrayCallback) {
        synchronized (this.caListChangeListeners) {
            // Duplicates are skipped. Task kind 3 is posted whenever the size is exactly one, so
            // re-adding the only listener posts it again.
            if (!this.caListChangeListeners.contains(byteArrayCallback)) {
                this.caListChangeListeners.add(byteArrayCallback);
            }
            MotoDesktopLog.debug("IotStatusManager", "addCaListChangeListener listener:" + byteArrayCallback + ", size:" + this.caListChangeListeners.size());
            if (this.caListChangeListeners.size() == 1) {
                this.mainHandler.post(new IotStatusTask2(this, 3));
            }
        }
    }

    /**
     * Returns true only when a client exists and matches the login state. With no client, the
     * login state is recorded, retryToFetchCaList(false) marks a pending fetch and kind 5 rebuilds
     * the client. On a login change, one more fetch is counted and kind 5 rebuilds. The false
     * result keeps refresh from fetching, and initStatusClient starts the counted fetch later.
     */
    public final boolean checkAndUpdateClient() {
        boolean zIsLoggedIn = this.lenovoIdManager.isLoggedIn();
        MotoCloudAccountClient motoCloudAccountClient = this.accountClient;
        MotoDesktopLog.debug("IotStatusManager", "checkAndUpdateClient mMotoCloudAccountClient:" + motoCloudAccountClient + ", mIsAuthClient:" + this.isAuthClient + ", isLoggedIn:" + zIsLoggedIn);
        if (this.accountClient == null) {
            this.isAuthClient = zIsLoggedIn;
            retryToFetchCaList(false);
            IotStatusTask2 iotStatusTask2 = new IotStatusTask2(this, 5);
            this.executor.submit(iotStatusTask2);
            return false;
        }
        if (this.isAuthClient != zIsLoggedIn) {
            this.isAuthClient = zIsLoggedIn;
            increaseCaListFetchCount();
            IotStatusTask2 iotStatusTask22 = new IotStatusTask2(this, 5);
            this.executor.submit(iotStatusTask22);
            return false;
        }
        return true;
    }

    public final void fetchCaList(boolean z) {
        // The fetch runs on the executor, so it follows any rebuild already queued.
        this.executor.submit(new SwitchRunnable(4, z, this));
    }

    public final ArrayList getDevicesSnapshot() {
        ArrayList arrayList;
        synchronized (this.cachedDevices) {
            // The copy is taken under the list's monitor, so callers can iterate it without
            // holding that monitor.
            arrayList = new ArrayList(this.cachedDevices);
        }
        return arrayList;
    }

    public final synchronized void increaseCaListFetchCount() {
        Application application = MobileDesktopApplication.instance;
        if (Utils.isRf20IotDebugEnabled(application.getApplicationContext())) {
            MotoDesktopLog.info("IotStatusManager", "increaseCaListFetchCount:" + this.caListFetchCount);
            this.caListFetchCount = this.caListFetchCount + 1;
            // The stored flag stays set until a successful decrease brings the count to 0, so a
            // fetch that never reports back leaves it set for retryToFetchCaList.
            SharedPrefsHelper.putBoolean(application.getApplicationContext(), "GetCaList", Boolean.TRUE);
        }
    }

    public final boolean canQueryStatus() {
        return this.lenovoIdManager.isLoggedIn() && hasPushToken() && this.deviceStatusClient != null;
    }

    public final synchronized void retryToFetchCaList(boolean z) {
        if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance.getApplicationContext())) {
            Application application = MobileDesktopApplication.instance;
            // Runs only while a fetch or a topic subscription is still marked pending in
            // preferences and no fetch is outstanding.
            if (SharedPrefsHelper.getBoolean(application.getApplicationContext(), "GetCaList", false) || SharedPrefsHelper.getBoolean(application.getApplicationContext(), "SubscribeProduct", false) || SharedPrefsHelper.getBoolean(application.getApplicationContext(), "SubscribeBeta", false)) {
                if (this.caListFetchCount > 0) {
                    return;
                }
                MotoDesktopLog.info("IotStatusManager", "retryToFetchCaList start immediately:" + z);
                // When not immediate, the count is set to 1 without fetching; initStatusClient
                // starts the fetch once the status client exists.
                if (!z) {
                    this.caListFetchCount = 1;
                    return;
                }
                // Fetch at most once per hour
                long jCurrentTimeMillis = System.currentTimeMillis();
                // With lastFetchTime still 0 the fetch goes ahead; a retry 30 minutes (1,800,000
                // ms) after a fetch is skipped, and one after 61 minutes runs. Without a status
                // client nothing is counted, so a later refresh tries again.
                if (jCurrentTimeMillis - this.lastFetchTime > 3600000L) {
                    if (this.deviceStatusClient != null) {
                        this.caListFetchCount = 1;
                        this.lastFetchTime = jCurrentTimeMillis;
                        fetchCaList(false);
                    } else {
                        MotoDesktopLog.warnNoDetail("IotStatusManager", "IoTDeviceStatusClient is not ready.");
                    }
                }
            }
        }
    }
}
