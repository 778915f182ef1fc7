/*
 * Kept holder whose device, plugin and correlation ids are fixed at construction.
 */
package com.motorola.mobiledesktop.screenshare.types

import androidx.annotation.Keep

@Keep
class Destination(deviceId: String, pluginId: String, correlationId: String) {

    val deviceId: String = deviceId
    val pluginId: String = pluginId
    val correlationId: String = correlationId

}
