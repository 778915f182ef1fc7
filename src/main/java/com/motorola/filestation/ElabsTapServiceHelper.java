/*
 * Runs a tap detector on phones while any paired device reports tap support, and forwards each
 * detected tap to the paired devices that support it. On a phone, the constructor posts listener
 * registration and a first start attempt to the main looper. It also registers a screen status
 * receiver whose callbacks start or stop the detector based on keyguard, interactive and display 0
 * state. Support is read from each paired device's serviceVersions JSON under key "35".
 * receiveGattMsg records a BLE address per device id, and onElabsEvent sends an encrypted GATT
 * request to a recorded, connected address, otherwise using the websocket client.
 */
package com.motorola.filestation;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.ellipticlabs.elabstapdetector.ElabsTapDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.bleservice.IGattRequestCallback;
import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.PairedDeviceListener2;
import com.motorola.mobiledesktop.connectivity.bean.GattData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.R4CipherUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.EngineException;
import com.motorola.mobiledesktop.ElabsEventListener;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.DeviceListBinding;
import com.motorola.mobiledesktop.ScreenStatusCallback;
import com.motorola.mobiledesktop.LogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The same instance receives detector events, detector log messages and screen status changes, so
 * all three paths share the detector field and the address map.
 */
public class ElabsTapServiceHelper implements ElabsEventListener, ScreenStatusCallback {

    private static final String TAG = "ElabsTapServiceHelper";

    /**
     * Created lazily by getInstance and then reused, so the Context given on the first call is the
     * one kept in mContext.
     */
    private static ElabsTapServiceHelper singleton = null;

    private ElabsTapDetector elabsTapDetector;

    private DisplayManager mDisplaymanager;

    private KeyguardManager mKeyguardManager;

    private Context mContext;

    private PowerManager mPowerManager;

    private ScreenStatusChangeReceiver mScreenStatusChangeReceiver;

    /**
     * Fixed at construction; when false, the system services and the receiver are never assigned,
     * and tap support is always reported false.
     */
    private boolean isPhone = false;

    /**
     * Command code put into the GattData built for every tap.
     */
    private final int CMD_TAP_EVENT = 0x98;
    private final String TAP_EVENT_MSG = "TAP";

    private final ConnectivityManager2 mR4ConnectMgr;

    /**
     * Maps a device's real id to the BLE address last given by receiveGattMsg. An entry is removed
     * when its address is found disconnected, and the whole map is cleared when no paired device
     * supports tap any more.
     */
    private final HashMap<String, String> mAddressRecords = new HashMap<>();

    private ElabsTapServiceHelper(Context context) {
        mContext = context;
        isPhone = !Utils.isTablet(context);
        mR4ConnectMgr = ConnectivityManager2.getInstance(context);
        if (isPhone) {
            // Listener registration and the first start attempt run on the main looper rather than
            // inside the constructor.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setPairedDeviceListener();
                    tryToStartElabsTap();
                }
            });
            // The system services are fetched before register, so they are already set when the
            // handlers read them on a status change.
            mScreenStatusChangeReceiver = new ScreenStatusChangeReceiver(context, this);
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            mDisplaymanager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            mScreenStatusChangeReceiver.register(context);
        }
    }

    /**
     * Because the method is synchronized, only one instance is built. Later calls ignore their
     * context argument and return the first instance.
     */
    public static synchronized ElabsTapServiceHelper getInstance(Context context) {
        if (singleton == null) {
            synchronized(ElabsTapServiceHelper.class) {
                if (singleton == null) {
                    singleton = new ElabsTapServiceHelper(context);
                }
            }
        }
        return singleton;
    }

    /**
     * Stops the detector when the keyguard is locked or display 0 is off, but only if the
     * mobile_desktop preference test_screen_off_tap is false. Its default of true leaves the
     * detector running with the screen off. screenOff is only logged.
     */
    private void handleDisplayOff() {
        boolean displayOff = isMainDisplayOff();
        boolean locked = mKeyguardManager.isKeyguardLocked();
        boolean screenOff = !mPowerManager.isInteractive();
        LogUtil.logOnly(
                LogUtil.formatStateLog("handleDisplayOff locked:", " displayOff:", " screenOff:",
                        locked, displayOff), TAG, screenOff);
        if (locked || displayOff) {
            String defaultStringValue = Utils.defaultStringValue;
            if (!mContext.getSharedPreferences("mobile_desktop",
                    Context.MODE_PRIVATE).getBoolean("test_screen_off_tap", true)) {
                stopTap();
            }
        }
    }

    /**
     * Needs the device interactive and unlocked. Display 0 state is only logged here, unlike in
     * handleScreenOn, where it must also be on.
     */
    private void handleDisplayOn() {
        boolean locked = mKeyguardManager.isKeyguardLocked();
        boolean screenOn = mPowerManager.isInteractive();
        MotoDesktopLog.debug(TAG, LogUtil.formatDisplayState("handleDisplayOn locked:", " displayOn:", locked)
                .append(isMainDisplayOn()).append(" screenOn:").append(screenOn).toString());
        if (screenOn && !locked) {
            tryToStartElabsTap();
        }
    }

    /**
     * Same rule as handleDisplayOff, but it tests the non-interactive state instead of display 0
     * being off.
     */
    private void handleScreenOff() {
        boolean screenOff = !mPowerManager.isInteractive();
        boolean locked = mKeyguardManager.isKeyguardLocked();
        MotoDesktopLog.debug(TAG, "handleScreenOff locked:" + locked + " screenOff:" + screenOff);
        if (locked || screenOff) {
            String defaultStringValue = Utils.defaultStringValue;
            if (!mContext.getSharedPreferences("mobile_desktop",
                    Context.MODE_PRIVATE).getBoolean("test_screen_off_tap", true)) {
                stopTap();
            }
        }
    }

    /**
     * Starts only when all three hold: display 0 on, device interactive and keyguard unlocked.
     */
    private void handleScreenOn() {
        boolean locked = mKeyguardManager.isKeyguardLocked();
        boolean screenOn = mPowerManager.isInteractive();
        boolean displayOn = isMainDisplayOn();
        LogUtil.logOnly(LogUtil.formatStateLog("handleScreenOn locked:", " displayOn:", " screenOn:",
                locked, displayOn), TAG, screenOn);
        if (displayOn && screenOn && !locked) {
            tryToStartElabsTap();
        }
    }

    /**
     * The off and on checks compare against single states, so a display in another state such as
     * doze makes both isMainDisplayOff and isMainDisplayOn return false.
     */
    private boolean isMainDisplayOff() {
        boolean isDisplayOff = mDisplaymanager.getDisplay(0).getState() == Display.STATE_OFF;
        return isDisplayOff;
    }

    private boolean isMainDisplayOn() {
        boolean isDisplayOn = mDisplaymanager.getDisplay(0).getState() == Display.STATE_ON;
        return isDisplayOn;
    }

    /**
     * For example, serviceVersions {"35":2} gives true and {"35":0} gives false. On a tablet the
     * method returns false before reading any device.
     */
    private boolean isPairedDevicesSupportTap(String realId) {
        if (!isPhone) {
            return false;
        }
        boolean result = false;
        ArrayList<PairedDevice> allPairedDevices = DeviceHelper.getInstance().getPairedDevices();
        MotoDesktopLog.debug(TAG, "isPairedDevicesSupportTap :" + allPairedDevices.size());
        for (PairedDevice tarDevice: allPairedDevices) {
            MotoDesktopLog.debug(TAG, "tarDevice : " + tarDevice.toString());
            // An empty realId matches every paired device and the loop stops at the first one that
            // reports support; a non-empty realId stops at its first match. The result stays false
            // when nothing matches, extraJson is empty, key "35" is absent, or parsing throws.
            if (TextUtils.isEmpty(realId) || tarDevice.deviceId.equals(realId)) {
                if (!TextUtils.isEmpty(tarDevice.serviceVersions)) {
                    try {
                        // A malformed string or a non-integer value throws and is caught below,
                        // leaving this device counted as unsupported.
                        HashMap<String, Integer> map = new Gson().fromJson(tarDevice.serviceVersions,
                                new TypeToken<HashMap<String, Integer>>() {}.getType());
                        if (map != null) {
                            Integer clientVersion = map.get("35");
                            MotoDesktopLog.debug(TAG, "getPairedIsSupportTap clientVersion : " + clientVersion);
                            if (clientVersion != null) {
                                result = clientVersion > 0;
                            }
                        }
                    } catch (Exception e) {
                        MotoDesktopLog.warnWithThrowable(TAG,"getPairedIsSupportTap Exception ", e);
                    }
                }
                if (result || !TextUtils.isEmpty(realId)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Nothing is sent when no client with the device's id is connected. Otherwise the client's
     * service id is set to 99 before the command body is sent.
     */
    private void sendTapViaWebsocket(PairedDevice tarDevice, String realCmdBody) {
        RemoteClient tarClient = mR4ConnectMgr.findConnectedRemoteClient(tarDevice.deviceId);
        if (tarClient != null) {
            tarClient.setServiceId(99);
            MotoDesktopLog.debug(TAG, "sendBleTap via websocket to: "
                    + tarClient.getRealDeviceId());
            mR4ConnectMgr.sendDataWithSource(tarClient, realCmdBody, false, false);
        }
    }

    /**
     * Adding a device triggers a start attempt, which startTap ignores when a detector already
     * exists.
     */
    private void setPairedDeviceListener() {
        PairedDeviceListener2 pairedDeviceListener = new PairedDeviceListener2() {
            @Override
            public void onPairedDeviceAdded(String realDevId) {
                LogFormatter3.logWithTag("onPairedDeviceAdded:", realDevId, TAG);
                tryToStartElabsTap();
            }
            @Override
            public void onPairedDeviceRemoved(String realDevId) {
                LogUtil.logFields("onPairedDeviceRemoved realDeviceId:", realDevId, ", sn:",
                        DeviceHelper.getInstance().getSnByRealDeviceId(realDevId), TAG);
                // Only when no remaining device reports support are the recorded addresses cleared
                // and the detector stopped. With an empty id, every paired device is checked.
                if (!isPairedDevicesSupportTap("")) {
                    mAddressRecords.clear();
                    stopTap();
                }
            }
        };
        DeviceHelper.getInstance().registerListener(pairedDeviceListener,null);
    }

    /**
     * Builds, initializes and starts a detector only when none exists, so repeated calls have no
     * further effect. On EngineException or NoSuchMethodError the field is reset to null so a
     * later call can retry; other throwables propagate.
     */
    private void startTap() {
        if (Utils.isTablet(MobileDesktopApplication.instance)) {
            MotoDesktopLog.warnNoDetail(TAG, "tablet not support elabs tap currently...");
            return;
        }
        if (elabsTapDetector == null){
            try {
                elabsTapDetector = new ElabsTapDetector(MobileDesktopApplication.instance, this);
                MotoDesktopLog.info(TAG, "startTap Version : " + elabsTapDetector.getVersion());
                // initialize comes before start. If either throws, the partly built detector is
                // dropped by the catch blocks clearing the field.
                elabsTapDetector.initialize();
                elabsTapDetector.start();
            } catch (EngineException e) {
                MotoDesktopLog.warn(TAG, "failed to initialize: " + e.getMessage());
                elabsTapDetector = null;
            } catch (NoSuchMethodError e) {
                MotoDesktopLog.warn(TAG, "failed to initialize NoSuchMethodError: " + e.getMessage());
                elabsTapDetector = null;
            }
        } else {
            MotoDesktopLog.warnNoDetail(TAG, "elabsTapDetector has been started...");
        }
    }

    /**
     * The field is cleared in finally even when stop throws, so the next startTap builds a fresh
     * detector instead of reusing one in an unknown state.
     */
    private void stopTap() {
        if (elabsTapDetector == null) {
            MotoDesktopLog.warnNoDetail(TAG, "elabsTapDetector has not been started...");
            return;
        }
        MotoDesktopLog.info(TAG, "stopTap Version : " + elabsTapDetector.getVersion());
        try {
            elabsTapDetector.stop();
        } catch (EngineException e) {
            MotoDesktopLog.warn(TAG, "stopTap failed to stopTap: " + e.getMessage());
        } finally {
            elabsTapDetector = null;
        }
    }

    private void tryToStartElabsTap() {
        MotoDesktopLog.debug(TAG,"try to start ElabsTapService...");
        // Starts only if some paired device reports tap support.
        if (isPairedDevicesSupportTap("")) {
            startTap();
        }
    }

    /**
     * Taps are handled through onElabsEvent; this callback does nothing.
     */
    @Override
    public void onConfirmedTapEvent() {
    }

    /**
     * For each paired device of type 4 that supports tap, builds a GattData command with
     * CMD_TAP_EVENT and serializes it with Gson. The BLE route is used only when an address is
     * recorded for the device and that address is still connected. Otherwise the command goes over
     * the websocket.
     */
    @Override
    public void onElabsEvent(byte[] bytes) {
        // The bytes are decoded with the platform default charset for logging only; the command
        // sent does not depend on them.
        MotoDesktopLog.debug(TAG, "onElabsEvent : " + new String(bytes));
        ArrayList<PairedDevice> allPairedDevices = DeviceHelper.getInstance().getPairedDevices();
        MotoDesktopLog.debug(TAG, "getAllPairedDeviceList size : " + allPairedDevices.size());
        for (int i = 0; i < allPairedDevices.size(); i++) {
            PairedDevice device = allPairedDevices.get(i);
            if (device.type == 4) {
                String realDevId = device.deviceId;
                if (isPairedDevicesSupportTap(realDevId)) {
                    // Captured by the GATT callback so a failed request can resend this device's
                    // command body.
                    final PairedDevice tempDev = device;
                    GattData cmdData = new GattData<>(1,
                            Utils.getNonceDeviceId(MobileDesktopApplication.instance),
                            Utils.getRealDeviceId(MobileDesktopApplication.instance),
                            CMD_TAP_EVENT, 0);
                    final String realCmdBody = new Gson().toJson(cmdData);
                    LogUtil.appendAndLog(new StringBuilder("sendBleTap...mAddressRecords.get(device.deviceId) : "),
                            mAddressRecords.get(realDevId), TAG);
                    if (mAddressRecords.get(realDevId) != null) {
                        if (MotoDiscoveryManager.getInstance(mContext).isConnected(mAddressRecords.get(realDevId))) {
                            // The body is encrypted with GCM using the device's id and this
                            // phone's nonce id. The request then sends the buffer's whole backing
                            // array from array().
                            ByteBuffer byteArray = R4CipherUtils.encryptByGCM(
                                    mContext,
                                    realCmdBody,
                                    true,
                                    device.deviceId,
                                    Utils.getNonceDeviceId(MobileDesktopApplication.instance),
                                    (byte) 1
                            );
                            // The result arrives through the callback. Any nonzero result resends
                            // the same command body over the websocket, so a failed GATT send can
                            // still reach a connected client.
                            DeviceListBinding.getInstance().sendGattRequest(1, 1,
                                    mAddressRecords.get(realDevId), byteArray.array(),
                                    new IGattRequestCallback() {
                                        @Override
                                        public IBinder asBinder() {
                                            return null;
                                        }

                                        @Override
                                        public void onGattRequestResult(int result) throws RemoteException {
                                            LogUtil.logResultCode(result, "onGattRequestResult result : ", TAG);
                                            if (result != 0) {
                                                sendTapViaWebsocket(tempDev, realCmdBody);
                                            }
                                        }
                                    });
                        } else {
                            // Dropping the stale address makes later taps go straight to the
                            // websocket until receiveGattMsg records an address again.
                            mAddressRecords.remove(realDevId);
                            sendTapViaWebsocket(tempDev, realCmdBody);
                        }
                    } else {
                        sendTapViaWebsocket(tempDev, realCmdBody);
                    }
                }
            }
        }
    }

    @Override
    public void onLogEvent(String logMsg, int logLevel) {
        switch (logLevel) {
            case 0:
                Log.e("ElabsTapDetector", logMsg);
                break;
            case 1:
                Log.w("ElabsTapDetector", logMsg);
                break;
            case 2:
                Log.i("ElabsTapDetector", logMsg);
                break;
            case 3:
                Log.d("ElabsTapDetector", logMsg);
                break;
            case 4:
                Log.v("ElabsTapDetector", logMsg);
                break;
            default:
                Log.v("ElabsTapDetector", logMsg);
                break;
        }
    }

    @Override
    public void onScreenStatusChanged(int status) {
        if (!isPhone) {
            return;
        }
        LogUtil.logStatusCode(status, "onScreenStatusChanged: ", TAG);
        if (status == 2) {
            handleScreenOn();
        } else if (status == 0) {
            handleScreenOn();
        } else if(status == 3) {
            handleDisplayOn();
        } else if (status == 1) {
            handleScreenOff();
        } else if (status == 4) {
            handleDisplayOff();
        }
    }

    /**
     * Records the address only for devices that support tap, replacing any earlier address for the
     * same id. gattData is not read. onElabsEvent later uses this address for the GATT route.
     */
    public void receiveGattMsg(String realId, String address, GattData gattData) {
        LogUtil.logFields("receiveGattMsg realId : ", realId,
                " bleAddress :", address, TAG);
        if (isPairedDevicesSupportTap(realId)) {
            mAddressRecords.put(realId, address);
        }
    }
}
