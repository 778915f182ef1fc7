@file:Suppress("UNCHECKED_CAST")

package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import com.motorola.mobiledesktop.service.RdpServiceHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** Base for MCP tools that look up Wi-Fi displays and connect to them. */
abstract class AccountService(uuid: String) : RequestParamReader(uuid) {

    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    @JvmField
    val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField
    val displayStore: NearbyDisplaysRepository = NearbyDisplaysRepository.getInstance()

    /** Connect session currently owned by this instance, or null when none is active. */
    @JvmField
    @Volatile
    var activeSession: ConnectorSession? = null

    /** A closed instance starts no more scans. */
    @JvmField
    @Volatile
    var isClosed: Boolean = false
    @JvmField
    val requestCounter = AtomicInteger(0)
    @JvmField
    val logTag: String = "TVConnect(mcp)@" + System.identityHashCode(this)

    /** Looks for displays; returns what was collected so far if the 5 s window runs out. */
    suspend fun getAvailableDisplay(
        callerTag: String,
        requestId: String,
    ): List<MotoWifiDisplay> {
        // A closed instance answers with an empty list and starts no scan.
        if (isClosed) return emptyList()

        // The scan block fills this list as it goes, so a timeout can still return what was found.
        val list = ArrayList<MotoWifiDisplay>()

        val result = withTimeoutOrNull(5000L) {
            TaskRunnerCoroutine(this@AccountService, callerTag, requestId, list).invoke()
        }

        // withTimeoutOrNull gives null on timeout; a null result from the block is handled the
        // same way.
        if (result == null) {
            LogUtil.d("TVConnect(mcp)", "getAvailableDisplay triggerConnect request timeout")
            return list
        }
        return result
    }

    /** Scans for the requested display; returns an empty list if the 5 s window runs out. */
    suspend fun triggerConnect(
        requestId: String,
        requestName: String,
    ): List<MotoWifiDisplay> {
        val result = withTimeoutOrNull(5000L) {
            // WifiDisplayCallback resumes with the remembered displays (or the requested one).
            runConnectFlow(false, {}) { cont, completed ->
                WifiDisplayCallback(requestId, requestName, this@AccountService, cont, completed)
            } as List<MotoWifiDisplay>?
        }
        // Unlike getAvailableDisplay, a timeout here drops any partial results.
        if (result == null) {
            LogUtil.d("TVConnect(mcp)", "triggerConnect request timeout")
            return emptyList()
        }

        return result
    }

    /**
     * Connects to the display given by [requestId] (device address) or [requestName]
     * (device name). Returns the tool content and whether it is an error.
     */
    suspend fun connectDisplay(
        requestId: String,
        requestName: String,
        nearbyDisplaysSnapshot: TvDisplayPolicy?,
        toContent: (List<MotoWifiDisplay>) -> PolymorphicValue,
    ): ToolResult {
        val selectTarget = triggerConnect(requestId, requestName)
        val usingDisplay = displayStore.usingDisplay

        // The scan found only the display that is already in use.
        if (selectTarget.size == 1 && usingDisplay != null &&
            selectTarget[0].mDeviceAddress == usingDisplay.mDeviceAddress
        ) {
            return connectExistingDisplay(usingDisplay, nearbyDisplaysSnapshot, toContent)
        }

        // The request names the display that is already in use.
        if (usingDisplay != null) {
            // An empty id or name never matches, so a blank field cannot hit the display in use.
            val hitById = requestId.isNotEmpty() && usingDisplay.mDeviceAddress == requestId
            val hitByName =
                requestName.isNotEmpty() && usingDisplay.mDeviceName == requestName
            if (hitById || hitByName) {
                return connectExistingDisplay(usingDisplay, nearbyDisplaysSnapshot, toContent)
            }
        }

        // Reject the request when the device cannot start a new connection.
        val bppBusy = when {
            // Checks run in this order and only the first failing reason is reported.
            displayStore.coreManager.getConnectingWifiDisplay() != null -> "other device is connecting."
            !CommonUtils.isLocationEnabled(MobileDesktopApplication.instance) -> "location is disabled"
            GattCallbackSlot.getInstance().isWifiApEnabled() -> "hotspot is enabled"
            !RdpServiceHelper.getInstance(MobileDesktopApplication.instance).isIdle() ->
                "desktop is in using"
            else -> ""
        }
        // An empty string means none of the checks failed.
        if (bppBusy.isNotEmpty()) {
            return ToolResult(listOf<PolymorphicValue>(TextContent(bppBusy)), true)
        }
        LogUtil.d("TVConnect(mcp)", "connectDisplay")

        // The starter stores its job here; the finally block cancels it on return, error or
        // cancellation.
        val connectJobRef = ObjectBox()
        val displays = ArrayList<MotoWifiDisplay>()
        val mcpResultCode = AtomicBoolean(true)
        val sourceStreamRef = AtomicBoolean(false)

        try {
            val result = runConnectFlow(
                true,
                {
                    // On cancellation the connect job stops and the forced display mode is reset.
                    (connectJobRef.value as Job?)?.cancel()
                    scope.launch(block = CancelJob(this, null) as (suspend CoroutineScope.() -> Unit))
                },
                ContinuationLauncher(
                    this,
                    connectJobRef,
                    displays,
                    mcpResultCode,
                    sourceStreamRef,
                    toContent,
                    nearbyDisplaysSnapshot,
                    requestId,
                    requestName,
                ) as (CancellableContinuation<Any?>, AtomicBoolean) -> Any?,
            )
            // runConnectFlow returns Any?, so a result of any other type fails this cast.
            return result as ToolResult
        } finally {
            (connectJobRef.value as Job?)?.cancel()
        }
    }

    /** Answers with the display that is already connected. */
    fun connectExistingDisplay(
        display: MotoWifiDisplay,
        nearbySnapshot: TvDisplayPolicy?,
        toContent: (List<MotoWifiDisplay>) -> PolymorphicValue,
    ): ToolResult {
        // The task runs on the main scope without being awaited; the answer is built at once from
        // the given display.
        scope.launch {
            // The tool's launch experience is applied to the display already in use.
            if (nearbySnapshot != null) {
                displayStore.setForceDisplayMode(nearbySnapshot.launchExperience)
                displayStore.switchDisplayModeByPreferExp()
            }
        }

        val content = toContent(listOf(display))
        return ToolResult(listOf(content), false)
    }

    /** Releases [session] on the main thread, even when the caller was cancelled. */
    suspend fun dispatchSessionUpdate(session: ConnectorSession?) {
        // NonCancellable lets the release finish after the caller is cancelled; immediate skips a
        // redispatch when already on main.
        withContext(
            NonCancellable + Dispatchers.Main.immediate,
            StoreSyncTask(this, session, null) as (suspend CoroutineScope.() -> Unit)
        )
    }

    fun clearSession(session: ConnectorSession?) {
        // A null session is a no-op.
        if (session == null) return
        // Identity check, so releasing an older session never clears a newer one.
        if (activeSession === session) activeSession = null
        session.tag?.let { displayStore.stopScanByClass(it) }
        displayStore.removeNearbyDisplayCallback(session.token)
    }

    /**
     * Picks the display with the address [deviceId]; without an id, the display whose
     * name matches [deviceName] best, if its score is above 0.9.
     */
    fun findDisplayByRequest(
        deviceId: String,
        deviceName: String,
        displays: ArrayList<MotoWifiDisplay>?,
    ): MotoWifiDisplay? {
        // A non-empty id wins and the name is ignored; no address match gives null.
        if (deviceId.length > 0) {
            return displays?.firstOrNull { it.mDeviceAddress == deviceId }
        }
        var bestScore = 0.0
        var bestMatch: MotoWifiDisplay? = null
        if (displays != null) {
            for (display in displays) {
                val score = StringMatcher.similarity(deviceName, display.mDeviceName)
                // Strictly greater, so on equal scores the first display is kept.
                if (score > bestScore) {
                    bestMatch = display
                    bestScore = score
                }
            }
        }
        LogUtil.d(
            "DeviceUtils(mcp)",
            "findDisplayByRequest deviceId:" + deviceId + " deviceName:" + deviceName +
                " bestScore:" + bestScore + " bestMatch:" + bestMatch
        )
        // The threshold is strict: a best score of exactly 0.9 gives null. A score of 0 or no
        // displays also gives null.
        return if (bestScore > 0.9) bestMatch else null
    }

    /** Starts the MCP connect flow and cleans up the session on all termination paths. */
    suspend fun runConnectFlow(
        force: Boolean,
        onCancel: () -> Unit,
        start: (CancellableContinuation<Any?>, AtomicBoolean) -> Any?,
    ): Any? {
        // The watcher fills this; the finally block releases it on every exit path, including
        // cancellation.
        val sessionRef = ObjectBox()
        try {
            return suspendCancellableCoroutine<Any?> { cont ->
                val request = start(cont, AtomicBoolean(false)) as NearbyDisplayCallback
                val watcher = scope.launch {
                    LoadAndStoreCoroutine(cont, sessionRef, this@AccountService, force, request).run()
                }
                // On cancellation the handler gets the watcher job and the session reference, so
                // both can be dealt with.
                cont.invokeOnCancellation(
                    CancellationHandler(watcher, onCancel, this@AccountService, sessionRef) as (Throwable?) -> Unit
                )
            }
        } finally {
            dispatchSessionUpdate(sessionRef.value as ConnectorSession?)
        }
    }

}
