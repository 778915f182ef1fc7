/*
 * Runs one of several tasks on a `ScreenShareConnection2`, chosen by an action code. The tasks
 * are: a timeout notice, stats requests, periodic codec-stats summarising, callback triggers,
 * teardown, and start-up of a repeating stats poll. Action 2 holds the session's `statsLock` while
 * it averages the session's sample lists, derives differences from counter fields, resets those
 * inputs to -1, clears the lists, and then hands the rendered-FPS average to `handleCodecStats`.
 * This way each run covers one collection window. Actions 1, 2 and 3 act only when the peer
 * connection exists and reports `CONNECTED`. The default action schedules action 1 every five
 * seconds.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.webrtc.PeerConnection;
import kotlin.jvm.internal.Intrinsics;

public final class StatsRunnable implements Runnable {
    /**
     * Codes 0 to 5 pick specific tasks; any other value runs the default branch.
     */
    public final int action;

    public final ScreenShareConnection2 session;

    public StatsRunnable(ScreenShareConnection2 session, int action) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final void run() {
        ReentrantLock statsLock;
        switch (this.action) {
            // Only notifies the helper that the peer link is down. It does not dispose the
            // connection, and a null helper means nothing is notified.
            case 0:
                Logger logger = LogHelper.logger;
                ScreenShareConnection2 session2 = this.session;
                LogHelper.debug("R4SS Connection", "start---to close PCSS due to WBRTC building timeout(20s)");
                ScreenShareServiceHelper screenShareHelper = session2.getScreenShareHelper();
                if (screenShareHelper != null) {
                    screenShareHelper.onPeerConnectStatusChanged(false);
                }
                return;
            case 1:
                ScreenShareConnection2 session3 = this.session;
                PeerConnection peerConnection = session3.peerConnection;
                // A null peer connection yields null here, which never equals `CONNECTED`, so the
                // stats request is skipped.
                if ((peerConnection != null ? peerConnection.connectionState() : null) == PeerConnection.PeerConnectionState.CONNECTED) {
                    PeerConnection connection = session3.peerConnection;
                    if (connection != null) {
                        connection.getStats(new AppDatabaseHelper(24), null);
                    }
                }
                return;
            case 2:
                ScreenShareConnection2 session4 = this.session;
                PeerConnection peerConnection2 = session4.peerConnection;
                if ((peerConnection2 != null ? peerConnection2.connectionState() : null) != PeerConnection.PeerConnectionState.CONNECTED) {
                    return;
                }
                // The lock is taken only after the connected check. The catch below handles any
                // `Exception`, so those failures still reach the unlock after it.
                statsLock = session4.statsLock;
                statsLock.lock();
                LogHelper.debug("R4SS Connection", "===S====parseCodecStats====S===");
                try {
                    LogHelper.debug("R4SS Connection", "Previous Average Capture Output FPS: " + session4.previousCaptureRate);
                    LogHelper.debug("R4SS Connection", "Current  Average Capture Output FPS: " + session4.lastCaptureRate);
                    LogHelper.debug("R4SS Connection", "Previous Average Encoder Output FPS: " + session4.previousEncoderFps);
                    LogHelper.debug("R4SS Connection", "Current  Average Encoder Output FPS: " + session4.lastEncoderFps);
                    // Only positive samples are summed, but the divisor is the full list size. For
                    // example, samples 30, 0 and 30 give 60 / 3 = 20.
                    ArrayList arrayList = session4.bitrateSamples;
                    Iterator itr = arrayList.iterator();
                    double d = 0.0d;
                    while (itr.hasNext()) {
                        Object next = itr.next();
                        double doubleValue = ((Number) next).doubleValue();
                        if (doubleValue > 0.0d) {
                            d += doubleValue;
                        }
                    }
                    int size = arrayList.size();
                    long j = session4.adjustIntervalSeconds;
                    if (size > 0) {
                        // The previous average shifts into `lastDecoderFps` before the new one is
                        // stored. An empty list leaves both fields unchanged.
                        session4.lastDecoderFps = session4.lastFrameRate;
                        session4.lastFrameRate = d / arrayList.size();
                    } else {
                        Logger logger2 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Error:Failed to count the average Input FPS of decoder every " + j + " seconds");
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Reason:There is no any Input stats data of decoder");
                    }
                    Logger logger3 = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "Previous Average Decoder Input  FPS: " + session4.lastDecoderFps);
                    LogHelper.debug("R4SS Connection", "Current  Average Decoder Input  FPS: " + session4.lastFrameRate);
                    // Clearing makes the next run average only samples gathered after this one.
                    arrayList.clear();
                    ArrayList arrayList2 = session4.fpsSamples;
                    Iterator it2 = arrayList2.iterator();
                    double d2 = 0.0d;
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        double doubleValue2 = ((Number) next2).doubleValue();
                        if (doubleValue2 > 0.0d) {
                            d2 += doubleValue2;
                        }
                    }
                    if (arrayList2.size() > 0) {
                        session4.lastDecodedFps = session4.lastRenderedFps;
                        session4.lastRenderedFps = d2 / arrayList2.size();
                        ArrayList arrayList3 = session4.delaySamples;
                        // The newest rendered-FPS average goes to the front, and at most one entry
                        // is trimmed from the end. With a window size of 3, `[a,b,c]` plus `d`
                        // becomes `[d,a,b,c]` and then `[d,a,b]`.
                        arrayList3.add(0, Double.valueOf(session4.lastRenderedFps));
                        int size2 = arrayList3.size();
                        if (size2 > session4.sampleWindowSize) {
                            arrayList3.remove(size2 - 1);
                        }
                    } else {
                        Logger logger4 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Error:Failed to count the average Output FPS of Decoder every " + j + " seconds");
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Reason:There is no any Output stats data of Decoder");
                    }
                    Logger logger5 = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "Previous Average Decoder Output FPS: " + session4.lastDecodedFps);
                    LogHelper.debug("R4SS Connection", "Current  Average Decoder Output FPS: " + session4.lastRenderedFps);
                    arrayList2.clear();
                    ArrayList arrayList4 = session4.encodeSamples;
                    Iterator it3 = arrayList4.iterator();
                    double d3 = 0.0d;
                    while (it3.hasNext()) {
                        Object next3 = it3.next();
                        double doubleValue3 = ((Number) next3).doubleValue();
                        if (doubleValue3 > 0.0d) {
                            d3 += doubleValue3;
                        }
                    }
                    // Reset to -1 first, so an empty window reports -1 instead of last window's
                    // value. Samples 10 and 20 give 15.
                    session4.lastRenderFps = -1.0d;
                    if (arrayList4.size() > 0) {
                        session4.lastRenderFps = d3 / arrayList4.size();
                    } else {
                        Logger logger6 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Error:Failed to count the average jitter buffer delay for every frame every " + j + " seconds");
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Reason:There is no any stats data of jitter buffer delay");
                    }
                    arrayList4.clear();
                    Logger logger7 = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "Average Decoder Jitter Buffer Delay: " + session4.lastRenderFps);
                    ArrayList arrayList5 = session4.decodeSamples;
                    Iterator it4 = arrayList5.iterator();
                    double d4 = 0.0d;
                    while (it4.hasNext()) {
                        Object next4 = it4.next();
                        double doubleValue4 = ((Number) next4).doubleValue();
                        if (doubleValue4 > 0.0d) {
                            d4 += doubleValue4;
                        }
                    }
                    // Same reset-then-average pattern: an empty list leaves -1, and samples 4, 0
                    // and 8 give 12 / 3 = 4.
                    session4.jitterBufferDelay = -1.0d;
                    if (arrayList5.size() > 0) {
                        session4.jitterBufferDelay = d4 / arrayList5.size();
                    } else {
                        Logger logger8 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Error:Failed to count the average current delay for every frame every " + j + " seconds");
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Reason:There is no any stats data of current delay");
                    }
                    arrayList5.clear();
                    Logger logger9 = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "Average Decoder Current Delay      : " + session4.jitterBufferDelay);
                    ArrayList arrayList6 = session4.resolutionSamples;
                    Iterator it5 = arrayList6.iterator();
                    double d5 = 0.0d;
                    // Unlike the loops above, this one sums every sample, including zero or
                    // negative ones. An empty list also leaves `lastNetworkDelay` at its old value
                    // instead of resetting it.
                    while (it5.hasNext()) {
                        Object next5 = it5.next();
                        d5 += ((Number) next5).doubleValue();
                    }
                    if (arrayList6.size() > 0) {
                        session4.lastNetworkDelay = d5 / arrayList6.size();
                    } else {
                        Logger logger10 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Error:Failed to count the average FPS of Render every " + j + " seconds");
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Reason:There is no any stats data of Render");
                    }
                    Logger logger11 = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "Average Render FPS: " + session4.lastNetworkDelay);
                    arrayList6.clear();
                    // The difference is computed only when both counters are set (not -1). For
                    // example, encoder 600 and decoder 580 give 20; otherwise the result is -1.
                    int i = session4.decoderFpsLevel;
                    if (-1 != i) {
                        int i2 = session4.encoderFpsLevel;
                        if (-1 != i2) {
                            session4.renderFpsLevel = i2 - i;
                            LogHelper.debug("R4SS Connection", "dropped frames    : " + session4.renderFpsLevel);
                        } else {
                            LogHelper.debug("R4SS Connection", "Error:failed to calculate dropped frames");
                            session4.renderFpsLevel = -1;
                        }
                    } else {
                        LogHelper.debug("R4SS Connection", "Error:failed to calculate dropped frames");
                        session4.renderFpsLevel = -1;
                    }
                    // Both inputs go back to -1, so the next window needs fresh readings before a
                    // difference is reported.
                    session4.encoderFpsLevel = -1;
                    session4.decoderFpsLevel = -1;
                    // Same -1 rule. For example, decodedFrameCount 1500 and encoderQualityIndex
                    // 1200 give maxQualityIndex 300.
                    int i3 = session4.encoderQualityIndex;
                    if (-1 != i3) {
                        int i4 = session4.decodedFrameCount;
                        if (-1 != i4) {
                            session4.maxQualityIndex = i4 - i3;
                            LogHelper.debug("R4SS Connection", "Decoded total frames(duration=" + j + ")        : " + session4.maxQualityIndex);
                        } else {
                            LogHelper.debug("R4SS Connection", "Error:failed to calculate decoded frames");
                            session4.maxQualityIndex = -1;
                        }
                    } else {
                        LogHelper.debug("R4SS Connection", "Error:failed to calculate decoded frames");
                        session4.maxQualityIndex = -1;
                    }
                    // Same -1 guard for the double pair. For example, capture 2.1 and encode 1.5
                    // give 0.6, logged as about 600 after scaling by 1000.
                    double d6 = session4.lastEncodeFps;
                    if (-1.0d != d6) {
                        double d7 = session4.lastCaptureFps;
                        if (-1.0d != d7) {
                            session4.lastEncodeTime = d7 - d6;
                            LogHelper.debug("R4SS Connection", "Decoded total time(ms, duration=" + j + ")      : " + (session4.lastEncodeTime * 1000));
                        } else {
                            LogHelper.debug("R4SS Connection", "Error:failed to calculate decoded time");
                            session4.lastEncodeTime = -1.0d;
                        }
                    } else {
                        LogHelper.debug("R4SS Connection", "Error:failed to calculate decoded time");
                        session4.lastEncodeTime = -1.0d;
                    }
                    int i5 = session4.maxQualityIndex;
                    // The per-frame figure needs a positive frame count and a positive elapsed
                    // time. For example, 0.6 over 300 frames times 1000 gives 2.0; any other case
                    // stores -1.
                    if (i5 <= 0) {
                        session4.lastDecodeFps = -1.0d;
                        LogHelper.debug("R4SS Connection", "failed to calculate decoded time for each frame");
                    } else if (0.0d < session4.lastEncodeTime) {
                        session4.lastDecodeFps = (session4.lastEncodeTime / i5) * 1000;
                        LogHelper.debug("R4SS Connection", "Decoded time for each frame(millisecond): " + session4.lastDecodeFps);
                    } else {
                        session4.lastDecodeFps = -1.0d;
                        LogHelper.debug("R4SS Connection", "failed to calculate decoded time for each frame");
                    }
                    // Resets all four inputs, so stale readings never feed the next window's
                    // differences.
                    session4.encoderQualityIndex = -1;
                    session4.decodedFrameCount = -1;
                    session4.lastEncodeFps = -1.0d;
                    session4.lastCaptureFps = -1.0d;
                    // Sums every sample, like the resolution loop. An empty list keeps the
                    // previous `decoderProcessingTime`.
                    ArrayList arrayList7 = session4.renderSamples;
                    Iterator it6 = arrayList7.iterator();
                    double d8 = 0.0d;
                    while (it6.hasNext()) {
                        Object next6 = it6.next();
                        d8 += ((Number) next6).doubleValue();
                    }
                    if (arrayList7.size() > 0) {
                        session4.decoderProcessingTime = d8 / arrayList7.size();
                    } else {
                        Logger logger12 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Error:Failed to count the average decode time of every frame during " + j + " seconds");
                        LogHelper.debug("R4SS Connection", "parseCodecStats---Reason:There is no any stats data of every decode time");
                    }
                    Logger logger13 = LogHelper.logger;
                    LogHelper.debug("R4SS Connection", "Average Every Frame Decode Time(ms)     : " + session4.decoderProcessingTime);
                    arrayList7.clear();
                    LogHelper.debug("R4SS Connection", "Average Producer Rtt(ms)                : " + session4.producerRttMs);
                    LogHelper.debug("R4SS Connection", "Average Encode Time(ms) of every frame  : " + session4.encoderProcessingTime);
                    LogHelper.debug("R4SS Connection", "Recommended resolution width : " + session4.encoderLevel);
                    LogHelper.debug("R4SS Connection", "Recommended resolution height: " + session4.decoderLevel);
                    LogHelper.debug("R4SS Connection", "current resolution width     : " + session4.currentWidth);
                    LogHelper.debug("R4SS Connection", "current resolution height    : " + session4.currentHeight);
                    // Receives this window's rendered-FPS average, or the previous one when
                    // `fpsSamples` was empty.
                    session4.handleCodecStats(session4.lastRenderedFps);
                } catch (Exception e) {
                    Logger logger15 = LogHelper.logger;
                    LogHelper.error("R4SS Connection", "Error: parseCodecStats: " + e + " ");
                }
                LogHelper.debug("R4SS Connection", "===E====parseCodecStats====E===");
                statsLock.unlock();
                return;
            case 3:
                ScreenShareConnection2 session5 = this.session;
                PeerConnection peerConnection3 = session5.peerConnection;
                if ((peerConnection3 != null ? peerConnection3.connectionState() : null) != PeerConnection.PeerConnectionState.CONNECTED) {
                    return;
                }
                // The field is read again after the state check. If it became null in between,
                // `checkNotNull` throws `NullPointerException`.
                PeerConnection connection3 = session5.peerConnection;
                Intrinsics.checkNotNull(connection3);
                connection3.getStats(new CallbackDispatcher2(session5, 17));
                return;
            case 4:
                this.session.decoderFpsWindow.invoke();
                return;
            case 5:
                ScreenShareConnection2 session6 = this.session;
                // Disposal comes first. The encoder callback runs only while the static
                // `peerConnectConnected` flag is set and `sessionState` is 1, and the helper is
                // then told the link is down.
                session6.disposePeerConnection();
                if (ScreenShareConnection2.peerConnectConnected == true && session6.sessionState == 1) {
                    session6.encoderFpsWindow.invoke();
                }
                ScreenShareServiceHelper screenShareHelper2 = session6.getScreenShareHelper();
                if (screenShareHelper2 != null) {
                    screenShareHelper2.onPeerConnectStatusChanged(false);
                    return;
                }
                return;
            default:
                ScreenShareConnection2 session7 = this.session;
                // Polling starts only when auto-switch is enabled. Each run stores a new
                // single-thread executor in `scheduledExecutor`, which runs action 1 immediately
                // and then every five seconds.
                if (session7.autoSwitchEnabled) {
                    try {
                        // never taken; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        session7.scheduledExecutor = new ScheduledThreadPoolExecutor(1);
                        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = session7.scheduledExecutor;
                        scheduledThreadPoolExecutor.scheduleWithFixedDelay(new StatsRunnable(session7, 1), 0L, 5L, TimeUnit.SECONDS);
                    } catch (IOException e2) {
                        Logger logger16 = LogHelper.logger;
                        LogHelper.debug("R4SS Connection", "Statistics collection failed: " + e2);
                        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor2 = session7.scheduledExecutor;
                        if (scheduledThreadPoolExecutor2 != null) {
                            scheduledThreadPoolExecutor2.shutdownNow();
                        }
                    }
                }
                // Runs whether or not polling started; the helper is then told the link is up.
                session7.bitrateWindow.invoke();
                ScreenShareServiceHelper screenShareHelper3 = session7.getScreenShareHelper();
                if (screenShareHelper3 != null) {
                    screenShareHelper3.onPeerConnectStatusChanged(true);
                    return;
                }
                return;
        }
    }
}
