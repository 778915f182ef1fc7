/*
 * Handles RF audio control messages as service 21 for one remote client and drives RFAudioManager
 * accordingly. handleRemoteMsg first parses a message only to read its command number, then parses
 * it again with the matching body class. It updates shared state: the client, the peer instance
 * id, the input and output session and request ids, the input-open flag and the inherited
 * connectStatus. Output setup runs peer start (1) and then peer success (3), which starts input
 * and reports state 1. Input setup runs set parameters (2), which replies with peer success, and
 * state change (4). Stop (5) and input state 0 release the manager and reset every id to -1, while
 * a failed peer reply only releases the manager and sets connectStatus to 0.
 */
package com.motorola.mobiledesktop.audio;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.WebRtcAudioHolder;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.AudioStream;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.AudioSwitchNotifier;
import com.motorola.mobiledesktop.service.BaseServiceHelper;

import java.lang.reflect.Type;

/**
 * RF音频逻辑处理
 */
public final class RFAudioHelper extends BaseServiceHelper {

    private static final String TAG = "RFAudioHelper";

    /**
     * Set by the first getInstance call and returned by every later call, which ignore their
     * Context argument.
     */
    public static RFAudioHelper mInstance;

    /**
     * Same object as RFAudioManager.instance at construction; message handlers lock
     * RFAudioManager.class while touching its stream state.
     */
    public final RFAudioManager mRFAudioManager;
    public final ConnectivityManager2 mMessenger;

    /**
     * Input session id, taken from set parameters (command 2). State-change messages are acted on
     * only when their session id equals it, and sendPeerSuccess, sendInputPause and
     * requestInputStop all send it.
     */
    public long mInputSessionId;
    public int mInputRequestId;
    /**
     * Output session id. It is compared with peer-success replies and stop messages, sent by
     * sendStateChange, and reset to -1 on teardown.
     */
    public long mOutputSessionId;
    /**
     * Request id from the last peer start. A stop whose request id matches it stops output even
     * when the session id differs.
     */
    public int mOutputRequestId;
    /**
     * Volatile, so the client stored in handleRemoteMsg is visible to threads calling the send
     * methods. Each send method reads it into a local once, so the null check and the send use the
     * same object.
     */
    public volatile RemoteClient mRemoteClient;
    /**
     * -1 means no peer instance has been recorded. Peer start compares against it to decide
     * whether to release the running stream first.
     */
    public int mPeerInstanceId = -1;
    /**
     * Set only when input state 2 arrives and cleared on teardown. While it is false,
     * sendInputPause only logs.
     */
    public boolean mInputIsOpen = false;

    /**
     * Also makes sure RFAudioManager.instance exists, creating it with the given context when it
     * is absent.
     */
    public RFAudioHelper(Context context) {
        // 21: RF audio service id
        super(context, 21);
        MotoDesktopLog.d(TAG, "RFAudioHelper create");
        mMessenger = ConnectivityManager2.getInstance(context);
        Context appContext = context;
        RFAudioManager manager;
        // Creation runs under the RFAudioManager.class lock, the same lock the peer-success and
        // set-parameters handlers hold. This keeps it from overlapping their use of manager state.
        synchronized (RFAudioManager.class) {
            if (RFAudioManager.instance == null) {
                synchronized (RFAudioManager.class) {
                    if (RFAudioManager.instance == null) {
                        RFAudioManager.instance = new RFAudioManager(appContext);
                    }
                }
            }
            manager = RFAudioManager.instance;
        }
        mRFAudioManager = manager;
    }

    /**
     * The synchronized method already holds the RFAudioHelper.class monitor, so the inner block
     * re-enters that same monitor. The Context from the first call is the one used.
     */
    public static synchronized RFAudioHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RFAudioHelper.class) {
                if (mInstance == null) {
                    mInstance = new RFAudioHelper(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public final void inviteConnect2(RemoteClient client) {

    }

    @Override
    public final void onSessionStart(String sessionId) {

    }

    @Override
    public final void handleRemoteMsg(RemoteClient client, String jsonStr) {
        MotoDesktopLog.d(TAG, "handleRemoteMsg connectStatus:" + connectStatus + ", jsonStr:" + jsonStr + ", client:" + client);
        // An anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested WsData and RFAudioData. The body stays untyped here, and only getCmd is used from
        // it.
        Type type = new TypeToken<WsData<RFAudioData<Object>>>() {}.getType();
        WsData<RFAudioData<Object>> wsData = new Gson().fromJson(jsonStr, type);
        if (client == null || wsData == null) {
            MotoDesktopLog.w(TAG, "handlerRemoteMsg remoteClient or wsData is null");
            return;
        }
        RFAudioData<Object> rfAudioData = wsData.getData();
        if (rfAudioData == null) {
            MotoDesktopLog.w(TAG, "handlerRemoteMsg rfAudioData is null");
            return;
        }
        // Commands 1, 3 and 5 serve the output direction, 2 and 4 serve input, and 8 carries
        // WebRTC candidates. Any other number matches no case and is ignored.
        switch (rfAudioData.getCmd()) {
            case 1: { // CMD_OUTPUT_RECEIVE_PEER_START
                MotoDesktopLog.d(TAG, "CMD_OUTPUT_RECEIVE_PEER_START");
                RFAudioData.PeerStartData peerStartData = RFAudioData.getAppStreamDataFromWsDataStr(jsonStr, RFAudioData.PeerStartData.class);
                if (peerStartData == null) {
                    connectStatus = 0;
                    MotoDesktopLog.w(TAG, "CMD_OUTPUT_RECEIVE_PEER_START peerStartData is null");
                    return;
                }
                MotoDesktopLog.d(TAG, "CMD_RECEIVE_PEER_START mRemoteClient=" + mRemoteClient);
                // When a client is already recorded, a start from a different physical device is
                // refused and connectStatus drops to 0. The first start, or one from the same
                // device under another client object, is accepted.
                if (mRemoteClient != null && !DeviceHelper.getInstance().isSameRealDevice(mRemoteClient.getRealDeviceId(), client.getRealDeviceId())) {
                    connectStatus = 0;
                    MotoDesktopLog.w(TAG, "CMD_OUTPUT_RECEIVE_PEER_START device id not same");
                    return;
                }
                connectStatus = 2;
                int instanceId = peerStartData.getInstanceId();
                int peerInstanceId = mPeerInstanceId;
                // Example: a stored id of 7 with a received 9 releases the manager first. A stored
                // -1, or 7 with 7, goes straight to startStream.
                if (peerInstanceId != -1 && peerInstanceId != instanceId) {
                    mRFAudioManager.release();
                }
                mOutputRequestId = peerStartData.getRequestId();
                mPeerInstanceId = instanceId;
                // The client is stored here so that later replies from sendStateChange and
                // sendPeerSuccess go to this peer.
                mRemoteClient = client;
                mRFAudioManager.startStream(client, peerStartData);
                break;
            }
            case 3: { // CMD_OUTPUT_RECEIVE_PEER_SUCCESS
                MotoDesktopLog.d(TAG, "CMD_OUTPUT_RECEIVE_PEER_SUCCESS");
                RFAudioData.StartSuccessfulData startSuccessfulData = RFAudioData.getAppStreamDataFromWsDataStr(jsonStr, RFAudioData.StartSuccessfulData.class);
                if (startSuccessfulData == null) {
                    MotoDesktopLog.w(TAG, "CMD_OUTPUT_RECEIVE_PEER_SUCCESS startSuccessfulData is null");
                    return;
                }
                // Only an error-free reply for the current output session proceeds. One with
                // another session id leaves every state unchanged.
                if (startSuccessfulData.getError() == 0) { // peer ok
                    if (startSuccessfulData.getSessionId() == mOutputSessionId) {
                        if (startSuccessfulData.isWebRTC()) {
                            StreamSession session = mRFAudioManager.session;
                            if (session != null && session.isWebRtc()) {
                                // The answer is applied before input starts below, and only when
                                // the manager's current session is also WebRTC.
                                session.handleAnswer2(startSuccessfulData.getProtocolData());
                            }
                        }
                        connectStatus = 4;
                        RFAudioManager manager = mRFAudioManager;
                        // Runs under the RFAudioManager class lock and does nothing when the
                        // stream has not started. Exceptions are logged and swallowed, so
                        // sendStateChange(1) still runs.
                        synchronized (RFAudioManager.class) {
                            try {
                                if (manager.streamStarted) {
                                    if (manager.session == null) {
                                        MotoDesktopLog.w("RFAudioManager", "startRFAudio, but session is null");
                                    } else {
                                        manager.startInput(manager.audioFormat);
                                        if (manager.session.stream != null) {
                                            // The sink (the output startInput just made) restarts
                                            // its silence count before it is attached, so this
                                            // session is not muted at once.
                                            manager.outputThread.silenceCount = 0;
                                            // The output thread created by startInput becomes the
                                            // audio source of the session's stream.
                                            manager.session.stream.setAudioSource(manager.outputThread);
                                            AudioStream audioStream = manager.session.stream;
                                            StateHolder4 stateHolder = manager.stateHolder;
                                            // Sets the manager's state holder as the callback of
                                            // the stream's local WebRTC holder; a stream without a
                                            // holder is left as it is.
                                            WebRtcAudioHolder webRtcAudioHolder = audioStream.localHolder;
                                            if (webRtcAudioHolder != null) {
                                                webRtcAudioHolder.callback = stateHolder;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                MotoDesktopLog.e("RFAudioManager", "onSessionStarted", e);
                            }
                        }
                        // Reports state 1 for mOutputSessionId once output is running.
                        sendStateChange(1);
                    }
                } else {
                    // A non-zero error releases the manager but leaves the ids and mRemoteClient
                    // as they were.
                    mRFAudioManager.release();
                    connectStatus = 0;
                }
                break;
            }
            case 5: { // CMD_OUTPUT_RECEIVE_STOP
                MotoDesktopLog.d(TAG, "CMD_OUTPUT_RECEIVE_STOP");
                RFAudioData.StopData stopData = RFAudioData.getAppStreamDataFromWsDataStr(jsonStr, RFAudioData.StopData.class);
                if (stopData == null) {
                    return;
                }
                // Either id matching is enough, so a stop that carries only the request id from
                // peer start still stops output.
                if (stopData.getSessionId() == mOutputSessionId || stopData.getRequestId() == mOutputRequestId) {
                    // State 0 is sent first, while mRemoteClient is still set. After the reset
                    // below, sendStateChange would find no client and only log.
                    sendStateChange(0);
                    mRFAudioManager.release();
                    connectStatus = 0;
                    mPeerInstanceId = -1;
                    mInputSessionId = -1;
                    mInputRequestId = -1;
                    mOutputRequestId = -1;
                    mOutputSessionId = -1;
                    mInputIsOpen = false;
                    mRemoteClient = null;
                }
                break;
            }

            case 8: { // CMD_WEBRTC_CANDIDATE
                RFAudioData.WebRTCData webRTCData = RFAudioData.getAppStreamDataFromWsDataStr(jsonStr, RFAudioData.WebRTCData.class);
                if (webRTCData == null) {
                    MotoDesktopLog.w(TAG, "CMD_WEBRTC_CANDIDATE candidate is null");
                    return;
                }
                StreamSession session = mRFAudioManager.session;
                // The candidate is dropped with a warning unless the manager's session is WebRTC
                // and its id equals the message's session id.
                if (session != null && session.isWebRtc() && session.getSessionId() == webRTCData.getSessionId()) {
                    session.handleIceCandidate2(webRTCData.getData());
                } else {
                    MotoDesktopLog.w(TAG, "can not get valid session. sessionId=" + webRTCData.getSessionId());
                }
                break;
            }
            case 2: { // CMD_INPUT_RECEIVE_SET_PARAMETERS
                MotoDesktopLog.d(TAG, "CMD_INPUT_RECEIVE_SET_PARAMETERS");
                RFAudioData.SetParametersData paramsData = RFAudioData.getAppStreamDataFromWsDataStr(jsonStr, RFAudioData.SetParametersData.class);
                if (paramsData == null) {
                    return;
                }
                // Ignored when the peer reports an error, or while connectStatus is 0, which a
                // refused peer start, a failed peer reply and teardown all set.
                if (paramsData.getError() == 0 && connectStatus != 0) {
                    // The id is stored before sendPeerSuccess runs below, because that reply reads
                    // mInputSessionId. It is kept even when the stream has not started and nothing
                    // else happens.
                    mInputSessionId = paramsData.getSessionId();
                    RFAudioManager manager = mRFAudioManager;
                    synchronized (RFAudioManager.class) {
                        if (manager.streamStarted) {
                            manager.inputSession = new RFAudioInput(manager.appContext, manager.audioManager, manager.sharedConnector, paramsData);
                            manager.audioSwitchNotifier = new AudioSwitchNotifier(manager.appContext, manager.audioManager, manager.sharedConnector);
                            getInstance(manager.appContext).sendPeerSuccess();
                            RFAudioInput phoneAudio = manager.inputSession;
                            phoneAudio.sessionHandle = manager.sessionHandle;
                            // The new input shares the manager's session handle and starts unmuted
                            // before its audio track starts; the peer-success reply has already
                            // been sent at this point.
                            phoneAudio.micMuted = false;
                            manager.inputSession.startAudioTrack();
                        }
                    }
                }
                break;
            }
            case 4: { // CMD_INPUT_RECEIVE_STATE_CHANGE
                MotoDesktopLog.d(TAG, "CMD_INPUT_RECEIVE_STATE_CHANGE");
                RFAudioData.StateChangeData stateChangeData = RFAudioData.getAppStreamDataFromWsDataStr(jsonStr, RFAudioData.StateChangeData.class);
                if (stateChangeData == null) {
                    return;
                }
                if (stateChangeData.getSessionId() == mInputSessionId) {
                    RFAudioManager manager = mRFAudioManager;
                    int state = stateChangeData.getState();
                    StreamSession session = manager.session;
                    if (session != null) {
                        AudioStream audioStream = session.stream;
                        if (audioStream != null) {
                            // State 1 installs a CallbackDispatcher3 bound to the manager as the
                            // capture callback, and states 0 and 2 remove it. Other values leave
                            // it unchanged, as does a missing session or stream.
                            if (state != 0) {
                                if (state == 1) {
                                    audioStream.setCaptureCallback(new CallbackDispatcher3(manager, 16));
                                } else if (state == 2) {
                                    audioStream.setCaptureCallback(null);
                                }
                            } else {
                                audioStream.setCaptureCallback(null);
                            }
                        }
                    }
                    // State 2 marks input open so sendInputPause can send. State 0 releases the
                    // manager, resets every id to -1 and forgets the client. Other values change
                    // no flags.
                    if (stateChangeData.getState() == 2) {
                        mInputIsOpen = true;
                    } else if (stateChangeData.getState() == 0) {
                        mRFAudioManager.release();
                        connectStatus = 0;
                        mPeerInstanceId = -1;
                        mInputSessionId = -1;
                        mInputRequestId = -1;
                        mOutputRequestId = -1;
                        mOutputSessionId = -1;
                        mInputIsOpen = false;
                        mRemoteClient = null;
                    }
                }
                break;
            }
        }
    }

    /**
     * 发送peer success
     */
    public final void sendPeerSuccess() {
        MotoDesktopLog.d(TAG, "sendPerSuccess");
        // Builds a StartSuccessfulData with error 0 and the current input session id and sends it
        // as command 3. Its protocol stays at the initial 1, and the set-parameters handler calls
        // this after storing that id.
        RemoteClient remoteClient = mRemoteClient;
        if (remoteClient != null) {
            RFAudioData.StartSuccessfulData startSuccessfulData = new RFAudioData.StartSuccessfulData();
            startSuccessfulData.setError(0);
            startSuccessfulData.setSessionId(mInputSessionId);
            MotoDesktopLog.d(TAG, "sendPerSuccess CMD_INPUT_SEND_PEER_SUCCESS " + startSuccessfulData);
            // Service id 21 is set on the shared client object itself before each send, as all
            // four send methods do.
            remoteClient.setServiceId(21);
            // 3: CMD_INPUT_SEND_PEER_SUCCESS
            RFAudioData<RFAudioData.StartSuccessfulData> audioData = new RFAudioData<>("1", 3);
            audioData.setData(startSuccessfulData);
            mMessenger.sendSimple(remoteClient, audioData);
        } else {
            MotoDesktopLog.w(TAG, "sendPerSuccess remoteClient is null!");
        }
    }

    /**
     * 发送状态改变
     *
     * @param state 状态
     */
    public final void sendStateChange(int state) {
        // Reports output state with reason 0, an empty message and mOutputSessionId. It is called
        // with 1 after peer success and with 0 before a stop teardown; without a client it only
        // logs.
        RemoteClient remoteClient = mRemoteClient;
        if (remoteClient != null) {
            remoteClient.setServiceId(21);
            RFAudioData.StateChangeData stateChangeData = new RFAudioData.StateChangeData();
            stateChangeData.setReason(0);
            stateChangeData.setSessionId(mOutputSessionId);
            stateChangeData.setState(state);
            stateChangeData.setMsg("");
            MotoDesktopLog.d(TAG, "sendStateChangeForStart CMD_OUTPUT_SEND_STATE_CHANGE " + stateChangeData);
            // 4: CMD_OUTPUT_SEND_STATE_CHANGE
            RFAudioData<RFAudioData.StateChangeData> audioData = new RFAudioData<>("1", 4);
            audioData.setData(stateChangeData);
            mMessenger.sendSimple(remoteClient, audioData);
        } else {
            MotoDesktopLog.w(TAG, "sendStateChangeForStart remoteClient is null!");
        }
    }

    /**
     * pause state
     */
    public final void sendInputPause() {
        // Pausing is allowed only after input state 2 has arrived. Before that, or after teardown,
        // this only logs.
        if (!mInputIsOpen) {
            MotoDesktopLog.w(TAG, "sendInputPause input not opened!");
            return;
        }
        MotoDesktopLog.d(TAG, "sendInputPause");
        RemoteClient remoteClient = mRemoteClient;
        if (remoteClient != null) {
            RFAudioData.ResumeOrPauseData resumeOrPauseData = new RFAudioData.ResumeOrPauseData();
            resumeOrPauseData.setSessionId(mInputSessionId);
            MotoDesktopLog.d(TAG, "sendInputPause CMD_INPUT_SEND_PAUSE " + resumeOrPauseData);
            remoteClient.setServiceId(21);
            // 7: CMD_INPUT_SEND_PAUSE
            RFAudioData<RFAudioData.ResumeOrPauseData> audioData = new RFAudioData<>("1", 7);
            audioData.setData(resumeOrPauseData);
            mMessenger.sendSimple(remoteClient, audioData);
        } else {
            MotoDesktopLog.w(TAG, "sendInputPause remoteClient is null!");
        }
    }

    /**
     * 请求stop
     */
    public final void requestInputStop() {
        MotoDesktopLog.d(TAG, "requestInputStop");
        // Sends the stored input session and request ids as command 5; this method changes no
        // local state itself.
        RemoteClient remoteClient = mRemoteClient;
        if (remoteClient != null) {
            RFAudioData.StopData stopData = new RFAudioData.StopData();
            stopData.setSessionId(mInputSessionId);
            stopData.setRequestId(mInputRequestId);
            MotoDesktopLog.d(TAG, "requestInputStop CMD_INPUT_SEND_STOP " + stopData);
            remoteClient.setServiceId(21);
            // 5: CMD_INPUT_SEND_STOP
            RFAudioData<RFAudioData.StopData> audioData = new RFAudioData<>("1", 5);
            audioData.setData(stopData);
            mMessenger.sendSimple(remoteClient, audioData);
        } else {
            MotoDesktopLog.w(TAG, "requestInputStop remoteClient is null!");
        }
    }
}
