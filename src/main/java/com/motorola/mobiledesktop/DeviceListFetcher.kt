/*
 * Answers a device query with a JSON list of paired devices, filtered by the optional deviceState
 * and deviceType parameters. A paired device is online when a connected remote client exists for
 * it. Each kept device becomes a DeviceResult with its network label and battery level. Phone, PC
 * and tablet queries return that list at once. Online queries add the display in use, if there is
 * one. All other queries suspend and hand the list to a DisplayListener that watches nearby
 * displays.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper
import com.motorola.smartconnect.mcp.tools.DeviceResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

internal class DeviceListFetcher(private val provider: GetPairedDevicesTool,
                                 private val request: JsonObject){
    suspend operator fun invoke(): ToolResult {
        // A missing deviceState counts as "ALL".
        val deviceState = RequestParamReader.readParamOrDefault(request, "deviceState", "ALL")
        val deviceType = RequestParamReader.readParam(provider, request, "deviceType")
        var stateFilter: SelectionScope = SelectionScope.ALL
        var collector: ArrayList<DeviceResult> = arrayListOf<DeviceResult>()
        try{
            // The value is uppercased, so "online" matches ONLINE; an unrecognised value makes
            // valueOf throw, and the filter falls back to ALL instead of failing.
            stateFilter = SelectionScope.valueOf(deviceState.uppercase())
        }catch(ex: Throwable){
            stateFilter = SelectionScope.ALL
        }

        // Maps the type name to the code compared with each device's type; a missing or unknown
        // name gives 0, which turns type filtering off.
        val filterType: Int = when(deviceType){
            "TV" -> 3
            "PC" -> 4
            "PHONE" -> 1
            "TABLET" -> 2
            else -> 0
        }
        // The unfiltered list is kept because it is also passed to DisplayListener on the scan
        // path.
        val remoteclient = RemoteClientManager.getInstance().deviceList as ArrayList<PairedDeviceConnectStateModel>
        val filteredBystatus = remoteclient.filter {
            if (stateFilter == SelectionScope.ONLINE)
                isOnline(it)
            else if(stateFilter == SelectionScope.OFFLINE)
                !isOnline(it)
            else true
        }
        // Keeps a device when filterType is 0 or equals its type, so "PC" keeps only devices of
        // type 4.
        val filteredByType = filteredBystatus.filter{!(filterType != 0 && it.type != filterType)}
        filteredByType.forEach {
            MotoDesktopLog.debug("GetDevicesTool(mcp)", "getDevices SC device:" +  it.deviceName)
            // Network types other than 1, 2, 3 and 9 are reported as "disconnect".
            val _state = if(it.networkType == 1) "Wi-Fi"
            else if(it.networkType == 2) "Cable"
                    else if(it.networkType == 3) "Wi-Fi Direct"
                    else if(it.networkType == 9) "mobile data"
                    else "disconnect"

            // Battery is looked up by realDeviceId, while the result is identified by deviceId.
            val _battery = DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.instance).getBatteryLevel(it.realDeviceId)

            val result = DeviceResult(it.deviceId, it.deviceName, DeviceType2.fromProtocol(it.type).name, _state, _battery)
            collector.add(result)
        }

        // Only TV or unrestricted queries may include the wireless display
        if(DeviceType2.parseDeviceType(deviceType) !in listOf(DeviceType2.TV,DeviceType2.ALL,DeviceType2.UNKNOWN) ) {
            // For PC, PHONE and TABLET queries, only the paired devices are serialized here.
            val strRet = Json.encodeToString(ListSerializer(DeviceResultSerializer.INSTANCE as KSerializer<DeviceResult>), collector)
            return ToolResult(listOf<PolymorphicValue>(TextContent(strRet)),isError = false)
        }

        // Online queries answer without waiting and add at most one display, the one currently in
        // use.
        if(stateFilter == SelectionScope.ONLINE) {
            val displayDevice = provider.settings.usingDisplay
            displayDevice?.let {

                // Display state 0 counts as disconnected; any other state is labelled by HDMI
                // versus wireless. The display's battery is given as -1.
                val _state_tv = when (displayDevice.mActiveDisplayState) {
                    0 -> "disconnect"
                    else -> if (displayDevice.mIsHdmi) "Cable" else "Wi-Fi"
                }
                val displayResult =
                    DeviceResult(
                        displayDevice.mDeviceAddress,
                        displayDevice.mDeviceName,
                        DeviceType2.TV.name,
                        _state_tv,
                        -1
                    )
                collector.add(displayResult)
            }
            val strRet = Json.encodeToString(ListSerializer(DeviceResultSerializer.INSTANCE as KSerializer<DeviceResult>), collector)
            return ToolResult(listOf<PolymorphicValue>(TextContent(strRet)),isError = false)
        }
            // ALL and OFFLINE queries on TV, ALL or unknown types get here. The listener gets the
            // paired list, the results gathered so far and the scope, and it is stored in
            // cachedResult. The call completes only when the listener resumes cont, and cancelling
            // it removes the nearby-display callback.
            return suspendCancellableCoroutine { cont ->
                val isCancelled = AtomicBoolean(false)
                val listener = DisplayListener(remoteclient,provider, cont, isCancelled, collector, stateFilter)
                provider.cachedResult = listener
                provider.settings.addNearbyDisplayCallback(listener)
                cont.invokeOnCancellation { provider.settings.removeNearbyDisplayCallback(listener) }
            }
    }

    /** Online = a connection to the paired device is up (ConnectivityManager2 knows a connected client for it). */
    private fun isOnline(device: PairedDeviceConnectStateModel): Boolean =
        ConnectivityManager2.getInstance(MobileDesktopApplication.instance).findConnectedRemoteClient(device.deviceId) != null
}
