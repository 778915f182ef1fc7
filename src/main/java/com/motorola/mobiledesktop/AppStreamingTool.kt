/*
 * Resolves an app name to a package and starts streaming it to a remote device, either through the
 * Ready For assist service or through the Smart Connect device service. connectAndStream and
 * resolveAndStream first pick target devices; getPackageByAppName then maps the name to a package
 * by exact lookup or by the fuzzy score in findBestPkgByAppName. validateAppName turns a failed
 * lookup into a hint, and setupAppStreaming hands a continuation to a registered listener. When
 * several devices or displays qualify, a picker message is returned instead of a stream. The
 * appName field is read by nearly every message and lookup, so it must be set before any of these
 * calls.
 */
package com.motorola.mobiledesktop

import android.content.pm.ResolveInfo
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import com.motorola.readyforassist.appstream.`AppStreamManager$CacheRunningAppData`
import com.motorola.readyforassist.beans.AppInfo
import com.motorola.readyforassist.beans.DeviceBean
import com.motorola.readyforassist.service.AppStreamHelper
import com.motorola.readyforassist.service.RfaListServiceHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Per-request state lives in fields: appName, and the listener fields, which each hold only the
 * most recently registered listener.
 */
class AppStreamingTool : AccountService("smartconnect_stream_mobile_application") {

    /**
     * Assigned only on the Smart Connect path of setupAppStreaming, just before the callback is
     * added to deviceService.
     */
    var streamListener: ToolConnectionCallback? = null
    /**
     * Assigned on the Ready For path so the cancellation handler can find and unregister the same
     * listener.
     */
    var serviceListener: ServiceListenerHolder? = null
    @JvmField
    var appName: String = ""

    /** This app runs on a TV (leanback) device: it streams to phones, not to TVs (DeviceInitCoroutine). */
    val isTvDevice: Boolean =
        MobileDesktopApplication.instance?.packageManager?.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK) == true
    /**
     * Cached when the Ready For path starts so the cancellation handler removes the listener from
     * the same helper it was added to.
     */
    var readyForAssistService: AppStreamHelper? = null

    /**
     * Singleton fetched once at construction; the Smart Connect path uses it both to check for a
     * client already in use and to connect.
     */
    val deviceService: com.motorola.mobiledesktop.service.AppStreamHelper =
        com.motorola.mobiledesktop.service.AppStreamHelper.getInstance(MobileDesktopApplication.instance)

    /**
     * Streams only when resolveDevices yields exactly one device; for zero or several, the error
     * code returned with the list decides the reply.
     */
    suspend fun connectAndStream(deviceName: String, deviceModel: String, deviceType: DeviceType2): ToolResult {
        val targetDevices = resolveDevices(deviceName, deviceModel, deviceType)
        val remoteDevices = targetDevices.first
        val errorCode = targetDevices.second
        if (remoteDevices.size != 1) {
            val message = errorCode.message
            // Error codes are told apart by their position in the enum
            val content = when (errorCode.ordinal) {
                1 -> SmartConnectSender.sendOpenSmartConnectMessage(smartConnectSender, message)
                // The multi-device case offers the resolved devices as choices instead of
                // streaming to one.
                2 -> smartConnectSender.sendToSmartConnectDevices(
                    name,
                    String.format("Which device would you like to stream %s on?", appName),
                    remoteDevices,
                    mapOf("appName" to appName))
                3 -> SmartConnectSender.sendOpenSmartConnectMessage(smartConnectSender, message)
                else -> smartConnectSender.createHint(message)
            }
            return ToolResult(listOf(content), true)
        }

        // For Ready For types the lookup searches the remote device's cached app list; otherwise
        // it searches apps installed here.
        val appPackageName = getPackageByAppName(appName, DeviceType2.isReadyForAssist(deviceType),
            remoteDevices[0].realDeviceId)
        // validateAppName returns null only for a non-null pair with a non-empty package, which is
        // what makes the !! below hold.
        validateAppName(appPackageName)?.let { return it }
        return setupAppStreaming(remoteDevices[0], deviceType, appPackageName!!.first)
    }

    /**
     * Returns ("","") for a blank name or when no label scores high enough, null when a local
     * match is not whitelisted, and otherwise the (package, label) pair.
     */
    suspend fun getPackageByAppName(appName: String, isReadyForAssist: Boolean, deviceId: String): Pair<String, String>? {
        val context = MobileDesktopApplication.instance
        val trim = appName.trim()
        if (trim.isEmpty()) {
            return Pair("", "")
        }
        if (!isReadyForAssist) {
            // The exact lookup is tried first; the fuzzy match over launcher apps runs only when
            // it finds nothing. Keying by package name means a duplicate package keeps its last
            // label, and LinkedHashMap keeps launcher order, which decides ties.
            val pkg = Utils.findPackageByAppName(0, trim)
            val match = if (!pkg.isNullOrEmpty()) {
                Pair(pkg, trim)
            } else {
                val launcherApps = Utils.getFilteredAppList(0, context) as ArrayList<ResolveInfo>
                findBestPkgByAppName(
                    trim,
                    launcherApps.associateByTo(LinkedHashMap(),
                        { it.activityInfo.packageName },
                        { it.loadLabel(context.packageManager).toString() })
                )
            }
            // An empty package passes through so the caller reports "cannot find"; a found but
            // non-whitelisted package becomes null, which validateAppName reports as unsupported.
            return if (match.first.isEmpty() || Utils.checkWhiteListApp(context, match.first)) match else null
        }

        // The remote path applies no whitelist check, so it never returns null.
        val appCache = RfaListServiceHelper.getInstance(context)
        // Apps cached for the remote device
        var packageList = appCache.getCachedApList(deviceId)
        // A null list and an empty list both trigger a sync.
        if (packageList.isNullOrEmpty()) {
            MotoDesktopLog.info(
                "AppStreamingTool(mcp)",
                "getPkgByAppName: cache empty, triggering sync for $deviceId"
            )
            val device = ListenerSet.getInstance().findDevice(deviceId)
            // For an unknown device no sync is requested, and matching an empty map yields
            // ("","").
            if (device != null) {
                appCache.inviteConnect(device, false)
                // Wait for the synced app list to arrive
                withTimeoutOrNull(8000L) {
                    while (appCache.getCachedApList(deviceId).isNullOrEmpty()) {
                        delay(200L)
                    }
                }
                packageList = appCache.getCachedApList(deviceId)
            }
        }
        return findBestPkgByAppName(
            trim,
            (packageList ?: emptyList()).associateByTo(LinkedHashMap(), { it.pkg }, { it.name })
        )
    }

    /**
     * With one display, the move is launched in the background and the hint returns at once
     * without waiting for it. Several displays give a picker with no remote clients, and none
     * gives a pairing hint.
     */
    fun showDevicePicker(packageName: String, displays: List<MotoWifiDisplay>): PolymorphicValue {
        return if (displays.size == 1) {
            scope.launch {
                moveAppToConnectedDisplay(packageName)
            }
            smartConnectSender.createHint(
                String.format(
                    "%s on device %s", appName,
                    displays[0].mDeviceName)
            )
        } else if (displays.size > 1) {
            smartConnectSender.sendToDevices(name,
                String.format("Which device would you like to stream %s on?", appName),
                null,
                displays,
                mapOf("appName" to appName))
        } else {
            smartConnectSender.createHint(
                "To use this Cross-Device Action, pair your device in Smart Connect and try again."
            )
        }
    }

    /**
     * Passed as the default argument to connectDisplay in resolveAndStream's display-only branch.
     */
    fun createDefaultResult(): TvDisplayPolicy = TvDisplayPolicy(2, null)

    /**
     * Weighs remote clients against Wi-Fi displays: a single client with no display streams
     * directly; any mix of several targets returns a picker.
     */
    suspend fun resolveAndStream(
        deviceName: String, deviceModel: String,
        deviceType: DeviceType2
    ): ToolResult {
        val deviceList = resolveDevices(deviceName, deviceModel, deviceType).first
        // Ready For devices only count when they have the app installed
        val targetDevices = deviceList.filter { device ->
            if (!DeviceType2.isReadyForAssist(DeviceType2.fromProtocol(device.type))) {
                true
            } else {
                getPackageByAppName(appName, true, device.realDeviceId)?.first?.isNotEmpty() == true
            }
        }
        val displays = triggerConnect(deviceName, deviceModel)
        // With no usable client but at least one display, the local package is resolved and the
        // display route is taken.
        if (targetDevices.isEmpty() && displays.isNotEmpty()) {
            val localPackage = getPackageByAppName(appName, false, "")
            validateAppName(localPackage)?.let { return it }
            return connectDisplay(deviceName, "", createDefaultResult()) { found: List<MotoWifiDisplay> ->
                showDevicePicker(localPackage!!.first, found)
            }
        }
        // Neither clients nor displays are available.
        if (targetDevices.isEmpty()) {
            val content = SmartConnectSender.sendOpenSmartConnectMessage(smartConnectSender, 
                "Can't connect to device.\nPlease make sure your paired device is turned on and connected, then try again.")
            return ToolResult(listOf(content), true)
        }
        if (targetDevices.size == 1 && displays.isEmpty()) {
            val type = DeviceType2.fromProtocol(targetDevices.first().type)
            val appPackageName = getPackageByAppName(appName, DeviceType2.isReadyForAssist(type),
                targetDevices.first().realDeviceId)
            validateAppName(appPackageName)?.let { return it }
            return setupAppStreaming(targetDevices.first(), type, appPackageName!!.first)
        }
        // Displays are queried a second time here; only this scan feeds the picker and the final
        // check.
        val scannedDisplays = getAvailableDisplay(deviceName, deviceModel)
        // Example: one client, one display from triggerConnect, and an empty scan falls through to
        // stream to the client, while two clients always get the picker.
        if (targetDevices.size != 1 || scannedDisplays.isNotEmpty()) {
            val content = smartConnectSender.sendToDevices(
                name,
                String.format("Which device would you like to stream %s on?", appName),
                targetDevices,
                scannedDisplays,
                mapOf("appName" to appName))
            return ToolResult(listOf(content), true)
        }
        val type = DeviceType2.fromProtocol(targetDevices.first().type)
        val appPackageName = getPackageByAppName(appName, DeviceType2.isReadyForAssist(type),
            targetDevices.first().realDeviceId)
        validateAppName(appPackageName)?.let { return it }
        return setupAppStreaming(targetDevices.first(), type, appPackageName!!.first)
    }

    /**
     * Splits into the Ready For path, which returns from inside its branch, and the Smart Connect
     * path below it.
     */
    @Suppress("kotlin:S6508")
    suspend fun setupAppStreaming(
        device: RemoteClient<*>, deviceType: DeviceType2,
        packageName: String
    ): ToolResult {
        MotoDesktopLog.info("AppStreamingTool(mcp)", "setupAppStreaming packageName:$packageName")

        if (DeviceType2.isReadyForAssist(deviceType)) {
            if (packageName.isEmpty()) {
                return errorResult(String.format(
                    "Cannot find app %s. Please check the spelling and try again.", appName))
            }

            // Check apps already streaming through Ready For
            val activeSessions = AppStreamManager.getInstance(MobileDesktopApplication.instance).runningApps
            // Only when sessions exist: none on this device refuses the request, and this package
            // already streaming there succeeds without a new start. Sessions on this device for
            // other packages let the start proceed.
            if (activeSessions.isNotEmpty()) {
                val activeSessionsForDevice = mutableListOf<`AppStreamManager$CacheRunningAppData`>()
                for (session in activeSessions) {
                    if (DeviceHelper.getInstance().isSameDevice(session.deviceId, device.realDeviceId)) {
                        activeSessionsForDevice.add(session)
                    }
                }

                if (activeSessionsForDevice.isEmpty()) {
                    return errorResult(
                        "App streaming is in use by others."
                    )
                }

                val isPkgStreaming = activeSessionsForDevice.any { it.pkg == packageName }
                if (isPkgStreaming) {
                    return successResult(
                        String.format(
                            "%s is already opened on %s.",
                            appName, device.deviceName
                        )
                    )
                }
            }

            // Handed to the listener with an initial false.
            val parameters = AtomicBoolean(false)
            // The device must be known to ListenerSet; otherwise the error is returned with an
            // empty reason.
            val deviceBean: DeviceBean? = ListenerSet.getInstance().findDevice(device.realDeviceId)
            if (deviceBean == null) {
                return errorResult(
                    String.format(
                        "Failed to stream %s on %s: %s.",
                        appName, device.deviceName, ""
                    )
                )
            }

            val appInfo = AppInfo()
            appInfo.pkg = packageName
            appInfo.userId = 0

            // This call returns only when the continuation is resumed. The listener is registered
            // before the stream starts so that no event is missed, and it is removed if the
            // coroutine is cancelled.
            return suspendCancellableCoroutine { continuation ->
                val listener = ServiceListenerHolder(this,
                    continuation, parameters, device)
                serviceListener = listener

                val assistService = AppStreamHelper.getInstance(MobileDesktopApplication.instance)
                readyForAssistService = assistService
                assistService?.appStreamListeners?.add(listener)

                continuation.invokeOnCancellation {
                    serviceListener?.let {
                        readyForAssistService?.appStreamListeners?.remove(it)
                    }
                }

                // Started last, after the listener and the cancellation handler are in place.
                readyForAssistService?.startAppStreamService2(0, appInfo, deviceBean, false)
            }
        }

        // Smart Connect streaming path
        device.apply {
            // These ids are written onto the caller's device object itself before the connect uses
            // it.
            srcServiceId = 19
            serviceId = 15
        }

        // A client already in use on the same device counts as success and is reported to
        // analytics without reconnecting; any other client in use blocks the request.
        val activeDevice = deviceService.getInUseClientCopy()
        if (activeDevice != null) {
            // A null realDeviceId is treated as a different device.
            return if (device.realDeviceId != null &&
                DeviceHelper.getInstance().isSameDevice(activeDevice.realDeviceId, device.realDeviceId)) {
                reportAiInvoke(DeviceType2.fromProtocol(activeDevice.type))
                successResult(
                    String.format(
                        "Streaming %s on %s.",
                        appName, device.deviceName
                    )
                )
            } else {
                errorResult(
                    String.format(
                        "Unable to streaming the APP %s on %s because some Smart Connect activities are running.",
                        appName, activeDevice.deviceName
                    )
                )
            }
        }

        val streamStarted = AtomicBoolean(false)
        // The callback is added before connectWithLaunchInfo so it is already listening when the
        // connection starts; the result comes only when the continuation is resumed.
        return suspendCancellableCoroutine<ToolResult> { cont ->
            val callback = ToolConnectionCallback(this, cont, streamStarted, device, 0)
            streamListener = callback
            deviceService.addServiceStatusListener(callback)
            deviceService.connectWithLaunchInfo(device,
                AppStreamRequest(packageName, 0, null)
            )
        }
    }

    /**
     * Null means the app was found but is not allowed, and an empty package means no match; both
     * become hint results, and a usable pair returns null.
     */
    fun validateAppName(packageResult: Pair<String, String>?): ToolResult? {
        when {
            packageResult == null -> {
                val errorMessage = String.format(
                    "Smart Connect doesn't support streaming the APP %s!", appName
                )
                return ToolResult(
                    listOf(smartConnectSender.createHint(errorMessage)),
                    true
                )
            }
            packageResult.first.isEmpty() -> {
                val errorMessage = String.format(
                    "Cannot find app %s. Please check the spelling and try again.",
                    appName
                )
                return ToolResult(
                    listOf(smartConnectSender.createHint(errorMessage)),
                    true
                )
            }
            else -> return null
        }
    }

    /**
     * Limits the DeviceInitCoroutine run to 30000 ms. If the run is suspended in the Ready For
     * path, the timeout's cancellation triggers that path's listener removal.
     */
    suspend fun startStreamWithTimeout(arguments: JsonObject): ToolResult {
        return withTimeoutOrNull(30000L) {
            DeviceInitCoroutine(this@AppStreamingTool, arguments).invoke()
        } ?: run {
            MotoDesktopLog.error("AppStreamingTool(mcp)", "setupAppStreaming request timeout")
            errorResult("Request App streaming timeout!")
        }
    }

    /**
     * Sends two events with the same tool name and device type.
     */
    fun reportAiInvoke(type: DeviceType2) {
        Analytics2.reportToolInvocation("ai_invk", name, type, null)
        Analytics2.reportToolInvocation("su_ai_invk", name, type, null)
    }

    companion object {
        // Picks the package whose label is most similar to the requested app name
        @JvmStatic
        fun findBestPkgByAppName(appName: String, apps: LinkedHashMap<String, String>): Pair<String, String> {
            // Both sides are lowercased so that case never affects the score.
            val lowerAppName = appName.lowercase()
            val candidates = ArrayList<Triple<String, String, Double>>(apps.size)
            for ((packageName, label) in apps) {
                MotoDesktopLog.info("AppStreamingTool(mcp)",
                    "findBestPkgByAppName appName:$appName, queryAppName:$label resolvePackageName:$packageName")
                val lowerLabel = label.lowercase()
                val score = StringMatcher.similarity(lowerAppName, lowerLabel)
                candidates.add(Triple(packageName, label, score))
            }
            // maxByOrNull keeps the first of equal maxima and returns null for an empty map, which
            // leaves the score at 0.0.
            val best = candidates.maxByOrNull { it.third }
            val bestMatch = if (best != null) Pair(best.first, best.second) else null
            val bestScore = best?.third ?: 0.0
            MotoDesktopLog.info(
                "AppStreamingTool(mcp)",
                StringBuilder("getFuzzyMatchAppName result = ").append(bestScore)
                    .append(", input: ").append(appName)
                    .append(", appname:").append(bestMatch?.second)
                    .append(", resolvePackageName:")
                    .append(bestMatch?.first).toString()
            )
            // The threshold is strict: a best score of exactly 0.65 gives ("",""), 0.8 gives the
            // pair, and an empty map also ends as ("","").
            return (if (bestScore > 0.65) bestMatch else null) ?: Pair("", "")
        }
    }
}
