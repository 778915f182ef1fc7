/*
 * Runs as a started, unbound service that ties BLE advertising to Wi-Fi Direct file sharing.
 * onCreate sets up a shared P2pGroupManager, a background handler, a preference listener, EventBus
 * subscriptions and a receiver for Wi-Fi and location changes, and onDestroy takes the same pieces
 * down. Commands arrive as an action string in the start intent, but most work is driven by
 * EventBus events delivered on the main thread. An incoming connection request either connects at
 * once or waits in pendingRequest until Wi-Fi and location are both on. Teardown paths go through
 * sendCancel, cleanUp and disconnectPeer.
 */
package com.motorola.cn.shareunion;

import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import com.motorola.cn.shareunion.findble.data.BleCharacteristicBean;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean;
import com.motorola.mobiledesktop.BluetoothState;
import com.motorola.mobiledesktop.BleConnection;
import com.motorola.mobiledesktop.BleConnectionRegistry;
import com.motorola.mobiledesktop.CallbackAdapters;
import com.motorola.mobiledesktop.DownstreamConfig;
import com.motorola.mobiledesktop.CfbParameters;
import com.motorola.mobiledesktop.ConnectedPeerEvent;
import com.motorola.mobiledesktop.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.FileSendManager;
import com.motorola.mobiledesktop.FileTransferNotificationManager;
import com.motorola.mobiledesktop.TraceLog;
import com.motorola.mobiledesktop.InitP2pServerEvent;
import com.motorola.mobiledesktop.Label;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiActionReceiver;
import com.motorola.mobiledesktop.FontFileScanner;
import com.motorola.mobiledesktop.NamedRecord;
import com.motorola.mobiledesktop.ObjectHolder;
import com.motorola.mobiledesktop.ChannelCallback;
import com.motorola.mobiledesktop.P2pDeviceInfoListener;
import com.motorola.mobiledesktop.P2pGroupCallbackWrapper;
import com.motorola.mobiledesktop.P2pGroupManager;
import com.motorola.mobiledesktop.PeerActivityEvent;
import com.motorola.mobiledesktop.PreferenceChangeListener;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.SerializableMarker;
import com.motorola.mobiledesktop.SerializableName;
import com.motorola.mobiledesktop.SerializableState;
import com.motorola.mobiledesktop.SerializableValue;
import com.motorola.mobiledesktop.SerializableValue3;
import com.motorola.mobiledesktop.ShareFileSession;
import com.motorola.mobiledesktop.ShareGattServerCallback;
import com.motorola.mobiledesktop.ShareManager;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.TransferRecord;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.WifiDirectStorageManager;
import com.motorola.mobiledesktop.WifiP2pMsgEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.ThreadMode;

public class ShareMainService extends Service {
    private static final String TAG = "ShareMainService";

    public int status = -1;
    public MessageDispatchHandler handler;
    public ExecutorService executor;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGattServer gattServer;
    public int port = 57138;
    public String connectedPeer = null;
    public String address;
    /**
     * Holds a connection request that arrived while Wi-Fi or location was off.
     * resumePendingRequest replays it and clears it, and a declined switch (PeerActivityEvent
     * false) drops it.
     */
    public WifiP2pMsgEvent pendingRequest = null;
    public ShareGattServerCallback pairingManager;
    /**
     * startGattServer checks this flag and skips a repeat start unless forced. stopGattServer
     * resets it to false.
     */
    public boolean gattServerCreated = false;
    public SharedPreferences preferences = null;
    public MultiActionReceiver stateReceiver;
    public boolean p2pStarted = false;
    /**
     * Replaced by the name of each Label event received on the main thread.
     */
    public String defaultMacAddress = "02:00:00:00:00:00";
    public final static int defaultFlags = 0;
    private final static int defaultResult = 0;

    /**
     * Gets the MAC of each peer that startWifiP2pConnection tries to reach. The MAC is added
     * before the connect call, so an attempt that fails still leaves its entry.
     */
    public final ArrayList<String> connectedMacs = new ArrayList<>();

    public final PreferenceChangeListener preferenceListener =
        new PreferenceChangeListener(this, 1);
    public P2pGroupManager p2pManager;

    public boolean  busy = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Label event) {
        defaultMacAddress = event.name;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // lazily create the shared P2pGroupManager
        if (P2pGroupManager.instance == null) {
            // The second null test, made inside the class lock, stops two concurrent callers from
            // each building a manager.
            synchronized (P2pGroupManager.class) {
                if (P2pGroupManager.instance == null) {
                    P2pGroupManager.instance = new P2pGroupManager(this);
                }
            }
        }
        p2pManager = P2pGroupManager.instance;
        WifiDirectStorageManager storageManager = p2pManager.p2pManagerHolder;
        // The storage holder may be absent. When it exists, onDestroy later unregisters the
        // holder's stateReceiver through the holder's context.
        if (storageManager != null) {
            storageManager.registerReceiver();
        }

        // Messages sent to handler run on this dedicated thread rather than the main thread.
        // onDestroy quits its looper.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        this.handler = new MessageDispatchHandler(this, handlerThread.getLooper(), 23);

        // Preferences are loaded only when not already set. The listener registered next is
        // removed in onDestroy.
        if (preferences == null) {
            preferences = getApplication().getSharedPreferences("moto_ble_preference", defaultFlags);
        }

        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        EventBus.getDefault().register(this);
        startService(new Intent(this, ConnectService.class));

        FileSendManager fileSendManager = FileSendManager.getInstance(this);
        // The file sender is registered only when it is not registered yet, because EventBus
        // throws if the same subscriber is registered twice. onDestroy mirrors this check.
        if (DeviceFeatures.isFeatureEnabled() && !EventBus.getDefault().isRegistered(fileSendManager)) {
            EventBus.getDefault().register(fileSendManager);
        }

        if (stateReceiver == null) {
            stateReceiver = new MultiActionReceiver(this, 7);
        }

        // Wi-Fi state and location provider changes are what can let a waiting pendingRequest
        // proceed, so both actions feed stateReceiver.
        IntentFilter intent = new IntentFilter();
        intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intent.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        ReceiverCompat.registerReceiver(this, stateReceiver, intent, Context.RECEIVER_EXPORTED);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, hence the null
        // check. An intent without the action extra also does nothing.
        if (intent != null && intent.getStringExtra("com.motorola.cn.shareunion.action") != null) {
            String action = intent.getStringExtra("com.motorola.cn.shareunion.action");
            switch (action) {
                case "com.motorola.cn.shareunion.asblestart":
                    startGattServer(false);
                    break;
                case "com.motorola.cn.shareunion.asblestop":
                    stopGattServer();
                    break;
                case "com.motorola.cn.shareunion.openwifi":
                    // Each open branch acts only while the setting is still off. It cancels the
                    // matching prompt notification, then asks the core manager to turn the setting
                    // on.
                    if (!CommonUtils.isWifiEnabled(this)) {
                        TraceLog.LOGGER.info(TAG, "Try to open WIFI");
                        FileTransferNotificationManager transferNotifications = FileTransferNotificationManager.getInstance(this);
                        MotoDesktopLog.debug("FileTransferNotificationManager", "cancelOpenWifiNotification");
                        transferNotifications.notificationManager.cancel(117);
                        MotoDesktopCoreManager.getInstance(this).setWifiEnabled();
                    }
                    break;
                case "com.motorola.cn.shareunion.openlocation":
                    if (!CommonUtils.isLocationEnabled(this)) {
                        TraceLog.LOGGER.info(TAG, "Try to open location");
                        FileTransferNotificationManager transferNotifications = FileTransferNotificationManager.getInstance(this);
                        MotoDesktopLog.debug("FileTransferNotificationManager", "cancelOpenLocationNotification");
                        transferNotifications.notificationManager.cancel(118);
                        MotoDesktopCoreManager.getInstance(this).setLocationEnabled();
                    }
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops every queued message, including the delayed one posted after a completed share,
        // before ending the handler thread's loop.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.getLooper().quitSafely();

        EventBus.getDefault().unregister(this);
        FileSendManager fileSendManager = FileSendManager.getInstance(this);
        if (DeviceFeatures.isFeatureEnabled() && EventBus.getDefault().isRegistered(fileSendManager)) {
            EventBus.getDefault().unregister(fileSendManager);
        }

        if (this.stateReceiver != null) {
            unregisterReceiver(this.stateReceiver);
            this.stateReceiver = null;
        }

        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }

        stopGattServer();

        // Clears the callback fields that configureP2p filled in, so configureP2p must run again
        // before they are used.
        WifiDirectStorageManager storageManager = p2pManager.p2pManagerHolder;
        if (storageManager != null) {
            storageManager.lock = null;
            storageManager.mountPointsByName = null;
            storageManager.mountPointsByVolume = null;
            storageManager.mountPointList = null;
            storageManager.externalStoragePath = null;
            storageManager.primaryMountPoint = null;
            storageManager.cardView = null;
            MultiActionReceiver receiver = (MultiActionReceiver) storageManager.stateReceiver;
            if (receiver != null) {
                ((Context) storageManager.context).unregisterReceiver(receiver);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConnectedPeerEvent event) {
        connectedPeer = event.address;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedRecord event) {
        // disconnectPeer pauses the calling thread, here the main thread, for 500 ms before
        // returning.
        disconnectPeer(event.name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SerializableValue event) {
        this.sendCancel(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SerializableName event) {
        String name = event.name;
        // A null name means no particular peer. Every BLE connection is closed, without cleanUp's
        // group removal.
        if (name == null) {
            BluetoothState.instance.closeAll();
        } else {
            this.cleanUp(name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TransferRecord event) {
        // label carries the peer address and priority carries the progress, and only negative
        // progress acts. Example: resumable true with -1 runs cleanUp only. Resumable false with
        // -1 runs sendCancel, which also closes all BLE connections first. Progress 40 does
        // nothing.
        boolean resumable = event.resumable;
        String address = event.label;
        int progress = event.priority;


        if (resumable) {
            if (progress < 0) {
                TraceLog.info(TAG, "onEventMainThread:DownloadFileProgressEvent:progress: <0");
                this.cleanUp(address);
            }
        } else if (progress < 0) {
            this.sendCancel(address);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SerializableMarker event) {
        tryStartReceive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiP2pMsgEvent event) {
        // connect right away, or keep the request until WIFI and location are on
        if (CommonUtils.isLocationEnabled(this) && CommonUtils.isWifiEnabled(this)) {
            startWifiP2pConnection(event);
        } else {
            TraceLog.debug(TAG, "WIFI or Location is not open, save event.");
            pendingRequest = event;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitP2pServerEvent event) {
        // 13 is the Wi-Fi AP state this check treats as hotspot enabled. While the hotspot runs,
        // the P2P server is not set up.
        boolean hotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;

        if (hotspotEnabled) {
            TraceLog.debug(TAG, "Hotspot is enabled, init wifi p2p server fail.");
        } else {
            // configureP2p runs first so the storage holder has its callbacks before device info
            // is requested through the registry built from this event.
            configureP2p();

            P2pGroupManager manager = p2pManager;
            manager.channelHolder = new BleConnectionRegistry(this, event);
            P2pDeviceInfoListener deviceInfoListener = new P2pDeviceInfoListener(manager, true, true);
            manager.wifiP2pChannel.wifiDirectRequestDeviceInfo(deviceInfoListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SerializableState message) {
        TraceLog.info(TAG, "onEventMainThread:ShareCompletedEvent: taskid: " + message.label);

        // Paths go to the media scanner one at a time, and only when the event is enabled and
        // carries entries.
        if (message.enabled && message.entries != null) {

            for (String mediaPath : (ArrayList<String>) message.entries) {
                android.media.MediaScannerConnection.scanFile(this, new String[]{mediaPath}, null, null);
            }
        }

        // Follow-up work is deferred 500 ms onto the handler thread, with the event as obj for the
        // handler to read.
        Message delayMsg = handler.obtainMessage();
        delayMsg.what = 256;
        delayMsg.obj = message;
        handler.sendMessageDelayed(delayMsg, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SerializableValue3 message) {
        NotificationManager notificationManager = (NotificationManager)
            getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(17);
        }

        String peer = message.value;
        sendCancel(peer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PeerActivityEvent message) {
        TraceLog.info(TAG, "receive SwitchConnectionEvent, " + message.enabled);
        // On a confirmed switch the current group is removed and FontFileScanner receives the
        // result. On a declined switch the waiting request is dropped.
        if (message.enabled) {
            p2pManager.removeGroup(new FontFileScanner(this, 19));
        } else {
            pendingRequest = null;
        }
    }

    /**
     * Opens the confirm screen as a new task limited to this package, on the display id from
     * Utils.getCurrentDisplayIdOnPhone2.
     */
    public static void launchConfirmActivity(ShareMainService service) {
        Intent intent = new Intent(service, SwitchConnectionConfirmActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(service.getPackageName());
        MotoDesktopCoreManager.getInstance(service).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
        TraceLog.debug(TAG,"launch SwitchConnectionConfirmActivity");
    }

    /**
     * Runs only when Wi-Fi, location and a waiting request are all present. tryStartReceive
     * reconfigures P2P if no transfer is active, and the request is cleared afterwards even if
     * startWifiP2pConnection ignored it.
     */
    public static void resumePendingRequest(ShareMainService service, Context context) {
        if (CommonUtils.isLocationEnabled(context) && CommonUtils.isWifiEnabled(context)
            && service.pendingRequest != null) {
            TraceLog.LOGGER.info(TAG, "WIFI and Location are open, try connect to GO");
            service.tryStartReceive();
            service.startWifiP2pConnection(service.pendingRequest);
            service.pendingRequest = null;
        }
    }

    /**
     * Reports an unfinished share for the address to the session in third if there is one, or else
     * to the manager in fourth when its Wi-Fi long client is connected. It then drops the address
     * from the cache. With a null address or no share manager, that part is skipped, but the 500
     * ms wait and the refresh still happen.
     */
    public static void disconnectPeer(String address) {
        CfbParameters instance = CfbParameters.getInstance();
        ShareManager shareManager = (ShareManager) instance.shareManager;
        if (shareManager != null && address != null) {
            ShareFileSession session = (ShareFileSession) shareManager.third;
            if (session != null) {
                session.onShareFinished(address, null, false);
            } else {
                ShareManager secondaryManager = (ShareManager) shareManager.fourth;
                if (secondaryManager != null
                    && ((WifiLongClientBean)secondaryManager.second).isCurConnected()) {
                    secondaryManager.reportTransferResult(address, null, false);
                }
            }

            ((HashMap) instance.cache).remove(address);
        }

        // Sleeps the calling thread. An interrupt is only printed, and the refresh still runs.
        long delay = 500L;
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        CfbParameters.getInstance().refresh();
    }

    /**
     * Order of steps: report and forget the peer, remove the Wi-Fi Direct group, then close and
     * empty both BLE connection maps.
     */
    public final void cleanUp(String address) {
        TraceLog.info(TAG, "clearUp : " + (address != null ? address : "null"));

        disconnectPeer(address);

        TraceLog.info(TAG, "closeWifip2p: wifiDirectRemoveGroup");

        p2pManager.removeGroup(new ChannelCallback(this, 20));


        BleConnectionRegistry registry = BluetoothState.instance.cache;
        if (registry != null) {
            // Holds the registry's monitor so code synchronized on the same registry can't change
            // the maps mid-loop. Each map is closed entry by entry before it is cleared.
            synchronized (registry) {
                Iterator iterator = registry.connections.entrySet().iterator();

                while(iterator.hasNext()) {
                    ((BleConnection)((Map.Entry)iterator.next()).getValue()).close();
                }

                registry.connections.clear();
                iterator = registry.connectionsByAddress.entrySet().iterator();

                while(iterator.hasNext()) {
                    ((BleConnection)((Map.Entry)iterator.next()).getValue()).close();
                }

                registry.connectionsByAddress.clear();
            }
        }
    }

    /**
     * Requires p2pManagerHolder to be set. Resets p2pStarted, copies the manager's seven listener
     * and callback objects into the holder, then installs a new service handler. onDestroy sets
     * these holder fields back to null.
     */
    public final void configureP2p() {
        P2pGroupManager manager = p2pManager;

        p2pStarted = false;
        WifiDirectStorageManager holder = manager.p2pManagerHolder;
        holder.lock = manager.peerListener;
        holder.mountPointsByName = manager.connectionListener;
        holder.mountPointsByVolume = manager.groupListener;
        holder.mountPointList = manager.infoListener;
        holder.externalStoragePath = manager.createGroupCallback;
        holder.primaryMountPoint = manager.connectCallback;
        holder.cardView = manager.removeGroupCallback;
        manager.serviceHandler = new ObjectHolder(this, 18);
    }

    /**
     * Unlike cleanUp alone, this first closes every BLE connection through BluetoothState and then
     * runs cleanUp for the address.
     */
    public final void sendCancel(String address) {
        TraceLog.info(TAG, "sendCancel : " + (address != null ? address : "null"));

        BluetoothState.instance.closeAll();
        this.cleanUp(address);
    }

    public final void startGattServer(boolean force) {
        // When file union transfer is disabled, nothing happens beyond the log line.
        if (!DeviceFeatures.isFileUnionTransferEnabled(this)) {
            TraceLog.info(TAG, "lastShareUnionEnable is disabled.");
        } else {
                // Reads the secure bluetooth_on setting, using 0 when it is absent, and turns it
                // into 1 or 0.
                int bluetoothOn = Settings.Secure.getInt(this.getContentResolver(), "bluetooth_on", defaultResult) == 1 ? 1 : 0;

            // A repeat start is ignored unless force is true. stopGattServer clears the flag.
            if (gattServerCreated && !force) {
                TraceLog.info(TAG, "FileEx gatt server has already been created.");

                return;
            }

            boolean isWifiEnable = CommonUtils.isWifiEnabled(this);
            TraceLog.info(TAG, "isWifiEnable: " + isWifiEnable);

            // Needs both Bluetooth and Wi-Fi on. A GattCallbackSlot is installed as the manager's
            // share manager, then device info is requested with the last listener flag false,
            // unlike the InitP2pServerEvent path.
            if (bluetoothOn != 0 && isWifiEnable) {
                TraceLog.info(TAG, "asBleDevice: getWifiP2pDevice");

                P2pGroupManager manager = p2pManager;
                manager.shareManager = new GattCallbackSlot(this, 18);
                P2pDeviceInfoListener deviceInfoListener = new P2pDeviceInfoListener(manager, true, false);
                manager.wifiP2pChannel.wifiDirectRequestDeviceInfo(deviceInfoListener);
            }
        }
    }

    public final void stopGattServer() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter = null;
        }

        if (this.pairingManager != null) {
            // Clears the pairing manager's addresses under their own lock. Its pairing receiver is
            // unregistered only while the flag is set, and the flag is reset so a second stop
            // skips it.
            synchronized (this.pairingManager.connectedAddresses) {
                this.pairingManager.connectedAddresses.clear();
            }

            if (this.pairingManager.pairingReceiverRegistered) {
                TraceLog.info("q36", "unregisterPairingStateReceiver");
                this.pairingManager.pairingReceiverRegistered = false;
                this.pairingManager.shareMainService.unregisterReceiver(this.pairingManager.pairingReceiver);
            }
        }

        if (gattServer != null) {
            // Services are cleared before closing. A close failure is only logged, so the executor
            // shutdown and flag reset below still run.
            gattServer.clearServices();

            try {
                gattServer.close();
            } catch (Exception exc) {
                TraceLog.warn(TAG, exc.toString());
            }
        }

        if (executor != null) {
            // shutdownNow interrupts running tasks and discards queued ones.
            executor.shutdownNow();
            executor = null;
        }

        gattServerCreated = false;
    }

    public final void tryStartReceive() {
        // Needs the shared CfbParameters share manager and its fourth manager to be set. P2P is
        // reconfigured only when the Wi-Fi long client is not connected and no file sender is
        // counted.
        WifiLongClientBean wifiClient = (WifiLongClientBean) ((ShareManager)((ShareManager)
            CfbParameters.getInstance().shareManager).fourth).second;

        if (!wifiClient.isCurConnected()
            && FileSendManager.getInstance(this).getSenderCount() <= 0) {
            this.configureP2p();
        } else {
            TraceLog.debug(TAG, "Last transmission was not completed! ignore new receive request.");
        }
    }

    public final void startWifiP2pConnection(WifiP2pMsgEvent event) {
        // A null event is only logged. Otherwise the same busy check as in tryStartReceive decides
        // whether to connect.
        if (event == null) {
            TraceLog.debug(TAG, "startWifip2pMsgEvent fail, event == null.");
        } else {
            WifiLongClientBean wifiClient = (WifiLongClientBean) ((ShareManager)((ShareManager)
                CfbParameters.getInstance().shareManager).fourth).second;

            if (!wifiClient.isCurConnected() &&
                FileSendManager.getInstance(this).getSenderCount() <= 0) {
                BleCharacteristicBean characteristic = event.characteristic;

                this.connectedMacs.add(characteristic.getMac());

                P2pGroupManager manager = p2pManager;
                DownstreamConfig tempDeviceDao = new DownstreamConfig(this, event);

                // The group name, frequency and passphrase all come from the BLE characteristic.
                // WifiP2pConfig.Builder throws if the name lacks the DIRECT-xy prefix or the
                // passphrase is not 8 to 63 characters.
                WifiP2pConfig config = (new WifiP2pConfig.Builder())
                    .setNetworkName(characteristic.getSsid())
                    .setGroupOperatingFrequency(characteristic.getFreq())
                    .setPassphrase(characteristic.getPsk())
                    .build();
                // The connect result goes to this wrapper around a DownstreamConfig built from the
                // same event.
                P2pGroupCallbackWrapper connectionCallback = new P2pGroupCallbackWrapper(tempDeviceDao, 1);
                WifiDirectStorageManager storageManager = manager.p2pManagerHolder;


                WifiP2pManager wifiP2pManager = (WifiP2pManager) storageManager.p2pManager;
                // Without a WifiP2pManager the attempt ends with a debug log, though the MAC has
                // already been recorded.
                if (wifiP2pManager == null) {
                    MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
                } else {
                    wifiP2pManager.connect((WifiP2pManager.Channel) storageManager.p2pChannel,
                        config, CallbackAdapters.toActionListener(connectionCallback));
                }
            } else {
                TraceLog.debug(TAG, "Last transmission was not completed! ignore new receive request.");
            }
        }
    }

}
