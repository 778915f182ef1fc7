/*
 * Device kinds with integer codes from 1 through 5.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
enum class DeviceType(val value: Int) {
    PHONE(1),
    PAD(2),
    TV(3),
    DESKTOP(4),
    NOTEBOOK(5),
}
