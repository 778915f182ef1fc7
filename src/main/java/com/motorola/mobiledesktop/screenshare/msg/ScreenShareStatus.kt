/*
 * Holder, kept by @Keep, for a status code, a type string and an error code.
 */
package com.motorola.mobiledesktop.screenshare.msg

import androidx.annotation.Keep

@Keep
data class ScreenShareStatus(
    val status: Int,
    val type: String,
    val error: Int
)
