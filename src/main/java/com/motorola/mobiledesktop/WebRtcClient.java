/*
 * Runs one WebRTC session identified by mSessionId. The constructor creates the event callback and
 * starts a worker thread. handleOffer2 builds a PeerConnectionClient from sessionConfig with the
 * H265 codec, starts the call into the remote video sink, and queues factory creation, the remote
 * description and a final client task on the shared executor in that order. syncAudioFocus passes
 * a value to the WebRTC audio-sync hook once a video-enabled peer connection exists.
 */
package com.motorola.mobiledesktop;

import android.content.ContextWrapper;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public final class WebRtcClient {
    private static final String CLASSTAG = "WebRtcClient";
    public final ContextWrapper context;
    public final StateHolder4 eventCallback;
    public AppStreamViewModel2 events;
    public AudioFocusHelper mAudioFocushelper;
    public EglBase mEglBase;
    public PeerConnectionClient mPeerConnectionManager;
    public String mRemoteSdp;
    public VideoSink mRemoteVideoSink;
    public final long mSessionId;
    public VideoQuality sessionConfig;
    public HandlerThread workerThread;

    public WebRtcClient(ContextWrapper contextWrapper, long j, VideoSink videoSink, EglBase eglBase, AppStreamViewModel2 appStreamViewModel2) {
        this.mRemoteSdp = null;
        this.mPeerConnectionManager = null;
        this.mAudioFocushelper = null;
        // The callback holds a reference to this client and is handed to the PeerConnectionClient
        // built in handleOffer2, so events from the peer connection come back to this instance.
        StateHolder4 stateHolder4 = new StateHolder4(this, 22);
        this.eventCallback = stateHolder4;
        this.mSessionId = j;
        this.context = contextWrapper;
        this.mRemoteVideoSink = videoSink;
        this.mEglBase = eglBase;
        this.events = appStreamViewModel2;
        // The thread is started here, before any offer is handled, and is kept in workerThread.
        HandlerThread handlerThread = new HandlerThread(LogUtil.i(j, "WebRtcClient-"));
        this.workerThread = handlerThread;
        handlerThread.start();
    }

    /**
     * Turns the checked JSONException from put into an unchecked RuntimeException.
     * client.getClass() only forces a null check, so a null client throws NullPointerException.
     */
    public static void putJson(WebRtcClient client, JSONObject object, String str, Object value) {
        client.getClass();
        try {
            object.put(str, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * sessionConfig and mRemoteVideoSink must be set before this call, or reading the width or
     * calling toString throws NullPointerException.
     */
    public final void handleOffer2(String str) {
        // A context passed to the constructor is reused; a new EGL context is created only when
        // none was supplied.
        if (mEglBase == null) {
            mEglBase = EglBase.create();
        }
        PeerConnectionParams peerConnectionParams = new PeerConnectionParams();
        peerConnectionParams.videoCodec = "H265";
        peerConnectionParams.videoWidth = sessionConfig.width;
        peerConnectionParams.videoHeight = sessionConfig.height;
        mPeerConnectionManager = new PeerConnectionClient(mSessionId, context, mEglBase, peerConnectionParams, eventCallback, 1);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.disableNetworkMonitor = true;
        if (mPeerConnectionManager.factory != null) {
            throw new IllegalStateException("PeerConnectionFactory has already been constructed");
        }
        // Work on the peer connection client runs on its shared executor
        Executor executor = PeerConnectionClient.EXECUTOR;
        // Factory creation with network monitoring disabled is queued before the remote
        // description and the final task, which use the same executor.
        executor.execute(new ScanTask2(mPeerConnectionManager, options, 11));
        ArrayList arrayList = new ArrayList();
        ItemHolder itemHolder = new ItemHolder(arrayList);
        AssistLog.logInfo(CLASSTAG, "createPeerConnection mRemoteVideoSink:" + mRemoteVideoSink.toString());
        // The call starts with a null video capturer, so no local video source is attached.
        mPeerConnectionManager.startCall(mRemoteVideoSink, (VideoCapturer) null, itemHolder);
        MiscUtils.logAppended(new StringBuilder("handleOffer() offer="), str, CLASSTAG);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Malformed JSON or a missing sdp field throws JSONException, which is rethrown as
            // RuntimeException before the final client task is queued.
            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(jSONObject.optString("type")), jSONObject.getString("sdp"));
            if (mPeerConnectionManager != null) {
                AssistLog.logInfo(CLASSTAG, "handleOffer setRemoteDescription");
                executor.execute(new ScanTask2(mPeerConnectionManager, sessionDescription, 8));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        executor.execute(new ClientTask2(mPeerConnectionManager, 6));
        AssistLog.logInfo(CLASSTAG, "configure mSessionId:" + mSessionId);
    }

    /**
     * The value is forwarded only when a peer connection exists and video calls are enabled;
     * otherwise the call is only logged.
     */
    public final void syncAudioFocus(long j) {
        AssistLog.logInfo(CLASSTAG, mSessionId + " syncAudioFocus:" + j);
        if (mPeerConnectionManager != null && mPeerConnectionManager.peerConnection != null && mPeerConnectionManager.isVideoCallEnabled()) {
            PeerConnectionClient peerConnectionClient = mPeerConnectionManager;
            org.webrtc.PeerConnectionAudioSync.setSyncableAudio(peerConnectionClient.peerConnection, j);
        }
    }
}
