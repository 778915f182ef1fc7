/*
 * Groups HTTP status codes and an error description text for internal use.
 */
package com.motorola.motocloudaccount.constants

internal object Constants {
    object HttpError {
        const val BAD_REQUEST = 400
        const val INTERNAL_SERVER_ERROR = 500
        const val INTERNAL_SERVER_ERROR_DESCRIPTION = "INTERNAL_SERVER_ERROR"
    }
}
