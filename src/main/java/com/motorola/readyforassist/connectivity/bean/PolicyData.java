/*
 * Collects the connection routes this phone can offer when the object is built: a USB proxy, a
 * Wi-Fi SSID, Wi-Fi Direct group details and a cloud region. Each route is held as a string array.
 * topNetworkType records the first route found, checked in that order: 2, 1, 3 or 9, with 0 when
 * none is found. getPolicyData turns the arrays into a list of one-key maps. The SecretKey variant
 * also replaces the group name and passphrase with AES-CTR ciphertext in place. The wfd entry is
 * left out whenever a USB proxy is present.
 */
package com.motorola.readyforassist.connectivity.bean;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.ResourceCache;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.P2PChannel;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

public class PolicyData {

    /**
     * Each route array stays null unless its route was found, and getPolicyData tests exactly that
     * null.
     */
    String[] cb;
    String[] wfd;
    String[] wifi;
    String[] usbProxy;

    /**
     * Every branch after the USB one writes this only while it is still 0, so the earliest route
     * found wins.
     */
    int topNetworkType = 0;

    /**
     * Changed only by the keyed getPolicyData.
     */
    private boolean mIsEncryptSuccess = false;

    /**
     * Same as passing true and a null SSID, so Wi-Fi Direct and cloud routes are included and the
     * cached Wi-Fi policy is used.
     */
    public PolicyData(Context ctx) {
        this(ctx, true);
    }


    public PolicyData(Context ctx, boolean includeP2PData) {
        this(ctx, includeP2PData, null);
    }

    public PolicyData(Context ctx, boolean includeP2PData, String wifiSsid) {
        MotoConnectivityManager manager = MotoConnectivityManager.getInstance(ctx);
        // The USB route needs both an active channel and a positive proxy port. It is checked
        // first, so its type 2 is set without testing for 0.
        if (manager.usbChannelManager.active && manager.getSocketProxyPort() > 0) {
            usbProxy = new String[]{MotoSettingsUtils.getDeviceName(ctx)};
            AssistLog.logInfo("PolicyData", "isUsbEnabled, usbProxy = " + usbProxy);
            topNetworkType = 2;
        }

        // A caller-given SSID takes precedence; the cached Wi-Fi policy is read only when wifiSsid
        // is null or empty.
        if (!TextUtils.isEmpty(wifiSsid)) {
            wifi = new String[]{wifiSsid};
            if (topNetworkType == 0) {
                topNetworkType = 1;
            }
        } else {
            // The getInstance call runs for its effect alone; its result is discarded.
            ResourceCache.getInstance().getClass();
            String passedSsid = ResourceCache.getWifiPolicy(ctx);
            if (!TextUtils.isEmpty(passedSsid)) {
                wifi = new String[]{passedSsid};
                if (topNetworkType == 0) {
                    topNetworkType = 1;
                }
            }
        }

        // When false, the Wi-Fi Direct and cloud routes are both skipped, so topNetworkType can
        // only be 0, 1 or 2.
        if (includeP2PData) {
            MotoWifiDirectMgr mgr = MotoWifiDirectMgr.getInstance(ctx);
            if (mgr.isWfdAllowed()) {
                String wfdData = mgr.getConnectedPcWfdName();
                // With no connected name reported, a five-element entry for a local group is
                // built; otherwise a two-element entry holds that name and the local IP.
                if (TextUtils.isEmpty(wfdData)) {
                    mgr.scheduleRemoveLocalWfdGo(2);
                    String wfdGoName;
                    // Without a P2P manager the group name slot in the array stays null.
                    if (mgr.p2pManager == null) {
                        AssistLog.logWarning("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
                        wfdGoName = null;
                    } else {
                        // wait briefly for the group name to be reported
                        mgr.groupLatch = new CountDownLatch(1);
                        // As HelloPayloadFactory: checkIfNeedCreateGroup gives the name and, when it
                        // sends a group info request, WifiGroupInfoListener counts the latch down.
                        long requestTime = mgr.lastGroupInfoRequestTime;
                        String checkedGroupName = mgr.checkIfNeedCreateGroup();
                        // The wait happens only when a group info request went out, and it lasts
                        // at most 2500 ms. The await result is not checked: on timeout groupName
                        // may still be null, and the checked name is then used.
                        if (mgr.lastGroupInfoRequestTime != requestTime) {
                            try {
                                mgr.groupLatch.await(2500L, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                AssistLog.logInfo("MotoWifiDirectMgr", "blockToGetGroupName timeout!");
                            }
                        }
                        // A name reported by the listener is preferred over the one
                        // checkIfNeedCreateGroup returned.
                        wfdGoName = mgr.groupName;
                        if (wfdGoName == null) {
                            wfdGoName = checkedGroupName;
                        }
                    }

                    // The slot layout is: wfd name, group name, passphrase, "0", local IP. Slots 1
                    // and 2 are what the keyed getPolicyData encrypts, and the length of 5 marks
                    // this form.
                    wfd = new String[]{
                            mgr.getWfdName(),
                            wfdGoName,
                            mgr.getPassphrase(),
                            "0",
                            mgr.localWfdIp
                    };
                    if (topNetworkType == 0) {
                        topNetworkType = 3;
                    }
                } else {
                    wfd = new String[]{wfdData, mgr.localWfdIp};
                    if (topNetworkType == 0) {
                        topNetworkType = 3;
                    }
                }
            }

            // The cloud route needs a cloud connection and a non-empty region, and it sets type 9
            // only when no other route was found.
            if (Utils.isRfCloudConnected(ctx)) {
                String region = P2PChannel.getInstance(ctx.getApplicationContext()).getP2pRegion();
                if (!TextUtils.isEmpty(region)) {
                    cb = new String[]{region};
                    if (topNetworkType == 0) {
                        topNetworkType = 9;
                    }
                }
            }
        }
    }


    /**
     * Entries are added in the order usb_proxy, wifi, wfd, cb, each as its own single-key map.
     * With no routes found, the list is empty. For example, an active USB proxy with Wi-Fi Direct
     * allowed yields usb_proxy (plus wifi if known) but no wfd.
     */
    public List<Map<String, List<String>>> getPolicyData() {
        List<Map<String, List<String>>> list = new ArrayList<>();
        if (usbProxy != null) {
            Map<String, List<String>> usbProxyMap = new HashMap<>();
            usbProxyMap.put("usb_proxy", Arrays.asList(usbProxy));
            list.add(usbProxyMap);
        }
        if (wifi != null) {
            Map<String, List<String>> wifiMap = new HashMap<>();
            wifiMap.put("wifi", Arrays.asList(wifi));
            list.add(wifiMap);
        }
        if (wfd != null && usbProxy == null) {
            Map<String, List<String>> wfdMap = new HashMap<>();
            wfdMap.put("wfd", Arrays.asList(wfd));
            list.add(wfdMap);
        }
        if (cb != null) {
            Map<String, List<String>> cbMap = new HashMap<>();
            cbMap.put("cb", Arrays.asList(cb));
            list.add(cbMap);
        }
        return list;
    }

    /**
     * Builds the same list as getPolicyData(). The difference is that the five-element wfd entry
     * is encrypted with the given key first.
     */
    public List<Map<String, List<String>>> getPolicyData(SecretKey key) {
        List<Map<String, List<String>>> list = new ArrayList<>();
        if (usbProxy != null) {
            Map<String, List<String>> usbProxyMap = new HashMap<>();
            usbProxyMap.put("usb_proxy", Arrays.asList(usbProxy));
            list.add(usbProxyMap);
        }
        if (wifi != null) {
            Map<String, List<String>> wifiMap = new HashMap<>();
            wifiMap.put("wifi", Arrays.asList(wifi));
            list.add(wifiMap);
        }
        if (wfd != null && usbProxy == null) {
            Map<String, List<String>> wfdMap = new HashMap<>();
            // The two-element wfd form is never encrypted and goes out as built.
            if (wfd.length == 5) {
                boolean error = false;
                // The flag is reset on every attempt, so isEncryptSuccess reflects only the latest
                // keyed call.
                mIsEncryptSuccess = false;
                String encrypedSsid = DeviceFeatures.encryptAesCtr(key, wfd[1]);
                if (encrypedSsid == null) {
                    AssistLog.logWarning("PolicyData", "Failed to encrypting ssid.");
                    error = true;
                }
                String encrypedPsk = DeviceFeatures.encryptAesCtr(key, wfd[2]);
                if (encrypedPsk == null) {
                    AssistLog.logWarning("PolicyData", "Failed to encrypting psk.");
                    error = true;
                }

                // Both values must encrypt, or neither slot is replaced and the entry keeps its
                // original values with the flag false. The writes go into the shared wfd array.
                // Later calls of either getPolicyData therefore see the ciphertext, and a second
                // keyed call encrypts it again.
                if (!error) {
                    wfd[1] = encrypedSsid;
                    wfd[2] = encrypedPsk;
                    mIsEncryptSuccess = true;
                }
            }

            wfdMap.put("wfd", Arrays.asList(wfd));
            list.add(wfdMap);
        }
        if (cb != null) {
            Map<String, List<String>> cbMap = new HashMap<>();
            cbMap.put("cb", Arrays.asList(cb));
            list.add(cbMap);
        }
        return list;
    }

    public int getTopNetworkType() {
        return topNetworkType;
    }

    /**
     * Stays false until a keyed getPolicyData call has encrypted both wfd values.
     */
    public boolean isEncryptSuccess() {
        return mIsEncryptSuccess;
    }

}
