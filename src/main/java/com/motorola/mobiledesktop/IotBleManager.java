/*
 * Coordinates BLE discovery of one uuid at a time and postpones it while the screen is not
 * interactive. discoverUuid either fails fast through the callback, starts a scan, or parks the
 * request in cachedRequest. onScreenStatusChanged either stops a running scan and moves its
 * request into the cache, or reposts a cached request to restartHandler after a delay.
 * discoveringRequest and cachedRequest are the shared state, and both methods touch them under the
 * object's lock.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;

public final class IotBleManager implements ScreenStatusCallback {
    public static IotBleManager instance;
    public Object discoveringRequest;
    public Object cachedRequest;
    public final Object restartHandler;
    public final Object powerManager;
    public final Object screenStatusReceiver;
    public final Object uuidScanner;
    public final Object scanCache;

    //------------------------------------------------------------------------------
    public IotBleManager(ViewGroup root, Object first, ViewGroup second, ViewGroup third, Object fourth, View fifth,
            ViewGroup sixth, ViewGroup seventh) {
        // root is not stored, and the other arguments land in fields with unrelated names.
        // Instances built this way or by the next constructor therefore hold views rather than BLE
        // collaborators.
        restartHandler = first;
        uuidScanner = second;
        scanCache = third;
        discoveringRequest = fourth;
        cachedRequest = fifth;
        powerManager = sixth;
        screenStatusReceiver = seventh;
    }

    //------------------------------------------------------------------------------
    public IotBleManager(LinearLayout root, TextView title, ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon, ImageButton button, TextView summary) {
        this.restartHandler = root;
        this.uuidScanner = title;
        this.scanCache = firstIcon;
        this.discoveringRequest = secondIcon;
        this.cachedRequest = thirdIcon;
        this.powerManager = button;
        this.screenStatusReceiver = summary;
    }

    //------------------------------------------------------------------------------
    public IotBleManager() {
        discoveringRequest = null;
        cachedRequest = null;

        // Main-looper handler that later receives the delayed restart message 102 built in
        // onScreenStatusChanged.
        restartHandler = new DispatchHandler(this, Looper.getMainLooper(), 22);

        powerManager = (PowerManager) MobileDesktopApplication.instance.getSystemService("power");
        screenStatusReceiver = new ScreenStatusChangeReceiver(MobileDesktopApplication.instance, this);

        // Lazily creates the shared scanner; the second null check inside the class lock keeps
        // concurrent constructions to a single instance. The GATT session below follows the same
        // pattern.
        if (IotBleScanner.instance == null) {
            synchronized (IotBleScanner.class) {
                if (IotBleScanner.instance == null) {
                    IotBleScanner.instance = new IotBleScanner();
                }
            }
        }
        uuidScanner = IotBleScanner.instance;

        if (IotBleGattSession.instance == null) {
            synchronized (IotBleGattSession.class) {
                if (IotBleGattSession.instance == null) {
                    IotBleGattSession.instance = new IotBleGattSession();
                }
            }
        }
        scanCache = IotBleGattSession.instance;
    }

    //------------------------------------------------------------------------------
    public synchronized void discoverUuid(String uuid, BleScanCallback callback)
    {
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        boolean enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        boolean available = false;
        if( !enabled ) {
            MotoDesktopLog.error("IotBleManager", "bluetooth is off");
        } else if( !PermissionHelper.hasBlePermission(application) ) {
            MotoDesktopLog.error("IotBleManager", "ble permission was denied");
        } else {
            available = true;
        }

        // With bluetooth off or BLE permission missing, the callback gets a null result right away
        // and no state changes.
        if( !available )
        {
            callback.onResult( uuid, null );
            return;
        }

        // Ble is not discovering
        if( (discoveringRequest == null) && (cachedRequest == null) ) {
            ((ScreenStatusChangeReceiver) screenStatusReceiver).register(MobileDesktopApplication.instance);
            // The receiver is registered before the screen check, so a request cached here still
            // sees the later status change that restarts it.
            if( !((PowerManager) powerManager).isInteractive() ) {
                MotoDesktopLog.info("IotBleManager", "Screen is off, cache " + AddressMasker.getMetaInfoStr(uuid));
                cachedRequest = new IotDiscoveryRequest(uuid, callback);
                return;
            }
            MotoDesktopLog.debug("IotBleManager", "startDiscoverUuid = " + uuid);

            discoveringRequest = new IotDiscoveryRequest(uuid, callback);

            ((IotBleScanner) uuidScanner).startScan(uuid, new IotBleCallback(this));
        } else {
            // A new request while another is discovering or cached is rejected with a null result
            // instead of being queued.
            MotoDesktopLog.warn("IotBleManager", "Ble is discovering, ignore " + AddressMasker.getMetaInfoStr(uuid));
            callback.onResult(uuid, null);
        }
    }
    //------------------------------------------------------------------------------
    @Override
    public void onScreenStatusChanged(int screenStatus) {
        switch (screenStatus) {
            // Statuses 0 and 2 post a cached request as message 102 after 5000 ms and clear the
            // field at once. Both fields stay null until the handler runs, so discoverUuid accepts
            // another request in that window.
            case 0:
            case 2:
                synchronized (this) {
                    if (cachedRequest != null) {
                        MotoDesktopLog.info("IotBleManager", "Restart discover " + ((IotDiscoveryRequest) cachedRequest).uuid);
                        Message msg = ((DispatchHandler) restartHandler).obtainMessage(102, cachedRequest);
                        cachedRequest = null;
                        ((DispatchHandler) restartHandler).sendMessageDelayed(msg, 5 * 1000L);
                    }
                }
                break;

            // Status 1 stops the scan, disconnects the GATT session and moves the running request
            // into the cache for a later restart. When nothing is running, it unregisters the
            // screen receiver instead.
            case 1:
                synchronized (this) {
                    if (discoveringRequest != null) {
                        MotoDesktopLog.info("IotBleManager", "Stop discovering " + ((IotDiscoveryRequest) discoveringRequest).uuid);
                        ((IotBleScanner) uuidScanner).stopScan();
                        ((IotBleGattSession) scanCache).disconnect();
                        cachedRequest = discoveringRequest;
                        discoveringRequest = null;
                    }
                    else {
                        ((ScreenStatusChangeReceiver) screenStatusReceiver).unregister(MobileDesktopApplication.instance);
                    }
                }
                break;

            default:
                break;
        }
    }
}
