package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.mobiledesktop.audio.RFAudioData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.AudioHelper;
import com.motorola.readyforassist.service.RdpServiceHelper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ReadyFor-assist audio session manager (logged as "R4AudioManager"). A device is allowed audio
 * while its app stream (service 15) or RDP (service 1) service is connected; ServiceStateTask kind 1
 * feeds those two sets. The allow list is shared with the RF audio path: RFAudioManager defers a start
 * for a device not allowed here, and the receivers in outputStateListeners hear when a device becomes
 * allowed or stops. Per device it keeps one R4AudioWebRtcSession and the session id the peer gave,
 * and one output (recorder) shared by all sessions. The maps are guarded by lock.
 */
public final class RFAllowList {
    public static volatile RFAllowList instance;
    public final Object lock = new Object();
    public final Context context;
    /** Real device id -> the DeviceBean of a device that may have audio. */
    public final HashMap allowedDevices = new HashMap();
    /** Real device id -> its R4AudioWebRtcSession. */
    public final HashMap sessions = new HashMap();
    /** Real device id -> the session id (Long) of the peer's set-parameters message. */
    public final HashMap sessionIds = new HashMap();
    /** Devices whose RDP service (1) is connected. */
    public final Set typeOneDevices = ConcurrentHashMap.newKeySet();
    /** Devices whose app stream service (15) is connected. */
    public final Set typeFifteenDevices = ConcurrentHashMap.newKeySet();
    /** The output shared by every session; made by the first successful start, dropped with the last session. */
    public R4AudioOutput outputHolder;
    /** OutputStateListeners; guarded by the list itself. */
    public final ArrayList outputStateListeners = new ArrayList();

    public RFAllowList(Context context) {
        this.context = context.getApplicationContext();
        // the sessions that allow a device audio (ServiceStateTask kind 1)
        R4ServicesStateListener servicesListener = new R4ServicesStateListener(this);
        AppStreamHelper.getInstance(this.context).appStreamListeners.add(servicesListener);
        RdpServiceHelper.getInstance(this.context).listeners.add(servicesListener);
    }

    public static RFAllowList getInstance(Context context) {
        if (instance == null) {
            synchronized (RFAllowList.class) {
                if (instance == null) {
                    instance = new RFAllowList(context);
                }
            }
        }
        return instance;
    }

    /**
     * Whether the device may have audio now (RFAudioManager asks before it creates an RF audio channel).
     */
    public final boolean isAllowed(String realDeviceId) {
        synchronized (this.lock) {
            return this.allowedDevices.containsKey(realDeviceId);
        }
    }

    /**
     * The session id of the device's audio session, or -1 without one.
     */
    public final long getActiveSessionId(String realDeviceId) {
        synchronized (this.lock) {
            Long sessionId = (Long) this.sessionIds.get(realDeviceId);
            return sessionId == null ? -1L : sessionId.longValue();
        }
    }

    /**
     * A service of the device connected: the device becomes allowed. The first time, the peer is asked
     * to start its audio output (it answers with set-parameters), and the output state listeners hear
     * that the device is allowed.
     */
    public final void notifyAllowed(DeviceBean deviceBean) {
        String realDeviceId = deviceBean.getRealDeviceId();
        boolean added;
        synchronized (this.lock) {
            added = !this.allowedDevices.containsKey(realDeviceId);
            this.allowedDevices.put(realDeviceId, deviceBean);
        }
        AssistLog.logInfo("R4AudioManager", "notifyAllowed: " + realDeviceId + ", new = " + added);
        if (added) {
            RFAudioData.PeerStartData startData = new RFAudioData.PeerStartData();
            // The same request as RFAudioManager.startInput sends: a random id in 0..9999 and this
            // app's uid as the instance id.
            startData.setRequestId(new SecureRandom().nextInt(10000));
            startData.setInstanceId(this.context.getApplicationInfo().uid);
            startData.setPort(0);
            startData.enableWebRTC();
            AudioHelper.getInstance(this.context).triggerPeerOutput(deviceBean, startData);
        }
        notifyOutputState(realDeviceId, true);
    }

    /**
     * A service of the device disconnected (which 0 = app stream, 1 = RDP). Once neither is connected,
     * the device is no longer allowed and its audio is torn down.
     */
    public final void removeDevice(DeviceBean deviceBean, int which) {
        String realDeviceId = deviceBean.getRealDeviceId();
        if (which == 0) {
            this.typeFifteenDevices.remove(realDeviceId);
        } else {
            this.typeOneDevices.remove(realDeviceId);
        }
        if (this.typeFifteenDevices.contains(realDeviceId) || this.typeOneDevices.contains(realDeviceId)) {
            return;
        }
        synchronized (this.lock) {
            this.allowedDevices.remove(realDeviceId);
        }
        AssistLog.logInfo("R4AudioManager", "removeDevice: " + realDeviceId);
        AudioHelper.getInstance(this.context).disconnectAudio(deviceBean);
        notifyOutputState(realDeviceId, false);
    }

    /**
     * Command 2: the peer's output parameters. Makes (or updates) the device's session, records the
     * session id and starts the WebRTC session. Power save follows the peer's audio service version,
     * as for RF audio.
     */
    public final void handleSetParameters(DeviceBean deviceBean, RFAudioData.SetParametersData setParametersData) {
        String realDeviceId = deviceBean.getRealDeviceId();
        R4AudioWebRtcSession session;
        synchronized (this.lock) {
            if (!this.allowedDevices.containsKey(realDeviceId)) {
                AssistLog.logWarning("R4AudioManager", "handleSetParameters: not allowed " + realDeviceId);
                return;
            }
            session = (R4AudioWebRtcSession) this.sessions.get(realDeviceId);
            if (session == null) {
                session = new R4AudioWebRtcSession(this.context, deviceBean);
                session.sessionHandler = new R4AudioSessionHandler(this);
                this.sessions.put(realDeviceId, session);
            }
            session.parameters = setParametersData;
            this.sessionIds.put(realDeviceId, Long.valueOf(setParametersData.getSessionId()));
        }
        boolean enablePowerSave = RemoteVersionHelper.versionManager.getServiceVersion(21, realDeviceId) >= 3;
        session.start(enablePowerSave);
    }

    /**
     * Command 3: the peer accepted this phone's audio. The shared output is attached to the session,
     * started, and fed to the peer.
     */
    public final void handleStartSuccessful(DeviceBean deviceBean) {
        R4AudioWebRtcSession session;
        synchronized (this.lock) {
            session = (R4AudioWebRtcSession) this.sessions.get(deviceBean.getRealDeviceId());
            if (session == null) {
                return;
            }
            if (this.outputHolder == null) {
                this.outputHolder = new R4AudioOutput(this.context);
            }
            session.recorder = this.outputHolder;
        }
        session.startAudio();
        session.resumePlayback();
    }

    /**
     * Command 6: the peer resumes this phone's audio.
     */
    public final void handleResume(DeviceBean deviceBean) {
        synchronized (this.lock) {
            R4AudioWebRtcSession session = (R4AudioWebRtcSession) this.sessions.get(deviceBean.getRealDeviceId());
            if (session != null) {
                session.resumePlayback();
            }
        }
    }

    /**
     * The last step of a device's teardown (ScanTask2 kind 23): forgets what is left of its session
     * and, when notify is set, tells the output state listeners the device's audio stopped.
     */
    public final void release(String realDeviceId, boolean notify) {
        synchronized (this.lock) {
            this.sessions.remove(realDeviceId);
            this.sessionIds.remove(realDeviceId);
        }
        AssistLog.logInfo("R4AudioManager", "release: " + realDeviceId);
        if (notify) {
            notifyOutputState(realDeviceId, false);
        }
    }

    public final void notifyOutputState(String realDeviceId, boolean allowed) {
        ArrayList listeners;
        synchronized (this.outputStateListeners) {
            listeners = new ArrayList(this.outputStateListeners);
        }
        for (Object listener : listeners) {
            ((OutputStateListener) listener).onOutputStateChanged(realDeviceId, allowed);
        }
    }
}
