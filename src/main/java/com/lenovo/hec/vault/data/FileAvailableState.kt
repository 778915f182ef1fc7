/*
 * File availability states using codes 0, 1 and 3 for Available, Unavailable and Unknown.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileAvailableState(code:Int):State(code) {

    object Available : FileAvailableState(0)

    object Unavailable : FileAvailableState(1)

    object Unknown:FileAvailableState(3)

}
