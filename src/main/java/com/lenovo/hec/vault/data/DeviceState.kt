/*
 * Three device connectivity states as singletons, with codes 0 to 2.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class DeviceState(code:Int):State(code) {

    object Online:DeviceState(0)

    object Offline:DeviceState(1)

    object Unknown:DeviceState(2)

}
