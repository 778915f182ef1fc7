/*
 * Routes many unrelated callback interfaces through one class, where the int kind fixed at
 * construction and the untyped payload object decide what each instance does. File-transfer
 * callbacks either log clipboard sends (kind 17) or notify a RemoteFilesService. Peer-connection
 * events update an AudioStream, overlay actions drive OverlayService views, and menu hover events
 * schedule delayed work on a TimedEventQueue. Other kinds act as Glide loader factories and a
 * stream-to-file encoder, scan font directories, or listen to a share websocket. Each method casts
 * payload to the type its variant expects, so an instance must only receive the callbacks matching
 * the payload it was built with.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import api.SendFilesCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.files.RemoteFilesService;
import com.motorola.readyfor.ai.fragment.AIRecentFilesFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;
import kotlin.jvm.internal.Intrinsics;

/**
 * Methods cast payload without checking its type, so calling a method meant for another variant
 * fails with a ClassCastException, or a NullPointerException when payload is null.
 */
public final class FontFileScanner implements ResultListener2, HandlerFactory, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, ItemCallback2, PairedDeviceListener2, ItemProvider, OnCompleteListener, ActionObserver, SendFilesCallback, ResultCallback4, com.bumptech.glide.load.Encoder, StringIterable, RtcSessionObserver, com.motorola.cn.shareunion.motowebsocket.ClientWebSocketListener.onConnectedListener {
    /**
     * Built with the (Object, int) constructor as kind 1 with a String payload, so toString
     * returns "FLAT"; halfOpenedState likewise returns "HALF_OPENED".
     */
    public static final FontFileScanner flatState = new FontFileScanner("FLAT", 1);
    public static final FontFileScanner halfOpenedState = new FontFileScanner("HALF_OPENED", 1);
    /**
     * Declared volatile, so a write from one thread is visible to reads on other threads without
     * extra locking.
     */
    public static volatile FontFileScanner instance;
    /**
     * Set once by every constructor. Switch-based methods read it: 1 for toString, 4 and 11 for
     * Glide loaders, 6 and 11 for default payloads, and 17 for clipboard-send logging.
     */
    public final int kind;
    /**
     * Not final: getItem and findFontFiles fill it lazily the first time they find it null and
     * reuse that object afterwards.
     */
    public Object payload;

    @Override // api.SendFilesCallback
    public void onComplete(String str, int i, long j) {
        // Kind 17 only logs. Every other kind reports to the RemoteFilesService in payload with
        // code 2 for completion, matching 1 for start in onStart and 3 for failure in onFailure.
        switch (this.kind) {
            case 17:
                AssistLog.logInfo("R4A_RemoteClipboard", LogFormatter.formatMessage("SendFilesJsonAsync onComplete requestId:", i, str, ", Type:", ", totalSize:") + j);
                return;
            default:
                RemoteFilesService.notifyCallbacksUid((RemoteFilesService) this.payload, 2);
                return;
        }
    }

    private final void reportEvent(String str, long j, String str2, String str3) {
    }

    @Override // api.SendFilesCallback
    public void onFailure(String str, int i, int i2, String str2) {
        switch (this.kind) {
            case 17:
                AssistLog.logInfo("R4A_RemoteClipboard", LogFormatter.formatMessage("SendFilesJsonAsync onFailure requestId:", i, str, ", Type:", ", code:") + i2 + ", reason:" + str2);
                return;
            default:
                // Code 3 tells RemoteFilesService callbacks that the send failed; the failure code
                // and reason are not passed on.
                RemoteFilesService.notifyCallbacksUid((RemoteFilesService) this.payload, 3);
                return;
        }
    }

    private final void reportTransfer(String str, int i, long j, long j2) {
    }

    private final void ignoreTimedEvent(long j, String str, String str2) {
    }

    private final void ignoreTimedEventAlt(long j, String str, String str2) {
    }

    @Override
    public void onIceGatheringDone(long j) {
    }

    @Override
    public void onConnected(long j) {
        // The stream counts as connected from here; the statsListener hears it as reportDuration.
        AudioStream audioStream = (AudioStream) this.payload;
        audioStream.log("onConnected");
        audioStream.connected = true;
        StatsListener statsListener = audioStream.statsListener;
        if (statsListener != null) {
            statsListener.reportDuration(j);
        }
    }

    @Override
    public void onDisconnected(long j) {
        AudioStream audioStream = (AudioStream) this.payload;
        audioStream.log("onDisconnected");
        // Only clears the flag and logs; unlike onConnected, statsListener hears nothing here.
        audioStream.connected = false;
    }

    @Override
    public void onSignalingChange(long j) {
        ((AudioStream) this.payload).getClass();
    }

    @Override
    public void onIceConnected(long j) {
        AudioStream audioStream = (AudioStream) this.payload;
        audioStream.log("onIceConnected");
        // The stats timer runs only when detailed debug logging is on, so normal builds never poll
        // statistics.
        if (MotoDesktopLog.enableDebugDetail) {
            PeerConnectionClient peerSession = audioStream.peerSession;
            if (peerSession != null) {
                peerSession.logInfo("enableStatsEvents: true periodMs:10000");
                Timer statsTimer = peerSession.timer;
                try {
                    // A delay of 0 and a period of 10000 ms give a first stats run at once, then
                    // one every 10 seconds. Timer.schedule throws when the timer was cancelled,
                    // and that is caught and logged here instead of escaping the callback.
                    statsTimer.schedule(new DelayedActionTask(peerSession, 1), 0L, 10000);
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("WebRTC_PeerConnectionClient (" + peerSession.connectionId + ")", "Can not schedule statistics timer", e);
                }
            }
        }
    }

    @Override
    public void onLocalDescription(long j, SessionDescription sessionDescription) {
        // The local SDP becomes JSON of the form {"sdp": description, "type": sdpType}, kept as
        // localSdp and also handed to statsListener.
        String str = sessionDescription.description;
        AudioStream audioStream = (AudioStream) this.payload;
        JSONObject jSONObject = new JSONObject();
        AudioStream.putJson(audioStream, jSONObject, "sdp", str);
        AudioStream.putJson(audioStream, jSONObject, "type", audioStream.sdpType);
        audioStream.localSdp = jSONObject.toString();
        TaggedHolder connectivityState = audioStream.listener;
        // Marks the StreamSession behind the listener as state 2 and posts follow-up work to its
        // handler, so that work runs on the handler's thread, not the WebRTC callback thread.
        if (connectivityState != null) {
            long j2 = audioStream.sessionId;
            StreamSession r4AudioStream = (StreamSession) connectivityState.payload;
            r4AudioStream.state = 2;
            r4AudioStream.handler.post(new SessionTask(r4AudioStream, 3));
        }
        StatsListener statsListener = audioStream.statsListener;
        if (statsListener != null) {
            statsListener.reportEvent(j, audioStream.sdpType, jSONObject.toString());
        }
        PeerConnectionClient peerSession = audioStream.peerSession;
        if (peerSession != null) {
            // Three separate tasks set the max bitrate, the min bitrate and the max framerate,
            // submitted in that order.
            PeerConnectionClient.EXECUTOR.execute(new RtpSenderConfigTask(peerSession, audioStream.videoQuality.maxBitrate, 2));
            Integer num = audioStream.videoQuality.minBitrate;
            PeerConnectionClient.EXECUTOR.execute(new RtpSenderConfigTask(peerSession, num, 1));
            Integer num2 = audioStream.videoQuality.fps;
            PeerConnectionClient.EXECUTOR.execute(new RtpSenderConfigTask(peerSession, num2, 0));
        }
    }

    @Override
    public void onIceCandidate(long j, IceCandidate iceCandidate) {
        // Each candidate is serialised with the keys type="candidate", label=sdpMLineIndex,
        // id=sdpMid and candidate=sdp.
        JSONObject jSONObject = new JSONObject();
        AudioStream.putJson((AudioStream) this.payload, jSONObject, "type", "candidate");
        AudioStream.putJson((AudioStream) this.payload, jSONObject, "label", iceCandidate.sdpMLineIndex);
        AudioStream.putJson((AudioStream) this.payload, jSONObject, "id", iceCandidate.sdpMid);
        AudioStream.putJson((AudioStream) this.payload, jSONObject, "candidate", iceCandidate.sdp);
        ((AudioStream) this.payload).log("onIceCandidate: " + jSONObject.toString());
        synchronized (((AudioStream) this.payload).remoteDescriptionSet) {
            // Candidates are queued until the remote description is set
            if (!((AudioStream) this.payload).remoteDescriptionSet) {
                ((AudioStream) this.payload).pendingCandidates.add(jSONObject.toString());
            } else {
                // Once the remote description is set, the candidate goes straight out through
                // statsListener.reportMessage; with no statsListener at that point it is neither
                // sent nor queued.
                StatsListener statsListener = ((AudioStream) this.payload).statsListener;
                if (statsListener != null) {
                    statsListener.reportMessage(j, jSONObject.toString());
                }
            }
        }
    }

    @Override
    public void onIceCandidatesRemoved(long j, IceCandidate[] iceCandidateArr) {
        // Arrays.toString renders each removed candidate through its own toString, and gives
        // "null" when the array itself is null.
        String str = "onIceCandidatesRemoved: " + Arrays.toString(iceCandidateArr);
        ((AudioStream) this.payload).log(str);
    }

    @Override
    public void onPeerConnectionError(long j, String str) {
        AudioStream audioStream = (AudioStream) this.payload;
        // Errors reach the listener only when one is attached; postStatus gets status 1, the
        // session id and the error text unchanged.
        if (audioStream.listener != null) {
            audioStream.log("onPeerConnectionError");
            audioStream.listener.postStatus(1, j, str);
        }
    }

    @Override
    public void onStatsReport(long j, RTCStatsReport rTCStatsReport) {
        // With debug detail off the report is ignored; otherwise each RTCStats entry is written on
        // its own line of one log message.
        if (MotoDesktopLog.enableDebugDetail) {
            StringBuilder sb = new StringBuilder();
            for (RTCStats rTCStats : rTCStatsReport.getStatsMap().values()) {
                sb.append(rTCStats.toString());
                sb.append("\n");
            }
            ((AudioStream) this.payload).log("onPeerConnectionStatsReady(" + j + ") RTCStatsReport:" + ((Object) sb));
        }
    }

    @Override
    public void onCaptureFormatChanged(int i, int i2, int i3, long j) {
        AudioStream audioStream = (AudioStream) this.payload;
        // The three ints and the timestamp go to reportTimedCounter unchanged, and only when a
        // statsListener exists.
        if (audioStream.statsListener != null) {
            audioStream.log("onCaptureFormatChanged");
            audioStream.statsListener.reportTimedCounter(i, i2, i3, j);
        }
    }

    @Override
    public void onVideoFrameReady(long j) {
        AudioStream audioStream = (AudioStream) this.payload;
        // frameRendered is only set while frame tracking is enabled, but the capturer's
        // frameReceived flag is set on every frame whenever a capturer exists.
        if (audioStream.frameTrackingEnabled) {
            audioStream.frameRendered = true;
        }
        StatsListener statsListener = audioStream.statsListener;
        if (statsListener != null) {
            statsListener.onFrameReady(j);
        }
        AbstractScreenCapturer abstractScreenCapturer = audioStream.capture;
        if (abstractScreenCapturer != null) {
            abstractScreenCapturer.frameReceived = true;
        }
    }

    @Override
    public void onCompleted() {
        // onCompleted, onError and onNext are the action stream's callbacks; for this variant
        // payload holds the OverlayService the actions apply to.
        Log.d(OverlayService.TAG, "onCompleted: ");
    }

    @Override
    public void onError(Throwable e) {
        // The Kotlin intrinsic rejects a null throwable with an exception before anything is
        // logged; onNext checks its action the same way.
        Intrinsics.checkNotNullParameter(e, "e");
        Log.e(OverlayService.TAG, "onError: ", e);
    }

    @Override
    public void onNext(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        Log.d(OverlayService.TAG, "onNext: " + action);
        OverlayService overlayService = (OverlayService) this.payload;
        overlayService.getClass();
        // Each case is its action's String.hashCode() and re-checks with equals because different
        // strings can share a hash code. Unknown actions simply return.
        switch (action.hashCode()) {
            case -1331515431:
                if (action.equals("com.motorola.leanbacklauncher.ACTION_TOGGLE_SETTINGSVIEW")) {
                    String str = OverlayService.TAG;
                    Log.i(str, "onReceive: toggle setting view: " + overlayService.getMLLPreferenceManager().isGameToolEnabled() + " ; mSettingsOverlayAdded - " + overlayService.mSettingsOverlayAdded);
                    // Toggling does nothing unless the game tool is enabled and the settings
                    // overlay has been added; then a shown toolkit is hidden.
                    if (overlayService.getMLLPreferenceManager().isGameToolEnabled() && overlayService.mSettingsOverlayAdded) {
                        if (overlayService.isToolkitShown()) {
                            OverlayService.hideDesktopToolkit(overlayService);
                        } else {
                            TextView textView = overlayService.tooltipView;
                            // While the tooltip is showing,
                            // a toggle only hides the tooltip and its pointer; a later toggle
                            // shows the toolkit.
                            if (textView == null || textView.getVisibility() != View.VISIBLE) {
                                // Uses the same showToolkit(200L, true) call as
                                // ACTION_SHOW_TOOLKIT.
                                overlayService.showToolkit(200L, true);
                            } else {
                                View view = overlayService.tooltipPointer;
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                                TextView textView2 = overlayService.tooltipView;
                                if (textView2 != null) {
                                    textView2.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 830451738:
                if (action.equals("com.motorola.leanbacklauncher.ACTION_MAKE_TOOLKIT_VISIBLE")) {
                    // This state log only runs in dev builds; the visibility change below happens
                    // in all builds.
                    if (BuildFlags.isDevBuild) {
                        Log.d(OverlayService.TAG, "ACTION_MAKE_TOOLKIT_VISIBLE: " + overlayService.getMLLPreferenceManager().isGameToolEnabled() + " ; mSettingsOverlayAdded - " + overlayService.mSettingsOverlayAdded);
                    }
                    if (overlayService.getMLLPreferenceManager().isGameToolEnabled() && overlayService.mSettingsOverlayAdded) {
                        View view2 = overlayService.toolkitView;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                        // After forcing the toolkit visible, removeCallbacksAndMessages cancels
                        // every pending callback or message posted with the "screenshot_token"
                        // object as token, leaving other work on that handler alone.
                        Handler handler = overlayService.screenshotHandler;
                        if (handler != null) {
                            handler.removeCallbacksAndMessages("screenshot_token");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 14870816:
                if (action.equals("com.motorola.leanbacklauncher.ACTION_HIDE_TOOLTIP")) {
                    TextView textView3 = overlayService.tooltipView;
                    // Nothing happens unless the tooltip exists and is VISIBLE; then both the
                    // tooltip and its pointer view are set to GONE.
                    if (textView3 == null || textView3.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    TextView textView4 = overlayService.tooltipView;
                    if (textView4 != null) {
                        textView4.setVisibility(View.GONE);
                    }
                    View view3 = overlayService.tooltipPointer;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 14862171:
                if (action.equals("com.motorola.leanbacklauncher.ACTION_HIDE_TOOLKIT")) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(OverlayService.TAG, "onReceive: hide toolkit view: " + overlayService.getMLLPreferenceManager().isGameToolEnabled() + " ; mSettingsOverlayAdded - " + overlayService.mSettingsOverlayAdded);
                    }
                    // Hide only acts on a shown toolkit, and show below only on a hidden one, so
                    // repeating either action has no further effect.
                    if (overlayService.getMLLPreferenceManager().isGameToolEnabled() && overlayService.mSettingsOverlayAdded && overlayService.isToolkitShown()) {
                        OverlayService.hideDesktopToolkit(overlayService);
                        return;
                    }
                    return;
                }
                return;
            case -1399334378:
                if (action.equals("com.motorola.leanbacklauncher.ACTION_SHOW_TOOLKIT")) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(OverlayService.TAG, "onReceive: show toolkit view: " + overlayService.getMLLPreferenceManager().isGameToolEnabled() + " ; mSettingsOverlayAdded - " + overlayService.mSettingsOverlayAdded);
                    }
                    if (overlayService.getMLLPreferenceManager().isGameToolEnabled() && overlayService.mSettingsOverlayAdded && !overlayService.isToolkitShown()) {
                        overlayService.showToolkit(200L, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemAdded(MenuBuilder item, MenuItemImpl widget) {
        ((TimedEventQueue) this.payload).handler.removeCallbacksAndMessages(item);
    }

    @Override
    public void onItemRemoved(MenuBuilder item, MenuItemImpl widget) {
        ShapeBinding shapeBinding;
        TimedEventQueue timedEventQueue = (TimedEventQueue) this.payload;
        // A null token clears every pending callback and message on the queue's handler before the
        // search; the search compares each binding's config to item by identity.
        timedEventQueue.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = timedEventQueue.bindings;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (item == ((ShapeBinding) arrayList.get(i)).config) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        // The binding after the match is passed on, or null when the match is last. With bindings
        // [A, B, C], a match at B (index 1) passes C, and a match at C gives i2 = 3, which is not
        // below 3, so null.
        int i2 = i + 1;
        if (i2 < arrayList.size()) {
            shapeBinding = (ShapeBinding) arrayList.get(i2);
        } else {
            shapeBinding = null;
        }
        ActionRunnable runnable = new ActionRunnable(this, shapeBinding, widget, item, 0);
        // Scheduled 200 ms ahead on the uptime clock with item as the token, so a later
        // onItemAdded for the same menu can cancel it.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        timedEventQueue.handler.postAtTime(runnable, item, uptimeMillis);
    }

    @Override
    public Iterator iterator2() {
        // For this variant payload must be a List; the iterator comes straight from it.
        return ((List) this.payload).iterator();
    }

    @Override
    public ItemValue getItem(int i) {
        // Index 5 always maps to the shared EmptyItem. Every other index returns one
        // MultiPurposeHandler(14), made on first use and cached in payload.
        if (i == 5) {
            return EmptyItem.INSTANCE;
        }
        if (this.payload == null) {
            this.payload = new MultiPurposeHandler(14);
        }
        return (MultiPurposeHandler) this.payload;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory event) {
        // Kind 4 builds an AssetUriLoader with this instance as its fetcher factory, so
        // buildFetcher below supplies its fetchers. Kind 11 shares the ModelCache made in the int
        // constructor. Any other kind needs a Context payload.
        switch (this.kind) {
            case 4:
                return new AssetUriLoader((AssetManager) this.payload, this);
            case 11:
                return new com.bumptech.glide.load.model.stream.HttpGlideUrlLoader((com.bumptech.glide.load.model.ModelCache) this.payload);
            default:
                return new UriModelLoader2((Context) this.payload, 0);
        }
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        return new AssetOpener(assetManager, str, 1);
    }

    @Override // api.SendFilesCallback
    public void onStart(String str, int i, long j) {
        switch (this.kind) {
            case 17:
                AssistLog.logInfo("R4A_RemoteClipboard", LogFormatter.formatMessage("SendFilesJsonAsync onStart requestId:", i, str, ", Type:", ", totalSize:") + j);
                return;
            default:
                RemoteFilesService.notifyCallbacksUid((RemoteFilesService) this.payload, 1);
                return;
        }
    }

    @Override // api.SendFilesCallback
    public void onProgress(String requestId, int result, long totalSize, long completedSize) {
        switch (this.kind) {
            case 17:
                // Only kind 17 reacts to progress, by logging both sizes; every other kind ignores
                // progress.
                AssistLog.logInfo("R4A_RemoteClipboard", LogFormatter.formatMessage("SendFilesJsonAsync onProgress requestId:", result, requestId, ", Type:", ", totalSize:") + totalSize + ", completedSize:" + completedSize);
                return;
            default:
                return;
        }
    }

    @Override // api.SendFilesCallback
    public void onSavedFilePaths(String str, String str2, long j) {
        int i = this.kind;
    }

    @Override // api.SendFilesCallback
    public void onReady(String deviceId, String pm, String queryFileName, long port) {
        switch (this.kind) {
            case 17:
                // Sends message what=5 to the ClipboardSender's handler, with pm as obj and the
                // port narrowed to int in arg1, so the work continues on that handler's thread.
                AssistLog.logInfo("R4A_RemoteClipboard", LogUtil.formatDeviceLog("SendFilesJsonAsync onReady deviceId:", port, deviceId, ", port:") + ",FP:" + pm);
                Message message = new Message();
                message.what = 5;
                message.obj = pm;
                message.arg1 = (int) port;
                ((ClipboardSender) this.payload).handler.sendMessage(message);
                return;
            default:
                return;
        }
    }

    @Override // api.SendFilesCallback
    public boolean onRequest(String str, int i, String str2) {
        // Both branches accept every incoming request.
        switch (this.kind) {
            case 17:
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onPairedDeviceAdded(String str) {
        LogFormatter2.logWithTag("onPairedDeviceAdded: ", str, "DeviceStateListRepository");
    }

    @Override
    public void onPairedDeviceRemoved(String str) {
        LogFormatter2.logWithTag("onPairedDeviceRemoved: ", str, "DeviceStateListRepository");
        RemoteClientManager remoteClientManager = (RemoteClientManager) this.payload;
        // The removal is handed to the manager's executor as BulkUpdateTask operation 9, so it
        // runs off the thread that delivered this callback.
        remoteClientManager.executor.execute(new BulkUpdateTask(remoteClientManager, str, 9));
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        MotoDesktopLog.debug("IotStatusManager", "subscribe production CaList topic onComplete isSuccess:" + task.isSuccessful());
        // Stores the negation of the task result: true after a failed subscription, false after a
        // successful one.
        IotStatusManager2.putPreference((IotStatusManager2) this.payload, "SubscribeProduct", !task.isSuccessful());
    }

    @Override
    public void onSuccess() {
        TraceLog.info("ShareMainService", "removeGroup success");
        ShareMainService shareMainService = (ShareMainService) this.payload;
        // Removing the group lets the queued P2P connection start. The pending request is then
        // cleared, as onFailure also does without connecting, so no request is started twice.
        shareMainService.startWifiP2pConnection(shareMainService.pendingRequest);
        shareMainService.pendingRequest = null;
    }

    @Override
    public void onFailure(String reason) {
        TraceLog.debug("ShareMainService", "removeGroup failure, reason: " + reason);
        ((ShareMainService) this.payload).pendingRequest = null;
    }

    @Override
    public void onItemClick(Object obj) {
        LogFormatter.logModel("setShowMoreClickListener() model ", (RemoteClient) obj, "AIRecentFilesFragment");
        AIRecentFilesFragment fragment = (AIRecentFilesFragment) this.payload;
        // The analytics event is logged before navigation, so it is recorded even if navigation
        // then fails.
        Analytics2.getInstance(fragment.getContext()).logEvent("files_access");
        // Opens the shared-hub files list with page_type 1 and no device_id, as
        // SearchCategoryAllFilesFragment.nav(navController, 1, null) does.
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("page_type", 1);
        androidx.navigation.Navigation.findNavController(fragment.activity, R.id.main).navigate(R.id.sharehubFilesUI, bundle);
    }

    public ArrayList findFontFiles() {
        // The path source is picked once, on the first call, and kept in payload. The Android
        // vendor check comes first, then the os.name prefix: Windows, Mac, OS/400, and any other
        // system as the last case.
        if (((ItemListProvider) this.payload) == null) {
            if (System.getProperty("java.vendor").equals("The Android Project")) {
                this.payload = new PathSource(0);
            } else {
                String property = System.getProperty("os.name");
                if (property.startsWith("Windows")) {
                    this.payload = new WindowsPathSource(6);
                } else if (property.startsWith("Mac")) {
                    this.payload = new PathSource(1);
                } else if (property.startsWith("OS/400")) {
                    this.payload = new PathSource(2);
                } else {
                    this.payload = new PathSource(3);
                }
            }
        }
        // Each item from the source is taken as a root directory and scanned recursively into one
        // shared result list.
        ArrayList items = ((ItemListProvider) this.payload).getItems();
        ArrayList arrayList = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            collectFontFiles((File) it.next(), arrayList);
        }
        // The list holds URIs from File.toURI, not File objects. Their order follows the source's
        // roots, then the order listFiles returns within each directory.
        return arrayList;
    }

    @Override
    public String toString2(Object obj) {
        return (String) obj;
    }

    public FontFileScanner(int i) {
        // The default payload depends on kind: 6 gets a HashSet, 11 a ModelCache, and every
        // other kind a CopyOnWriteArrayList.
        this.kind = i;
        switch (i) {
            case 6:
                this.payload = new HashSet();
                return;
            case 11:
                this.payload = new com.bumptech.glide.load.model.ModelCache(500);
                return;
            default:
                this.payload = new CopyOnWriteArrayList();
                return;
        }
    }

    /**
     * Leaves payload null, unlike the int-only constructor; a variant that fills payload lazily
     * can use this.
     */
    public FontFileScanner(int i, boolean z) {
        this.kind = i;
    }

    public FontFileScanner(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * The FrameLayout is not stored; only the ClientRegistry is kept, as kind 3.
     */
    public FontFileScanner(FrameLayout frameLayout, ClientRegistry clientRegistry) {
        this.kind = 3;
        this.payload = clientRegistry;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // Kind 1 instances carry a String payload, so flatState prints "FLAT"; any other
                // kind uses Object.toString.
                return (String) this.payload;
            default:
                return super.toString();
        }
    }

    public static void collectFontFiles(File root, ArrayList results) {
        // Non-directories are skipped, and so is a directory whose listFiles returns null, which
        // happens on an I/O or permission error; in both cases nothing is added.
        if (!root.isDirectory()) {
            return;
        }
        File[] fileList = root.listFiles();
        if (fileList == null) {
            return;
        }
        for (File current : fileList) {
            if (current.isDirectory()) {
                // Subdirectories whose names start with "." are not descended into, but a font
                // file whose own name starts with "." is still collected.
                if (!current.getName().startsWith(".")) {
                    collectFontFiles(current, results);
                }
            } else {
                // Locale.US keeps the lowercasing independent of the device locale, so "ARIAL.TTF"
                // becomes "arial.ttf" and matches ".ttf" on any locale.
                String nameLower = current.getName().toLowerCase(Locale.US);
                // Four extensions are accepted, but names starting with "fonts." are excluded, so
                // "Fonts.TTF" lowercases to "fonts.ttf" and is skipped while "arial.ttf" is kept.
                if ((nameLower.endsWith(".ttf") || nameLower.endsWith(".otf") || nameLower.endsWith(".pfb") || nameLower.endsWith(".ttc")) && !nameLower.startsWith("fonts.")) {
                    results.add(current.toURI());
                }
            }
        }
    }

    @Override
    public boolean encode(Object io, File file, Options options) {
        InputStream dataInputStream = (InputStream) io;
        ArrayPool pool = ((ArrayPool) this.payload);
        // For this variant payload is a Glide ArrayPool, and a 64 KiB byte buffer is borrowed from
        // it instead of allocated for each call.
        byte[] bArr = pool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int bytesRead = dataInputStream.read(bArr);
                // read returns -1 only at end of stream; each chunk writes just bytesRead bytes,
                // so a short final read does not write stale bytes from the buffer.
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(bArr, 0, bytesRead);
            }
            // success becomes true only after the stream closes without error. A close that throws
            // falls into the catch below, so the method returns false.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Failures are logged only when the "StreamEncoder" tag is loggable at DEBUG (level
            // 3), and are otherwise swallowed; the caller only sees false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closing again after a normal close has no effect on a FileOutputStream; this close
            // matters on the exception path. The input stream is never closed here.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            // The buffer goes back to the pool on every path, success or failure, so the pool gets
            // back what was borrowed.
            pool.put(bArr);
        }
        return success;
    }

    // Kind 14: the share-union receive link's websocket events (ClientWebSocketListener), payload
    // the client-side (mode 10) ShareManager: first WifiLongClientCache, second WifiLongClientBean,
    // third the ShareRequestHandler reading the sender's messages.

    /** A text frame from the sender goes to the message handler (action/ack dispatch). */
    @Override
    public void onReceiveMsg(String text) {
        ((ShareRequestHandler) ((ShareManager) this.payload).third).dispatchMessage(text);
    }

    /**
     * The connection flag is mirrored into the WifiLongClientBean held as the manager's second
     * element.
     */
    @Override
    public void setConnected(boolean connect) {
        ((com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean) ((ShareManager) this.payload).second).setCurConnected(connect);
    }

    @Override
    public void onReceiveClose() {
        // A closed link and a failed link are handled the same way: every unfinished task is
        // ended.
        endOpenTasks();
    }

    @Override
    public void onReceiveFailure() {
        endOpenTasks();
    }

    /**
     * The link is gone (reading): each task not yet finished ends as interrupted from the other
     * side, as a failed download reports it (ClientFileDownloadCallback: "user interrupt");
     * reportTransferResult marks it finished, which also stops a running download.
     */
    private void endOpenTasks() {
        // Ids are copied while holding the status map's lock and reported after it is released, so
        // reportTransferResult runs without that lock and the loop never walks the live map.
        ShareManager client = (ShareManager) this.payload;
        java.util.HashMap<String, Object> status = ((com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache) client.first).getTaskStatusCache();
        java.util.ArrayList<String> open = new java.util.ArrayList<>();
        synchronized (status) {
            for (java.util.Map.Entry<String, Object> entry : status.entrySet()) {
                // Entries are compared by identity with the LOCK marker, and any other value
                // counts as unfinished. With {a: LOCK, b: other}, only b is reported.
                if (entry.getValue() != SyncConstants.LOCK) {
                    open.add(entry.getKey());
                }
            }
        }
        for (String taskId : open) {
            client.reportTransferResult(taskId, "user interrupt", true);
        }
    }
}
