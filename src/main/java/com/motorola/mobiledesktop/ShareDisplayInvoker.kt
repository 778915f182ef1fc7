/*
 * Turns the deviceId, deviceName, deviceType and shareMode arguments of a screen-share request
 * into a ToolResult. It checks the share mode and stores its code on the ScreenShareTool. It
 * rejects mode and device-type pairs that the feature flag disallows, and refuses when a
 * lid-capable device reports its lid closed. The device type ordinal then picks the path: resolve
 * and filter clients, connect a wireless display, or connect selected devices. Every refusal is
 * returned as a result built by errorResult.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import java.util.Locale
import kotlinx.serialization.json.JsonObject

public class ShareDisplayInvoker(public val state: ScreenShareTool, public val arguments: JsonObject) {

    public suspend operator fun invoke(): ToolResult {
        val deviceId = RequestParamReader.readParam(this.state, this.arguments, "deviceId")
        val deviceName = RequestParamReader.readParam(this.state, this.arguments, "deviceName")
        val state = this.state
        val arguments = this.arguments
        val enumEntries = DeviceType2.parseDeviceType(RequestParamReader.readParamOrDefault(arguments, "deviceType", "ALL"))
        val replacedShareMode = RequestParamReader.readParam(this.state, this.arguments, "shareMode")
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
        if (defaultShareMode == -1) {
            return state.errorResult(String.format("Unsupported display type: %s on %s device.", replacedShareMode, enumEntries.name))
        }
        state.mode = defaultShareMode
        // Desktop mode (1) gets block value 2 in the TV policy and other modes get 0. An UNKNOWN
        // display type from mapDisplayMode is passed to the policy as null.
        var displayBlock = if (defaultShareMode == 1) 2 else 0
        val policy = TvDisplayPolicy(displayBlock, DataSourceFactory.mapDisplayMode(defaultShareMode).takeIf { it != DisplayType.UNKNOWN })
        // Without restricted features, ordinal 2 is refused outright and ordinal 3 only in desktop
        // mode. With them, ordinals 1 and 3 refuse desktop and virtual, 2 refuses desktop, and 4
        // refuses every mode. Example: restricted, ordinal 1 with MIRROR (0) passes.
        val notSupport = if (!FeatureFlags.RESTRICTED_FEATURES) {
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
        if (CliManagerHelper.isLidSupported() &&
            CliManagerHelper.getCliState(MobileDesktopApplication.instance) == CliManagerHelper.lidClosed) {
            return state.errorResult("Screen Share CLI is not supported. Please flip open the device and retry the action.")
        }

        return when (enumEntries.ordinal) {
            1, 2, 3 -> {
                val result = state.resolveDevices(deviceId, deviceName, enumEntries)
                var clients = result.first
                var error = result.second

                val lastStartClients = mutableListOf<RemoteClient<*>>()
                // Non-phone clients are kept only when isModeSupported accepts the mode code,
                // while phone clients are always kept.
                clients.forEach {
                    val isSupportedDevice = if (enumEntries != DeviceType2.PHONE) {
                        ScreenShareTool.isModeSupported(defaultShareMode, it)
                    } else true
                    if (isSupportedDevice) {
                        lastStartClients.add(it)
                    }
                }
                // If filtering removed every resolved client, the error becomes unsupported mode,
                // replacing the one from resolveDevices.
                if (clients.isNotEmpty() && lastStartClients.isEmpty()) {
                    error = ErrorCode.ERROR_CODE_UNSUPPORTED_MODE
                }
                clients = lastStartClients

                // Exactly one remaining client starts sharing at once. With none or several, the
                // error ordinal picks the content: 2 asks which client to use, 1 and 3 send an
                // open-Smart-Connect message, and others give a hint.
                val contentBlock = when {
                    clients.size == 1 -> state.startScreenShare(clients.single(), replacedShareMode, enumEntries, defaultShareMode)
                    else -> {
                        val contentBlock = state.smartConnectSender
                        var content = when (error.ordinal) {
                            2 -> contentBlock.sendToSmartConnectDevices(state.name, String.format("Which device would you like to %s on?", replacedShareMode), clients, mapOf("shareMode" to replacedShareMode))
                            1, 3 -> SmartConnectSender.sendOpenSmartConnectMessage(contentBlock, error.message)
                            else -> contentBlock.createHint(error.message)
                        }
                        ToolResult(listOf(content), true)
                    }
                }
                contentBlock
            }
            4 -> {
                // Connecting a display is refused while the screen share service holds a remote
                // client. Otherwise connectDisplay runs with an empty second argument and builds a
                // chooser from the displays it finds.
                val existService = state.screenShareService.remoteClient != null
                if (existService) {
                    state.errorResult("Unable to connect displays because some Smart Connect activities are running.")
                } else {
                    state.connectDisplay(deviceId, "", policy) { found: List<MotoWifiDisplay> ->
                        state.createDeviceChooser(found, replacedShareMode, policy)
                    }
                }
            }
            5 -> state.connectSelectedDevices(deviceId, deviceName, enumEntries, replacedShareMode, defaultShareMode, policy)
            else -> {
                val errorCode = ErrorCode.ERROR_CODE_DEVICE_FOUND
                state.errorResult("Unknown device type.")
            }
        }
    }
}
