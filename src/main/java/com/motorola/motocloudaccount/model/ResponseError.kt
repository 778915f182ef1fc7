/*
 * Mutable error with a status code, an optional message and an optional nested server error.
 */
package com.motorola.motocloudaccount.model

data class ResponseError(
    var statusCode: Int = 400,
    var message: String? = null,
    var error: BaseServerError?
) {
    companion object {
        /**
         * The getter builds a new 500 instance on each access, so mutating one never changes
         * another.
         */
        val defaultResponseError
            get() = ResponseError(500, "INTERNAL_SERVER_ERROR", BaseServerError(500, "INTERNAL_SERVER_ERROR"))
    }
}
