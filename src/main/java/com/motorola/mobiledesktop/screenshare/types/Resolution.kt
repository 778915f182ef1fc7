/*
 * Serializable, kept pair of integer width and height.
 */
package com.motorola.mobiledesktop.screenshare.types

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class Resolution(val width: Int, val height: Int)
