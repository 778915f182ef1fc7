/*
 * Serializable, kept message made of a type, a payload string and a correlation id.
 */
package com.motorola.mobiledesktop.screenshare.types

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ScreenShareMessagePayload(
    val messageType: String, val payload: String, val correlationId: String
)
