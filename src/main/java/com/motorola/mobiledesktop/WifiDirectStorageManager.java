/*
 * Carries three unrelated roles in Object-typed fields whose meaning depends on the constructor
 * used. With mode 3 it obtains the Wi-Fi P2P system service, opens a channel and registers a
 * receiver for P2P broadcasts, after which createGroup and requestDiscovery forward to that
 * manager. With any other mode it records mounted storage volumes under unique names in two maps
 * and a list, all guarded by one lock object, and resolveMountPoint maps a "/name/rest" path back
 * to a recorded entry. The two view constructors only park layout views in the same fields.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.wifidirect.IActionListener;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.readyfor.dashboard.ui.BatteryView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class WifiDirectStorageManager {
    /**
     * Any mode other than 3 selects the mount-point role, and 0 is one such value.
     */
    public static final int MODE_DEFAULT = 0;
    public Object cardView;
    public final Object context;
    public Object externalStoragePath;
    /**
     * Monitor guarding the three mount-point collections; it stays null in mode 3, where it is
     * never assigned.
     */
    public Object lock;
    /**
     * Entries in the order their volumes were first mounted.
     */
    public Object mountPointList;
    /**
     * Unique display name to entry; resolveMountPoint looks names up here.
     */
    public Object mountPointsByName;
    /**
     * StorageVolume to entry, used to drop repeated mount notifications.
     */
    public Object mountPointsByVolume;
    public Object p2pChannel;
    public Object p2pManager;
    /**
     * Entry whose directory equals the external storage path, once such a volume is mounted.
     */
    public Object primaryMountPoint;
    /**
     * A MultiActionReceiver in mode 3 and a MountPointCallback otherwise; being final, each
     * constructor assigns it exactly once.
     */
    public final Object stateReceiver;
    public Object connectionListener;

    /**
     * The mode only picks which fields get set, and the other role's fields stay null. For
     * example, in mode 3 lock and the maps are null, so the mount methods need an instance built
     * with another mode.
     */
    public WifiDirectStorageManager(Context context, int mode) {
        switch (mode) {
            case 3:
                P2pChannelListener p2pChannelListener = new P2pChannelListener(this);
                this.connectionListener = p2pChannelListener;
                this.stateReceiver = new MultiActionReceiver(this, 14);
                MotoDesktopLog.debug("zc", "WifiDirectManager");
                this.context = context;
                // getSystemService returns null where Wi-Fi Direct is unavailable, which leaves
                // p2pManager and p2pChannel null.
                WifiP2pManager wifiP2pManager = (WifiP2pManager) context.getSystemService("wifip2p");
                this.p2pManager = wifiP2pManager;
                // Without the service, no channel is made and no receiver is registered; later P2P
                // calls then just log and return.
                if (wifiP2pManager == null) {
                    MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
                    return;
                } else {
                    // The channel is bound to the main looper, so P2P callbacks arrive on the main
                    // thread, and p2pChannelListener is told if the channel is lost.
                    this.p2pChannel = wifiP2pManager.initialize(context, context.getMainLooper(), p2pChannelListener);
                    // The receiver is registered only after a channel exists.
                    registerReceiver();
                    return;
                }
            default:
                this.p2pManager = null;
                this.p2pChannel = null;
                this.connectionListener = null;
                this.lock = new Object();
                this.mountPointsByName = new HashMap();
                this.mountPointsByVolume = new HashMap();
                this.mountPointList = new ArrayList();
                this.stateReceiver = new MountPointCallback(this);
                this.context = context;
                // Captured once here; onVolumeMounted compares each mounted directory's path with
                // it to pick primaryMountPoint.
                this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
        }
    }

    /**
     * Without a config the platform chooses the group settings, and with one its settings are
     * used. Both forms report through the adapted listener. If the P2P service is absent the
     * listener is never called.
     */
    public final void createGroup(WifiP2pConfig wifiP2pConfig, IActionListener actionListener) {
        WifiP2pManager wifiP2pManager = (WifiP2pManager) this.p2pManager;
        if (wifiP2pManager == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
        } else {
            if (wifiP2pConfig == null) {
                wifiP2pManager.createGroup((WifiP2pManager.Channel) this.p2pChannel, CallbackAdapters.toActionListener(actionListener));
                return;
            }
            wifiP2pManager.createGroup((WifiP2pManager.Channel) this.p2pChannel, wifiP2pConfig, CallbackAdapters.toActionListener(actionListener));
        }
    }

    /**
     * Splits a path of the form "/name/rest" into the remaining path and the mount point registered under "name".
     */
    public final Pair resolveMountPoint(String str) {
        Pair pair;
        String str2;
        // Default remainder is the root separator, used when the path has no second separator.
        String str3 = File.separator;
        // The search starts at 1 to skip the leading separator; character 0 is always dropped, so
        // callers must pass a path that starts with one.
        int iIndexOf = str.indexOf(File.separatorChar, 1);
        // An index above 1 means a non-empty name, e.g. "/usb/docs/a.txt" finds index 4, giving
        // name "usb" and remainder "/docs/a.txt".
        if (iIndexOf > 1) {
            str2 = str.substring(1, iIndexOf);
            // Always true once a separator sits at that index, so "/usb/" gives remainder "/".
            if (iIndexOf < str.length()) {
                str3 = str.substring(iIndexOf);
            }
        } else {
            // Reached for no second separator (index -1) or one at index 1. For example "/usb"
            // gives name "usb" with remainder "/", and "//x" gives name "/x". An empty string
            // throws StringIndexOutOfBoundsException here.
            str2 = str.substring(1);
        }
        // The lookup holds the lock because onVolumeMounted writes the same unsynchronized
        // HashMap.
        synchronized (this.lock) {
            FileEntry3 fileEntry3 = (FileEntry3) ((HashMap) this.mountPointsByName).get(str2);
            if (fileEntry3 == null) {
                // An unknown name yields null, not an exception.
                return null;
            }
            // The pair carries the remainder and the entry's options object, not the entry itself.
            pair = new Pair(str3, fileEntry3.options);
        }
        return pair;
    }

    public final void onVolumeMounted(StorageVolume storageVolume) {
        // Null volumes, and volumes whose getDirectory returns null, are ignored.
        if (storageVolume == null) {
            return;
        }
        File directory = storageVolume.getDirectory();
        MotoDesktopLog.debug("MountPointManager", "onStorageVolumeMounted: " + storageVolume + "; getDirectory: " + directory);
        if (directory == null) {
            return;
        }
        synchronized (this.lock) {
            // A volume already recorded is ignored, so repeated mount notifications add no
            // duplicate entry.
            if (((HashMap) this.mountPointsByVolume).containsKey(storageVolume)) {
                return;
            }
            String description = storageVolume.getDescription((Context) this.context);
            // A null or empty description falls back to "UNKNOWN".
            if (TextUtils.isEmpty(description)) {
                description = "UNKNOWN";
            }
            // Make the name unique by appending a counter
            if (((HashMap) this.mountPointsByName).containsKey(description)) {
                // Counting starts at 1, e.g. with "USB" and "USB_1" taken the new name becomes
                // "USB_2".
                int i = 1;
                while (true) {
                    String str = description + "_" + i;
                    HashMap hashMap = (HashMap) this.mountPointsByName;
                    if (!hashMap.containsKey(str)) {
                        description = str;
                        break;
                    }
                    i++;
                }
            }
            // A trailing separator is cut from the stored path, e.g. "/mnt/usb/" becomes
            // "/mnt/usb", while the resolver receives the untrimmed path.
            String absolutePath = directory.getAbsolutePath();
            if (absolutePath.endsWith(File.separator)) {
                absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
            }
            FileEntry3 namedEntry = new NamedEntry(description, absolutePath, new RootedFileResolver((Context) this.context, directory.getAbsolutePath()));
            // Options are initialized before the entry is put in any collection, still inside the
            // lock.
            namedEntry.options.initialize();
            ((HashMap) this.mountPointsByVolume).put(storageVolume, namedEntry);
            ((HashMap) this.mountPointsByName).put(description, namedEntry);
            ((ArrayList) this.mountPointList).add(namedEntry);
            // A later matching volume replaces any earlier primary entry.
            if (directory.getAbsolutePath().equals((String) this.externalStoragePath)) {
                this.primaryMountPoint = namedEntry;
            }
        }
    }

    /**
     * Covers P2P state, discovery, peer, connection and own-device changes. It casts stateReceiver
     * to MultiActionReceiver, so it only works on instances built with mode 3. The exported flag
     * lets broadcasts from outside the app, such as the system's, reach the receiver.
     */
    public final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
        ReceiverCompat.registerReceiver((Context) this.context, (MultiActionReceiver) this.stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Unlike createGroup, this rejects a null callback, but only when the service exists; without
     * it, the method logs and returns first.
     */
    public final void requestDiscovery(DiscoveryStateCallback discoveryStateCallback) {
        WifiP2pManager wifiP2pManager = (WifiP2pManager) this.p2pManager;
        if (wifiP2pManager == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
            return;
        }
        if (discoveryStateCallback == null) {
            throw new IllegalArgumentException("This listener cannot be null.");
        }
        // The adapter passes the platform's reported discovery state on to the callback.
        wifiP2pManager.requestDiscoveryState((WifiP2pManager.Channel) this.p2pChannel, new DiscoveryListenerAdapter(discoveryStateCallback));
    }

    /**
     * Stores the given views in the Object fields by position, so the field names don't describe
     * these values, e.g. context holds the BatteryView and lock an ImageView. Nothing is
     * registered or looked up.
     */
    public WifiDirectStorageManager(BatteryView batteryView, TextView textView, ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, TextView textView2, ImageView imageView2, BleScanController bleScanController, View view, CardView cardView, ImageView imageView3, TextView textView3) {
        this.context = batteryView;
        this.p2pManager = textView;
        this.mountPointsByVolume = constraintLayout;
        this.lock = imageView;
        this.mountPointsByName = linearLayout;
        this.p2pChannel = textView2;
        this.mountPointList = imageView2;
        this.externalStoragePath = bleScanController;
        this.primaryMountPoint = view;
        this.cardView = cardView;
        this.stateReceiver = imageView3;
        this.connectionListener = textView3;
    }

    /**
     * Same positional pattern for another view set, e.g. stateReceiver holds a ProgressBar and
     * externalStoragePath a Button. The P2P and mount methods cast these fields, so they must not
     * be called on such instances.
     */
    public WifiDirectStorageManager(LinearLayout linearLayout, ImageFilterView imageFilterView, TextView textView, ConstraintLayout constraintLayout, Button button, TextView textView2, NestedScrollView nestedScrollView, TextView textView3, RelativeLayout relativeLayout, ProgressBar progressBar, TextView textView4, Button button2, TextView textView5) {
        this.context = imageFilterView;
        this.p2pManager = textView;
        this.mountPointsByVolume = constraintLayout;
        this.mountPointList = button;
        this.p2pChannel = textView2;
        this.primaryMountPoint = nestedScrollView;
        this.connectionListener = textView3;
        this.cardView = relativeLayout;
        this.stateReceiver = progressBar;
        this.lock = textView4;
        this.externalStoragePath = button2;
        this.mountPointsByName = textView5;
    }
}
