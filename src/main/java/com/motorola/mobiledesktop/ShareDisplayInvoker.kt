package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.service.DisplayService
import com.motorola.mobiledesktop.service.SmartConnectManager
import java.util.Locale
import kotlinx.serialization.json.JsonObject

public class ShareDisplayInvoker(public val state: ScreenShareTool, public val arguments: JsonObject) {

    public suspend operator fun invoke(): ToolResult {
        val deviceId = RequestParamReader.getArgument(this.state, this.arguments, "deviceId")
        val deviceName = RequestParamReader.getArgument(this.state, this.arguments, "deviceName")
        val state = this.state
        val arguments = this.arguments
        // Without a deviceType argument, "ALL" is used.
        val enumEntries = NumberUtils.parseDeviceType(RequestParamReader.getArgumentOrDefault(arguments, "deviceType", "ALL"))
        val replacedShareMode = RequestParamReader.getArgument(this.state, this.arguments, "shareMode")
        if (replacedShareMode.length == 0) {
            return state.errorResult("The display type argument is empty or unknown.")
        }
        // display type codes: 0 mirror, 1 desktop, 2 virtual, -1 unknown
        val defaultShareMode = when (replacedShareMode.uppercase(Locale.ROOT)) {
            "MIRROR" -> 0
            "DESKTOP" -> 1
            "VIRTUAL" -> 2
            else -> -1
        }
        // Matching ignores case, so "mirror" gives 0. Any other word gives -1 and is rejected
        // here.
        if (defaultShareMode == -1) {
            return state.errorResult(String.format("Unsupported display type: %s on %s device.", replacedShareMode, enumEntries.name))
        }
        state.displayType = defaultShareMode
        // Desktop mode uses block 2 and all other modes use 0. An UNKNOWN goal profile is passed
        // as null.
        var displayBlock = if (defaultShareMode == 1) 2 else 0
        val policy = TvDisplayPolicy(displayBlock, DisplayProfileUtils.getGoalProfileByType(defaultShareMode).takeIf { it != DisplayProfile.UNKNOWN })
        // In restricted mode, device type ordinals 1 and 3 accept only mirror, 2 refuses desktop,
        // and 4 refuses every mode.
        val notSupport = if (!state.restrictedModes) {
            enumEntries.ordinal == 2 ||
                    enumEntries.ordinal == 3 && defaultShareMode == 1
        } else {
            when (enumEntries.ordinal) {
                1, 3 -> defaultShareMode in listOf(1, 2)
                2 -> defaultShareMode == 1
                4 -> true
                else -> false
            }
        }
        if (notSupport) {
            return state.errorResult(String.format("Unsupported display type: %s on %s device.", replacedShareMode, enumEntries.name))
        }
        // Flip phones must be opened before any share starts.
        if (CliManagerHelper.isFlipPhone(MobileDesktopApplication.instance) &&
            !DisplayService.getInstance(MobileDesktopApplication.instance).isFlipOpen()) {
            return state.errorResult("Screen Share CLI is not supported. Please flip open the device and retry the action.")
        }

        return when (enumEntries.ordinal) {
            1, 2, 3 -> {
                val v0 = FunctionDispatcher(state, defaultShareMode, 2)
                val result = NumberUtils.findRemoteClients(state.session, deviceId, deviceName, enumEntries, v0)
                var clients = result.first as List<RemoteClient>
                var error = result.second as ErrorCode

                val lastStartClients = mutableListOf<RemoteClient>()
                // Unless the device type accepts all modes, clients that cannot show the chosen
                // mode are dropped.
                clients.forEach {
                    val isSupportedDevice = if (!NumberUtils.acceptsAllModes(enumEntries)) {
                        ScreenShareTool.supportsMode(defaultShareMode, it)
                    } else true
                    if (isSupportedDevice) {
                        lastStartClients.add(it)
                    }
                }
                // If clients were found but none supports the mode, the error becomes unsupported
                // mode instead of the lookup's own error.
                if (clients.isNotEmpty() && lastStartClients.isEmpty()) {
                    error = ErrorCode.ERROR_CODE_UNSUPPORTED_MODE
                }
                clients = lastStartClients

                // Exactly one client shares directly. None or several produce a reply chosen by
                // the error: a device question carrying shareMode, an error message, or plain
                // text.
                val contentBlock = when {
                    clients.size == 1 -> state.shareToClient(clients.single(), replacedShareMode, enumEntries, defaultShareMode)
                    else -> {
                        val contentBlock = state.sender
                        var content = when (error.ordinal) {
                            2 -> contentBlock.deviceChoiceContent(state.session, String.format("Which device would you like to %s on?", replacedShareMode), clients, MapUtils.mapOf(ObjectPair(first = "shareMode", second = replacedShareMode)))
                            1, 3 -> SmartConnectSender.errorContent(contentBlock, error.message)
                            else -> contentBlock.plainContent(error.message)
                        }
                        ToolResult(ArrayUtils2.listOf(content), true)
                    }
                }
                contentBlock
            }
            4 -> {
                val serviceHelper = SmartConnectManager.getInstance(MobileDesktopApplication.instance)
                // Type 4 starts sharing only when no Smart Connect session is active.
                val existService = serviceHelper.activeSession != null
                if (existService) {
                    state.errorResult("Unable to connect displays because some Smart Connect activities are running.")
                } else {
                    val display = ScreenShareService(state, replacedShareMode, policy, 1)
                    state.startShare(deviceId, "", policy, display)
                }
            }
            5 -> ScreenShareTool.shareToDevices(state, deviceId, deviceName, enumEntries, replacedShareMode, defaultShareMode, policy)
            else -> {
                val errorCode = ErrorCode.ERROR_CODE_DEVICE_FOUND
                state.errorResult("Unknown device type.")
            }
        }
    }
}
