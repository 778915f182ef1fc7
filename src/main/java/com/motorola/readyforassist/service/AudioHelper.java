/*
 * Runs the phone side of an audio stream negotiated with a peer device over a WebSocket channel,
 * with all per-device state keyed by the device's real id. Incoming messages enter through
 * onDeviceChanged, which dispatches on the command number. A peer start request goes through the
 * record-audio permission check in onPeerStartRequest, where it is queued until onPermissionResult
 * if the permission is not yet held, and then reaches startAudioSession, which replies with fixed
 * stream parameters through sendSetParameters. Later commands act only when their session id
 * matches the one recorded for that device, and drive the R4AudioWebRtcSession held by the
 * RFAllowList manager under that manager's lock. An error reported by the peer, or a missing
 * socket when sending, ends in disconnectAudio, which runs teardown on a single background thread.
 */
package com.motorola.readyforassist.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.CommonUtils;
import org.java_websocket.WebSocket;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.RFAllowList;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.R4AudioWebRtcSession;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.audio.RFAudioData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Used as a singleton built through getInstance; several paths call getInstance(...) again instead
 * of using this, and once the instance exists they reach this same object.
 */
public final class AudioHelper extends ChannelHelper {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    public static volatile AudioHelper instance;
    public final Context appContext;
    public final RFAllowList audioSessionManager;
    /**
     * A single thread, so disconnect tasks queued by disconnectAudio run one at a time in the
     * order they were queued.
     */
    public final ExecutorService executor;
    /**
     * Start requests waiting for the record-audio permission, keyed by DeviceBean with the
     * PeerStartData as the value; it is also the monitor that serialises onPeerStartRequest and
     * onPermissionResult.
     */
    public final ConcurrentHashMap pendingPermissionRequests;
    /**
     * These four id maps are keyed by real device id and hold numbers as decimal strings: the
     * request and session ids the peer last reported in set-parameters, the peer's instance id
     * from the last start this side answered, and the session id this side sent in its own
     * set-parameters reply.
     */
    public final ConcurrentHashMap requestIds;
    public final ConcurrentHashMap sessionIds;
    public final ConcurrentHashMap instanceIds;
    public final ConcurrentHashMap activeSessionIds;

    public AudioHelper(Context context) {
        super(context, 2, (byte) 0);
        requestIds = new ConcurrentHashMap<>();
        sessionIds = new ConcurrentHashMap<>();
        instanceIds = new ConcurrentHashMap<>();
        activeSessionIds = new ConcurrentHashMap<>();
        pendingPermissionRequests = new ConcurrentHashMap<>();
        // The application context outlives the caller's context, which suits a helper kept in a
        // static field.
        appContext = context.getApplicationContext();
        audioSessionManager = RFAllowList.getInstance(context);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The context matters only on the first call, when the helper is created; later calls return
     * the existing instance and ignore the argument.
     */
    public static AudioHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioHelper.class) {
                if (instance == null) {
                    instance = new AudioHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final int getChannelId() {
        // The same channel number that sendAudioMessage stamps on outgoing messages.
        return 21;
    }

    @Override
    public final void onDeviceChanged(DeviceBean deviceBean, WebSocket deviceAction,
            String str) {
        AssistLog.logInfo("R4AudioHelper", "onWebSocketMessage jsonStr: " + str);
        // The whole message is parsed here only to read the command; each case below parses the
        // same string again into its own data type.
        WsData wsData = (WsData) new Gson()
                .fromJson(str, new R4AudioHelper$1().getType());
        int cmd = ((RFAudioData) wsData.getData()).getCmd();
        StringBuilder logAppend = new StringBuilder();
        // This switch only builds the log label; an unknown command is still logged and then
        // reaches the default case below, which ignores it.
        switch (cmd) {
            case 1:
                logAppend.append("CMD_INPUT_PEER_TRIGGER");
                break;
            case 2:
                logAppend.append("CMD_OUTPUT_RECEIVE_PEER_PARAMETERS");
                break;
            case 3:
                logAppend.append("CMD_INPUT_PEER_ACK_SUCCESS");
                break;
            case 4:
                logAppend.append("CMD_OUTPUT_PEER_STATE_CHANGE");
                break;
            case 5:
                logAppend.append("CMD_INPUT_PEER_REQUEST_STOP");
                break;
            case 6:
                logAppend.append("CMD_INPUT_PEER_REQUEST_RESUME");
                break;
            case 7:
                logAppend.append("CMD_INPUT_PEER_REQUEST_PAUSE");
                break;
            case 8:
                logAppend.append("CMD_WEBRTC_CANDIDATE");
                break;
            default:
                logAppend.append(MiscUtils.appendInt(cmd, "Unknown cmd "));
                break;
        }
        AssistLog.logInfo("R4AudioHelper", logAppend.append(": ")
                .append(deviceBean.getRealDeviceId()).toString());
        // A message from a device without a real id is logged and then dropped, since every map in
        // this helper is keyed by that id.
        if (TextUtils.isEmpty(deviceBean.getRealDeviceId())) {
            return;
        }
        String activeSessionId;
        switch (cmd) {
            case 1: {
                RFAudioData.PeerStartData peerStartData = RFAudioData.getAppStreamDataFromWsDataStr(
                        str, RFAudioData.PeerStartData.class);
                if (peerStartData != null) {
                    int instanceId = peerStartData.getInstanceId();
                    String lastInstanceId = (String) instanceIds.get(
                            deviceBean.getRealDeviceId());
                    // If a stored instance id is set, is not -1 and differs from the new one, the
                    // audio is torn down and no start follows. For example, stored "7" with a new
                    // start carrying 9 disconnects. Stored "-1", stored "7" with 7, or no entry at
                    // all goes on to the permission check. The stored string must parse as an int.
                    if (!TextUtils.isEmpty(lastInstanceId) && Integer.parseInt(
                            lastInstanceId) != -1 && Integer.parseInt(lastInstanceId) != instanceId) {
                        AssistLog.logInfo("R4AudioHelper",
                                "Disconnect audio due to PID changed:" + deviceBean.getRealDeviceId());
                        disconnectAudio(deviceBean);
                    } else {
                        onPeerStartRequest(deviceBean, peerStartData);
                    }
                }
                break;
            }
            case 2: {
                RFAudioData.SetParametersData setParametersData = RFAudioData
                        .getAppStreamDataFromWsDataStr(
                                str, RFAudioData.SetParametersData.class);
                if (setParametersData != null) {
                    if (setParametersData.getError() == 0) {
                        // These are stored only on success; the presence of a sessionIds entry is
                        // what later lets state changes and WebRTC candidates through for this
                        // device.
                        long sessionId = setParametersData.getSessionId();
                        int requestId = setParametersData.getRequestId();
                        sessionIds.put(deviceBean.getRealDeviceId(),
                                Long.toString(sessionId));
                        requestIds.put(deviceBean.getRealDeviceId(),
                                Integer.toString(requestId));
                        audioSessionManager.handleSetParameters(deviceBean,
                                setParametersData);
                    } else {
                        // Any nonzero error from the peer ends the audio for this device.
                        disconnectAudio(deviceBean);
                    }
                }
                break;
            }
            case 3: {
                RFAudioData.StartSuccessfulData startSuccessfulData = RFAudioData.getAppStreamDataFromWsDataStr(str,
                        RFAudioData.StartSuccessfulData.class);
                if (startSuccessfulData != null) {
                    if (startSuccessfulData.getError() == 0) {
                        activeSessionId = (String) activeSessionIds.get(
                                deviceBean.getRealDeviceId());
                        // The acknowledgement counts only when it names the session id this side
                        // sent in startAudioSession. A stale or foreign id is ignored with no
                        // reply, while a nonzero error disconnects whatever the id.
                        if (!TextUtils.isEmpty(activeSessionId) && startSuccessfulData.getSessionId() == Long.parseLong(
                                activeSessionId)) {
                            audioSessionManager.handleStartSuccessful(deviceBean);
                            // Once the manager has handled the acknowledgement, the peer is sent
                            // state 2, and sendStateChange fills in the active session id.
                            sendStateChange(deviceBean, 2, "");
                        }
                    } else {
                        disconnectAudio(deviceBean);
                    }
                }
                break;
            }
            case 4: {
                RFAudioData.StateChangeData stateChangeData = RFAudioData.getAppStreamDataFromWsDataStr(str,
                        RFAudioData.StateChangeData.class);
                // The message is ignored unless a successful set-parameters has been recorded for
                // this device.
                if (stateChangeData != null && sessionIds.containsKey(
                        deviceBean.getRealDeviceId())) {
                    int state = stateChangeData.getState();
                    // State 0 tears the audio down. States 1 to 3 go to the session, which is
                    // looked up and called while holding the manager's lock. Any other value is
                    // dropped.
                    switch (state) {
                        case 0:
                            disconnectAudio(deviceBean);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            synchronized (audioSessionManager.lock) {
                                R4AudioWebRtcSession audioWebRtcSession = (R4AudioWebRtcSession) audioSessionManager
                                        .sessions.get(deviceBean.getRealDeviceId());
                                if (audioWebRtcSession != null) {
                                    audioWebRtcSession._onStateChanged(state);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 5: {
                RFAudioData.StopData stopData = RFAudioData.getAppStreamDataFromWsDataStr(str,
                        RFAudioData.StopData.class);
                if (stopData != null) {
                    activeSessionId = (String) activeSessionIds.get(
                            deviceBean.getRealDeviceId());
                    // Stop, resume and pause each act only when their session id equals the active
                    // one stored for the device; when no entry is stored, they are skipped without
                    // parsing the id.
                    if (!TextUtils.isEmpty(activeSessionId) && stopData.getSessionId() == Long.parseLong(
                            activeSessionId)) {
                        disconnectAudio(deviceBean);
                    }
                }
                break;
            }
            case 6: {
                RFAudioData.ResumeOrPauseData resumeData = RFAudioData.getAppStreamDataFromWsDataStr(str,
                        RFAudioData.ResumeOrPauseData.class);
                if (resumeData != null) {
                    activeSessionId = (String) activeSessionIds.get(
                            deviceBean.getRealDeviceId());
                    if (!TextUtils.isEmpty(activeSessionId) && resumeData.getSessionId() == Long.parseLong(
                            activeSessionId)) {
                        audioSessionManager.handleResume(deviceBean);
                    }
                }
                break;
            }
            case 7: {
                RFAudioData.ResumeOrPauseData pauseData = RFAudioData.getAppStreamDataFromWsDataStr(str,
                        RFAudioData.ResumeOrPauseData.class);
                if (pauseData != null) {
                    String peerId = deviceBean.getRealDeviceId();
                    activeSessionId = (String) activeSessionIds.get(peerId);
                    if (!TextUtils.isEmpty(activeSessionId) && pauseData.getSessionId() == Long.parseLong(
                            activeSessionId)) {
                        synchronized (audioSessionManager.lock) {
                            R4AudioWebRtcSession audioWebRtcSession = (R4AudioWebRtcSession) audioSessionManager.sessions.get(
                                    deviceBean.getRealDeviceId());
                            if (audioWebRtcSession != null) {
                                // Pausing stops local playback and then reports state 2 to the
                                // peer, the same state sent after a successful start; nothing is
                                // sent if the device has no session.
                                audioWebRtcSession.stopPlayback();
                                getInstance(audioSessionManager.context).sendStateChange(deviceBean,
                                        2, "");
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                RFAudioData.WebRTCData webrtcData = RFAudioData
                        .getAppStreamDataFromWsDataStr(str, RFAudioData.WebRTCData.class);
                // A candidate needs both a recorded set-parameters and a live session. It is
                // checked against the session id in the session's own parameters, not against the
                // active id map.
                if (webrtcData != null && sessionIds.containsKey(deviceBean.getRealDeviceId())) {
                    // Takes the manager's own monitor and then its lock, in that order; code that
                    // needs both should keep this order.
                    synchronized (audioSessionManager) {
                        synchronized (audioSessionManager.lock) {
                            R4AudioWebRtcSession audioWebRtcSession = (R4AudioWebRtcSession) audioSessionManager.sessions.get(
                                    deviceBean.getRealDeviceId());
                            if (audioWebRtcSession != null) {
                                if (webrtcData.getSessionId() == audioWebRtcSession.parameters.getSessionId()) {
                                    StreamSession stream = audioWebRtcSession.peerSession;
                                    if (stream != null) {
                                        // Candidates are passed to the session's StreamSession
                                        // only when one exists; otherwise they are dropped.
                                        stream.handleIceCandidate2(webrtcData.getData());
                                    }
                                } else {
                                    AssistLog.logWarning("R4AudioWebRTCService",
                                            "Can not get this sessionId=" + webrtcData.getSessionId());
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * With the permission held, the session starts at once. Otherwise the permission screen is
     * launched only for the first waiting request, on the phone's current display, and every
     * request is queued. A later request for an equal DeviceBean replaces the earlier one. Holding
     * the map's monitor stops onPermissionResult from draining the queue between the size check
     * and the put.
     */
    public final void onPeerStartRequest(DeviceBean deviceBean, RFAudioData.PeerStartData startData) {
        synchronized (pendingPermissionRequests) {
            if (CommonUtils.checkPermission(appContext, "android.permission.RECORD_AUDIO")) {
                startAudioSession(deviceBean, startData);
            } else {
                if (pendingPermissionRequests.size() == 0) {
                    Intent intent = new Intent("com.motorola.readyforassist.action.REQUEST_AUDIO_PERMISSION")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setPackage(appContext.getPackageName());
                    MotoDesktopCoreManager.getInstance(appContext)
                            .launchActivityWithDisplayId(intent,
                                    Utils.getCurrentDisplayIdOnPhone2());
                }
                pendingPermissionRequests.put(deviceBean, startData);
            }
        }
    }

    /**
     * Replies to a peer start with the fixed stream parameters this side uses. It does nothing
     * unless the device is in the manager's allowed set and has a session with no recorder yet, so
     * a repeated start while recording is ignored.
     */
    public final void startAudioSession(DeviceBean deviceBean, RFAudioData.PeerStartData startData) {
        int instanceId = startData.getInstanceId();
        RFAllowList manager = audioSessionManager;
        synchronized (manager.lock) {
            if (!manager.allowedDevices.containsKey(deviceBean.getRealDeviceId())) {
                return;
            }
            R4AudioWebRtcSession audioWebRtcSession = (R4AudioWebRtcSession) manager.sessions.get(
                    deviceBean.getRealDeviceId());
            if (audioWebRtcSession == null || audioWebRtcSession.recorder != null) {
                return;
            }
            StreamSession stream = audioWebRtcSession.peerSession;
            long sessionId;
            // Without a StreamSession the session id is -1, and that value is the one later
            // acknowledgements must match.
            if (stream != null) {
                sessionId = stream.getSessionId();
            } else {
                sessionId = -1L;
            }
            // The id is stored before the reply goes out, so the peer's acknowledgement to that
            // reply finds it already in place.
            getInstance(manager.context).activeSessionIds.put(
                    deviceBean.getRealDeviceId(), String.valueOf(sessionId));
            RFAudioData.SetParametersData setParamData = new RFAudioData.SetParametersData();
            setParamData.setRequestId(startData.getRequestId());
            int rateIndex = 0;
            setParamData.setError(0);
            setParamData.setSessionId(sessionId);
            setParamData.setFreq(48000);
            setParamData.setChannels(2);
            setParamData.setFormat(1);
            // The search below finds 48000 at index 3, so rateIndex is 3, which matches the
            // frequency set above.
            int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000,
                    7350, -1, -1, -1};
            for (int index = 0; index < 16; index++) {
                if (sampleRates[index] == 48000) {
                    rateIndex = index;
                    break;
                }
            }
            // AAC audio specific config: LC object type, sampling-frequency index, two channels
            setParamData.setConfig(Integer.toHexString((rateIndex & 0xf) << 7 | 0x1010));
            setParamData.setHb(30);
            setParamData.setEncoding(16);
            setParamData.enableWebRTC();
            // sendSetParameters disconnects the device if it finds no valid socket.
            getInstance(manager.context).sendSetParameters(deviceBean,
                    setParamData);
        }
        // Recorded only when parameters were sent, because the early returns skip this line; the
        // next start request is compared against this value.
        instanceIds.put(deviceBean.getRealDeviceId(), String.valueOf(instanceId));
    }

    /**
     * When the permission is granted, each queued start is replayed through startAudioSession;
     * when it is denied, the queue is dropped and the peers get no reply. The queue is cleared in
     * both cases, so the next request without the permission launches the permission screen again.
     */
    public final void onPermissionResult(boolean granted) {
        synchronized (pendingPermissionRequests) {
            AssistLog.logInfo("R4AudioHelper", "notifyPermissionResult: " + granted);
            if (granted) {
                Iterator iterator = pendingPermissionRequests.keySet().iterator();
                while (iterator.hasNext()) {
                    DeviceBean bean = (DeviceBean) iterator.next();
                    RFAudioData.PeerStartData startData =
                            (RFAudioData.PeerStartData) pendingPermissionRequests.get(bean);
                    startAudioSession(bean, startData);
                }
            }
            pendingPermissionRequests.clear();
        }
    }

    public final void disconnectAudio(DeviceBean deviceBean) {
        // Teardown runs as a ScanTask2 built with this helper, the device and 23, on the
        // single-thread executor, so the caller does not wait for it.
        ScanTask2 scanTask = new ScanTask2(this, deviceBean, 23);
        executor.execute(scanTask);
    }

    public final void sendSetParameters(DeviceBean deviceBean,
            RFAudioData.SetParametersData setParametersData) {
        String peerId = deviceBean.getRealDeviceId();
        // The socket is found by real device id through the parent's first field, cast to
        // MotoConnectivityManager; a missing socket ends the audio for the device.
        WebSocket deviceAction = ((MotoConnectivityManager) first).getValidWebSocket(
                peerId);
        if (deviceAction != null) {
            AssistLog.logInfo("R4AudioHelper", "sendSetParameters: " + setParametersData);
            sendAudioMessage(deviceAction, 2,
                    setParametersData);
            return;
        }
        AssistLog.logWarning("R4AudioHelper",
                "sendSetParameters: " + deviceBean.getRealDeviceId() + " failed.");
        disconnectAudio(deviceBean);
    }

    public final void sendStateChange(DeviceBean deviceBean, int state, String msg) {
        String peerId = deviceBean.getRealDeviceId();
        WebSocket deviceAction = ((MotoConnectivityManager) first).getValidWebSocket(
                peerId);
        if (deviceAction != null) {
            // Uses the session id stored by startAudioSession, or -1 when none is stored; the
            // reason field is always 0.
            String activeSessionId = (String) activeSessionIds.get(
                    deviceBean.getRealDeviceId());
            RFAudioData.StateChangeData stateChangeData = new RFAudioData.StateChangeData();
            stateChangeData.setReason(0);
            stateChangeData.setSessionId(TextUtils.isEmpty(activeSessionId) ? -1L
                    : Long.parseLong(activeSessionId));
            stateChangeData.setState(state);
            stateChangeData.setMsg(msg);
            AssistLog.logInfo("R4AudioHelper", "sendStateChange: " + stateChangeData);
            sendAudioMessage(deviceAction, 4,
                    stateChangeData);
            return;
        }
        AssistLog.logWarning("R4AudioHelper",
                "sendStateChange: " + deviceBean.getRealDeviceId() + " failed.");
        disconnectAudio(deviceBean);
    }

    public final void sendAudioMessage(WebSocket ws, int cmd, Object data) {
        // Both the audio envelope and the outer WsData carry "3"; the outer message is stamped
        // with channel 21 and this device's nonce id.
        RFAudioData r4AudioData = new RFAudioData("3", cmd);
        r4AudioData.setData(data);
        WsData<Object> wsData = new WsData<>(
                "3",
                Utils.getNonceDeviceId(appContext),
                21,
                r4AudioData);
        MotoConnectivityManager
                .sendWsData(ws, wsData);
    }

    /**
     * Sends command 1 to the peer; like the other senders, it disconnects the device if no valid
     * socket exists.
     */
    public final void triggerPeerOutput(DeviceBean deviceBean, RFAudioData.PeerStartData startData) {
        String peerId = deviceBean.getRealDeviceId();
        WebSocket deviceAction = ((MotoConnectivityManager) first).getValidWebSocket(
                peerId);
        if (deviceAction != null) {
            AssistLog.logInfo("R4AudioHelper", "triggerPeerR4AudioOutput: " + startData);
            sendAudioMessage(deviceAction, 1, startData);
            return;
        }
        AssistLog.logWarning("R4AudioHelper",
                "triggerPeerR4AudioOutput: " + deviceBean.getRealDeviceId() + " failed.");
        disconnectAudio(deviceBean);
    }

    /**
     * Removal and status changes need no handling on this channel.
     */
    @Override
    public final void onDeviceRemoved(DeviceBean bean) {
    }

    @Override
    public final void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str) {
    }
}
