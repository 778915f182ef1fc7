/*
 * Lists the services, each paired with the string value it carries.
 */
package com.motorola.motocloudaccount.enums

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
enum class AvailableServices(val value: String) {
    SMART_CONNECT("SmartConnect"),
    MOTO_HEALTH("MotoHealth")
}
