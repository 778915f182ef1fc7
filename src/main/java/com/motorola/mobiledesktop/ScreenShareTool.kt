/*
 * Starts screen sharing from this device onto a chosen target. connectSelectedDevices resolves
 * candidate devices and filters them by display mode, then asks the user to choose, opens Smart
 * Connect, or calls startScreenShare on a single target. startScreenShare splits by device type:
 * phones go through the Ready For Assist RDP helper, and every other device goes through the
 * mobile desktop RDP helper's inviteConnect2. Both invite paths suspend in
 * suspendCancellableCoroutine until a registered listener resumes them. An AtomicBoolean shared
 * between listener and caller makes sure the continuation is resumed at most once.
 * setupScreenShare caps a whole request at 30 seconds.
 */
package com.motorola.mobiledesktop

import android.content.Context
import com.motorola.bleservice.device.discovery.ReadyForDevice
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import com.motorola.mobiledesktop.service.RdpServiceHelper
import com.motorola.readyforassist.beans.DeviceBean
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

/**
 * Screen-share tool. Phone targets go through the Ready For Assist RdpServiceHelper; all other targets are invited
 * through RdpServiceHelper.
 */
class ScreenShareTool : AccountService("smartconnect_mobile_screen_share") {

    /**
     * Listener of the in-flight non-phone invite. The cancellation handler clears it only while it
     * still refers to that same callback, so a newer invite's callback is not dropped.
     */
    var pendingShare: ScreenShareCallback? = null
    val screenShareService: RdpServiceHelper = RdpServiceHelper.getInstance(MobileDesktopApplication.instance)
    /**
     * Display mode used by getModeCode. With the initial -1, getShareCode falls to its else branch
     * and getModeCode returns -1 for any device type.
     */
    var mode = -1

    fun getModeCode(deviceType: DeviceType2): Int {
        return getShareCode(deviceType, this.mode)
    }

    /**
     * Picks the path from the resolved devices and the chooser list. With no compatible devices it
     * either connects a display or opens Smart Connect. One compatible device and no chooser
     * entries starts sharing directly. Several devices, or any available display, produce a
     * device-choice message that carries argsJson as "shareMode".
     */
    suspend fun connectSelectedDevices(
        prompt: String,
        targetType: String,
        deviceType: DeviceType2,
        argsJson: String,
        mode: Int,
        action: TvDisplayPolicy
    ): ToolResult {
        // The first element is the device list and the second is the error code, used when nothing
        // usable was found.
        val found = resolveDevices(prompt, targetType, deviceType)
        val invokerCallback = found.first
        val errorCode = found.second

        // Phones are always offered; other devices only when they support the requested mode
        val compatibleDevices = invokerCallback.filter { d -> (DeviceType2.fromProtocol(d.type) == DeviceType2.PHONE) || isModeSupported(mode, d) }
        val chooserList = triggerConnect(prompt, targetType)
        // This branch runs when no remote device fits but triggerConnect returned entries. An
        // existing mobile desktop RDP session blocks it. Otherwise connectDisplay turns the found
        // displays into a hint or a chooser through createDeviceChooser.
        if (compatibleDevices.isEmpty() && chooserList.isNotEmpty()) {
            return if (RdpServiceHelper.getInstance(MobileDesktopApplication.instance)
                    .remoteClient != null
            ) {
                errorResult(
                    "Unable to connect displays because some Smart Connect activities are running."
                )
            } else {
                connectDisplay(prompt, "", action) { found: List<MotoWifiDisplay> ->
                    createDeviceChooser(found, argsJson, action)
                }
            }
        }

        // Devices that were found but all filtered out report ERROR_CODE_UNSUPPORTED_MODE rather
        // than the resolve error, so the user learns that the mode was the problem.
        if (compatibleDevices.isEmpty()) {
            return ToolResult(
                listOf(
                    SmartConnectSender.sendOpenSmartConnectMessage(
                        this.smartConnectSender,
                        (if (invokerCallback.isNotEmpty()) ErrorCode.ERROR_CODE_UNSUPPORTED_MODE else errorCode).message
                    )
                ),
                true
            )
        }

        if (compatibleDevices.size == 1 && chooserList.isEmpty()) {
            return this.startScreenShare(
                compatibleDevices.first(),
                argsJson,
                DeviceType2.fromProtocol(compatibleDevices.first().type),
                mode
            )
        }

        val chooserDisplays = getAvailableDisplay(prompt, targetType)
        // Reached with at least one compatible device. The direct start below runs only when there
        // is exactly one and getAvailableDisplay returned nothing. For example, two compatible
        // devices always lead to the chooser.
        if (compatibleDevices.size != 1 || chooserDisplays.isNotEmpty()) {
            val sysMsg = this.smartConnectSender.sendToDevices(
                this.name,
                String.format(
                    "Which device would you like to %s on?",
                    argsJson
                ), compatibleDevices, chooserDisplays, mapOf(
                    Pair(
                        "shareMode",
                        argsJson
                    )
                )
            )
            return ToolResult(listOf(sysMsg), true)
        }

        return this.startScreenShare(
            compatibleDevices.first(),
            argsJson,
            DeviceType2.fromProtocol(compatibleDevices.first().type),
            mode
        )
    }

    /**
     * The result is built in one of four ways: an immediate error when another device holds the
     * session, an immediate success when the target already runs in this mode, a phone invite
     * through Ready For Assist, or a desktop invite through inviteConnect2. The invite paths
     * return only once a listener or the exception handler resumes the coroutine.
     */
    suspend fun startScreenShare(remoteClient: RemoteClient<*>, str: String, deviceType: DeviceType2, mode: Int): ToolResult {
        val logTag = "ScreenShareTool(mcp)"
        if ((deviceType == DeviceType2.PHONE)) {
            val instance = MobileDesktopApplication.instance
            val companion = com.motorola.readyforassist.service.RdpServiceHelper.getInstance(instance)
            // A non-null current device means a phone session already exists. The code then
            // switches its mode in place instead of inviting a new connection.
            val localDevice: ReadyForDevice? = companion.currentDevice
            if (localDevice != null) {
                // The session must belong to the requested phone; a different phone gets the busy
                // error instead of a mode switch.
                val sameNetwork = DeviceHelper.getInstance()
                    .isSameDevice(localDevice.deviceId, remoteClient.deviceId)
                if (!sameNetwork) {
                    return errorResult(
                        "Unable to connect displays because some Smart Connect activities are running."
                    )
                }
                // The mode is switched only when it differs, but the invocation is reported in
                // both cases.
                if (companion.getCurrentDisplayMode(remoteClient.deviceId) == mode) {
                    reportInvocation(DeviceType2.PHONE, mode)
                } else {
                    companion.switchDisplayMode(mode, null, remoteClient.deviceId)
                    reportInvocation(DeviceType2.PHONE, mode)
                }
                return this.successResult(
                    String.format(
                        "%s screen on %s.",
                        str,
                        remoteClient.deviceName
                    )
                )
            }

            val selectedDevice = DeviceBean.fromRemoteClient(remoteClient)
            // The mode is set before the invite so the connection is made in the requested display
            // mode.
            companion.currentDisplayMode = mode
            val shareResult = AtomicBoolean(false)
            return suspendCancellableCoroutine<ToolResult> { cont ->
                val invokerCallback = PhoneShareCallback(companion, this, mode, cont, shareResult, str, remoteClient)
                // The cancellation handler is registered before the listener is added and before
                // inviteConnect runs, so a cancelled wait never leaves the listener attached to
                // the helper.
                cont.invokeOnCancellation { companion.listeners.remove(invokerCallback) }
                companion.listeners.add(invokerCallback)
                // inviteConnect can throw synchronously. The failure is then delivered through the
                // same once-only flag the listener uses, because the listener may already have
                // resumed.
                try {
                    companion.inviteConnect(selectedDevice)
                } catch (e: Exception) {
                    companion.listeners.remove(invokerCallback)
                    val failure = errorResult(String.format("Failed to start %s on %s: %s.", str, remoteClient.deviceName, "e:$e"))
                    // Only resume once; the listener may already have delivered a result
                    if (!cont.isCancelled && !shareResult.getAndSet(true)) {
                        cont.resumeWith(Result.success(failure))
                    }
                }
            }
        }

        val application = MobileDesktopApplication.instance
        // The requested mode is written to the display mode setting before any busy check, so it
        // is saved even when an error is returned below.
        VirtualPhoneManager.setDisplayModeSetting(mode, application)
        val previousDevice = this.screenShareService.remoteClient
        if (previousDevice != null) {
            // A null realDeviceId counts as a different device, so an existing session is never
            // reused for a target that lacks one.
            if (remoteClient.realDeviceId == null ||
                !DeviceHelper.getInstance().isSameDevice(previousDevice.realDeviceId, remoteClient.realDeviceId)
            ) {
                return errorResult(
                    "Unable to connect displays because some Smart Connect activities are running."
                )
            }
            // The setting read here is compared with the requested mode. An equal value returns
            // success without reconnecting; a different value falls through to a fresh invite on
            // the same device.
            val previousMode = MotoDesktopCoreManager.getInstance(application).getSettingInt(0, 0, "extra_display_mode")
            if (previousMode == mode) {
                LogUtils.debug(
                    logTag,
                    "startScreenShare: same device, same mode ($mode), returning success"
                )
                reportInvocation(DeviceType2.fromProtocol(previousDevice.type), mode)
                return this.successResult(
                    String.format(
                        "%s screen on %s.",
                        str,
                        remoteClient.deviceName
                    )
                )
            }
            LogUtils.debug(
                logTag,
                "startScreenShare: same device but mode changed ($previousMode -> $mode), re-connecting"
            )
        }

        // The service ids are set on the target before inviteConnect2 reads them.
        remoteClient.srcServiceId = 19
        remoteClient.serviceId = 1
        val success = AtomicBoolean(false)
        // No timeout is set here, so the coroutine stays suspended until the continuation held by
        // ScreenShareCallback is resumed or the caller cancels.
        return suspendCancellableCoroutine { continuation ->
            val inviteCallback = ScreenShareCallback(this, continuation, success, str, remoteClient, mode)
            pendingShare = inviteCallback
            continuation.invokeOnCancellation {
                this.screenShareService.removeServiceStatusListener(inviteCallback)
                if (pendingShare === inviteCallback) pendingShare = null
            }
            // The listener is registered before inviteConnect2 so that status events raised during
            // the invite reach it.
            this.screenShareService.addServiceStatusListener(inviteCallback)
            this.screenShareService.inviteConnect2(remoteClient)
        }
    }

    /**
     * Sends two analytics events, "ai_invk" and "su_ai_invk", for the same tool name, device type
     * and mapped display mode.
     */
    fun reportInvocation(deviceType: DeviceType2, mode: Int) {
        val invokeMode = DataSourceFactory.mapDisplayMode(mode)
        val name = this.name
        Analytics2.reportToolInvocation("ai_invk", name, deviceType, invokeMode)
        Analytics2.reportToolInvocation("su_ai_invk", name, deviceType, DataSourceFactory.mapDisplayMode(mode))
    }

    /**
     * The result depends on the number of devices. Exactly one gives a "Display <label>" hint,
     * more than one gives a chooser listing them as displays with message as "shareMode", and none
     * gives a pairing hint.
     */
    fun createDeviceChooser(devices: List<*>, message: String, launchExperience: TvDisplayPolicy): PolymorphicValue {
        val factory = this.smartConnectSender
        return when {
            devices.size == 1 -> {
                val context: Context = MobileDesktopApplication.instance
                val labels = launchExperienceLabels
                // For example, launchExperience 1 gives the mirror display label. A value missing
                // from the map falls back to key 0, so the exception below can only come from an
                // entry 0 missing from the map.
                val labelRes = labels[launchExperience.launchExperience]
                val label = if (labelRes != null) {
                    context.getString(labelRes)
                } else {
                    // Fall back to the hub label
                    val hubLabelRes = labels[0]
                        ?: throw IllegalStateException("Missing launch experience label for hub")
                    context.getString(hubLabelRes)
                }
                factory.createHint(String.format("Display %s", label))
            }

            devices.size > 1 -> this.smartConnectSender.sendToDevices(
                this.name,
                String.format(
                    "Which device would you like to %s on?",
                    message
                ), null, devices, mapOf(
                    Pair(
                        "shareMode",
                        message
                    )
                )
            )

            else -> factory.createHint(
                "To use this Cross-Device Action, pair your device in Smart Connect and try again."
            )
        }
    }

    public suspend fun setupScreenShare(call: JsonObject): ToolResult {
        // withTimeoutOrNull cancels the invoker after 30000 ms and yields null, which becomes the
        // timeout error result.
        return withTimeoutOrNull(30000L) { ShareDisplayInvoker(this@ScreenShareTool, call)() } ?: run {
            LogUtils.warn(
                "ScreenShareTool(mcp)",
                "setupScreenShare request timeout"
            )
            errorResult("Screen Share request timed out.")
        }
    }

    /**
     * Waits on the Ready For Assist RDP connect of a phone target: connected (state 3) resumes
     * with success, a disconnect with the failure; the shared flag lets only the first resume.
     */
    class PhoneShareCallback(
        val helper: com.motorola.readyforassist.service.RdpServiceHelper,
        val tool: ScreenShareTool,
        val mode: Int,
        val continuation: CancellableContinuation<ToolResult>,
        val resumed: AtomicBoolean,
        val appName: String,
        val target: RemoteClient<*>
    ) : RdpCallback {
        /**
         * Removes the listener first so later callbacks from the helper cannot reach this
         * instance. The shared flag then lets only the first of finish and the exception path
         * resume the coroutine.
         */
        private fun finish(result: ToolResult) {
            helper.listeners.remove(this)
            if (!continuation.isCancelled && !resumed.getAndSet(true)) {
                continuation.resumeWith(Result.success(result))
            }
        }

        override fun onConnectStateChanged(status: Int) {
            // Any status other than 3 is ignored and leaves the coroutine waiting.
            if (status != 3) return
            tool.reportInvocation(DeviceType2.PHONE, mode)
            finish(tool.successResult(String.format("%s screen on %s.", appName, target.deviceName)))
        }

        override fun onDisconnected(device: DeviceBean?, errorCode: Int) {
            finish(tool.errorResult(String.format("Failed to start %s on %s: %s.", appName, target.deviceName, "error $errorCode")))
        }

        /**
         * These events do not affect the pending result.
         */
        override fun onDeviceModeChanged(device: DeviceBean?, mode: Int) {}

        override fun onResolutionChanged(device: DeviceBean?, resolution: com.motorola.readyforassist.service.`RdpServiceHelper$ResolutionInfo`?) {}

        override fun onResolutionListsSynced(device: DeviceBean?, data: com.motorola.mobiledesktop.service.beans.RdpDisplayData?) {}
    }

    companion object {
        /** Label of each launch experience (TvDisplayPolicy.launchExperience): 0 hub, 1 mirror. */
        val launchExperienceLabels: Map<Int, Int> = mapOf(
            0 to R.string.experience_hub,
            1 to R.string.mode_chooser_mirror_display
        )

        /**
         * Maps device type and display mode to a share code. Modes 0 and 2 give the same code. For
         * example, a phone in mode 1 gives 104, any other device in mode 0 gives 3, and an unknown
         * mode gives -1.
         */
        fun getShareCode(deviceType: DeviceType2, mode: Int): Int {
            return if ((deviceType == DeviceType2.PHONE)) {
                when (mode) {
                    0 -> 103
                    1 -> 104
                    2 -> 103
                    else -> -1
                }
            } else {
                when (mode) {
                    0 -> 3
                    1 -> 2
                    2 -> 3
                    else -> -1
                }
            }
        }

        /**
         * Each mode checks one display flag, equal to 1 shifted left by the mode: mode 0 checks 1,
         * mode 1 checks 2 and mode 2 checks 4. Any other mode is unsupported.
         */
        fun isModeSupported(mode: Int, remoteClient: RemoteClient<*>): Boolean {
            val application = MobileDesktopApplication.instance
            return when (mode) {
                0 -> VirtualPhoneManager.hasDisplayFlag(
                    application,
                    remoteClient.type,
                    remoteClient.scType,
                    1
                )

                1 -> VirtualPhoneManager.hasDisplayFlag(
                    application,
                    remoteClient.type,
                    remoteClient.scType,
                    2
                )

                2 -> VirtualPhoneManager.hasDisplayFlag(
                    application,
                    remoteClient.type,
                    remoteClient.scType,
                    4
                )

                else -> false
            }
        }
    }
}
