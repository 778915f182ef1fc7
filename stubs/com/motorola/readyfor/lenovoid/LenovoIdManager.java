package com.motorola.readyfor.lenovoid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Lenovo ID / Moto ID sign-in client. The account sign-in service is not rebuilt
 * here: this client is never signed in. The login state is false, the user id, name and tokens are
 * empty, the user's device list is empty, and every callback is told "not logged in" (a null
 * UkiInfo, a failed post, no device data). login and logout finish at once and post their EventBus
 * events, so subscribers re-read the (unchanged) state.
 */
public final class LenovoIdManager {
    private static final String TAG = "LenovoIdManager";
    private static volatile LenovoIdManager sInstance;

    public final Context context;

    private LenovoIdManager(Context context) {
        this.context = context;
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
        return false;
    }

    public boolean isUseMotoId() {
        return false;
    }

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getRealmId() {
        return "";
    }

    public String getSt() {
        return null;
    }

    public UkiInfo getUkiInfoSync() {
        return null;
    }

    public void getUkiInfo(OnUkiInfoListener listener) {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    public ArrayList<UserDevice.Device> getUserDevicesSync() {
        return new ArrayList<>();
    }

    /** Whether the device is among the account's devices; never, without an account. */
    public boolean pairedUserDevices(UserDevice.Device device) {
        return false;
    }

    public void login(Activity activity) {
        login(activity, null);
    }

    public void login(Activity activity, String source) {
        Log.i(TAG, "login source:" + source + " - sign-in service not available, not logged in");
        EventBus.getDefault().post(new LoginCallbackEvent());
    }

    /**
     * The signed-in user's account page belongs to the sign-in service; not logged in, nothing opens.
     */
    public void showAccountPage(Activity activity) {
        Log.i(TAG, "showAccountPage - sign-in service not available, not logged in");
    }

    public void logout() {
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

    public void refreshP2PToken() {
        Log.d(TAG, "refreshP2PToken: not logged in");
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
