/*
 * Exposes the webcam tool under TOOL_NAME. setupWebcam runs startWebcam with this tool and the
 * request parameters under a time limit. When the limit expires or the block gives null, it logs a
 * warning and returns an error result instead of throwing.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.service.WebcamServiceHelper
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject

class WebcamTool : RequestParamReader(TOOL_NAME) {
    @JvmField
    val service: WebcamServiceHelper = WebcamServiceHelper.getInstance(MobileDesktopApplication.instance)

    @JvmField
    var session: ToolConnectionCallback? = null

    suspend fun setupWebcam(params: JsonObject): ToolResult {
        return withTimeoutOrNull(REQUEST_TIMEOUT) {
            startWebcam(this@WebcamTool, params)
        } ?: run {
            val message = "setupWebcam request timeout"
            MotoDesktopLog.warnNoDetail(TAG, message)
            errorResult("Webcam request timed out.")
        }
    }

    companion object {
        /**
         * Milliseconds, so 30000 gives the 30-second limit.
         */
        private const val REQUEST_TIMEOUT = 30000L
        private const val TAG = "WebcamTool(mcp)"
        private const val TOOL_NAME = "smartconnect_webcam"
    }
}
