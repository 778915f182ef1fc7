/*
 * Runs one of nine IotStatusManager2 operations chosen by kind: fetching the status list,
 * registering, checking or unregistering this device, attaching CA-list or initialization
 * observers, rebuilding the cloud account client, deleting all device statuses, or updating the
 * registration. The device-status operations first call checkAndUpdateClient() and need a non-null
 * deviceStatusClient; register, unregister and updateRegister also need isRegionAllowed. Results
 * arrive later through the callback objects passed in, each bound to the manager. Kind 5 sets
 * deviceStatusClient to null, so a guarded kind run afterwards does nothing unless the field has
 * been set again by the time its null check runs.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.iotdevicestatus.listener.CaListListener;
import com.motorola.motocloudaccount.authserver.model.AuthenticationSignUpRequest;
import com.motorola.motocloudaccount.environment.EnvironmentManager;
import com.motorola.motocloudaccount.listeners.InitializationListener;
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient;
import com.motorola.motocloudaccount.motocloudaccount.implementation.MotoCloudAccountClientImpl;
import com.motorola.readyfor.lenovoid.UkiInfo;
import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

import java.util.ArrayList;
import java.util.Locale;

public final class IotStatusTask2 implements Runnable {
    public final int kind;
    public final IotStatusManager2 manager;

    public IotStatusTask2(IotStatusManager2 iotStatusManager2, int i) {
        this.kind = i;
        this.manager = iotStatusManager2;
    }

    // keeps tokens out of the log
    private static String mask(String value) {
        // Null and empty strings pass through unchanged and anything else becomes ***, so the log
        // still shows whether a token was present but not its value.
        return TextUtils.isEmpty(value) ? value : "***";
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        switch (this.kind) {
            case 0:
                IotStatusManager2 iotStatusManager2 = this.manager;
                // The null check comes after checkAndUpdateClient(), so it sees the field as that
                // call leaves it. If either test fails, the task returns silently.
                if (iotStatusManager2.checkAndUpdateClient() && iotStatusManager2.deviceStatusClient != null) {
                    MotoDesktopLog.debug("IotStatusManager", "getIpPolicyList");
                    iotStatusManager2.deviceStatusClient.fetchStatus(new DesktopEventHandler(iotStatusManager2, 12));
                    return;
                }
                return;
            case 1:
                IotStatusManager2 iotStatusManager22 = this.manager;
                if (iotStatusManager22.checkAndUpdateClient() && iotStatusManager22.deviceStatusClient != null && iotStatusManager22.isRegionAllowed) {
                    // Registration needs the stored push token; if nothing is saved under
                    // PushNTFToken, nothing is sent.
                    String pushToken = SharedPrefsHelper.getString(MobileDesktopApplication.instance, "PushNTFToken");
                    if (!TextUtils.isEmpty(pushToken)) {
                        iotStatusManager22.deviceStatusClient.register(Utils.getRealDeviceId(MobileDesktopApplication.instance), pushToken, new GattCallbackRegistration(iotStatusManager22));
                    }
                    return;
                }
                return;
            case 2:
                IotStatusManager2 iotStatusManager23 = this.manager;
                if (iotStatusManager23.checkAndUpdateClient() && iotStatusManager23.deviceStatusClient != null) {
                    String realDeviceId = Utils.getRealDeviceId(MobileDesktopApplication.instance);
                    // The id passed to getStatus is also given to IotStatusCallback.
                    LogFormatter2.logConcat("checkAndUpdateLocalDevice:", realDeviceId, "IotStatusManager");
                    iotStatusManager23.deviceStatusClient.getStatus(realDeviceId, new IotStatusCallback(iotStatusManager23, realDeviceId));
                    return;
                }
                return;
            case 3:
                IotStatusManager2 iotStatusManager24 = this.manager;
                iotStatusManager24.getClass();
                // Only subscribes, with no client check: productCaTask observes the new CA file
                // bytes and betaCaTask observes failures.
                CaListListener caListListener = CaListListener.INSTANCE;
                caListListener.getNewFileInByteArray().observeForever(iotStatusManager24.productCaTask);
                caListListener.getOnFailed().observeForever(iotStatusManager24.betaCaTask);
                return;
            case 4:
                IotStatusManager2 iotStatusManager25 = this.manager;
                if (iotStatusManager25.checkAndUpdateClient() && iotStatusManager25.deviceStatusClient != null && iotStatusManager25.isRegionAllowed) {
                    // Unregister passes false as its second argument and reports through
                    // UtilityHub kind 5, the same handler that updateRegister uses.
                    iotStatusManager25.deviceStatusClient.unregister(Utils.getRealDeviceId(MobileDesktopApplication.instance), false, new UtilityHub(5));
                    return;
                }
                return;
            case 5:
                IotStatusManager2 iotStatusManager26 = this.manager;
                iotStatusManager26.getClass();
                Context applicationContext = MobileDesktopApplication.instance.getApplicationContext();
                String language = Locale.getDefault().getLanguage();
                // Both clients and pendingReset are cleared before rebuilding, and isAuthClient is
                // refreshed from the login state, which decides every later step.
                iotStatusManager26.deviceStatusClient = null;
                iotStatusManager26.accountClient = null;
                iotStatusManager26.pendingReset = false;
                iotStatusManager26.isAuthClient = iotStatusManager26.lenovoIdManager.isLoggedIn();
                String str2;
                String str3;
                // When signed in, the st token is used, with first and last names from the UKI
                // info, each empty when missing or when no info comes back. When signed out, the
                // literal LOGOUT_ACTION is passed in the token's place and both names are empty.
                if (iotStatusManager26.isAuthClient) {
                    str = iotStatusManager26.lenovoIdManager.getSt();
                    UkiInfo ukiInfoSync = iotStatusManager26.lenovoIdManager.getUkiInfoSync();
                    if (ukiInfoSync != null) {
                        str2 = TextUtils.isEmpty(ukiInfoSync.firstName) ? "" : ukiInfoSync.firstName;
                        if (!TextUtils.isEmpty(ukiInfoSync.lastName)) {
                            str3 = ukiInfoSync.lastName;
                        } else {
                            str3 = "";
                        }
                    } else {
                        str2 = "";
                        str3 = "";
                    }
                } else {
                    str = "LOGOUT_ACTION";
                    str2 = "";
                    str3 = "";
                }
                String string2 = SharedPrefsHelper.getString(applicationContext, "PushNTFToken");
                // The push token and st are masked in this log line; the names are logged as they
                // are.
                StringBuilder k = LogFormatter.newBuilder("initAccountClient getLanguage:", language, ", pushToken:", mask(string2), ", st:");
                LogFormatter2.appendParts(k, mask(str), ", firstName:", str2, ", lastName:");
                LogUtil.appendIntAndLog(k, str3, "IotStatusManager");
                // The environment is set before the client is created with the realm id, st and
                // push token, and the account client is then read back with getInstance.
                EnvironmentManager.INSTANCE.setEnvironment(applicationContext, iotStatusManager26.environment);
                MotoCloudAccountClientImpl.Companion.invoke(MobileDesktopApplication.instance, iotStatusManager26.lenovoIdManager.getRealmId(), "SmartConnect", str, string2);
                iotStatusManager26.accountClient = MotoCloudAccountClient.Companion.getInstance(MobileDesktopApplication.instance);
                // A signed-in user is signed in through the account client with a sign-up request
                // built from the names and language, and RetransmitCache receives the result.
                if (iotStatusManager26.isAuthClient) {
                    AuthenticationSignUpRequest request = new AuthenticationSignUpRequest(str2, str3, language, "SmartConnect");
                    MotoCloudAccountClient accountClient = iotStatusManager26.accountClient;
                    RetransmitCache listener = new RetransmitCache(applicationContext, iotStatusManager26);
                    accountClient.signIn(listener, true, request);
                    return;
                }
                // When signed out, each device snapshot entry is told that initialization failed.
                // getDevicesSnapshot must return an ArrayList and each entry must be an
                // IotStatusDbgListener, or the casts throw ClassCastException.
                for (FeatureMarker featureMarker : (ArrayList<FeatureMarker>) iotStatusManager26.getDevicesSnapshot()) {
                    IotStatusDbgFragment.handleInitResult(((IotStatusDbgListener) featureMarker).fragment, false);
                }
                return;
            case 6:
                IotStatusManager2 iotStatusManager27 = this.manager;
                iotStatusManager27.getClass();
                MotoDesktopLog.debug("IotStatusManager", "InitializationListener");
                // Completion is observed on the imported InitializationListener and token failure
                // on the fully qualified one from the device-status package; IotStatusManager
                // kinds 2 and 3 handle them.
                InitializationListener.INSTANCE.getOnInitializationCompleted().observeForever(new IotStatusManager(iotStatusManager27, 2));
                com.motorola.iotdevicestatus.listener.InitializationListener.INSTANCE.getOnTokenFailed().observeForever(new IotStatusManager(iotStatusManager27, 3));
                return;
            case 7:
                IotStatusManager2 iotStatusManager28 = this.manager;
                if (iotStatusManager28.checkAndUpdateClient() && iotStatusManager28.deviceStatusClient != null) {
                    MotoDesktopLog.debug("IotStatusManager", "deleteAccount");
                    // Logged as deleteAccount; the call deletes every device status and reports to
                    // ConnectEventHandler kind 11.
                    iotStatusManager28.deviceStatusClient.deleteAllDevicesStatus(new ConnectEventHandler(iotStatusManager28, 11));
                    return;
                }
                return;
            // The default handles kind 8 and any unmatched value. With the same guards as kind 1
            // and a stored push token, it updates the existing registration instead of creating
            // one.
            default:
                IotStatusManager2 iotStatusManager29 = this.manager;
                if (iotStatusManager29.checkAndUpdateClient() && iotStatusManager29.deviceStatusClient != null && iotStatusManager29.isRegionAllowed) {
                    MotoDesktopLog.debug("IotStatusManager", "updateRegister");
                    String pushToken2 = SharedPrefsHelper.getString(MobileDesktopApplication.instance, "PushNTFToken");
                    if (!TextUtils.isEmpty(pushToken2)) {
                        iotStatusManager29.deviceStatusClient.updateRegister(Utils.getRealDeviceId(MobileDesktopApplication.instance), pushToken2, new UtilityHub(5));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
