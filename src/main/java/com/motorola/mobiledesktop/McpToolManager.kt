/*
 * Routes MCP tool calls by name to a fresh tool object per request, removes that tool's listeners
 * afterwards and reports analytics. Depending on which constructor and methods are used, the same
 * class also serves as a two-key raw agreement wrapper, an HSS signer, a fixed-point
 * precomputation callback, a PooledEvent queue and the RDP disconnect alarm. Each role keeps its
 * state in the two untyped fields, delegate and holder, and casts them on use, so calling a method
 * meant for another role fails on the cast. Tool calls enter through executeWithTimeout, which
 * bounds handleToolCall to 60 seconds. Key agreement needs init before calculateAgreement, and the
 * queue's enqueue and poll share the instance monitor.
 */
package com.motorola.mobiledesktop

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import com.motorola.mobiledesktop.service.AppStreamHelper
import com.motorola.mobiledesktop.service.HotspotServiceHelper
import com.motorola.mobiledesktop.service.WebcamServiceHelper
import com.motorola.readyforassist.beans.DeviceBean
import com.motorola.readyforassist.service.RdpServiceHelper
import java.io.IOException
import org.bouncycastle.crypto.RawAgreement
import org.bouncycastle.crypto.params.XDHUPrivateParameters
import org.bouncycastle.crypto.params.XDHUPublicParameters
import org.bouncycastle.math.ec.ECCurve
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.math.ec.FixedPointPreCompInfo
import org.bouncycastle.math.ec.FixedPointUtil
import org.bouncycastle.math.ec.PreCompCallback
import org.bouncycastle.math.ec.PreCompInfo
import org.bouncycastle.pqc.crypto.MessageSigner
import org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters
import org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters
import org.bouncycastle.pqc.crypto.lms.HSSSigner
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Dispatches MCP tool calls and also serves as key encoder, signer, fixed-point precomputation,
 * node queue and RDP disconnect alarm, depending on how it was constructed.
 * The meaning of [delegate] and [holder] depends on that use.
 */
class McpToolManager : MessageSigner, PreCompCallback, RawAgreement {

    /**
     * Per role, this holds the wrapped RawAgreement, the HSS private key, the ECCurve, the Context
     * or the queue head.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Per role, this holds the XDHU private key pair, the HSS public key, the base ECPoint, the
     * AlarmManager or the queue tail.
     */
    @JvmField
    var holder: Any? = null

    /**
     * holder stays null until init supplies the key pair, so calculateAgreement called before init
     * fails when it casts holder.
     */
    constructor(encoder: RawAgreement) {
        this.delegate = encoder
    }

    constructor(delegate: Any?, holder: Any?) {
        this.delegate = delegate
        this.holder = holder
    }

    /**
     * Both fields stay null, which enqueue and poll treat as an empty queue.
     */
    constructor()

    /**
     * Keeps the whole pair in holder for encode() and leaves the wrapped encoder set to the pair's
     * first key.
     */
    override fun init(params: org.bouncycastle.crypto.CipherParameters?) {
        // Any parameter type other than XDHUPrivateParameters throws ClassCastException here.
        val keyPair = params as XDHUPrivateParameters
        this.holder = keyPair
        // The wrapped encoder is left initialised with the static key, which is the same state
        // calculateAgreement leaves it in.
        val firstKey = keyPair.staticPrivateKey
        (this.delegate as RawAgreement).init(firstKey)
    }

    /**
     * Signing keys go to delegate and verifying keys to holder. The other slot is left as it was, so
     * one instance can hold both.
     */
    override fun init(forSigning: Boolean, params: org.bouncycastle.crypto.CipherParameters?) {
        if (forSigning) {
            // The casts accept null, so passing null params clears that slot.
            this.delegate = params as HSSPrivateKeyParameters?
        } else {
            this.holder = params as HSSPublicKeyParameters?
        }
    }

    /**
     * Each call builds a new HSSSigner from delegate, so init(true, ...) must have stored an
     * HSSPrivateKeyParameters first; otherwise the cast throws.
     */
    override fun generateSignature(message: ByteArray?): ByteArray {
        try {
            // HSS itself is package-private in BouncyCastle; its public HSSSigner does the same work.
            return HSSSigner().apply { init(true, delegate as HSSPrivateKeyParameters) }.generateSignature(message)
        } catch (e: IOException) {
            // An IOException from the signer comes back as an unchecked IllegalStateException
            // whose message carries this prefix.
            throw IllegalStateException(StringHelper.appendMessage(e, StringBuilder("unable to encode signature: ")))
        }
    }

    override fun verifySignature(message: ByteArray?, signature: ByteArray?): Boolean {
        try {
            // Needs a prior init(false, ...) to store the public key; a null or foreign holder
            // fails on this cast.
            val key = holder as HSSPublicKeyParameters
            return HSSSigner().apply { init(false, key) }.verifySignature(message, signature)
        } catch (e: IOException) {
            throw IllegalStateException(StringHelper.appendMessage(e, StringBuilder("unable to decode signature: ")))
        }
    }

    /**
     * Computes two raw agreements back to back into out: ephemeral private with ephemeral public
     * first, then static private with static public, each filling one agreementSize-long slice.
     */
    override fun calculateAgreement(params: org.bouncycastle.crypto.CipherParameters?, out: ByteArray?, offset: Int) {
        val keyData = params as XDHUPublicParameters
        // The ephemeral pair goes first, so the first half of the output comes from the ephemeral
        // keys.
        val secondKey = (holder as XDHUPrivateParameters).ephemeralPrivateKey
        val encoder = delegate as RawAgreement
        encoder.init(secondKey)
        encoder.calculateAgreement(keyData.ephemeralPublicKey, out, offset)
        // Re-initialising with the static key also restores the state that init leaves behind.
        encoder.init((holder as XDHUPrivateParameters).staticPrivateKey)
        // With a wrapped agreement size of 32 and offset 0, the static result goes to out[32..63],
        // and out must hold at least offset + 64 bytes.
        val nextOffset = encoder.agreementSize + offset
        encoder.calculateAgreement(keyData.staticPublicKey, out, nextOffset)
    }

    override fun getAgreementSize(): Int {
        // The size is twice the wrapped size because calculateAgreement writes two results, for
        // example 2 × 32 = 64.
        return (delegate as RawAgreement).agreementSize * 2
    }

    /**
     * Builds the comb lookup table for fixed-point multiplication of the base point in holder on
     * the curve in delegate, and reuses an existing table when it is large enough.
     */
    override fun precompute(existing: PreCompInfo?): PreCompInfo {
        // A null or differently typed existing value is handled as no cache.
        val existingInfo: FixedPointPreCompInfo? = existing as? FixedPointPreCompInfo
        val curve = delegate as ECCurve
        val combSize = FixedPointUtil.getCombSize(curve)
        // A comb size of 256 gives 6 bits and a 64-entry table, while 160 gives 5 bits and 32
        // entries.
        val bitsRequired: Int = if (combSize > 250) 6 else 5
        val tableSize: Int = 1 shl bitsRequired
        if (existingInfo != null) {
            val table = existingInfo.lookupTable
            // An existing table is only reused if it has at least tableSize entries, so a table
            // built for fewer bits is rebuilt.
            if (table != null && table.size >= tableSize) {
                return existingInfo
            }
        }
        // This is the ceiling of combSize / bitsRequired, for example (256 + 6 − 1) / 6 = 43 or
        // (160 + 5 − 1) / 5 = 32.
        val ceil: Int = (combSize + bitsRequired - 1) / bitsRequired
        val pow2Count: Int = bitsRequired + 1
        val pow2Table: Array<ECPoint?> = arrayOfNulls(pow2Count)
        // A null holder makes the !! on the next lines throw.
        pow2Table[0] = holder as ECPoint?
        for (i in 1 until bitsRequired) {
            // Each entry doubles the previous one ceil times, so entry i is base·2^(i·ceil).
            pow2Table[i] = pow2Table[i - 1]!!.timesPow2(ceil)
        }
        // The extra last slot holds P0 − P1, which becomes the returned offset.
        pow2Table[bitsRequired] = pow2Table[0]!!.subtract(pow2Table[1])
        // All points are normalised in one batch before the additions that follow.
        curve.normalizeAll(pow2Table, 0, pow2Count, null)
        val lookupTable: Array<ECPoint?> = arrayOfNulls(tableSize)
        lookupTable[0] = pow2Table[0]
        // Bits are filled from the highest down. Each pass sets only the indices whose current bit
        // is set and whose lower bits are clear, from an entry already set, so every entry i
        // becomes P0 plus the sum of pow2Table[b] over the set bits b of i. For example, i = 5
        // gives P0 + P0 + P2.
        var bit: Int = bitsRequired - 1
        while (bit >= 0) {
            val pow2: ECPoint? = pow2Table[bit]
            val step: Int = 1 shl bit
            var i: Int = step
            while (i < tableSize) {
                lookupTable[i] = lookupTable[i - step]!!.add(pow2)
                // Stepping by twice the step keeps the lower bits zero; later, lower passes fill
                // those in.
                i += step shl 1
            }
            bit--
        }
        curve.normalizeAll(lookupTable, 0, tableSize, null)
        val info = FixedPointPreCompInfo()
        info.offset = null
        info.lookupTable = null
        info.width = -1
        // The result exposes the table through the curve's cache-safe wrapper, the offset point
        // and the width in bits.
        info.lookupTable = curve.createCacheSafeLookupTable(lookupTable, 0, tableSize)
        info.offset = pow2Table[bitsRequired]
        info.width = bitsRequired
        return info
    }

    /**
     * Which scheduler is cancelled must match the one startDisconnectAlarm used, which is chosen
     * by the same flag.
     */
    fun cancelDisconnectAlarm() {
        MotoDesktopLog.debug("DisconnectAlarmManager", "cancelDisconnectAlarm")
        if (FeatureFlags.useAlarmScheduler) {
            // delegate must be a Context here; on the other path holder must be the AlarmManager.
            MotoDesktopCoreManager.getInstance(delegate as Context).cancelAlarm(disconnectIntent())
        } else {
            (holder as AlarmManager).cancel(disconnectIntent())
        }
    }

    /**
     * The instance monitor is held so that the notifyAll below is legal; without it that call
     * throws IllegalMonitorStateException.
     */
    @Synchronized
    fun enqueue(node: PooledEvent) {
        // Invariant: delegate is the head and holder is the tail, and both are null together. Having
        // a head without a tail is treated as corruption.
        val tail = holder as PooledEvent?
        if (tail != null) {
            // The new node is linked after the current tail and becomes the tail.
            tail.next = node
            holder = node
        } else {
            if (delegate as PooledEvent? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            // The first node into an empty queue becomes both head and tail.
            holder = node
            delegate = node
        }
        // Wake up waiting consumers
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Request code 0, the fixed action and the app's own package make start and cancel build
     * matching PendingIntents, so cancel finds the alarm that start set.
     */
    fun disconnectIntent(): PendingIntent {
        val context = delegate as Context
        return PendingIntent.getBroadcast(
            context,
            0,
            Intent("com.motorola.mobiledesktop.action.rdp_disconnect").setPackage(context.packageName),
            67108864 or 134217728
        )
    }

    /**
     * This returns immediately with null on an empty queue instead of waiting.
     */
    @Synchronized
    fun poll(): PooledEvent? {
        val head = delegate as PooledEvent?
        if (head != null) {
            delegate = head.next
            // Taking the last node also clears the tail, which keeps head and tail null together
            // as enqueue requires.
            if (delegate == null) {
                holder = null
            }
        }
        return head
    }

    /**
     * Picks a timeout from two global settings given in seconds and sets an exact alarm for the
     * disconnect intent at now plus that timeout.
     */
    fun startDisconnectAlarm() {
        val context = delegate as Context
        var rdpDisconnectTime: Int = Settings.Global.getInt(context.contentResolver, "ready_for_power_save_sec_max", 0) * 1000
        MotoDesktopLog.debug("DisconnectAlarmManager", "startRdpDisconnectAlarm - maxPowerSaveTime:$rdpDisconnectTime")
        // A missing or zero maximum falls back to power_save_sec_rdp, 900 seconds by default,
        // which gives 900000 ms.
        if (rdpDisconnectTime == 0) {
            rdpDisconnectTime =
                Settings.Global.getInt(context.contentResolver, "power_save_sec_rdp", 900) * 1000
        } else if (rdpDisconnectTime > 0) {
            val untetheredTimeout: Int =
                Settings.Global.getInt(context.contentResolver, "power_save_sec_rdp", 900) * 1000
            // A positive maximum is capped by the RDP value; for example, a maximum of 1200 s
            // against the default 900 s gives 900000 ms.
            if (rdpDisconnectTime > untetheredTimeout) {
                rdpDisconnectTime = untetheredTimeout
            }
        }
        MotoDesktopLog.debug("DisconnectAlarmManager", "startRdpDisconnectAlarm - final timeoutMillis:$rdpDisconnectTime")
        // A negative maximum is left as it is, and a zero result from the RDP setting also
        // schedules nothing.
        if (rdpDisconnectTime > 0) {
            if (FeatureFlags.useAlarmScheduler) {
                MotoDesktopCoreManager.getInstance(context).setExactAndAllowWhileIdle(0, System.currentTimeMillis() + rdpDisconnectTime, disconnectIntent())
            } else {
                (holder as AlarmManager).setExactAndAllowWhileIdle(0, System.currentTimeMillis() + rdpDisconnectTime, disconnectIntent())
            }
        }
    }

    companion object {
        /**
         * Being volatile, a stored reference is visible to other threads without locking.
         */
        @Volatile
        @JvmField
        var instance: McpToolManager? = null

        @JvmStatic
        suspend fun executeWithTimeout(manager: McpToolManager, request: CallToolRequest): ToolResult {
            // Because the timeout works by cancellation, a call that never suspends is not cut
            // off.
            val result = withTimeoutOrNull(60000L) {
                handleToolCall(manager, request)
            }
            // A null result only comes from the timeout, because handleToolCall never returns
            // null, and it is reported as an error with this text.
            return result ?: ToolResult(listOf<PolymorphicValue>(TextContent("empty return!")), true)
        }

        @JvmStatic
        suspend fun handleToolCall(manager: McpToolManager, request: CallToolRequest): ToolResult {
            val result: ToolResult
            when (request.params.name) {
                "smartconnect_pc_screen_share" -> {
                    val tool = PcScreenShareTool()
                    result = tool.execute(request.params.arguments ?: JsonObject(emptyMap()))
                    // Disposal runs whatever the tool returned, including error results.
                    MotoDesktopLog.debug("PCScreenShareTool(mcp)", "dispose")
                    val listener = tool.listener
                    if (listener != null) {
                        val service = tool.service
                        if (service != null) {
                            service.removeServiceStatusListener(listener)
                        }
                    }
                    tool.listener = null
                }
                "smartconnect_stream_mobile_application" -> {
                    val tool = AppStreamingTool()
                    result = tool.startStreamWithTimeout(request.params.arguments ?: JsonObject(emptyMap()))
                    MotoDesktopLog.debug("AppStreamingTool(mcp)", "dispose")
                    MotoDesktopLog.debug("TVConnect(mcp)", "dispose")
                    val session = tool.activeSession
                    if (session != null) {
                        // The tool's active session is handed to a StoreSyncTask launched on the
                        // tool's own scope, so this call does not wait for it.
                        tool.scope.launch(block = StoreSyncTask(tool, session, null) as suspend CoroutineScope.() -> Unit)
                    }
                    val stateListener = tool.streamListener
                    if (stateListener != null) {
                        tool.deviceService.removeServiceStatusListener(stateListener)
                    }
                    tool.streamListener = null
                    val streamingListener = tool.serviceListener
                    if (streamingListener != null) {
                        val assistService = tool.readyForAssistService
                        if (assistService != null) {
                            assistService.appStreamListeners.remove(streamingListener)
                        }
                    }
                    tool.serviceListener = null
                }
                "smartconnect_share_foreground_file" -> {
                    val tool = ShareFileTool("smartconnect_share_foreground_file")
                    // This branch has no disposal step.
                    result = tool.setupShareFile(request.params.arguments ?: JsonObject(emptyMap()))
                }
                "smartconnect_hotspot" -> {
                    val tool = HotspotTool()
                    result = tool.execute(request.params.arguments ?: JsonObject(emptyMap()))
                    MotoDesktopLog.debug("HotspotTool(mcp)", "dispose")
                    val listener = tool.stateListener
                    if (listener != null) {
                        tool.hotspotService.removeServiceStatusListener(listener)
                    }
                    tool.stateListener = null
                }
                "smartconnect_stop_feature" -> {
                    val tool = SessionState()
                    // A new main-thread scope with a SupervisorJob is built for each call, so one
                    // failed launch does not cancel the others.
                    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
                    val arguments = request.params.arguments ?: JsonObject(emptyMap())
                    // A missing toolName becomes the empty string and takes the error branch
                    // below.
                    val toolName = (arguments["toolName"]?.jsonPrimitive?.content ?: "")
                    result = if (toolName.length == 0) {
                        tool.errorResult("The toolName argument is empty.")
                    } else {
                        val application = MobileDesktopApplication.instance
                        MotoDesktopLog.debug("StopFeatureTool(mcp)", "stopFeature toolName=$toolName")
                        when (toolName) {
                            "smartconnect_pc_screen_share" -> {
                                // Only this branch asserts application non-null; the others pass
                                // it on as it is.
                                val controller = ScreenShareServiceHelper.getHelper(application!!)
                                if (controller != null) {
                                    controller.stopScreenShare(true)
                                }
                                tool.successResult("Stop feature request sent for tool: %s.".format(toolName))
                            }
                            "smartconnect_stream_mobile_application" -> {
                                // Each stop is expressed as onSessionStart(null) on the matching
                                // helper; streaming also launches CacheCleanupJob.
                                AppStreamHelper.getInstance(application).onSessionStart(null)
                                scope.launch(block = CacheCleanupJob(application, tool, null) as suspend CoroutineScope.() -> Unit)
                                tool.successResult("Stop feature request sent for tool: %s.".format(toolName))
                            }
                            "smartconnect_hotspot" -> {
                                HotspotServiceHelper.getInstance(application).onSessionStart(null)
                                tool.successResult("Stop feature request sent for tool: %s.".format(toolName))
                            }
                            "smartconnect_webcam" -> {
                                WebcamServiceHelper.getInstance(application).onSessionStart(null)
                                tool.successResult("Stop feature request sent for tool: %s.".format(toolName))
                            }
                            "smartconnect_mobile_screen_share" -> {
                                ScreenShareServiceHelper.getInstance(application).onSessionStart(null)
                                val assistManager = RdpServiceHelper.getInstance(application)
                                val device: DeviceBean? = assistManager.currentDevice
                                if (device != null) {
                                    // RDP is only disconnected when the helper reports a current
                                    // device.
                                    assistManager.disconnectRdp(device)
                                }
                                if (!tool.keepConnected) {
                                    // The display the screen was shared to is released (as ConnectDeviceTool disconnects one).
                                    scope.launch { NearbyDisplaysRepository.getInstance().disconnectDisplay() }
                                }
                                tool.successResult("Stop feature request sent for tool: %s.".format(toolName))
                            }
                            else -> tool.errorResult("Unsupported tool name: %s.".format(toolName))
                        }
                    }
                }
                "smartconnect_webcam" -> {
                    val tool = WebcamTool()
                    result = tool.setupWebcam(request.params.arguments ?: JsonObject(emptyMap()))
                    MotoDesktopLog.debug("WebcamTool(mcp)", "dispose")
                    val listener = tool.session
                    if (listener != null) {
                        tool.service.removeServiceStatusListener(listener)
                    }
                    tool.session = null
                }
                "smartconnect_mobile_screen_share" -> {
                    val tool = ScreenShareTool()
                    result = tool.setupScreenShare(request.params.arguments ?: JsonObject(emptyMap()))
                    MotoDesktopLog.debug("ScreenShareTool(mcp)", "dispose")
                    MotoDesktopLog.debug("TVConnect(mcp)", "dispose")
                    val session = tool.activeSession
                    if (session != null) {
                        tool.scope.launch(block = StoreSyncTask(tool, session, null) as suspend CoroutineScope.() -> Unit)
                    }
                    val listener = tool.pendingShare
                    if (listener != null) {
                        tool.screenShareService.removeServiceStatusListener(listener)
                    }
                    tool.pendingShare = null
                    tool.mode = -1
                }
                "smartconnect_get_paired_devices" -> {
                    val tool = GetPairedDevicesTool()
                    // A null result from getDevices throws NullPointerException here, before any
                    // disposal or analytics.
                    result = tool.getDevices(request.params.arguments ?: JsonObject(emptyMap()))!!
                    MotoDesktopLog.debug("GetDevicesTool(mcp)", "dispose")
                    val listener = tool.cachedResult
                    if (listener != null) {
                        tool.settings.removeNearbyDisplayCallback(listener)
                    }
                    tool.cachedResult = null
                }
                "smartconnect_connect_device" -> {
                    val tool = ConnectDeviceTool()
                    val arguments = request.params.arguments ?: JsonObject(emptyMap())
                    // The action defaults to connect and is lower-cased with Locale.ROOT, so
                    // CONNECT and Connect match the same way in every locale.
                    val action = (arguments["action"]?.jsonPrimitive?.content ?: "connect").lowercase(Locale.ROOT)
                    val deviceId = (arguments["deviceId"]?.jsonPrimitive?.content ?: "")
                    val deviceType = DeviceType2.parseDeviceType((arguments["deviceType"]?.jsonPrimitive?.content ?: ""))
                    // Ordinals 1..3 go through paired devices, ordinal 4 through the wireless display.
                    result = if (deviceId.length == 0 && (action != "disconnect" || deviceType != DeviceType2.TV)) {
                        tool.errorResult("empty device id.")
                    } else if (action == "connect") {
                        val ordinal = deviceType.ordinal
                        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            if (ordinal != 4) {
                                tool.errorResult("unknown device type.")
                            } else {
                                tool.connectDisplay(deviceId)
                            }
                        } else {
                            tool.triggerConnect(deviceId)
                        }
                    } else if (action == "disconnect") {
                        val ordinal = deviceType.ordinal
                        if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                            if (ordinal != 4) {
                                tool.errorResult("unknown device type.")
                            } else if (tool.deviceManager.usingDisplay == null) {
                                tool.successResult("no display is currently connected.")
                            } else {
                                val display: MotoWifiDisplay? = tool.deviceManager.usingDisplay
                                val mDeviceName = display?.mDeviceName ?: "display"
                                // The reply only reports that the request was sent;
                                // RefreshCoroutine runs after this method returns.
                                tool.scope.launch(block = RefreshCoroutine(tool, null) as suspend CoroutineScope.() -> Unit)
                                tool.successResult("disconnect request sent for $mDeviceName.")
                            }
                        } else {
                            val application = MobileDesktopApplication.instance
                            val device = tool.connectionManager.getDevice(deviceId)
                            if (device == null) {
                                tool.errorResult("cannot find device by id $deviceId")
                            } else if (ConnectivityManager2.getInstance(application).findConnectedRemoteClient(device.deviceId) == null) {
                                tool.successResult("device " + device.deviceName + " is already offline.")
                            } else {
                                ConnectivityManager2.getInstance(application).disconnectDevice(deviceId, "Disconnected by MCP tool")
                                tool.successResult("disconnect request sent for device " + device.deviceName + ".")
                            }
                        }
                    } else {
                        tool.errorResult("unsupported action: $action. valid actions: connect, disconnect")
                    }
                    // This disposal runs for every outcome, errors included, and always calls
                    // disableP2p on the connection manager.
                    MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "dispose")
                    tool.scope.launch(block = ConnectDeviceToolCoroutine(tool, null) as suspend CoroutineScope.() -> Unit)
                    val displayListener = tool.displayTask
                    if (displayListener != null) {
                        tool.deviceManager.removeNearbyDisplayCallback(displayListener)
                    }
                    tool.displayTask = null
                    val repository = tool.connectionManager
                    repository.disableP2p()
                    val deviceListener = tool.pendingRequest
                    if (deviceListener != null) {
                        repository.removeListener(deviceListener)
                    }
                    tool.pendingRequest = null
                }
                else -> result = ToolResult(listOf<PolymorphicValue>(TextContent("unknown command!")), true)
            }
            // A missing deviceType key, or a value that is not a primitive, throws inside
            // runCatching, so the value falls back to ALL.
            val deviceTypeName = runCatching {
                val arguments = request.params.arguments ?: JsonObject(emptyMap())
                arguments.getValue("deviceType").jsonPrimitive.content
            }.getOrDefault("ALL")
            val deviceType = DeviceType2.parseDeviceType(deviceTypeName.trim())
            // isError is compared with true, so a null flag counts as success.
            if (result.isError == true) {
                Analytics2.reportToolInvocation("ai_invk", request.params.name, deviceType, null)
                Analytics2.reportToolInvocation("fa_ai_invk", request.params.name, deviceType, null)
            } else if (!listOf("smartconnect_stream_mobile_application", "smartconnect_mobile_screen_share")
                    .contains(request.params.name)
            ) {
                Analytics2.reportToolInvocation("ai_invk", request.params.name, deviceType, null)
                Analytics2.reportToolInvocation("su_ai_invk", request.params.name, deviceType, null)
            }
            return result
        }

        @JvmStatic
        fun readToolsJson(context: Context?): String {
            try {
                // use closes the stream on both the return path and the exception path.
                context!!.resources.openRawResource(R.raw.mcp_tools).use { inputStream ->
                    return String(inputStream.readBytes(), Charsets.UTF_8)
                }
            } catch (e2: Exception) {
                MotoDesktopLog.error("McpToolManager(mcp)", "get mcp_tools failed.", e2)
                return ""
            }
        }
    }
}
