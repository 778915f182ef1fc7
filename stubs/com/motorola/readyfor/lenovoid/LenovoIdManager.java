package com.motorola.readyfor.lenovoid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.motorola.mobiledesktop.GetUserDevicesEvent;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.TaskRunnable8;
import com.motorola.mobiledesktop.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Lenovo ID / Moto ID sign-in client (the account sign-in service is not rebuilt
 * here). Signed out until a web sign-in (WebAuth) completes: login hands the activity to WebAuth,
 * which opens the app's WebAuthActivity on the sign-in page; the token WebAuth gets for the page's
 * code is kept in the "lenovoid" preferences (user id, name, realm, st, first and last name) and
 * makes the client signed in; logout clears it. The account's device list is the account service's (WebAuth), posted
 * as GetUserDevicesEvent; pairing one of them has the service ask that device to pair, and it links to this phone
 * (over the cloud relay); pairedUserDevices answers as that device reports. Posts and device-data
 * queries fail. The P2P service's relay token (refreshP2PToken, returned to the caller) is the account's st. Moto ID (isUseMotoId)
 * is not used. Login and logout post their EventBus events, so subscribers re-read the state.
 */
public final class LenovoIdManager {
    private static final String TAG = "LenovoIdManager";
    private static volatile LenovoIdManager sInstance;

    public final Context context;
    public final WebAuth webAuth = new WebAuth(this);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private LenovoIdManager(Context context) {
        this.context = context;
    }

    /** The running application's (this process's) account store. */
    private SharedPreferences prefs() {
        Context app = MobileDesktopApplication.instance != null ? MobileDesktopApplication.instance : context;
        return app.getSharedPreferences("lenovoid", Context.MODE_PRIVATE);
    }

    /** Keeps the account of a completed web sign-in (WebAuth's token exchange). */
    void signedIn(WebAuthData data, UkiInfo profile) {
        prefs().edit().putString("st", data.lpsust).putString("userId", data.userId).putString("userName", data.userName)
                .putString("realm", data.Realm).putString("firstName", profile.firstName)
                .putString("lastName", profile.lastName).commit();
    }

    public static LenovoIdManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LenovoIdManager.class) {
                if (sInstance == null) {
                    sInstance = new LenovoIdManager(context != null ? context.getApplicationContext() : null);
                }
            }
        }
        return sInstance;
    }

    /** Called with the account's profile, or null when no account is signed in. */
    public interface OnUkiInfoListener {
        void onResult(UkiInfo ukiInfo);
    }

    /** Result of a signed post to the account server. */
    public interface PostCallback {
        void onResult(boolean success, String response);
    }

    /** Result of a device-data query; data is null when nothing could be read. */
    public interface GetCallback {
        void onResult(String data);
    }

    public boolean isLoggedIn() {
        return getSt() != null;
    }

    public boolean isUseMotoId() {
        return false;
    }

    public String getUserId() {
        return prefs().getString("userId", "");
    }

    public String getUserName() {
        return prefs().getString("userName", "");
    }

    public String getRealmId() {
        return prefs().getString("realm", "");
    }

    public String getSt() {
        return prefs().getString("st", null);
    }

    public UkiInfo getUkiInfoSync() {
        if (!isLoggedIn()) {
            return null;
        }
        UkiInfo info = new UkiInfo();
        info.firstName = prefs().getString("firstName", "");
        info.lastName = prefs().getString("lastName", "");
        return info;
    }

    /** The profile is fetched off the caller's thread (WebAuth), as from the account server. */
    public void getUkiInfo(OnUkiInfoListener listener) {
        if (!isLoggedIn()) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        executor.execute(new TaskRunnable8(webAuth, listener, 7));
    }

    /** The account's devices, fetched off the caller's thread from the account service and posted (GetUserDevicesEvent). */
    public void getUserDevicesSync() {
        String st = getSt();
        if (st == null) {
            Log.d(TAG, "getUserDevicesSync: not logged in");
            return;
        }
        executor.execute(() -> {
            ArrayList<UserDevice.Device> devices = WebAuth.devicesOf(st);
            EventBus.getDefault().post(new GetUserDevicesEvent(devices, devices != null));
        });
    }

    /**
     * Pairs one of the account's devices: the account service asks it to pair with this phone (it then links to the
     * phone); the service's answer: true once the device reports them paired.
     */
    public boolean pairedUserDevices(UserDevice.Device device) {
        String st = getSt();
        return st != null && WebAuth.requestPairing(st, device.deviceId, Utils.getRealDeviceId(context));
    }

    public void login(Activity activity) {
        login(activity, null);
    }

    public void login(Activity activity, String source) {
        Log.i(TAG, "login source:" + source);
        webAuth.login(activity);
    }

    /**
     * The signed-in user's account page belongs to the sign-in service; not logged in, nothing opens.
     */
    public void showAccountPage(Activity activity) {
        Log.i(TAG, "showAccountPage - sign-in service not available, not logged in");
    }

    public void logout() {
        prefs().edit().clear().commit();
        EventBus.getDefault().post(new LogoutCallbackEvent());
    }

    public void deleteAccount() {
        Log.i(TAG, "deleteAccount - sign-in service not available, not logged in: no account to delete");
    }

    /** Removes a device from the account's device list; without an account there is none to remove. */
    public void deleteUserDevice(UserDevice.Device device) {
        Log.i(TAG, "deleteUserDevice - sign-in service not available, not logged in: " + device);
    }

    public void uploadSelfDevice() {
        Log.d(TAG, "uploadSelfDevice: not logged in");
    }

    public void checkHasCloudDevice() {
        Log.d(TAG, "checkHasCloudDevice: not logged in, no cloud device");
    }

    /** The P2P service's token for the cloud relay: the signed-in account's st (which the relay checks); null signed out. */
    public String refreshP2PToken() {
        if (!isLoggedIn()) {
            Log.d(TAG, "refreshP2PToken: not logged in");
        }
        return getSt();
    }

    public static void ensureLoginInvoked(LenovoIdManager manager, CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();
        }
    }

    public static void bindDevice(LenovoIdManager manager, UserDevice.Device device) {
        Log.d(TAG, "bindDevice: not logged in, " + device);
    }

    public static void performPost(LenovoIdManager manager, String url, String body, PostCallback callback) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public static void runGetDeviceData(LenovoIdManager manager, String rdId, GetCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public static void runDeferredTask(LenovoIdManager manager) {
    }

    public static void runDeferredCallback(LenovoIdManager manager) {
    }

    /** Newest first. */
    public static int compareByTimestampDesc(UserDevice.Device device, UserDevice.Device device2) {
        return Long.compare(device2.timestamp, device.timestamp);
    }

    /** Newest first. */
    public static int compareByTimestampDesc2(UserDevice.Device device, UserDevice.Device device2) {
        return Long.compare(device2.timestamp, device.timestamp);
    }
}
