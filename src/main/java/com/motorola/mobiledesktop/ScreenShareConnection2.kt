/*
 * Holds one screen-share session on the phone side: the WebRTC factory, peer connection, data
 * channel and video track, plus the executors, locks and notifiers around them. Key and touch
 * input leaves through the data channel on one event thread, only while the shared connected flag
 * is set and the channel is open. In auto resolution mode, startAutoResolutionSwitching schedules
 * two StatsRunnable tasks, setSourceStats feeds the sender's averages, and handleCodecStats sums
 * the delays and moves one step up or down the configured resolution list. Each change goes to the
 * service helper and is published through notifyResolutionChange. disposePeerConnection tears down
 * the connection, the executors and the stats, and resets the resolution state.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.motorola.mobiledesktop.screenshare.types.Resolution
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoTrack
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * The application supplies the context for the audio service lookup; the EGL context is only held
 * here for callers.
 */
class ScreenShareConnection2(
        @JvmField
        val eglBase: EglBase,
        @JvmField
        val application: MobileDesktopApplication
) {

    @JvmField
    var sessionState = 0
    /**
     * Filled lazily by getScreenShareHelper from the service helper's shared instance.
     */
    @JvmField
    var screenShareHelper: ScreenShareServiceHelper? = null
    /**
     * Compared by pixel area, not by width and height, against the display size in
     * checkResolution.
     */
    @JvmField
    var targetResolution: Resolution? = null
    @JvmField
    var transitionMode = TransitionMode.TRANSITION_MODE_LOW_DELAY
    @JvmField
    var mediaStats: FunctionReferenceAdapter? = null

    /**
     * The factory, the decoder factory, the peer connection, the track and the data channel are
     * all nulled by disposePeerConnection. The data channel is disposed first, then the
     * connection, then the factory.
     */
    @JvmField
    var peerConnectionFactory: PeerConnectionFactory? = null
    @JvmField
    var videoDecoderFactory: DefaultVideoDecoderFactory? = null
    @JvmField
    var peerConnection: PeerConnection? = null
    @JvmField
    var videoTrack: VideoTrack? = null
    @JvmField
    var dataChannel: DataChannel? = null
    /**
     * Sent as "setAudio" in the reconnect request that checkResolution builds.
     */
    @JvmField
    var audioEnabled = false

    /**
     * Runs StatsRunnable kind 3 every codecStatsPeriod after codecStatsInitialDelay. It is null
     * whenever auto switching is not running.
     */
    private var codecStatsExecutor: ScheduledExecutorService? = null
    /**
     * Runs StatsRunnable kind 2 every adjustIntervalSeconds. Its first run starts
     * adjustIntervalSeconds after the codec-stats task's first run.
     */
    private var statsCalcExecutor: ScheduledExecutorService? = null
    /**
     * Nothing here creates it; only disposePeerConnection shuts it down and clears it.
     */
    @JvmField
    var scheduledExecutor: ScheduledThreadPoolExecutor? = null
    @JvmField
    var autoSwitchEnabled = false

    /**
     * Looked up once from the application context when the object is built.
     */
    @JvmField
    val audioManager =
            application.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The screen-share activity's callbacks (set in ScreenShareActivity.onCreate, reset to no-ops
     * on close): sourceStatsBuffer gets the remote video track (RemoteTrackHandler),
     * encoderFpsWindow runs when the peer disconnects, decoderFpsWindow when the stream breaks and
     * a reconnect starts, bitrateWindow when the peer connection is up (StatsRunnable).
     */
    @JvmField
    var sourceStatsBuffer: (VideoTrack) -> Unit = {}

    @JvmField
    var encoderFpsWindow: () -> Unit = {}
    @JvmField
    var decoderFpsWindow: () -> Unit = {}
    @JvmField
    var bitrateWindow: () -> Unit = {}

    /**
     * Both candidate lists are only cleared here, by disposePeerConnection.
     */
    @JvmField
    val remoteCandidates = ArrayList<Any>()
    @JvmField
    val pendingIceCandidates = ArrayList<Any>()

    /**
     * Fair locks, so waiting threads get the lock in arrival order. statsLock guards the resets in
     * clearStats.
     */
    @JvmField
    val trackLock = ReentrantLock(true)
    @JvmField
    val statsLock = ReentrantLock(true)
    /**
     * Serializes notifyResolutionChange, so mode, size, index and preferences change together for
     * one request.
     */
    private val resolutionLock = ReentrantLock(true)

    /**
     * One thread for input events and the connection reset (ScreenShareActivity submits
     * ScreenShareCloseTask here), so they keep their order.
     */
    @JvmField
    val eventExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Holds the 20 s connection timeout (StatsRunnable kind 0) that ScreenShareActivity posts while
     * the peer connection is not yet up.
     */
    @JvmField
    val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Starts as "extend" and is replaced only through setScreenShareType.
     */
    @JvmField
    var shareType = "extend"

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** The audio on/off state (Boolean) the activity's menu switch follows (ScreenShareObserver2 kind 0). */
    @JvmField
    val audioStateNotifier: AppViewModel2 = AppViewModel2()
    /** The selected resolution position (Int) for the resolution dialog (ScreenShareObserver2 kind 1). */
    @JvmField
    val resolutionPositionNotifier: AppViewModel2 = AppViewModel2()
    /**
     * Receives a Bundle with "mode", "position", "resolution" and "setList" from each
     * notifyResolutionChange.
     */
    @JvmField
    val resolutionNotifier: AppViewModel2 = AppViewModel2()
    /**
     * Receives the new share-type string from setScreenShareType.
     */
    @JvmField
    val shareTypeNotifier: AppViewModel2 = AppViewModel2()

    /**
     * Built at construction with a reference back to this connection.
     */
    private val peerObserver = PeerConnectionObserver(this)

    /**
     * The inbound video stats type and the member names the stats code reads, kept as shared
     * fields.
     */
    @JvmField
    val inboundVideoStatsType = "RTCInboundRTPVideoStream"
    @JvmField
    val framesPerSecondKey = "framesPerSecond"
    @JvmField
    val framesDroppedKey = "framesDropped"
    @JvmField
    val decodedFpsKey = "decodedFramesPerSecond"
    @JvmField
    val renderedFpsKey = "renderedFramesPerSecond"
    @JvmField
    val framesDecodedKey = "framesDecoded"
    @JvmField
    val totalDecodeTimeKey = "totalDecodeTime"
    @JvmField
    val jitterBufferMsKey = "jitterBufferMs"
    @JvmField
    val currentDelayMsKey = "currentDelayMs"
    @JvmField
    val decodeMsKey = "decodeMs"

    @JvmField
    var encoderQualityIndex = -1
    /** The latest total of decoded frames (codec stats); encoderQualityIndex holds the period's first. */
    @JvmField
    var decodedFrameCount = -1
    @JvmField
    var maxQualityIndex = -1

    /**
     * Throughout these stats fields, -1.0 (or -1) means no sample yet. Because getQualityLevel
     * maps -1.0 to level 0, an empty value compares as the lowest level.
     */
    @JvmField
    var lastEncodeFps: Double = -1.0
    @JvmField
    var lastCaptureFps: Double = -1.0
    @JvmField
    var lastEncodeTime: Double = -1.0
    @JvmField
    var lastDecodeFps: Double = -1.0
    @JvmField
    var lastBitrate: Double = -1.0
    @JvmField
    val encodeSamples = ArrayList<Any>()
    @JvmField
    var lastRenderFps: Double = -1.0
    @JvmField
    var lastProducerRtt: Double = -1.0
    @JvmField
    val decodeSamples = ArrayList<Any>()
    /**
     * Added into the deciding delay in handleCodecStats only while it is above zero.
     */
    @JvmField
    var jitterBufferDelay: Double = -1.0
    @JvmField
    val renderSamples = ArrayList<Any>()
    /**
     * Added only into the logged first delay total, and only while it is above zero.
     */
    @JvmField
    var decoderProcessingTime: Double = -1.0
    /**
     * Wall-clock time in ms of the last automatic resolution step, or -1 when none counts. A value
     * above zero blocks a new step for twice adjustIntervalSeconds.
     */
    @JvmField
    var lastAdjustTime = -1L
    @JvmField
    val bitrateSamples = ArrayList<Any>()
    @JvmField
    var lastFrameRate: Double = -1.0
    @JvmField
    var lastDecoderFps: Double = -1.0
    @JvmField
    val fpsSamples = ArrayList<Any>()
    /**
     * lastDecodedFps and lastRenderedFps are compared as quality levels in handleCodecStats. The
     * decoded one is the "current" level and the rendered one the "next" level.
     */
    @JvmField
    var lastRenderedFps: Double = -1.0
    @JvmField
    var lastDecodedFps: Double = -1.0
    @JvmField
    val delaySamples = ArrayList<Any>()
    @JvmField
    val sampleWindowSize = 5
    /**
     * Only logged by handleCodecStats.
     */
    private val qualityOperation: String = ""
    @JvmField
    var encoderFpsLevel = -1
    @JvmField
    var decoderFpsLevel = -1
    @JvmField
    var renderFpsLevel = -1
    @JvmField
    val resolutionSamples = ArrayList<Any>()
    @JvmField
    var lastNetworkDelay: Double = -1.0
    @JvmField
    var encoderLevel = -1
    @JvmField
    var decoderLevel = -1
    /**
     * Set by notifyResolutionChange and reset to -1 by disposePeerConnection. handleCodecStats
     * formats both as "w x h" to find the current entry in the resolution list.
     */
    @JvmField
    var currentWidth = -1
    @JvmField
    var currentHeight = -1
    /**
     * Either "", "auto" or "manual". "" after construction or dispose counts as "not set" in
     * notifyResolutionChange, so the next "auto" request restarts the stats executors.
     */
    private var resolutionSwitchMode = ""
    /**
     * Persisted as "selectedResolutionIndex" by notifyResolutionChange.
     */
    private var selectedResolutionIndex = -1
    /**
     * setSourceStats moves this to previousEncoderFps before storing a new sample, so
     * handleCodecStats compares two consecutive averages.
     */
    @JvmField
    var lastEncoderFps: Double = -1.0
    @JvmField
    var lastCaptureRate: Double = -1.0
    @JvmField
    var previousEncoderFps: Double = -1.0
    @JvmField
    var previousCaptureRate: Double = -1.0
    /**
     * Added into both delay totals while above zero; producerRttMs counts half, as a one-way
     * network delay.
     */
    @JvmField
    var encoderProcessingTime: Double = -1.0
    @JvmField
    var producerRttMs: Double = -1.0
    /**
     * The codec-stats task repeats every second after a five-second start.
     */
    private val codecStatsPeriod = 1L
    /**
     * The parse task period. Doubled and turned into ms, it is also the 10 000 ms hold-off between
     * automatic steps.
     */
    @JvmField
    val adjustIntervalSeconds = 5L
    private val codecStatsInitialDelay = 5L
    /**
     * The FPS band for getQualityLevel: below 20 is level 0, 20 to 35 inclusive is level 1, above
     * 35 is level 2.
     */
    private val minFpsThreshold = 20
    private val maxFpsThreshold = 35
    private val unknownQualityLevel = -1
    private val steadyQualityLevel = 1
    private val highQualityLevel = 2
    /**
     * The delay band in ms for handleCodecStats: below 50 steps up, 50 to 80 inclusive keeps the
     * size, above 80 steps down.
     */
    private val minDelayMs = 50.0
    private val maxDelayMs = 80.0
    @JvmField
    val qualityLevelCount = 3
    /**
     * Holds the config's decoderSupportedMaxHeight. handleCodecStats treats a current height equal
     * to it as already the highest resolution.
     */
    @JvmField
    val defaultResolutionIndex = ScreenShareConfig.getInstance(
            MobileDesktopApplication.instance
    ).decoderSupportedMaxHeight
    private val connectionEncoder = Base64Encoder(24, 0.toByte())

    // 0 below the low FPS threshold, then steady, high, or unknown when not comparable
    fun getQualityLevel(dFps: Double): Int {
        val qualityLevel: Int
        if (dFps < minFpsThreshold) {
            qualityLevel = 0
        } else {
            // Worked values: 19.9 gives 0, 20 and 35 give 1, 35.5 gives 2. NaN fails every
            // comparison and falls through to -1.
            qualityLevel = if (minFpsThreshold <= dFps && dFps <= maxFpsThreshold) {
                steadyQualityLevel
            } else if (maxFpsThreshold < dFps) {
                highQualityLevel
            } else {
                unknownQualityLevel
            }
        }
        return qualityLevel
    }

    /**
     * Acts only on a fold device, real or simulated. It returns true when the display area differs
     * from targetResolution's area, and then asks the service to reconnect.
     */
    fun checkResolution(): Boolean {
        LogHelper.debug(
                "R4SS Connection",
                "checkResolution : " + Utils.isFoldDeviceOrSimulated(MobileDesktopApplication.instance)
        )
        // Returns false on other devices, and also when targetResolution is still null.
        if (Utils.isFoldDeviceOrSimulated(MobileDesktopApplication.instance)) {
            val context = MobileDesktopApplication.instance
            val maxSize: Point = DisplayUtils2.getDisplaySize(context)
            val targetRes = Resolution(maxSize.x, maxSize.y)
            LogHelper.debug(
                    "R4SS Connection",
                    "screen width: " + maxSize.x + ", height: " + maxSize.y
            )
            val currentResolution = this.targetResolution
            // Comparing areas means a rotation does not trigger a reconnect: 2208×1840 and
            // 1840×2208 both give 4 062 720 pixels.
            if (currentResolution != null && targetRes.width * targetRes.height !=
                    currentResolution.width * currentResolution.height) {
                val serviceHelper = getScreenShareHelper()
                if (serviceHelper != null) {
                    val audioEnabled = this.audioEnabled
                    // Ask the service to reconnect with its share type and the audio setting
                    MotoDesktopLog.debug("R4SS ServiceHelper", "startReConnect, mShareType=" + serviceHelper.shareType)
                    try {
                        val payload = JSONObject()
                        // The payload takes the share type from the service helper, not this
                        // class's shareType field.
                        payload.put("shareType", serviceHelper.shareType)
                        payload.put("setAudio", audioEnabled)
                        MotoDesktopLog.debug("R4SS ServiceHelper", "startReConnect, payload:$payload")
                        serviceHelper.sendMessage(72, payload.toString())
                    } catch (e: JSONException) {
                        MotoDesktopLog.debug("R4SS ServiceHelper", "jsonException:$e")
                    }
                }
                // True is returned even when no service helper was available and nothing was sent.
                return true
            }
            return false
        }
        return false
    }

    /**
     * Resets the sample lists and the listed values. The source stats from setSourceStats and
     * lastAdjustTime keep their values.
     */
    fun clearStats() {
        val lock = this.statsLock
        lock.lock()
        bitrateSamples.clear()
        fpsSamples.clear()
        resolutionSamples.clear()
        decodeSamples.clear()
        jitterBufferDelay = -1.0
        lastProducerRtt = -1.0
        encodeSamples.clear()
        lastBitrate = -1.0
        lastRenderFps = -1.0
        encoderFpsLevel = -1
        decoderFpsLevel = -1
        renderFpsLevel = -1
        lastNetworkDelay = -1.0
        lastRenderedFps = -1.0
        lastFrameRate = -1.0
        lock.unlock()
    }

    /**
     * Does nothing unless a peer connection exists, so a second call is a no-op.
     */
    fun disposePeerConnection() {
        LogHelper.debug("R4SS Connection", "++++disposePeerConnection-S resolutionTag")
        if (this.peerConnection != null) {
            // Cleared first so that sendInputEvent stops queuing events while the channel and
            // connection are being disposed.
            peerConnectConnected = false
            val threadPoolExecutor = this.scheduledExecutor
            if (threadPoolExecutor != null) {
                // shutdownNow interrupts running stats tasks. The fields are nulled so that a
                // later startAutoResolutionSwitching builds fresh executors.
                threadPoolExecutor.shutdownNow()
            }
            var currentExecutor: ExecutorService? = this.codecStatsExecutor
            if (currentExecutor != null) {
                currentExecutor.shutdownNow()
            }
            currentExecutor = this.statsCalcExecutor
            if (currentExecutor != null) {
                currentExecutor.shutdownNow()
            }
            this.scheduledExecutor = null
            this.codecStatsExecutor = null
            this.statsCalcExecutor = null
            this.videoDecoderFactory = null
            LogHelper.debug("R4SS Connection", "dataChannel.dispose start")

            // The data channel is disposed before the peer connection that owns it, and the
            // factory last, after the connection it made.
            if (this.dataChannel != null) {
                this.dataChannel!!.dispose()
            }
            this.dataChannel = null
            LogHelper.debug("R4SS Connection", "dataChannel.dispose finished")

            val peerConnection = this.peerConnection
            if (peerConnection != null) {
                peerConnection.dispose()
            }
            this.peerConnection = null
            LogHelper.debug("R4SS Connection", "peerConnection.dispose finished")

            this.videoTrack = null
            this.remoteCandidates.clear()
            val currentFactory = this.peerConnectionFactory
            if (currentFactory != null) {
                currentFactory.dispose()
            }
            this.peerConnectionFactory = null
            this.pendingIceCandidates.clear()
            this.clearStats()
            this.currentWidth = -1
            this.currentHeight = -1
            // Resetting the mode to "" makes the next auto request count as unknown and start the
            // stats executors again.
            this.resolutionSwitchMode = ""
            this.selectedResolutionIndex = -1
        }
        LogHelper.debug("R4SS Connection", "++++disposePeerConnection-E resolutionTag")
    }

    /**
     * Caches the helper once it is non-null. A null result is fetched again on the next call.
     */
    fun getScreenShareHelper(): ScreenShareServiceHelper? {
        if (this.screenShareHelper == null) {
            this.screenShareHelper = ScreenShareServiceHelper.getInstance(
                    MobileDesktopApplication.instance
            )
        }
        return this.screenShareHelper
    }

    /**
     * The average FPS argument is only logged. The decision uses the fields set by setSourceStats
     * and the stats task.
     */
    fun handleCodecStats(pDAverageFPS: Double) {
        val info = "========handleCodecStatsIfNoConfig---dAverageFPS:" +
                pDAverageFPS + " *************"
        LogHelper.debug("R4SS Connection", info)

        val operation = "mQualityOperation:" + this.qualityOperation
        LogHelper.debug("R4SS Connection", operation)

        // Encoder levels compare the previous and latest source averages. For example, 30 then 18
        // gives level 1 then 0, which is logged as decreased.
        val previousQualityIndex = this.getQualityLevel(previousEncoderFps)
        val currentQualityIndex = this.getQualityLevel(lastEncoderFps)
        if (currentQualityIndex > previousQualityIndex) {
            val diff = "Average Encoder Output FPS is increased and the quality level " +
                    "from " + previousQualityIndex + " to " + currentQualityIndex
            LogHelper.debug("R4SS Connection", diff)
        } else if (currentQualityIndex == previousQualityIndex) {
            val same = "Average Encoder Output FPS is kept in the same quality level " +
                    previousQualityIndex
            LogHelper.debug("R4SS Connection", same)
        } else {
            val decreased = "Average Encoder Output FPS is decreased and the quality level " +
                    "from " + previousQualityIndex + " to " + currentQualityIndex
            LogHelper.debug("R4SS Connection", decreased)
        }

        val currentlyDecoderQuality = this.getQualityLevel(lastDecodedFps)
        val nextDecoderQuality = this.getQualityLevel(lastRenderedFps)
        if (nextDecoderQuality > currentlyDecoderQuality) {
            val increased = "Average Decoder Output FPS is increased and the quality level " +
                    "from " + currentlyDecoderQuality + " to " + nextDecoderQuality
            LogHelper.debug("R4SS Connection", increased)
        } else if (nextDecoderQuality == currentlyDecoderQuality) {
            val same = "Average Decoder Output FPS is kept in the same quality level " +
                    currentlyDecoderQuality
            LogHelper.debug("R4SS Connection", same)
        } else {
            val decreased = "Average Decoder Output FPS is decreased and the quality level " +
                    "from " + currentlyDecoderQuality + " to " + nextDecoderQuality
            LogHelper.debug("R4SS Connection", decreased)
        }
        // These two level mismatches are only logged; they change nothing.
        if (this.highQualityLevel == currentQualityIndex && nextDecoderQuality == 0) {
            LogHelper.debug("R4SS Connection", "High Encoder stream bitrate and Low Decoder stream bitrate, then reduce resolution")
        }
        if (currentQualityIndex == 0 && this.highQualityLevel == nextDecoderQuality) {
            LogHelper.debug("R4SS Connection", "High Decoder stream bitrate and Low Encoder stream bitrate, then reduce resolution")
        }

        // dTotalDelay1-- Start
        var dTotalDelay1 = 0.0
        if (this.encoderProcessingTime > 0.0) {
            val encodertime = "Encoder processing time: " + this.encoderProcessingTime
            LogHelper.debug("R4SS Connection", encodertime)
            dTotalDelay1 += this.encoderProcessingTime
        }
        if (this.producerRttMs > 0.0) {
            val networkDelay = this.producerRttMs / 2.0
            val delay = "Network delay: " + networkDelay
            LogHelper.debug("R4SS Connection", delay)
            dTotalDelay1 += networkDelay
        }
        if (this.decoderProcessingTime > 0.0) {
            val dprocessingtime = "Decoder processing time: " + this.decoderProcessingTime
            LogHelper.debug("R4SS Connection", dprocessingtime)
            dTotalDelay1 += this.decoderProcessingTime
        }
        val total1 = "Total Delay 1 from PC to Android: " + dTotalDelay1
        LogHelper.debug("R4SS Connection", total1)
        // dTotalDelay1-- End

        // dTotalDelay2-- Start
        var dTotalDelay2 = 0.0
        if (this.encoderProcessingTime > 0.0) {
            val encodertime = "Encoder processing time: " + this.encoderProcessingTime
            LogHelper.debug("R4SS Connection", encodertime)
            dTotalDelay2 += this.encoderProcessingTime
        }
        if (this.jitterBufferDelay > 0.0) {
            val jitteertime = "Decoder processing time + Jitter Buffer delay: " + this.jitterBufferDelay
            LogHelper.debug("R4SS Connection", jitteertime)
            dTotalDelay2 += this.jitterBufferDelay
        }
        val total2 = "Total Delay 2 from PC to Android: " + dTotalDelay2
        LogHelper.debug("R4SS Connection", total2)
        // dTotalDelay2-- End

        if (0L < this.lastAdjustTime) {
            val lGapTime = this.adjustIntervalSeconds * 1000 * 2
            val lCurrentTime = System.currentTimeMillis()
            val lTimeDiff = Math.abs(lCurrentTime - this.lastAdjustTime)
            if (lTimeDiff < lGapTime) {
                val negative = "Parsing:Not permit to change video quality, current time gap (" +
                        lTimeDiff + ") is not beyond " + lGapTime + " seconds since last updating"
                MotoDesktopLog.warn("R4SS Connection", negative)
                return
            }
        }
        // Cleared before deciding, so a call that makes no change does not hold off the next one.
        // Only a sent step sets a new timestamp.
        lastAdjustTime = -1L

        val fmt1 = "====adjustVideoQuality---dTotalDelay: " + dTotalDelay2
        LogHelper.debug("R4SS Connection", fmt1)

        // if the delay is small, step up to the next higher resolution
        val d = minDelayMs
        if (dTotalDelay2 < d) {
            val fmt = "Total Delay from PC to Android(" + dTotalDelay2 + ") is smaller than " + d
            LogHelper.debug("R4SS Connection", fmt)
            // The top is judged by height alone against the decoder's supported maximum height.
            if (currentHeight != defaultResolutionIndex) {
                val adjust = "Change:Need to Adjust to higher quality"
                LogHelper.debug("R4SS Connection", adjust)

                val w = currentWidth
                val h = currentHeight

                val improve = "----improveQualityOneStep---nWidth=" + w + ", nHeight=" + h
                LogHelper.debug("R4SS Connection", improve)
                val onlyLarge = "To get only larger resolution than current resolution"
                LogHelper.debug("R4SS Connection", onlyLarge)

                // Must match a config list entry character for character, e.g. "1920 x 1080". The
                // loop keeps the last matching index.
                val resolutionMsg = "$w x $h"
                var s = ""

                val utils_config = ScreenShareConfig.getInstance(
                    MobileDesktopApplication.instance
                )
                var iCurrIndex = -1
                for (i in utils_config.resolutionList.indices) {
                    val result = "getResolutionOnlyLargerThanInput resolution value:" + utils_config.resolutionList[i]
                    MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", result)
                    if (resolutionMsg == utils_config.resolutionList[i]) {
                        iCurrIndex = i
                    }
                }

                if (-1 == iCurrIndex) {
                    MotoDesktopLog.error("R4SS ScreenShareConfigUtils", "Error:Failed to locate the input resolution:$resolutionMsg")
                } else {
                    MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", "Current resolution:$resolutionMsg, its index:$iCurrIndex")
                    // The list runs from larger to smaller, so one step up is index − 1. An index
                    // of 1 or less gives no larger size, so index 0 is never picked here.
                    if (iCurrIndex <= 1) {
                        MotoDesktopLog.error("R4SS ScreenShareConfigUtils", "Warning:Not exist resolution larger than input:$resolutionMsg")
                    } else {
                        s = utils_config.resolutionList[iCurrIndex - 1]
                    }
                }

                LogHelper.debug("R4SS Connection", "only larger resolution: $s")

                if (s.isEmpty()) {
                    val abort = "Not exist the only larger resolution, current quality is the largest resolution"
                    LogHelper.debug("R4SS Connection", abort)
                    return
                }
                // "1920 x 1080" splits into "1920 " and " 1080", and trimming gives 1920 and 1080.
                val list = s.split("x")
                val largerW = Integer.parseInt(list[0].trim())
                val largerH = Integer.parseInt(list[1].trim())
                val largerWidth = "only larger resolution than current width:  $largerW"
                LogHelper.debug("R4SS Connection", largerWidth)
                val largeHeight = "only larger resolution than current height: $largerH"
                LogHelper.debug("R4SS Connection", largeHeight)

                val serviceHelper = getScreenShareHelper()
                if (serviceHelper != null) {
                        serviceHelper.sendResolutionMessage(largerW, largerH, "auto")
                }

                val higherMsg = "improveQualityOneStep---resolutionTag:Update higher resolution " +
                        "info to resolution dialog"
                LogHelper.debug("R4SS Connection", higherMsg)
                val setList = ArrayList<Any?>()
                // The mode is already "auto" here, so the executors are not restarted. This call
                // only records the new size, persists it and posts it with an empty set list.
                notifyResolutionChange("auto", largerW, largerH, setList)

                // Starts the 10 000 ms hold-off for the next automatic step.
                lastAdjustTime = System.currentTimeMillis()
                LogHelper.debug("R4SS Connection", "Change:Adjusted to higher quality")
            } else {
                LogHelper.debug("R4SS Connection", "current resolution " + defaultResolutionIndex + " is highest, then keep current resolution, do nothing")
            }
        } else {
            val d2 = maxDelayMs
            // Both ends of the band count as steady.
            if (d <= dTotalDelay2 && dTotalDelay2 <= d2) {
                val fmt2 = "Total Delay from PC to Android(" + dTotalDelay2 +
                        ") is in Steady Range [" + d + ", " + d2 + "]"
                LogHelper.debug("R4SS Connection", fmt2)
                val noAdjust = "No need to adjust"
                LogHelper.debug("R4SS Connection", noAdjust)
            } else {
                val fmt3 = "Total Delay from PC to Android(" + dTotalDelay2 +
                        ") is too bigger " + d2
                LogHelper.debug("R4SS Connection", fmt3)
                val lowDown = "Change:Need to Adjust to lower video quality"
                LogHelper.debug("R4SS Connection", lowDown)

                val w = currentWidth
                val h = currentHeight

                val reduce = "----reduceQualityOneStep:nOriWidth=" + w + ", nOriHeight=" + h
                LogHelper.debug("R4SS Connection", reduce)
                val onlySmall = "To get only smaller resolution than current resolution"
                LogHelper.debug("R4SS Connection", onlySmall)

                val fmt6 = "$w x $h"
                var lowerResolution = ""

                val config = ScreenShareConfig.getInstance(
                    MobileDesktopApplication.instance
                )
                var iCurrIndex = -1
                for (i in config.resolutionList.indices) {
                    val result = "getResolutionOnlySmallerThanInput resolution value:" + config.resolutionList[i]
                    MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", result)
                    if (fmt6 == config.resolutionList[i]) {
                        iCurrIndex = i
                    }
                }

                if (-1 == iCurrIndex) {
                    MotoDesktopLog.error("R4SS ScreenShareConfigUtils", "Error:Failed to locate the input resolution:$fmt6")
                } else if (iCurrIndex == config.resolutionList.size - 1) {
                    MotoDesktopLog.error("R4SS ScreenShareConfigUtils", "Warning:Not exist resolution smaller than input:$fmt6")
                } else {
                    // One step down is the next index, which is the next smaller entry.
                    lowerResolution = config.resolutionList[iCurrIndex + 1]
                }

                LogHelper.debug("R4SS Connection", "only lower resolution: $lowerResolution")

                if (lowerResolution.isEmpty()) {
                    val abort = "Not exist the only lower resolution, current quality is the lowest resolution"
                    LogHelper.debug("R4SS Connection", abort)
                    return
                }
                val list = lowerResolution.split("x")
                val smallerW = Integer.parseInt(list[0].trim())
                val smallerH = Integer.parseInt(list[1].trim())
                val smallerWidth = "only smaller resolution than current width:  $smallerW"
                LogHelper.debug("R4SS Connection", smallerWidth)
                val smallerHeight = "only smaller resolution than current height: $smallerH"
                LogHelper.debug("R4SS Connection", smallerHeight)

                val serviceHelper = getScreenShareHelper()
                if (serviceHelper != null) {
                        serviceHelper.sendResolutionMessage(smallerW, smallerH, "auto")
                }

                val lowerMsg = "reduceQualityOneStep---resolutionTag:Update lower resolution " +
                        "info to resolution dialog"
                LogHelper.debug("R4SS Connection", lowerMsg)
                val setList = ArrayList<Any?>()
                notifyResolutionChange("auto", smallerW, smallerH, setList)

                lastAdjustTime = System.currentTimeMillis()
                LogHelper.debug("R4SS Connection", "Change:Adjusted to lower video quality")
            }
        }
    }

    /**
     * Under resolutionLock, applies the mode transition and then records, persists and publishes
     * the size. Only "auto" and "manual" change the executors; any other mode string skips that
     * part but is still stored.
     */
    fun notifyResolutionChange(strMode: String, nWidth: Int, nHeight: Int, realResolutionList: ArrayList<Any?>) {
        val lock = this.resolutionLock
        lock.lock()
        val start = "====notifyResolutionValueAndModeChange---,Start, resolutionTag:strMode=" + strMode
        LogHelper.debug("R4SS Connection", start)
        val size = "resolutionTag:nWidth=$nWidth, nHeight=$nHeight"
        LogHelper.debug("R4SS Connection", size)
        val toMode = "resolutionTag:To be resolution switching mode:$strMode, current resolution switching mode:$resolutionSwitchMode"
        LogHelper.debug("R4SS Connection", toMode)

        // Auto from manual or from unset restarts the stats executors; auto from auto leaves them
        // running.
        if (strMode == "auto") {
            if (resolutionSwitchMode == "auto") {
                LogHelper.debug("R4SS Connection", "resolutionTag:preview resolution switching mode is already auto, and it requests changing to auto mode.")
                LogHelper.debug("R4SS Connection", "resolutionTag:No need to relaunch")
            } else {
                if (resolutionSwitchMode == "manual") {
                    LogHelper.debug("R4SS Connection", "resolutionTag:preview resolution switching mode is manual, and it requests changing to auto mode,")
                    LogHelper.debug("R4SS Connection", "resolutionTag:So it is to launch auto resolution switching mode")
                } else {
                    LogHelper.debug("R4SS Connection", "resolutionTag:preview resolution switching mode is not set or unknown, and it requests changing to auto mode.")
                    val launchAuto = "resolutionTag:So it is to launch auto resolution switching mode"
                    LogHelper.debug("R4SS Connection", launchAuto)
                }
                startAutoResolutionSwitching()
            }
        } else if (strMode == "manual") {
            // Manual from auto stops the stats executors; from any other mode there is nothing to
            // stop.
            if (resolutionSwitchMode == "auto") {
                LogHelper.debug("R4SS Connection", "resolutionTag:preview resolution switching mode is auto, and it requests changing to manual mode.")
                val closeAuto = "resolutionTag:So it is to close auto resolution switching mode."
                LogHelper.debug("R4SS Connection", closeAuto)
                stopCodecStats()
            } else if (resolutionSwitchMode == "manual") {
                LogHelper.debug("R4SS Connection", "resolutionTag:preview resolution switching mode is already manual, and it requests changing to manual mode.")
                LogHelper.debug("R4SS Connection", "resolutionTag:So no need to close the auto resolution switching mode.")
            } else {
                LogHelper.debug("R4SS Connection", "resolutionTag:preview resolution switching mode is not set or unknown, and it requests changing to manual mode.")
                LogHelper.debug("R4SS Connection", "resolutionTag:So no need to close the auto resolution switching mode.")
            }
        }
        var nIndex: Int
        // Auto takes the config's auto index whatever size is passed. Other modes look up "w x h"
        // in the config.
        if (strMode == "auto") {
            nIndex = ScreenShareConfig.getInstance(
                    MobileDesktopApplication.instance
            ).getAutoResolutionIndex()
            val msg = "resolutionTag:To be resolution switching Mode:auto, " +
                    "The selected resolution index:$nIndex"
            LogHelper.debug("R4SS Connection", msg)
        } else {
            val strReso = "$nWidth x $nHeight"
            val getIndex = "resolutionTag:To get resolution index:$strReso"
            LogHelper.debug("R4SS Connection", getIndex)
            nIndex = ScreenShareConfig.getInstance(
                    MobileDesktopApplication.instance
            ).getResolutionIndex(strReso)
            val msg2 = "resolutionTag:To be resolution switching Mode:$strMode, " +
                    "The selected resolution index:$nIndex"
            LogHelper.debug("R4SS Connection", msg2)
        }

        val updateConnection = "resolutionTag:Update current resolution info to the Connection module"
        LogHelper.debug("R4SS Connection", updateConnection)
        // Stored before publishing, so the next handleCodecStats steps from this size.
        currentWidth = nWidth
        currentHeight = nHeight
        selectedResolutionIndex = nIndex
        resolutionSwitchMode = strMode

        LogHelper.debug("R4SS Connection", "resolutionTag:Update resolution info to preference-----------")
        // Persisted under "selectedResolutionIndex", "selectedResolution_Width",
        // "selectedResolution_Height" and "resolution_switching_mode".
        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, selectedResolutionIndex, "selectedResolutionIndex")
        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, currentWidth, "selectedResolution_Width")
        SharedPrefsHelper.putInt(MobileDesktopApplication.instance, currentHeight, "selectedResolution_Height")
        SharedPrefsHelper.putString(MobileDesktopApplication.instance, "resolution_switching_mode", resolutionSwitchMode)

        val resValue = "$nWidth x $nHeight"
        val resMsg = "$strMode, $nIndex, $nWidth x $nHeight"
        LogHelper.debug("R4SS Connection", "resolutionTag:Update resolution info to resolution dialog:\"$resMsg\"")

        // The "mode" key carries the newly stored mode, because resolutionSwitchMode was assigned
        // above.
        val bundle = Bundle()
        bundle.putString("mode", resolutionSwitchMode)
        bundle.putInt("position", nIndex)
        bundle.putString("resolution", resValue)
        bundle.putSerializable("setList", realResolutionList)
        this.resolutionNotifier.postValue(bundle)

        val end = "====notifyResolutionValueAndModeChange---,End, resolutionTag:strMode=" + strMode
        LogHelper.debug("R4SS Connection", end)
        lock.unlock()
    }

    /**
     * Queues the buffer only while the shared connected flag is set and the data channel reports
     * OPEN. Otherwise the event is dropped with a log.
     */
    fun sendInputEvent(buffer: ByteBuffer?) {
        LogHelper.debug("R4SS Connection", "mPeerConnectConnected:" + peerConnectConnected)

        if (peerConnectConnected) {
            val channel = this.dataChannel
            if (channel != null && channel.state() == DataChannel.State.OPEN) {
                // The single event thread keeps input events in submission order, behind any close
                // task already queued.
                this.eventExecutor.execute(ScanResultTask(this, buffer, 29))
                return
            }
        }
        LogHelper.info("R4SS Connection", "Ignoring key/touch event")
    }

    /**
     * The activity switched to auto resolution: the stats executors start unless the mode is
     * already auto (the same transition notifyResolutionChange makes).
     */
    fun setModeAuto() {
        if (resolutionSwitchMode != "auto") {
            startAutoResolutionSwitching()
        }
        resolutionSwitchMode = "auto"
    }

    /** The activity switched to a manual resolution: auto switching stops if it was running. */
    fun setModeManual() {
        if (resolutionSwitchMode == "auto") {
            stopCodecStats()
        }
        resolutionSwitchMode = "manual"
    }

    fun setScreenShareType(type: String) {
        // The change is logged at error level and then posted to shareTypeNotifier.
        this.shareType = type
        LogHelper.error("R4SS Connection", "setScreenShareType, " + this.shareType)
        this.shareTypeNotifier.postValue(type)
    }

    /**
     * Rejects the whole sample if any value is negative, keeping the older fields unchanged. Zero
     * is accepted.
     */
    fun setSourceStats(dEncAveFrameRate: Double, dCapAveFrameRate: Double, dAveEveryFrameEncTime: Double, dAveProducerRttMs: Double) {
        if (dEncAveFrameRate < 0.0 || dCapAveFrameRate < 0.0) {
            val err = "Error:setSourceStats---input para exception, dEncAveFrameRate=" +
                    dEncAveFrameRate + ", dCapAveFrameRate=" + dCapAveFrameRate
            LogHelper.error("R4SS Connection", err)
        } else if (dAveEveryFrameEncTime < 0.0 || dAveProducerRttMs < 0.0) {
            val err2 = "Error:setSourceStats---input para exception, dAveEveryFrameEncTime=" +
                    dAveEveryFrameEncTime + ", dAveProducerRttMs=" + dAveProducerRttMs
            LogHelper.error("R4SS Connection", err2)
        } else {
            // Shifting last to previous lets handleCodecStats compare two consecutive encoder and
            // capture averages.
            this.previousEncoderFps = this.lastEncoderFps
            this.lastEncoderFps = dEncAveFrameRate
            this.previousCaptureRate = this.lastCaptureRate
            this.lastCaptureRate = dCapAveFrameRate
            this.encoderProcessingTime = dAveEveryFrameEncTime
            this.producerRttMs = dAveProducerRttMs
        }
    }

    /**
     * Shuts down any running stats executors first, so at most one task of each kind runs. It does
     * not change resolutionSwitchMode; its callers set that.
     */
    fun startAutoResolutionSwitching() {
        LogHelper.debug("R4SS Connection", "======startAutoResolutionWitching---,Start resolutionTag")
        if (this.codecStatsExecutor != null) {
            val shutdownStats = "resolutionTag:The thread for codec stats is still running, firstly shut down it"
            LogHelper.debug("R4SS Connection", shutdownStats)
            this.codecStatsExecutor!!.shutdownNow()
            this.codecStatsExecutor = null
        }
        if (this.statsCalcExecutor != null) {
            val shutdownCalc = "resolutionTag:The thread for calculating stats is still running, firstly shut down it"
            LogHelper.debug("R4SS Connection", shutdownCalc)
            this.statsCalcExecutor!!.shutdownNow()
            this.statsCalcExecutor = null
        }

        val schedulingStats = "resolutionTag:To start scheduled thread to extract codec stats"
        LogHelper.debug("R4SS Connection", schedulingStats)
        this.codecStatsExecutor = Executors.newScheduledThreadPool(1)
        if (this.codecStatsExecutor != null) {
            // Collection starts at 5 s and repeats 1 s after each run ends.
            this.codecStatsExecutor?.scheduleWithFixedDelay(
                    StatsRunnable(
                            this,
                            3
                    ),
                    this.codecStatsInitialDelay,
                    this.codecStatsPeriod,
                    TimeUnit.SECONDS
            )
        }

        val schedulingCalc = "resolutionTag:To start scheduled thread to parse   codec stats"
        LogHelper.debug("R4SS Connection", schedulingCalc)
        this.statsCalcExecutor = Executors.newScheduledThreadPool(1)
        if (this.statsCalcExecutor != null) {
            // Parsing first runs at 10 s and then every 5 s, so it starts after several collection
            // runs.
            this.statsCalcExecutor?.scheduleWithFixedDelay(
                    StatsRunnable(
                            this,
                            2
                    ),
                    this.codecStatsInitialDelay + this.adjustIntervalSeconds,
                    this.adjustIntervalSeconds,
                    TimeUnit.SECONDS
            )
        }
        LogHelper.debug("R4SS Connection", "======startAutoResolutionWitching---,End resolutionTag")
    }

    /**
     * Safe to call when nothing runs; each missing executor is only logged. resolutionSwitchMode
     * is left for the caller to set.
     */
    fun stopCodecStats() {
        LogHelper.debug("R4SS Connection", "+++++++++stopCodecStats---,Start resolutionTag")
        if (this.codecStatsExecutor != null) {
            val shutdownStats = "resolutionTag:The thread for codec stats is still running, firstly shut down it"
            LogHelper.debug("R4SS Connection", shutdownStats)
            this.codecStatsExecutor!!.shutdownNow()
            this.codecStatsExecutor = null
        } else {
            val alreadyShutdownStats = "resolutionTag:The thread for codec stats already shut down, no need more action"
            LogHelper.debug("R4SS Connection", alreadyShutdownStats)
        }

        if (this.statsCalcExecutor != null) {
            val shutdownCalc = "resolutionTag:The thread for calculating stats is still running, firstly shut down it"
            LogHelper.debug("R4SS Connection", shutdownCalc)
            this.statsCalcExecutor!!.shutdownNow()
            this.statsCalcExecutor = null
        } else {
            val alreadyShutdownCalc = "resolutionTag:The thread for calculating stats already shutdown, no need more action"
            LogHelper.debug("R4SS Connection", alreadyShutdownCalc)
        }
        LogHelper.debug("R4SS Connection", "+++++++++stopCodecStats---,End resolutionTag")
    }

    companion object {
        /** Creates the shared session on first use (Base64Encoder.getConnection). */
        @JvmField
        val defaultBuffer: Base64Encoder = Base64Encoder(23, 0.toByte())
        /**
         * Shared by all instances and volatile, so the event thread sees changes made on other
         * threads. disposePeerConnection clears it and sendInputEvent checks it.
         */
        @JvmField
        @Volatile
        var peerConnectConnected = false
        @JvmField
        var instance: ScreenShareConnection2? = null
    }
}
