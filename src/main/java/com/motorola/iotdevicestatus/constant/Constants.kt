/*
 * Groups shared constants into nested objects. HttpError holds standard HTTP status codes, and
 * TokenInterceptor uses INTERNAL_SERVER_ERROR when a token refresh fails.
 */
package com.motorola.iotdevicestatus.constant

object Constants {
    object HttpError {
        const val BAD_REQUEST = 400
        const val FORBIDDEN = 403
        const val TOO_MANY_REQUESTS = 429
        const val INTERNAL_SERVER_ERROR = 500
        const val INTERNAL_SERVER_ERROR_DESCRIPTION = "INTERNAL_SERVER_ERROR"
    }

    object AuthError {
        const val SIGNED_TOKEN_NOT_SET = "SIGNED_TOKEN_NOT_SET"
    }

    object Strings {
        const val EMPTY = ""
    }

    object Integers {
        const val MAX_RATE_LIMIT_DAYS = 1
    }

    object Longs {
        const val DEFAULT_NEXT_REQUEST_TIME = 0L
    }
}
