/*
 * Mutable device record holding an id, an integer type and a display name.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class Device(var deviceId: String, var deviceType: Int, var deviceName: String){

}
