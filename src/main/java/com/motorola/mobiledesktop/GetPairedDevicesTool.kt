/*
 * Registers a request tool named smartconnect_get_paired_devices whose getDevices runs a
 * DeviceListFetcher over the request arguments under a 30-second withTimeoutOrNull. Creating the
 * tool first calls the PairServiceHelper and NearbyDisplaysRepository getInstance methods. A null
 * outcome is replaced by an error ToolResult, so callers get a result object rather than null.
 */
package com.motorola.mobiledesktop

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

/**
 * Gets the paired devices, giving up after 30 seconds.
 */
public class GetPairedDevicesTool : RequestParamReader("smartconnect_get_paired_devices") {

    public var cachedResult: DisplayListener? = null

    init {
        PairServiceHelper.getInstance(MobileDesktopApplication.instance)
    }

    public val settings: NearbyDisplaysRepository = NearbyDisplaysRepository.getInstance()

  public suspend fun getDevices(p: JsonObject): ToolResult? {
      val tc = 30000L
      var invoke = withTimeoutOrNull<Any?>(tc) { DeviceListFetcher(this@GetPairedDevicesTool, p)() }
      var lto = invoke as ToolResult? // null when the request timed out
      if (lto == null) {
        // This branch also runs when the fetcher itself yields null, because withTimeoutOrNull
        // returns the block's own value.
        MotoDesktopLog.e("GetDevicesTool(mcp)", "getDevices request timeout")
        lto = ToolResult(
          content = listOf<PolymorphicValue>(TextContent("request time out!")),
          isError = true
        )
      }
      return lto
  }
}
