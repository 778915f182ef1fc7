/*
 * Tracks which paired devices have glance turned on and reacts to event bus events. The gyroscope
 * listener runs only while at least one device with an active session has glance on, and lying
 * flat or an incoming call tries to start a remote desktop client. glanceStates is shared by
 * updateGyroscopeState and tryStartRemoteClient. GyroscopeHelper.pending records whether the
 * listener is registered, so start and stop each run once per change.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;

public final class GlanceManager {

    public static GlanceManager instance;

    public final GyroscopeHelper gyroscopeHelper;
    /**
     * Maps serial number to Boolean; a missing key counts the same as false.
     */
    public final HashMap glanceStates = new HashMap();

    public final Context context;

    public static GlanceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GlanceManager.class) {
                if (instance == null) {
                    instance = new GlanceManager(context);
                }
            }
        }
        return instance;
    }

    public GlanceManager(Context context) {
        // The application context is stored because this singleton outlives any activity that
        // creates it.
        this.context = context.getApplicationContext();
        Context applicationContext = context.getApplicationContext();
        // Uses the same double-checked creation as getInstance, so one GyroscopeHelper is shared
        // across the process.
        if (GyroscopeHelper.instance == null) {
            synchronized (GyroscopeHelper.class) {
                if (GyroscopeHelper.instance == null) {
                    GyroscopeHelper.instance = new GyroscopeHelper(applicationContext);
                }
            }
        }
        this.gyroscopeHelper = GyroscopeHelper.instance;
    }

    public final void updateGyroscopeState() {
        boolean anyEnabled = false;
        SessionManager sessionManager = SessionManager.getInstance(this.context);
        // Loops over a copy of the session keys, and a device counts only if it has a session and
        // its glanceStates value is true. For example, sessions {A, B} with glanceStates {A:false,
        // C:true} gives false, so the listener stops.
        for (Iterator iterator = new HashMap(sessionManager.sessions).keySet().iterator(); iterator.hasNext(); ) {
            String serialNumber = (String) iterator.next();
            anyEnabled |= this.glanceStates.containsKey(serialNumber) ? Boolean.TRUE.equals(this.glanceStates.get(serialNumber)) : false;
        }
        GyroscopeHelper gyroscopeHelper = this.gyroscopeHelper;
        if (anyEnabled) {
            // pending keeps the same listener from being registered twice; 3 is
            // SensorManager.SENSOR_DELAY_NORMAL.
            if (!gyroscopeHelper.pending) {
                MotoDesktopLog.debug("GyroscopeHelper", "start");
                gyroscopeHelper.pending = true;
                gyroscopeHelper.mSensorManager.registerListener(gyroscopeHelper, gyroscopeHelper.mGyroscope, 3);
            }
        } else if (gyroscopeHelper.pending) {
            MotoDesktopLog.debug("GyroscopeHelper", "stop");
            gyroscopeHelper.pending = false;
            // initialized is reset along with pending, so it is false whenever the listener is
            // off.
            gyroscopeHelper.initialized = false;
            gyroscopeHelper.mSensorManager.unregisterListener(gyroscopeHelper);
        }
    }

    public final void setGlanceEnabled(String serialNumber, boolean enabled) {
        MotoDesktopLog.debug("GlanceHelper", "setGlanceEnabled sn:" + serialNumber + " enabled:" + enabled);
        // Overwrites any earlier value for this serial, and the gyroscope state is recomputed
        // right away.
        this.glanceStates.put(serialNumber, Boolean.valueOf(enabled));
        updateGyroscopeState();
    }

    // Starts the first device with an active session whose glance is enabled (any such device when forced).
    public final void tryStartRemoteClient(boolean force) {
        if (UtilityHub.isInOwnerAccount(this.context) && MotoSettingsUtils.isRdpEnabled(this.context)) {
            ArrayList allDevices = RemoteClientManager.getInstance().deviceList;
            SessionManager sessionManager = SessionManager.getInstance(this.context);
            HashMap sessions = new HashMap(sessionManager.sessions);
            Iterator it = allDevices.iterator();
            while (it.hasNext()) {
                PairedDeviceConnectStateModel next = (PairedDeviceConnectStateModel) it.next();
                String serialNum = DeviceHelper.getInstance().getSnByDeviceId(next.deviceId);
                // With force, glance state is ignored but a session is still required. A serial
                // that is missing from glanceStates but has a session starts only when forced.
                if (((this.glanceStates.containsKey(serialNum) ? !Boolean.TRUE.equals(this.glanceStates.get(serialNum)) : true) && !force) || sessions.get(serialNum) == null) {
                    continue;
                }
                RdpServiceHelper rdpServiceHelper = RdpServiceHelper.getInstance(this.context);
                // When the status is not 0, the loop moves on to the next device and checks again,
                // so nothing starts while the status stays non-zero.
                if (rdpServiceHelper.getConnectStatus() == 0) {
                    // A clone is changed so that the RemoteClient held by the session map keeps
                    // its own service id.
                    RemoteClient clone = ((RemoteClient) sessions.get(serialNum)).clone();
                    clone.setServiceId(1);
                    VirtualPhoneManager.setDisplayModeSetting(0, this.context);
                    // The tracker update and the PC-side confirmation run only with Google
                    // services present and no activities. inviteConnect2 runs in every case, then
                    // the return limits each call to one client.
                    if (Utils.isGoogleServicesAvailable() && !MobileDesktopApplication.instance.hasActivities()) {
                        CacheRegistry2.tracker.update(1, clone);
                        rdpServiceHelper.confirmConnectionFromPc(clone, true);
                    }
                    rdpServiceHelper.inviteConnect2(clone);
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onFlatChangedEvent(FlatStateEvent flatStateEvent) {
        // Lying flat starts only devices with glance on, and leaving flat passes null to
        // onSessionStart.
        if (flatStateEvent.flat) {
            tryStartRemoteClient(false);
        } else {
            RdpServiceHelper.getInstance(this.context).onSessionStart(null);
        }
    }

    @Subscribe
    public void onPhoneCallInEvent(PhoneCallInEvent phoneCallInEvent) {
        // An incoming call forces a start whatever each device's glance state is.
        tryStartRemoteClient(true);
    }

    @Subscribe
    public void onSessionAvailableEvent(ClientFlagPair clientFlagPair) {
        // A change in sessions changes which devices count, so the listener state is recomputed.
        updateGyroscopeState();
    }
}
