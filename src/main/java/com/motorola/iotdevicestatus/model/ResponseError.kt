/*
 * Error payload holding a message, an ErrorDetail and an optional next allowed request time, plus
 * a generic HTTP 500 fallback.
 */
package com.motorola.iotdevicestatus.model

import java.net.HttpURLConnection

data class ResponseError(
    val message: String? = null,
    var error: ErrorDetail?,
    val nextAvailableRequest: Long? = null
) {
    companion object {
        /**
         * Builds a new instance on each call, coded HTTP 500.
         */
        fun getDefaultResponseError(): ResponseError {
            return ResponseError(
                message = "INTERNAL_SERVER_ERROR",
                error = ErrorDetail(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "INTERNAL_SERVER_ERROR"
                )
            )
        }
    }
}
