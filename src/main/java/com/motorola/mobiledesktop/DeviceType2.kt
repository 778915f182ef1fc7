package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient

/**
 * Device kinds the MCP tools take in their deviceType argument. PC, TABLET and PHONE are reached
 * as paired devices, TV as a wireless display; ALL places no restriction.
 */
enum class DeviceType2 {
    UNKNOWN,
    PC,
    TABLET,
    PHONE,
    TV,
    ALL;

    companion object {
        /** The type named by the argument (any case, surrounding blanks ignored), else UNKNOWN. */
        @JvmStatic
        fun parseDeviceType(name: String?): DeviceType2 {
            val key = name?.trim()?.uppercase() ?: return UNKNOWN
            return values().firstOrNull { it.name == key } ?: UNKNOWN
        }

        /** The type of a remote client's protocol device type (RemoteClient.DEVICE_TYPE_*). */
        @JvmStatic
        fun fromProtocol(type: Int): DeviceType2 = when (type) {
            RemoteClient.DEVICE_TYPE_PHONE.toInt() -> PHONE
            RemoteClient.DEVICE_TYPE_PAD.toInt() -> TABLET
            RemoteClient.DEVICE_TYPE_TV.toInt() -> TV
            RemoteClient.DEVICE_TYPE_DESKTOP.toInt(), RemoteClient.DEVICE_TYPE_NOTEBOOK.toInt() -> PC
            else -> UNKNOWN
        }

        /** Phones and tablets reached as peers run Ready For Assist; they list their own apps. */
        @JvmStatic
        fun isReadyForAssist(type: DeviceType2): Boolean = type == PHONE || type == TABLET
    }
}
