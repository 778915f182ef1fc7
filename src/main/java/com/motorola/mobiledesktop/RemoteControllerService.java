/*
 * Runs an Android service that hosts the phone's RDP server and turns native server callbacks,
 * network changes, lock-screen events and broadcasts into messages for one state machine. Nothing
 * is set up until the core service connects: the listener added in onCreate then calls
 * initServices once, which wires the audio, input, clipboard, network, notification and display
 * helpers and queues the first start. The machine goes from OffState to ListenState when the
 * server starts, then to a lock or unlock state once a client is accepted, and back to OffState on
 * a stop, where the per-connection helpers are torn down. Connection settings arrive as intent
 * extras and are kept in static fields that the validators and disconnect logic read.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.FeatureFlags;

import com.android.internal.util.State;
import com.motorola.mobiledesktop.StateMachine;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;

import android.app.KeyguardManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.manager.DeviceStateManager;
import com.motorola.mobiledesktop.manager.ForegroundNotificationHelper;
import com.motorola.mobiledesktop.manager.LocaleManager;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.ArrayList;
import java.util.List;

import com.motorola.mobiledesktop.notification.DesktopNotificationManager;
import com.motorola.mobiledesktop.media.RdpAudioManager;

/**
 * The service is the callback target for the lock-screen manager, the native server (registered
 * through RdpServerManager.setServerResponse in initServices) and the USB and Wi-Fi listeners.
 * Most callbacks only build a message, so the real handling is serialized through the state
 * machine's queue rather than run on the caller's thread.
 */
public class RemoteControllerService extends Service implements LockScreenManager.ILockScreenListener, IServerResponse, RdpNetworkManager.UsbStateListener, DevicePairingListener {

    /**
     * Actions handled by actionReceiver; stop-server and stop-service broadcasts only arrive from
     * senders holding ACTION_STOP_SERVICE_PERMISSION, because the receiver is registered with it.
     */
    private static final String ACTION_STOP_SERVER = "com.motorola.mobiledesktop.action_stop_server";
    private static final String ACTION_RESTART_SERVER = "com.motorola.mobiledesktop.action_restart_server";
    private static final String ACTION_STOP_SERVICE = "com.motorola.mobiledesktop.action_stop_service";
    /**
     * Extra keys shared by startRemoteControllerService (writer), onStartCommand (reader) and the
     * stop-server broadcast and stop message bundle.
     */
    private static final String EXTRA_AUTO_STOP_SERVER = "extra_auto_stop_server";
    private static final String EXTRA_AVAILABLE_IPS = "extra_available_ips";
    private static final String EXTRA_AUTH_LEVEL = "extra_auth_level";
    private static final String EXTRA_USERNAME = "extra_username";
    private static final String EXTRA_PASSWORD = "extra_password";
    private static final String EXTRA_PHONE_IPS = "extra_phone_ips";
    /**
     * The same permission string guards both directions: senders to actionReceiver must hold it,
     * and sendStopServerBroadcast only reaches receivers that hold it.
     */
    private static final String ACTION_STOP_SERVICE_PERMISSION = "com.motorola.mobiledesktop.permission.INTERNAL";

    /**
     * Static so startRemoteControllerService can set it before the service exists; each
     * MSG_START_RDP_SERVER carries it as msg.obj, and OffState casts it to ArrayList, so it must
     * hold an ArrayList.
     */
    public static List<String> phoneIps = new ArrayList<>();

    /**
     * Null until initServices runs, which is why onCoreServiceDisconnected checks it before
     * stopping.
     */
    public RdpServerStateMachine stateMachine;

    public DesktopSettings screenManager;
    public Context appContext;

    /**
     * Level 2 makes onExceptionDisconnection skip the first disconnect that is not explained by a
     * Wi-Fi or USB loss; performStop resets it to 0.
     */
    public static int authLevel = 0;

    /**
     * Set at the end of initServices and cleared in onDestroy; it gates both the one-time init and
     * whether onStartCommand may post a start message.
     */
    public boolean initialized = false;

    public LockScreenManager lockScreenManager;
    public ConnectStateManager connectStateManager;
    public DesktopNotificationManager notificationHelper;
    /**
     * Connection bookkeeping read by isWifiDisconnected: the flag and connect time are set when a
     * client is accepted, and wifiStateTime is stamped when Wi-Fi drops, all in currentTimeMillis
     * milliseconds.
     */
    public boolean clientConnecting = false;
    public long clientConnectTime = 0L;
    public long wifiStateTime = 0L;
    public RdpNetworkManager networkManager;

    public UserBackgroundMonitor userBackgroundManager;

    public DeviceStateManager deviceStateManager;
    public RdpAudioManager mRdpAudioManager;
    public RdpInputManager inputManager;
    public MotoDesktopCoreManager coreManager;
    public ForegroundNotificationHelper foregroundNotifier;
    public RdpClipboardManager clipboardManager;

    /**
     * Expected credentials compared in validateUser; they come from the start intent and stay set
     * across connections.
     */
    public static String userName, password;
    public String clientIp;
    /**
     * Counts disconnects skipped for auth level 2; it only takes the values 0 and 1 and is zeroed
     * on every report and every stopRdpServer.
     */
    public static int ignoredDisconnectCount;
    /**
     * IPs a client may connect from without credentials, read by validateIncomingIp; performStop
     * sets it to null, so a restart needs fresh extras to accept IP-only clients.
     */
    public static List<String> availableIps;

    /**
     * Accepted clients keyed by the native client handle; every read and write in this class
     * synchronizes on the array itself.
     */
    public LongSparseArray<RdpClient> clients = new LongSparseArray<>();

    @Override
    public void onCreate() {
        // Only the core listener is registered here; the rest of the setup waits for
        // onCoreServiceConnected.
        super.onCreate();
        MotoDesktopLog.debug("RemoteControllerService", "onCreate");
        appContext = getApplicationContext();
        coreManager = MotoDesktopCoreManager.getInstance(this);
        coreManager.addStateListener(coreServiceListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MotoDesktopLog.debug("RemoteControllerService", "onStartCommand - bInit:" + initialized
                + ", switch status:" + FeatureFlags.getSwitchStatus(this) + ", intent is null:" + (intent == null));
        // A null intent comes from the system restarting the service after it was killed (the
        // default onStartCommand return value asks for that restart); the switch is turned off and
        // the service ends instead of resuming.
        if (intent == null) {
            FeatureFlags.setSwitchStatus(getApplicationContext(), 0);
            stopSelf();
        } else {
            // Extras are only taken when the phone IP list is present, so a bare restart intent
            // (as ACTION_RESTART_SERVER sends) keeps the stored IPs, auth level and credentials.
            if (intent.hasExtra(EXTRA_PHONE_IPS)) {
                availableIps = intent.getStringArrayListExtra(EXTRA_AVAILABLE_IPS);
                RemoteControllerService.phoneIps = intent.getStringArrayListExtra(EXTRA_PHONE_IPS);
                authLevel = intent.getIntExtra(EXTRA_AUTH_LEVEL, 0);
                userName = intent.getStringExtra(EXTRA_USERNAME);
                password = intent.getStringExtra(EXTRA_PASSWORD);
            }
            // Before initialization the start is left to initServices, which posts its own start
            // message once the core service connects.
            if (initialized && FeatureFlags.getSwitchStatus(this) == 1) {
                MotoDesktopLog.debug("RemoteControllerService", "startRdpServer");
                stateMachine.sendMessage(RdpServerStateMachine.MSG_START_RDP_SERVER, phoneIps);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        MotoDesktopLog.debug("RemoteControllerService", "onDestroy");
        super.onDestroy();
        // Teardown mirrors initServices: stop and quit the machine, cancel notifications, release
        // the display, then drop every receiver and listener added there.
        if (coreManager != null) {
            coreManager.removeStateListener(coreServiceListener);
        }
        if (initialized) {
            // -1 asks the state machine to quit
            if (stateMachine.getHandler() != null) {
                RdpServerStateMachine.stopRdpServer(stateMachine, false);
                stateMachine.quit();
            }
            // These fields are only assigned in initServices, so this cleanup is limited to the
            // initialized case.
            notificationHelper.notificationManager.cancelAll();
            screenManager.releaseScreen(false);

            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
            }

            mRdpAudioManager.release();

            initialized = false;
            clientConnecting = false;
            networkManager.removeWifiStateListener(this);
            networkManager.removeUsbStateListener(this);

            // Unregisters only when the registered flag shows initServices actually registered the
            // receiver, and clears the flag first.
            UserBackgroundMonitor bgManager = userBackgroundManager;
            if (bgManager.registered) {
                bgManager.registered = false;
                bgManager.context.unregisterReceiver(bgManager.receiver);
            }

            // Removes the three listener registrations that initServices made for the device state
            // manager.
            DeviceStateManager dsManager = deviceStateManager;
            dsManager.networkManager.removeNetworkListener(dsManager);
            dsManager.stateTracker.removeConnectStateListener(dsManager);
            LocaleManager localeManager = LocaleManager.getInstance();
            LocaleObserver localeObserver = dsManager.localeObserver;
            // The locale listener list is shared, so removal takes the same lock that guards the
            // list.
            synchronized (localeManager.listeners) {
                localeManager.listeners.remove(localeObserver);
            }
        }
    }

    /**
     * Only a true value stamps the connect time and IP; passing false just clears the flag and
     * keeps the last IP for isUsbDisconnected.
     */
    public final void setClientConnecting(boolean b, String clientIp) {
        this.clientConnecting = b;
        if(b){
            this.clientConnectTime = System.currentTimeMillis();
            this.clientIp = clientIp;
        }
    }

    /**
     * Reports whether the connection most likely ended because the link went away: true only while
     * a client is marked connecting and either the USB peer is gone or Wi-Fi dropped after the
     * connect time. Example: connect at 1000 ms, Wi-Fi loss stamped at 1500 ms, so 1500 > 1000 and
     * it returns true.
     */
    public final boolean isWifiDisconnected(String clientIp){
        MotoDesktopLog.verbose("RemoteControllerService", "getIfWifiDisconnect" +
                "clientIp:" + clientIp +
                ", getRdpClientConnecting:" + this.clientConnecting +
                ", getIfUsbDisconnect:" + isUsbDisconnected()+
                ", getIfWifiDisconnect:" + ((this.clientConnecting && this.wifiStateTime > this.clientConnectTime)));
        // Wi-Fi counts as lost when its state changed after the client connected
        boolean result = this.clientConnecting &&
                (isUsbDisconnected() || ((this.clientConnecting && this.wifiStateTime > this.clientConnectTime)));

        // Side effect: the connecting flag is cleared, so a second call for the same drop returns
        // false.
        setClientConnecting(false, clientIp);
        return result;
    }

    /**
     * True only when no USB peer address can be found, a client IP was recorded, and that IP
     * counts as a USB address for FeatureFlags.isUsbIp; a Wi-Fi client IP always gives false.
     */
    public final boolean isUsbDisconnected(){
        String usbip = NetUtils.getUsbInterfaceAddress();
        String usbclientip = usbip != null?NetUtils.getUsbPeerAddress(usbip):null;
        MotoDesktopLog.verbose("RemoteControllerService", "getIfUsbDisconnect- usbip:" + usbclientip);
        // Without a recorded client IP there is no way to tell the client came over USB, so the
        // answer is false.
        if(usbclientip == null &&  ! TextUtils.isEmpty(this.clientIp)){
            return FeatureFlags.isUsbIp(this.clientIp);
        }
        return false;
    }

    /**
     * One-time setup run from onCoreServiceConnected; it ends by setting initialized and queuing
     * the first start.
     */
    public final void initServices() {

        MotoDesktopLog.debug("RemoteControllerService", "init");

        // Registers this service for native callbacks before the machine exists, so the state
        // machine must be created right after for those callbacks to have a target.
        RdpServerManager.setServerResponse(this);
        // The constructor adds the states and starts the machine in OffState.
        stateMachine = new RdpServerStateMachine();
        connectStateManager = ConnectStateManager.getInstance(getApplicationContext());
        screenManager = DesktopSettings.getInstance(this);

        mRdpAudioManager = RdpAudioManager.getInstance();
        MotoDesktopLog.debug("RdpAudioManager", "init");
        mRdpAudioManager.init(this);

        // The application context: the stop queued in onDestroy may unregister the lock receiver
        // after the service's own context has been cleaned up.
        lockScreenManager = new LockScreenManager(getApplicationContext());

        // Input
        inputManager = RdpInputManager.getInstance(this);

        notificationHelper = DesktopNotificationManager.getInstance(this);
        notificationHelper.init();

        clipboardManager = RdpClipboardManager.getInstance(this);

        networkManager = RdpNetworkManager.getInstance(this);
        // onDestroy removes both listeners again.
        networkManager.addUsbStateListener(this);
        networkManager.addWifiStateListener(this);

        userBackgroundManager = new UserBackgroundMonitor(this);
        // The registered flag keeps the user-background receiver from being registered twice and
        // tells onDestroy whether to unregister.
        if (!userBackgroundManager.registered) {
            userBackgroundManager.registered = true;
            IntentFilter userFilter = new IntentFilter("android.intent.action.USER_BACKGROUND");
            userBackgroundManager.context.registerReceiver(userBackgroundManager.receiver, userFilter);
        }

        deviceStateManager = DeviceStateManager.getInstance(this);
        deviceStateManager.networkManager.addNetworkListener(deviceStateManager);
        deviceStateManager.stateTracker.addConnectStateListener(deviceStateManager);
        LocaleManager.getInstance().addLocaleListener(deviceStateManager.localeObserver);

        foregroundNotifier = ForegroundNotificationHelper.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_STOP_SERVER);
        intentFilter.addAction(ACTION_RESTART_SERVER);
        intentFilter.addAction(ACTION_STOP_SERVICE);
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        intentFilter.addAction("android.intent.action.HDMI_PLUGGED");
        intentFilter.addAction(DevicePolicyManager.ACTION_DEVICE_POLICY_MANAGER_STATE_CHANGED);
        // The device policy action is registered but has no branch in actionReceiver, so it is
        // ignored there.
        registerReceiver(actionReceiver, intentFilter, ACTION_STOP_SERVICE_PERMISSION, null);

        // Set before the start message so any later onStartCommand with the switch on also posts
        // starts.
        initialized = true;

        MotoDesktopLog.debug("RemoteControllerService", "startRdpServer");
        stateMachine.sendMessage(RdpServerStateMachine.MSG_START_RDP_SERVER, phoneIps);
    }

    @Override
    public void onWifiStateChanged() {
        // A drop only records the time for isWifiDisconnected; a return of Wi-Fi posts
        // MSG_WIFI_AVAILABLE, which none of the states here handle.
        if( ! this.networkManager.wifiConnected){
            this.wifiStateTime = System.currentTimeMillis();
        }else{
            stateMachine.sendMessage(stateMachine.obtainMessage(RdpServerStateMachine.MSG_WIFI_AVAILABLE));
        }
    }

    @Override
    public void onUsbStateChanged() {
        // Only a USB disconnect triggers a refresh of the USB state monitor.
        if(!networkManager.usbConnected){
            UsbStateMonitor.getInstance(appContext).refresh();
        }
    }

    @Override
    public RdpResolution getInitialResolution(int width, int height) {
        MotoDesktopLog.debug("RemoteControllerService", "getInitialResolution - w:" + width + ", h:" + height);
        DesktopSettings settings = screenManager;
        RdpResolution resolution;
        synchronized (settings) {
            String connectedIp = RdpServerManager.getClientIp();
            // The network type comes from the current client IP; with no IP the fixed value 4 is
            // stored.
            if (!TextUtils.isEmpty(connectedIp)) {
                settings.networkType = ConnectivityManager2.getInstance(settings.context).getNetworkType(connectedIp);
            } else {
                settings.networkType = 4;
            }
            // Threads are created lazily and only when missing; the stop handling quits them and
            // sets them to null, so each new connection gets fresh threads here.
            if (settings.captureThread == null) {
                settings.captureThread = new HandlerThread("ImageCaptureThread");
                settings.captureThread.start();
                settings.captureHandler = new Handler(settings.captureThread.getLooper());
            }
            if (settings.adjustThread == null) {
                settings.adjustThread = new HandlerThread("Ajust_time");
                settings.adjustThread.start();
                settings.adjustHandler = new Handler(settings.adjustThread.getLooper());
            }
            if (settings.displayManager == null) {
                settings.displayManager = (DisplayManager) settings.context.getSystemService(Context.DISPLAY_SERVICE);
            }
            // For a non-fixed resolution the request is snapped to a supported config, for example
            // a 1366x768 request becomes 1280x720 if findSupported returns that config; if none is
            // found, the requested size is used unchanged.
            if (!settings.isFixedResolution()) {
                settings.displayMode = settings.detectDisplayMode();
                // Fall back to the closest supported resolution
                ResolutionConfig config = ResolutionConfig.findSupported(width, height);
                if (config == null) {
                    MotoDesktopLog.error("ScreenManager", "failed to get supported config");
                } else {
                    settings.supportedConfigs = (ArrayList) ResolutionConfig.getCandidates(width, height);
                    if (config.width != width || config.height != height) {
                        MotoDesktopLog.debug("ScreenManager", "fallback to width: " + width + " height: " + height);
                    }
                    width = config.width;
                    height = config.height;
                }
            } else {
                // A fixed resolution forces display mode 2 and keeps the requested size.
                settings.displayMode = 2;
            }
            // Order matters: the display is reset before the new size is stored, updateResolution
            // derives the resolution fields from it, and only then is the display started.
            settings.resetDisplay();
            settings.width = width;
            settings.height = height;
            settings.updateResolution();
            settings.startDisplay();
            // Hooks the display listener into the service helper; the stop handling sets it back
            // to null.
            RdpServiceHelper.getInstance(settings.context).displayListener = settings.displayListener;
            settings.initialized = true;
            // Built inside the lock so the values match the update just made.
            resolution = new RdpResolution(settings.resolutionWidth, settings.resolutionHeight,
                    settings.resolutionScale, settings.resolutionDpi, settings.resolutionFlags);
        }
        return resolution;
    }

    @Override
    public void playReceiveAudio(byte[] data, int length) {
        // Incoming audio from the client is only logged.
        MotoDesktopLog.debug("RemoteControllerService", "playReceiveAudio:" + length);
    }

    @Override
    public void onAudioOutputActivated() {
        mRdpAudioManager.onAudioOutputActivated();
    }

    @Override
    public void onAudioDelay(int delayMs) {
        // The delay from the client is handed on unchanged to the audio manager.
        mRdpAudioManager.setDelayFrames(delayMs);
    }

    @Override
    public void onClientConnected(long client) {
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        // The native handle travels in the bundle under "client"; ListenState reads it and builds
        // the RdpClient.
        Message msg = rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_CONNECT);
        Bundle data = new Bundle();
        data.putLong("client", client);
        msg.setData(data);
        rdpServerStateMachine.sendMessage(msg);
    }

    @Override
    public void onClientDisconnected(long client) {
        MotoDesktopLog.debug("RemoteControllerService", "onClientDisconnected");
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        RdpClient rdpClient;
        // Read under the clients lock because the state machine removes entries under the same
        // lock.
        synchronized (rdpServerStateMachine.getService().clients) {
            rdpClient = rdpServerStateMachine.getService().clients.get(client);
        }
        if(rdpClient != null){
            // Clearing the connecting flag here, before the message is queued, makes any later
            // isWifiDisconnected for this client return false.
            rdpServerStateMachine.getService().setClientConnecting(false, rdpClient.getIp());
        }
        // Code 1 is MSG_CLIENT_DISCONNECT, and RdpBaseState casts msg.obj back to Long, so the
        // handle must go in obj rather than the bundle.
        Message message = rdpServerStateMachine.obtainMessage(1, Long.valueOf(client));
        rdpServerStateMachine.sendMessage(message);
    }

    @Override
    public void onExceptionDisconnection(String clientIp, int errorCode) {
        MotoDesktopLog.debug("RemoteControllerService","onExceptionDisconnection ip:" + clientIp + ", errorCode:" + errorCode);
        int pos = clientIp.lastIndexOf(":");
        if (pos > 0) {
            clientIp = clientIp.substring(pos + 1);
        }
        // A link loss is always reported at once, and the skip counter goes back to 0.
        if(isWifiDisconnected(clientIp)){
            connectStateManager.onConnectFailed();
            RdpServerStateMachine.sendExceptionDisconnect(stateMachine, clientIp, errorCode);
            ignoredDisconnectCount = 0;
        }else{
            // Only auth level 2 skips, and only once in a row: the first such disconnect raises
            // the counter to 1, and the next one is reported and zeroes it.
            if (ignoredDisconnectCount < 1) {
                MotoDesktopLog.debug("RemoteControllerService", "getClientAuthLevel: " + authLevel);
                if (authLevel == 2) {
                    MotoDesktopLog.debug("RemoteControllerService", "Ignore the 1st rdp disconnection");
                    ignoredDisconnectCount++;
                    return;
                }
            }
            connectStateManager.onConnectFailed();
            RdpServerStateMachine.sendExceptionDisconnect(stateMachine, clientIp, errorCode);
            ignoredDisconnectCount = 0;
        }
    }

    @Override
    public void onClientSuspend(String pwd) {
        MotoDesktopLog.debug("RemoteControllerService", "onClientSuspend");
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        Message msg = rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_SUSPEND);
        Bundle data = new Bundle();
        data.putString("pwd", pwd);
        msg.setData(data);
        rdpServerStateMachine.sendMessage(msg);
    }

    @Override
    public void onClientResume(String pwd) {
        MotoDesktopLog.debug("RemoteControllerService", "onClientResume");
        // Resume is built by the static helper; the lock and unlock states resume capture on it.
        RdpServerStateMachine.sendClientResume(stateMachine, pwd);
    }

    @Override
    public void onChannelConnected(String clientChannel) {
        MotoDesktopLog.debug("RemoteControllerService", "onChannelConnected:" + clientChannel);
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        // Channel connect and disconnect are only acknowledged by RdpBaseState, with no state
        // change.
        Message msg = rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_CHANNEL_CONNECT);
        Bundle data = new Bundle();
        data.putString("channel", clientChannel);
        msg.setData(data);
        rdpServerStateMachine.sendMessage(msg);
    }

    @Override
    public void onChannelDisconnected(String clientChannel) {
        MotoDesktopLog.debug("RemoteControllerService", "onChannelDisconnected:" + clientChannel);
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        Message msg = rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_CHANNEL_DISCONNECT);
        Bundle data = new Bundle();
        data.putString("channel", clientChannel);
        msg.setData(data);
        rdpServerStateMachine.sendMessage(msg);
    }

    @Override
    public void onClientActivated() {
        MotoDesktopLog.debug("RemoteControllerService", "onClientActivated thread:"+Thread.currentThread().getId());
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        // Acknowledged by the lock and unlock states without further action.
        rdpServerStateMachine.sendMessage(rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_ACTIVATE));
    }

    @Override
    public void onRemoteSurfaceReady() {
        MotoDesktopLog.debug("RemoteControllerService", "onRemoteSurfaceReady thread:"+Thread.currentThread().getId()
                +", isAuthSuccess:"+lockScreenManager.isAuthSuccess()
                +", isAuthLogon:"+lockScreenManager.isAuthLogon());
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        // In the lock and unlock states this starts capture when the lock-screen manager reports
        // auth success and H.264 is available.
        rdpServerStateMachine.sendMessage(rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_SURFACE_READY));
    }

    @Override
    public void onClientRejected(String clientIp) {
        MotoDesktopLog.debug("RemoteControllerService", "onClientRejected:" + clientIp);
        RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        // Handled by RdpBaseState as a no-op that still counts as handled.
        rdpServerStateMachine.sendMessage(rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_CLIENT_SECONDARY_REJECT));
    }

    @Override
    public void onServerListening(String[] ips) {
        MotoDesktopLog.debug("RemoteControllerService", "onServerListening ips:" + ips);
        // A null or empty list means nothing is listening, so ListenState is not told.
        if ((ips != null) && (ips.length > 0)) {
            RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
            rdpServerStateMachine.sendMessage(rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_RDP_SERVER_LISTEN_ON));
        }
    }

    @Override
    public boolean validateIncomingIp(String clientIp) {
        MotoDesktopLog.debug("RemoteControllerService", "verifyIncomingIp - ip:" + clientIp);
        // Accepts a client when its IP equals an allowed IP, or when both it and an allowed entry
        // are USB addresses for FeatureFlags.isUsbIp; a null list or empty client IP always fails.
        if (availableIps != null && ! TextUtils.isEmpty(clientIp)) {
            for (String ip : availableIps) {
                MotoDesktopLog.debug("RemoteControllerService", "verifyIncomingIp - ip:" + clientIp + ", clientIp:" + ip);
                // With USB, any allowed USB entry accepts any USB client address, even if the two
                // strings differ.
                if (FeatureFlags.isUsbIp(ip) && FeatureFlags.isUsbIp(clientIp)) {
                    return true;
                } else if (ip.equals(clientIp)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAuthorizedLock() {
        MotoDesktopLog.debug("RemoteControllerService", "onAuthorizedLock");
        final RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        rdpServerStateMachine.sendMessage(rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_SCREEN_LOCK));
        // The third argument is the unlocked flag, so a lock writes false and an unlock writes
        // true, the same convention as in surface-ready handling.
        FeatureFlags.updateLockState(RemoteControllerService.this, screenManager.displayId, false);
    }

    @Override
    public void onAuthorizedUnlock() {
        MotoDesktopLog.debug("RemoteControllerService", "onAuthorizedUnlock");
        final RdpServerStateMachine rdpServerStateMachine = this.stateMachine;
        rdpServerStateMachine.sendMessage(rdpServerStateMachine.obtainMessage(RdpServerStateMachine.MSG_SCREEN_UNLOCK));
        FeatureFlags.updateLockState(RemoteControllerService.this, screenManager.displayId, true);
    }

    @Override
    public void onKeyboardEvent(int keyCode, boolean isPressed, int keyFlags) {
        // Message 1 carries pressed as arg1 (1 or 0), the flags as arg2 and the key code boxed in
        // obj.
        inputManager.handler.sendMessage(inputManager.handler.obtainMessage(1, isPressed ? 1 : 0, keyFlags, keyCode));
    }

    @Override
    public void onMouseEvent(int mouseAction, int x, int y) {
        RdpInputManager rdpInputManager = this.inputManager;
        Message obtainMessage = rdpInputManager.handler.obtainMessage(2, 0, 0);
        Bundle data = new Bundle();
        // Actions 0 to 2 go through unchanged and any higher action is first sent as type 0 at the
        // same point.
        data.putInt("action_type", mouseAction < 3 ? mouseAction : 0);
        data.putInt("x", x);
        data.putInt("y", y);
        obtainMessage.setData(data);
        rdpInputManager.handler.sendMessage(obtainMessage);
        // Action 3 adds a type 1 event at the same point 500 ms later.
        if (mouseAction == 3) {
            RdpInputManager rdpInputManager2 = this.inputManager;
            Message obtainMessage2 = rdpInputManager2.handler
                    .obtainMessage(2, 0, 0);
            Bundle data2 = new Bundle();
            int clickCount = 1;
            data2.putInt("action_type", clickCount);
            data2.putInt("x", x);
            data2.putInt("y", y);
            obtainMessage2.setData(data2);
            rdpInputManager2.handler.sendMessageDelayed(obtainMessage2, 500);
        }
        // Action 4 moves 200 down in y and any higher action 200 up; for example y 500 with action
        // 4 gives moveY 700, sent as type 2 at once and type 1 after 100 ms.
        if (mouseAction > 3) {
            // Wheel actions are sent as a short vertical drag
            long mouseMoveOffset = -200;
            if (mouseAction == 4) {
                mouseMoveOffset = 200;
            }
            int moveY = (int) (((long) y) + mouseMoveOffset);
            RdpInputManager rdpInputManager3 = this.inputManager;
            Message obtainMessage3 = rdpInputManager3.handler.obtainMessage(2, 0, 0);
            Bundle data3 = new Bundle();
            data3.putInt("action_type", 2);
            data3.putInt("x", x);
            data3.putInt("y", moveY);
            obtainMessage3.setData(data3);
            rdpInputManager3.handler.sendMessage(obtainMessage3);
            RdpInputManager rdpInputManager4 = this.inputManager;
            Message obtainMessage4 = rdpInputManager4.handler.obtainMessage(2, 0, 0);
            Bundle data4 = new Bundle();
            data4.putInt("action_type", 1);
            data4.putInt("x", x);
            data4.putInt("y", moveY);
            obtainMessage4.setData(data4);
            rdpInputManager4.handler.sendMessageDelayed(obtainMessage4, 100);
        }
    }

    private static final String TAG = "RemoteControllerService";

    /**
     * Handles the internal control actions plus shutdown and HDMI; the stop and restart paths go
     * through the state machine or a fresh startService call.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                MotoDesktopLog.debug("RemoteControllerService", "action:" + action);
                if (ACTION_STOP_SERVER.equals(action)) {
                    MotoDesktopLog.debug("RemoteControllerService", "receive ACTION_STOP_SERVER");
                    // Defaults to true when the extra is missing; sendStopServerBroadcast always
                    // sets false.
                    boolean autoStopServer = intent.getBooleanExtra(EXTRA_AUTO_STOP_SERVER, true);
                    RdpServerStateMachine.stopRdpServer(stateMachine, autoStopServer);
                } else if (ACTION_RESTART_SERVER.equals(action)) {
                    MotoDesktopLog.debug("RemoteControllerService", "receive ACTION_RESTART_SERVER");
                    // Restart turns the switch on and starts the service again; onStartCommand
                    // then posts a start with the stored phone IPs if the service is initialized.
                    if (context != null) {
                        FeatureFlags.setSwitchStatus(context, 1);
                        Intent restartServiceIntent = new Intent(context,
                                RemoteControllerService.class);
                        context.startService(restartServiceIntent);
                    }
                } else if (ACTION_STOP_SERVICE.equals(action)) {
                    MotoDesktopLog.debug("RemoteControllerService", "receive ACTION_STOP_SERVICE");
                    // Dropping foreground before stopSelf lets onDestroy run the full teardown.
                    stateMachine.stopForegroundService();
                    stopSelf();
                } else if (Intent.ACTION_SHUTDOWN.equals(action)) {
                    MotoDesktopLog.debug("RemoteControllerService", "ACTION_SHUTDOWN");
                    // Only the switch is turned off, so a null-intent restart after reboot also
                    // stays off.
                    FeatureFlags.setSwitchStatus(context, 0);
                } else if( "android.intent.action.HDMI_PLUGGED".equals(action)){
                    MotoDesktopLog.debug("RemoteControllerService", "ACTION_HDMI_PLUGGED");
                    // Only a plugged state of true disconnects the current client; unplugging does
                    // nothing.
                    boolean state = intent.getBooleanExtra("state", false);
                    if (state) {
                        RdpServerManager.disconnectClient();
                    }
                }
            }
        }
    };

    /**
     * Couples the service to the core service: its first connection triggers initServices and a
     * disconnect stops the server.
     */
    public MotoDesktopCoreManager.OnCoreServiceConnectionListener coreServiceListener = new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
        @Override
        public void onCoreServiceConnected() {
            MotoDesktopLog.debug(TAG, "onCoreServiceConnected:" + initialized);
            // Guards against a second init when the core service reconnects.
            if( ! initialized) {
                initServices();
            }
        }

        @Override
        public void onCoreServiceDisconnected() {
            MotoDesktopLog.debug(TAG, "onCoreServiceDisconnected");
            // The state machine is null before the first connection, so nothing is stopped then.
            if (stateMachine != null) {
                RdpServerStateMachine.stopRdpServer(stateMachine, false);
            }
        }

        @Override
        public void onCoreBindingDied() {
            MotoDesktopLog.debug(TAG, "onCoreBindingDied");
        }
    };

    /**
     * Entry point for other components: stores the phone IPs at once, turns the switch on and
     * passes all settings as extras that onStartCommand copies into the static fields.
     */
    public static void startRemoteControllerService(Context context, List<String> phoneIps,
            List<String> availableIps, int authLevel, String userName, String password) {
        MotoDesktopLog.debug("RemoteControllerService", "startRemoteControllerService - userName:" + userName);
        if (context == null) {
            return;
        }

        RemoteControllerService.phoneIps = phoneIps;
        FeatureFlags.setSwitchStatus(context, 1);
        Intent serviceIntent = new Intent(context, RemoteControllerService.class);
        // Both lists must be ArrayList instances, otherwise these casts throw ClassCastException.
        serviceIntent.putStringArrayListExtra(EXTRA_AVAILABLE_IPS, (ArrayList<String>)availableIps);
        serviceIntent.putStringArrayListExtra(EXTRA_PHONE_IPS, (ArrayList<String>)phoneIps);
        serviceIntent.putExtra(EXTRA_AUTH_LEVEL, authLevel);
        serviceIntent.putExtra(EXTRA_USERNAME, userName);
        serviceIntent.putExtra(EXTRA_PASSWORD, password);
        context.startService(serviceIntent);
    }

    /**
     * Sends a stop with auto-stop false; only receivers holding the internal permission get it.
     */
    public static void sendStopServerBroadcast(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_STOP_SERVER);
        intent.putExtra(EXTRA_AUTO_STOP_SERVER, false);
        context.sendBroadcast(intent, ACTION_STOP_SERVICE_PERMISSION);
    }

    @Override
    public void onUserWakeUp() {
        MotoDesktopLog.info("RemoteControllerService", "onUserWakeUp");
        // Treated like a client resume with an empty pwd.
        RdpServerStateMachine.sendClientResume(this.stateMachine, "");
    }

    @Override
    public void onFrameGaps(int frameGaps, int extra1, int extra2, int extra3) {
        MotoDesktopLog.debug("RemoteControllerService", "onFrameGaps:" + frameGaps);
        DesktopSettings settings = screenManager;
        settings.lastFrameGapTime = System.currentTimeMillis();
        if (frameGaps < 5) {
            settings.frameGapDetected = false;
        } else if (frameGaps > 30L) {
            settings.frameGapDetected = true;
            settings.adjustHandler.removeCallbacksAndMessages(null);
            settings.adjustHandler.postDelayed(new FrameGapResetTask(settings), 1000L);
        } else {
            settings.frameGapDetected = false;
        }
    }

    /**
     * Inner state machine holding OffState, ListenState and the two screen states; all four are
     * added without parents, so shared handling comes from Java inheritance through
     * super.processMessage.
     */
    public final class RdpServerStateMachine extends StateMachine {

        /**
         * These values index messageNames, so each constant must stay equal to its name's
         * position; values 2 and 15 have names but no constant here.
         */
        private static final int MSG_CLIENT_CONNECT = 0;
        private static final int MSG_CLIENT_DISCONNECT = 1;
        private static final int MSG_CLIENT_SECONDARY_REJECT = 3;
        private static final int MSG_CLIENT_ACTIVATE = 4;
        private static final int MSG_CLIENT_SURFACE_READY = 5;
        private static final int MSG_CLIENT_CHANNEL_CONNECT = 6;
        private static final int MSG_CLIENT_CHANNEL_DISCONNECT = 7;
        private static final int MSG_CLIENT_SUSPEND = 8;
        private static final int MSG_CLIENT_RESUME = 9;
        private static final int MSG_CLIENT_EXCEPTION_DISCONNECT = 10;
        private static final int MSG_START_RDP_SERVER = 11;
        private static final int MSG_STOP_RDP_SERVER = 12;
        private static final int MSG_SCREEN_UNLOCK = 13;
        private static final int MSG_SCREEN_LOCK = 14;
        private static final int MSG_RDP_SERVER_LISTEN_ON = 16;
        private static final int MSG_WIFI_AVAILABLE = 17;
        /**
         * Gives the state classes, including the static helpers, access to the owning service.
         */
        final RemoteControllerService getService() {
            return RemoteControllerService.this;
        }
        public ListenState listenState;
        public OffState offState;
        public ScreenLockState screenLockState;
        public ScreenUnlockState screenUnlockState;

        /**
         * Common end of every stop: clears the per-session static settings, cancels the connect
         * timeout, stops the native server and turns the switch off.
         */
        public static void performStop(RdpServerStateMachine stateMachine) {
            MotoDesktopLog.debug("RemoteControllerService", "performStop");
            availableIps = null;
            authLevel = 0;

            stateMachine.stopTimeoutCalculate();
            RdpServerManager.nativeStopServer();
            FeatureFlags.setSwitchStatus(stateMachine.getService(), 0);
        }

        /**
         * Volatile so a timeout run already under way sees a cancel made on another thread.
         */
        public volatile boolean stopped = false;
        /**
         * Used only for logging, looked up by msg.what; for example 16 gives
         * "MSG_RDP_SERVER_LISTEN_ON", so a new message needs an entry at its value.
         */
        public final String[] messageNames = {
                "MSG_CLIENT_CONNECT",
                "MSG_CLIENT_DISCONNECT",
                "MSG_CLIENT_REJECT",
                "MSG_CLIENT_SECONDARY_REJECT",
                "MSG_CLIENT_ACTIVATE",
                "MSG_CLIENT_SURFACE_READY",
                "MSG_CLIENT_CHANNEL_CONNECT",
                "MSG_CLIENT_CHANNEL_DISCONNECT",
                "MSG_CLIENT_SUSPEND",
                "MSG_CLIENT_RESUME",
                "MSG_CLIENT_EXCEPTION_DISCONNECT",
                "MSG_START_RDP_SERVER",
                "MSG_STOP_RDP_SERVER",
                "MSG_SCREEN_UNLOCK",
                "MSG_SCREEN_LOCK",
                "MSG_WAIT_RECONNECT_TIME_OUT",
                "MSG_RDP_SERVER_LISTEN_ON",
                "MSG_WIFI_AVAILABLE"
        };

        /**
         * Shared handling for the connected screen states: client disconnect, surface ready,
         * suspend and resume, exception disconnects and the full stop teardown.
         */
        public class RdpBaseState extends State {

            public boolean isExceptionDisconnect = false;

            @Override
            public String getName() {
                throw null;
            }

            RdpBaseState() {
            }

            /**
             * Each entry into a lock or unlock state clears the exception-disconnect mark.
             */
            @Override
            public final void enter() {
                isExceptionDisconnect = false;
            }

            @Override
            public boolean processMessage(Message msg) {
                MotoDesktopLog.debug("RemoteControllerService", "State:" + getName() + " process msg:" + messageNames[msg.what]);
                Bundle data = msg.getData();
                switch (msg.what) {
                    case MSG_CLIENT_DISCONNECT: {
                        // msg.obj must be the Long handle, as onClientDisconnected sends it.
                        long client = (Long) msg.obj;
                        RemoteControllerService remoteControllerService = getService();
                        synchronized (remoteControllerService.clients) {
                            remoteControllerService.clients.remove(client);
                        }
                        MotoDesktopLog.debug("RemoteControllerService", "mIsExceptionDisconnect:" + isExceptionDisconnect);
                        // A client disconnect always leads to a full stop by queuing
                        // MSG_STOP_RDP_SERVER rather than tearing down here.
                        RdpServerStateMachine.stopRdpServer(RdpServerStateMachine.this, false);
                        return true;
                    }
                    // Rejection and activation are handled here by doing nothing.
                    case MSG_CLIENT_SECONDARY_REJECT:
                    case MSG_CLIENT_ACTIVATE:
                        break;
                    case MSG_CLIENT_SURFACE_READY: {
                        MotoDesktopLog.debug("RemoteControllerService", "isAuthSuccess:"+getService().lockScreenManager.isAuthSuccess());
                        MotoDesktopLog.debug("RemoteControllerService", "isAuthLogon:"+getService().lockScreenManager.isAuthLogon());
                        // Capture starts on the capture thread only when auth succeeded; that
                        // thread exists because getInitialResolution created it for this
                        // connection.
                        if(getService().lockScreenManager.isAuthSuccess()){
                            // Screen capture only starts when H.264 is supported
                            if(RdpSettingsUtils.nativeGetBoolean(1000)){
                                DesktopSettings settings = getService().screenManager;
                                settings.captureHandler.post(new CaptureStartTask(settings));
                            }else{
                                MotoDesktopLog.error("RemoteControllerService", "Only support h264.");
                            }

                        }else if(getService().lockScreenManager.isAuthLogon()){
                            MotoDesktopLog.error("RemoteControllerService", "enter auth logon wrongly");
                        }
                        // Whatever the auth result, the stored lock flag for the display is
                        // refreshed from the connect state manager.
                        int displayId = getService().screenManager.displayId;
                        ConnectStateManager connectStateManager = getService().connectStateManager;
                        boolean unlocked = ! connectStateManager.screenLocked;
                        MotoDesktopLog.debug("ConnectStateManager", "getRdpScreenUnlock:" + unlocked);
                        FeatureFlags.updateLockState(getService(), displayId, unlocked);

                        return true;
                    }
                    // After pausing, control drops into the channel cases and returns true.
                    case MSG_CLIENT_SUSPEND:
                        data.getString("pwd");
                        getService().screenManager.pauseCapture();
                        // falls through
                    case MSG_CLIENT_CHANNEL_CONNECT:
                    case MSG_CLIENT_CHANNEL_DISCONNECT:
                        return true;
                    case MSG_CLIENT_RESUME:
                        data.getString("pwd");
                        getService().screenManager.resumeCapture(true);
                        return true;
                    // An exception disconnect only marks the state here and does not stop the
                    // server.
                    case MSG_CLIENT_EXCEPTION_DISCONNECT: {
                        data = msg.getData();
                        String ip = data.getString("pc_ip");
                        data.getInt("error_code");
                        // Called for its side effect of clearing the connecting flag; the result
                        // is not used.
                        getService().isWifiDisconnected(ip);

                        this.isExceptionDisconnect = true;
                        // A USB client whose cable peer is gone is treated as a plain link loss,
                        // so the mark goes back to false.
                        if(FeatureFlags.isUsbIp(ip)){
                            String usbIp = NetUtils.getUsbInterfaceAddress();
                            if(TextUtils.isEmpty(usbIp != null ? NetUtils.getUsbPeerAddress(usbIp) : null)){
                                MotoDesktopLog.debug("RemoteControllerService", "USB exception disconnect, clientIp:" + ip);
                                this.isExceptionDisconnect = false;
                            }
                        }
                        return true;
                    }
                    case MSG_STOP_RDP_SERVER: {
                        // Full connection teardown: foreground and notifications, the file save
                        // service, connect state, audio, display pipeline, clipboard, lock
                        // receiver, input and screen, then performStop and OffState.
                        RdpServerStateMachine rdpServerStateMachine = RdpServerStateMachine.this;

                        MotoDesktopLog.debug("RemoteControllerService", "performClientDisconnect");
                        rdpServerStateMachine.stopForegroundService();
                        rdpServerStateMachine.getService().notificationHelper.cancelConnectionNotification();
                        rdpServerStateMachine.getService().notificationHelper.cancelPendingNotifications();

                        Intent intent = new Intent().setClassName(rdpServerStateMachine.getService().getApplicationContext(), "com.motorola.mobiledesktop.files.SaveService");
                        rdpServerStateMachine.getService().stopService(intent);
                        ConnectStateManager connectStateManager = rdpServerStateMachine.getService().connectStateManager;
                        MotoDesktopLog.debug("ConnectStateManager", "rdpClientDisconnected mConnectType:" + connectStateManager.connectType);
                        // Listeners are told about the disconnect only when a client was marked
                        // connected (type 1), and the type is reset under the listener lock.
                        if (connectStateManager.connectType == 1) {
                            synchronized (connectStateManager.listeners) {
                                connectStateManager.connectType = 0;
                                for (Object cse : connectStateManager.listeners) {
                                    ((ConnectStateListener) cse).onConnectStateChanged(connectStateManager.connectType, connectStateManager.clientName, connectStateManager.clientInfo);
                                }
                            }
                        }

                        rdpServerStateMachine.getService().mRdpAudioManager.setClientConnectedState(false);
                        DesktopSettings settings = rdpServerStateMachine.getService().screenManager;
                        // Display teardown runs under the same lock as getInitialResolution so a
                        // new connection cannot set up while this one is being released.
                        synchronized (settings) {
                            MotoDesktopLog.debug("ScreenManager", "unInit");
                            RdpServiceHelper.getInstance(settings.context).displayListener = null;
                            RdpNetworkManager manager = RdpNetworkManager.getInstance(settings.context);
                            manager.trafficMonitorStopped = true;
                            manager.clearTrafficState();
                            manager.handler.removeMessages(1000);
                            RdpNetworkManager.getInstance(settings.context).resetConnection();
                            settings.initialized = false;
                            settings.releaseEncoder();
                            BroadcastReceiver screenReceiver = settings.screenReceiver;
                            if (screenReceiver != null) {
                                settings.context.unregisterReceiver(screenReceiver);
                                settings.screenReceiver = null;
                            }
                            // The threads are quit safely and set to null, which lets
                            // getInitialResolution create fresh ones next time.
                            HandlerThread captureThread = settings.captureThread;
                            if (captureThread != null) {
                                captureThread.quitSafely();
                                settings.captureThread = null;
                            }
                            HandlerThread adjustThread = settings.adjustThread;
                            if (adjustThread != null) {
                                adjustThread.quitSafely();
                                settings.adjustThread = null;
                            }
                        }
                        // Reverses the clipboard setup done when ListenState accepted the client.
                        if (rdpServerStateMachine.getService().clipboardManager != null) {
                            rdpServerStateMachine.getService().clipboardManager.uninit();
                        }
                        LockScreenManager lsm = rdpServerStateMachine.getService().lockScreenManager;
                        MotoDesktopLog.debug("LockScreenManager", "handleClientDisconnected");
                        // The lock receiver is registered on every accepted connection, so it is
                        // unregistered on every full stop.
                        BroadcastReceiver lockReceiver = lsm.lockReceiver;
                        if (lockReceiver != null) {
                            lsm.context.unregisterReceiver(lockReceiver);
                        }
                        rdpServerStateMachine.getService().inputManager.onClientConnectionStateChanged(false);
                        rdpServerStateMachine.getService().screenManager.releaseScreen(false);
                        // performStop must come before the move to OffState so the native server
                        // is down when the next start is accepted.
                        RdpServerStateMachine.performStop(rdpServerStateMachine);
                        rdpServerStateMachine.transitionTo(rdpServerStateMachine.offState);
                        return true;
                    }
                    default:
                        return false;
                }
                return true;
            }
        }

        /**
         * Base for ListenState: its only handled message is a stop, which needs a lighter teardown
         * because no client was accepted yet.
         */
        public class ActiveBaseState extends State {

            ActiveBaseState() {
            }

            @Override
            public final void enter() {
                MotoDesktopLog.debug("RemoteControllerService", "State:ListenState enter.");
            }

            @Override
            public boolean processMessage(Message msg) {
                // Everything other than a stop is left to the caller as unhandled.
                if (msg.what != MSG_STOP_RDP_SERVER) {
                    return false;
                }
                // Releases the screen and stops the server before going back to OffState.
                getService().screenManager.releaseScreen(false);
                RdpServerStateMachine.performStop(RdpServerStateMachine.this);

                RdpServerStateMachine rdpServerStateMachine = RdpServerStateMachine.this;
                rdpServerStateMachine.transitionTo(rdpServerStateMachine.offState);
                return true;
            }
        }

        /**
         * Idle state; only a start message is handled, so stops and client events arriving here
         * are not handled.
         */
        public final class OffState extends State {

            @Override
            public final String getName() {
                return "OffState";
            }

            @Override
            public final boolean processMessage(Message msg) {
                MotoDesktopLog.debug("RemoteControllerService", "State:" + getName() + " process msg:" + messageNames[msg.what]);
                switch (msg.what) {
                    case MSG_START_RDP_SERVER:
                        // msg.obj must be an ArrayList of IPs; it is turned into an array for the
                        // native start.
                        ArrayList ips = (ArrayList) msg.obj;
                        RdpServerStateMachine.this.performStart((String[]) ips.toArray(new String[0]));
                        RdpServerStateMachine.startTimeoutCalculate(RdpServerStateMachine.this);
                        RdpServerStateMachine.this.transitionTo(listenState);
                        return true;

                }
                return false;
            }
        }

        /**
         * The native start runs on a new thread so the state machine can go on and enter
         * ListenState at once.
         */
        private void performStart(final String[] ownIps) {
            MotoDesktopLog.debug("RemoteControllerService", "performStart()");
            new Thread(new StartServerTask(this, ownIps)).start();
        }

        /**
         * Seconds left before an unanswered listen is stopped; set to 90 when the timeout starts.
         */
        public int timeoutCounter;
        public Handler handler = new Handler();

        /**
         * Each run first decrements, then stops if cancelled, reposts itself after 1 s while the
         * count is above 0, and on reaching 0 notifies a connect timeout and stops the server with
         * auto-stop true. The first run at 1 s leaves 89, and the 90th run, at about 90 s, reaches
         * 0.
         */
        public Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timeoutCounter--;
                if (stopped) {
                    return;
                }
                if (timeoutCounter > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    MotoDesktopLog.debug("RemoteControllerService", "Timeout, go to stop.");
                    ConnectStateManager connectStateManager = getService().connectStateManager;
                    MotoDesktopLog.debug("ConnectStateManager", "rdpConnectTimeout mConnectType:" + connectStateManager.connectType);
                    // The timeout is only reported to listeners when the connect type was 1, and
                    // the type is reset to 0 under the listener lock.
                    if (connectStateManager.connectType == 1) {
                        synchronized (connectStateManager.listeners) {
                            connectStateManager.connectType = 0;
                            for (Object cse : connectStateManager.listeners) {
                                ((ConnectStateListener) cse).onRdpConnectTimeout();
                            }
                        }
                    }
                    RdpServerStateMachine.stopRdpServer(RdpServerStateMachine.this, true);
                }
            }
        };

        // Counts down 90 one-second ticks before the server is stopped
        private static void startTimeoutCalculate(RdpServerStateMachine stateMachine) {
            MotoDesktopLog.debug("RemoteControllerService", "startTimeoutCalculate");
            stateMachine.stopped = false;
            stateMachine.timeoutCounter = 90;
            stateMachine.handler.postDelayed(stateMachine.timeoutRunnable, 1000);
        }

        /**
         * The flag covers a run already executing, and removeCallbacksAndMessages(null) drops
         * every pending post on this handler.
         */
        private void stopTimeoutCalculate() {
            MotoDesktopLog.debug("RemoteControllerService", "stopTimeoutCalculate");
            this.stopped = true;
            this.handler.removeCallbacksAndMessages(null);
        }

        /**
         * Waiting for a client after the server has started; it accepts or rejects the connecting
         * client and moves on to a screen state.
         */
        public final class ListenState extends ActiveBaseState {
            public ListenState() {
                super();
            }

            @Override
            public final String getName() {
                return "ListenState";
            }

            @Override
            public final boolean processMessage(Message msg) {
                MotoDesktopLog.debug("RemoteControllerService", "State:" + getName() + " process msg:" + messageNames[msg.what]);
                switch (msg.what) {
                    case MSG_CLIENT_CONNECT:
                        Bundle data = msg.getData();
                        long client = data.getLong("client");
                        final RdpClient rdpClient = new RdpClient(client);
                        String pcName = rdpClient.getPcName();
                        String clientIp = rdpClient.getIp();
                        String username = rdpClient.getUserName();
                        String password = rdpClient.getPassword();
                        boolean isReconnect = rdpClient.isReconnect();
                        MotoDesktopLog.info("RemoteControllerService", "onClientConnected pcName: " + pcName + " ip: " + clientIp + " isReconnect: " + isReconnect);
                        MotoDesktopLog.debug("RemoteControllerService", "onClientConnected username: " + username);
                        // A reconnecting client skips the credential and IP checks.
                        if (!isReconnect) {
                            boolean isValidated = RemoteControllerService.this.validateUser(username, password);
                            // Either check is enough: for example a wrong password from an allowed
                            // IP is still accepted; only when both fail is the client dropped and
                            // the server stopped.
                            if (!isValidated &&
                                    ! RemoteControllerService.this.validateIncomingIp(clientIp)) {
                                RdpServerManager.disconnectClient();
                                MotoDesktopLog.debug("RemoteControllerService", "user name, pwd and IP are invalid.");

                                getService().connectStateManager.onConnectFailed();
                                RdpServerStateMachine.stopRdpServer(RdpServerStateMachine.this, false);
                                return true;
                            }
                        }
                        // Stored under the clients lock so onClientDisconnected can look it up
                        // later.
                        synchronized (getService().clients) {
                            getService().clients.append(client, rdpClient);
                        }
                        // Cancels the connect timeout as soon as a client is accepted.
                        stopTimeoutCalculate();
                        ConnectStateManager csm = RemoteControllerService.this.connectStateManager;
                        int ConnectType = RemoteControllerService.this.screenManager.displayMode;
                        // Connect type 1 marks a client as connected; the timeout and stop paths
                        // only report to listeners while it is 1.
                        synchronized (csm.listeners) {
                            csm.connectType = 1;
                            csm.clientName = pcName;
                            csm.clientInfo = clientIp;
                            csm.currentMode = ConnectType;

                            for (Object cse : csm.listeners) {
                                ((ConnectStateListener) cse).onConnectStateChanged(csm.connectType, csm.clientName, csm.clientInfo);
                            }
                        }

                        RdpNetworkManager nm = RemoteControllerService.this.networkManager;
                        List<String> usbIps = nm.usbMonitor.clientIps;
                        // Monitors tracking other clients are reset or pointed at this client so
                        // their state follows the new connection.
                        if (usbIps != null && !usbIps.contains(clientIp)) {
                            nm.usbMonitor.reset();
                        }
                        List<String> wifiIps = nm.wifiMonitor.clientIps;
                        if (wifiIps != null && !wifiIps.contains(clientIp)) {
                            nm.wifiMonitor.updateClient(pcName);
                        }
                        nm.clientIp = clientIp;
                        nm.connectedTime = nm.lastTrafficTime = System.currentTimeMillis();
                        nm.trafficMonitorStopped = false;
                        nm.clearTrafficState();
                        // Removing before sending keeps one pending copy of each monitor message
                        // and restarts its loop for this client.
                        nm.handler.removeMessages(1000);
                        nm.handler.sendEmptyMessage(1000);
                        nm.pingMonitorStopped = false;
                        nm.clearPingState();
                        nm.handler.removeMessages(1003);
                        nm.handler.sendEmptyMessage(1003);

                        // Any old foreground notification is dropped before the connected one is
                        // shown.
                        RdpServerStateMachine.this.stopForegroundService();
                        RemoteControllerService nc = getService();
                        nc.startForeground(11000, RemoteControllerService.this.foregroundNotifier.buildNotification(1, RemoteControllerService.this.foregroundNotifier.notificationInfo.content, null));


                        // Tells the native server the client is authorized only after all the
                        // checks above passed.
                        RdpServerManager.onAuthorized();

                        RemoteControllerService remoteControllerService = RemoteControllerService.this;
                        LockScreenManager lsm = remoteControllerService.lockScreenManager;
                        MotoDesktopLog.debug("LockScreenManager", "handleClientConnected clientIp = " + clientIp);
                        lsm.state = 3;
                        // The lock receiver is registered with the internal permission, and the
                        // full stop unregisters it.
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.motorola.internal.intent.action.USER_LOCKED");
                        intentFilter.addAction("android.intent.action.USER_PRESENT");
                        lsm.context.registerReceiver(lsm.lockReceiver, intentFilter,
                                "com.motorola.mobiledesktop.permission.INTERNAL", null);
                        // Routes lock-screen events to onAuthorizedLock and onAuthorizedUnlock,
                        // which post the lock and unlock messages.
                        RemoteControllerService.this.lockScreenManager.listener = RemoteControllerService.this;
                        RemoteControllerService.this.mRdpAudioManager.setClientConnectedState(true);

                        RdpClipboardManager clipboard = RemoteControllerService.this.clipboardManager;
                        // A new clipboard thread and handler are made for every connection; the
                        // full stop calls uninit.
                        clipboard.handlerThread = new HandlerThread("RdpClipboardManager");
                        clipboard.handlerThread.start();
                        clipboard.handler = clipboard.new MessageHandler(clipboard.handlerThread.getLooper());
                        clipboard.pendingClipFiles.clear();
                        clipboard.registerRemoteClipboardListener(clipboard);
                        clipboard.registered = true;
                        MotoDesktopLog.info("RdpClipboardManager", "RdpClipboardManager init");

                        RemoteControllerService.this.inputManager.onClientConnectionStateChanged(true);
                        // Marks the client as connecting and stamps the time that
                        // isWifiDisconnected compares against.
                        RemoteControllerService.this.setClientConnecting(true, clientIp);

                        // The keyguard state at connect time chooses the first screen state and
                        // sets the stored lock flag to match.
                        boolean locked = ((KeyguardManager) RemoteControllerService.this.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked();
                        if(locked){
                            getService().connectStateManager.screenLocked = true;

                            RdpServerStateMachine rdpServerStateMachine = RdpServerStateMachine.this;
                            rdpServerStateMachine.transitionTo(rdpServerStateMachine.screenLockState);
                        }else{
                            getService().connectStateManager.screenLocked = false;
                            RdpServerStateMachine rdpServerStateMachine = RdpServerStateMachine.this;
                            rdpServerStateMachine.transitionTo(rdpServerStateMachine.screenUnlockState);
                        }
                        return true;
                    // An exception disconnect before a client is accepted stops the server.
                    case MSG_CLIENT_EXCEPTION_DISCONNECT:
                        data = msg.getData();
                        data.getString("pc_ip");
                        data.getInt("error_code");
                        RdpServerStateMachine.stopRdpServer(RdpServerStateMachine.this, false);
                        return true;
                    // Resets the connect type to 0 and tells listeners the server is listening.
                    case MSG_RDP_SERVER_LISTEN_ON:
                        ConnectStateManager ccsm = getService().connectStateManager;
                        synchronized (ccsm.listeners) {
                            ccsm.connectType = 0;
                            for (Object cse : ccsm.listeners) {
                                ((ConnectStateListener) cse).onRdpServerListening();
                            }
                        }
                        return true;
                    default:
                        return super.processMessage(msg);
                }
            }
        }

        /**
         * Connected with the device locked; only an unlock changes state here, and anything else
         * goes to RdpBaseState.
         */
        public final class ScreenLockState extends RdpBaseState {

            public ScreenLockState() {
                super();
            }

            @Override
            public final String getName() {
                return "ScreenLockState";
            }

            @Override
            public final boolean processMessage(Message msg) {
                MotoDesktopLog.debug("RemoteControllerService", "State:" + getName() + " processMessage:" + messageNames[msg.what]);
                if (msg.what != MSG_SCREEN_UNLOCK) {
                    return super.processMessage(msg);
                }
                // The stored lock flag is updated before the transition so readers see the new
                // state.
                getService().connectStateManager.screenLocked = false;
                RdpServerStateMachine rdpServerStateMachine = RdpServerStateMachine.this;
                rdpServerStateMachine.transitionTo(rdpServerStateMachine.screenUnlockState);
                return true;
            }
        }

        /**
         * Connected with the device unlocked; a lock moves to ScreenLockState, and anything else
         * goes to RdpBaseState.
         */
        public final class ScreenUnlockState extends RdpBaseState {

            public ScreenUnlockState() {
                super();
            }

            @Override
            public final String getName() {
                return "ScreenUnlockState";
            }

            @Override
            public final boolean processMessage(Message msg) {
                MotoDesktopLog.debug("RemoteControllerService", "State:" + getName() + " processMessage:" + messageNames[msg.what]);
                if (msg.what != MSG_SCREEN_LOCK) {
                    return super.processMessage(msg);
                }
                getService().connectStateManager.screenLocked = true;
                RdpServerStateMachine rdpServerStateMachine = RdpServerStateMachine.this;
                rdpServerStateMachine.transitionTo(rdpServerStateMachine.screenLockState);
                return true;
            }
        }

        /**
         * Builds the four states and starts the machine in OffState; it is created in
         * initServices.
         */
        public RdpServerStateMachine() {
            super("RdpServerStateMachine");
            this.offState = new OffState();
            this.listenState = new ListenState();
            this.screenLockState = new ScreenLockState();
            this.screenUnlockState = new ScreenUnlockState();
            // All states are added without parents, so no state passes unhandled messages to
            // another state.
            addState(this.offState);
            addState(this.listenState);

            addState(this.screenLockState);
            addState(this.screenUnlockState);
            // OffState is the initial state
            setInitialState(this.offState);
            start();
        }

        /**
         * Drops the foreground state and its notification.
         */
        public final void stopForegroundService() {
            RemoteControllerService.this.stopForeground(true);
        }

        /**
         * Zeroes the ignored-disconnect counter and queues the stop; the state that is active when
         * the message is handled decides how much gets torn down.
         */
        public static void stopRdpServer(RdpServerStateMachine stateMachine, boolean autoStopServer) {
            MotoDesktopLog.debug("RemoteControllerService", "stopRdpServer");
            ignoredDisconnectCount = 0;
            Bundle data = new Bundle();
            data.putBoolean(EXTRA_AUTO_STOP_SERVER, autoStopServer);
            Message msg = stateMachine.obtainMessage(MSG_STOP_RDP_SERVER);
            msg.setData(data);
            stateMachine.sendMessage(msg);
        }

        /**
         * The bundle keys "pc_ip" and "error_code" are the ones both ListenState and RdpBaseState
         * read.
         */
        public static void sendExceptionDisconnect(RdpServerStateMachine stateMachine, String adress, int errorCode) {
            Bundle data = new Bundle();
            data.putString("pc_ip", adress);
            data.putInt("error_code", errorCode);
            Message msg = stateMachine.obtainMessage(MSG_CLIENT_EXCEPTION_DISCONNECT);
            msg.setData(data);
            stateMachine.sendMessage(msg);
        }

        /**
         * Wraps resume in a message with the given pwd in the bundle; onUserWakeUp passes an empty
         * one.
         */
        public static void sendClientResume(RdpServerStateMachine stateMachine, String pwd) {
            Bundle data = new Bundle();
            data.putString("pwd", pwd);
            Message msg = stateMachine.obtainMessage(MSG_CLIENT_RESUME);
            msg.setData(data);
            stateMachine.sendMessage(msg);
        }
    }

    /**
     * True only when both the user name and password are non-empty and equal the stored values, so
     * null or empty input always fails.
     */
    private boolean validateUser(final String username, final String pwd) {
        MotoDesktopLog.debug("RemoteControllerService", "validate userName:" + username + ", mUserName:" + userName);
        boolean res = false;
        if( ! TextUtils.isEmpty(username) && username.equals(userName) && ! TextUtils.isEmpty(pwd) && pwd.equals(password)){
            res = true;
        }
        return res;
    }
}
