/*
 * Decides whether MMS can be sent now by running checks in a fixed order and returning at the
 * first failure with false and a code. The order is context, airplane mode, TelephonyManager, SIM
 * presence, service state, active network and mobile data. Each step is logged, and only passing
 * every one yields (true, 0). Because later checks are skipped after a failure, the code names the
 * first failing condition.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.motorola.message.beans.MessageData;

public abstract class MmsAvailabilityChecker {
    private static final String TAG = "MessageAvailabilityChecker";

    public static MessageData.AvailabilityResult checkAvailability(Context context) {
        String tag = TAG;
        MotoDesktopLog.debug(tag, "Starting MMS availability check");
        // A null context and a missing TelephonyManager both report code 8.
        if (context == null) {
            MotoDesktopLog.warn(tag, "Context is null");
            return new MessageData.AvailabilityResult(false, 8);
        }
        boolean hasSim = true;
        // The setting defaults to 0 when absent, so a missing value counts as airplane mode off.
        boolean airplaneMode = Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
        MiscUtils.logConcatBool("Airplane mode: ", tag, airplaneMode);
        if (airplaneMode) {
            MotoDesktopLog.warnNoDetail(tag, "MMS unavailable: Airplane mode is on");
            return new MessageData.AvailabilityResult(false, 3);
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            MotoDesktopLog.warn(tag, "TelephonyManager is null");
            return new MessageData.AvailabilityResult(false, 8);
        }
        int simState = telephonyManager.getSimState();
        // TelephonyManager SIM states 0 (unknown) and 1 (absent) count as no SIM; every other
        // state, locked ones included, passes.
        if (simState == 1 || simState == 0) {
            hasSim = false;
        }
        DebugLog.logMixed("SIM state: ", simState, ", has SIM: ", hasSim, tag);
        if (!hasSim) {
            MotoDesktopLog.warnNoDetail(tag, "MMS unavailable: No SIM card detected");
            return new MessageData.AvailabilityResult(false, 4);
        }
        int serviceError = 0;
        try {
            ServiceState serviceState = telephonyManager.getServiceState();
            if (serviceState != null) {
                int state = serviceState.getState();
                // ServiceState 0 (in service) passes, 3 (power off) maps to 2, and out of service
                // or emergency only map to 1.
                if (state == 0) {
                    serviceError = 0;
                } else if (state == 3) {
                    serviceError = 2;
                } else {
                    serviceError = 1;
                }
            } else {
                // Without a ServiceState the network type decides: 0 (unknown) gives code 1, and
                // any known type passes.
                int networkType = telephonyManager.getNetworkType();
                if (networkType != 0) {
                    MotoDesktopLog.debug(tag, "Network type: " + networkType);
                    serviceError = 0;
                } else {
                    MotoDesktopLog.warnNoDetail(tag, "Network type is unknown");
                    serviceError = 1;
                }
            }
        } catch (Exception e) {
            // Every assignment follows the calls that can throw, so an exception leaves
            // serviceError at 0 and the check goes on.
            MotoDesktopLog.warnNoDetail(
                    tag, "Exception when checking service state: " + e.getMessage());
        }
        // Service codes 1 and 2 are returned as they are, so they double as result codes.
        if (serviceError != 0) {
            MotoDesktopLog.warnNoDetail(tag, "MMS unavailable: Service state error code = " + serviceError);
            return new MessageData.AvailabilityResult(false, serviceError);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        boolean networkConnected = false;
        // A null ConnectivityManager leaves networkConnected false, so the method returns code 6
        // without logging the connection line.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                networkConnected = true;
            }
            MiscUtils.logConcatBool("Network connection available: ", tag, networkConnected);
        }
        if (!networkConnected) {
            MotoDesktopLog.warnNoDetail(tag, "MMS unavailable: No network connection");
            return new MessageData.AvailabilityResult(false, 6);
        }
        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService("phone");
        boolean dataEnabled = false;
        // If the second lookup returned null, dataEnabled would stay false and the method would
        // return code 5.
        if (telephonyManager2 != null) {
            try {
                dataEnabled = telephonyManager2.isDataEnabled();
                MotoDesktopLog.debug(tag, "Mobile data enabled: " + dataEnabled);
            } catch (Exception e) {
                MotoDesktopLog.warnNoDetail(
                        tag, "Exception when checking data enabled, assuming true: " + e.getMessage());
                // A failing isDataEnabled call is treated as data on, so that failure alone cannot
                // block MMS.
                dataEnabled = true;
            }
        }
        if (!dataEnabled) {
            MotoDesktopLog.warnNoDetail(tag, "MMS unavailable: Mobile data disabled");
            return new MessageData.AvailabilityResult(false, 5);
        }
        MotoDesktopLog.info(tag, "MMS is available for sending");
        return new MessageData.AvailabilityResult(true, 0);
    }
}
