/*
 * Mutable record of a device's optional name, IP address and integer type code.
 */
package com.lenovo.nfsclient

data class DeviceInfo(
    var name: String?,
    var ip: String,
    var type: Int,
)
