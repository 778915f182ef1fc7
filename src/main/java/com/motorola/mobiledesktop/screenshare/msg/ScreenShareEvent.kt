/*
 * Holder, kept by @Keep, for a verb, a remote device id and a context string.
 */
package com.motorola.mobiledesktop.screenshare.msg

import androidx.annotation.Keep

@Keep
data class ScreenShareEvent(
    val verb: String,
    val remoteDeviceId: String,
    val context: String
)
