/*
 * Three singleton clip selection states, each passing a distinct code to State.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class ClipSelectState(code:Int):State(code){
    data object Selected : ClipSelectState(0)
    data object Selectable: ClipSelectState(1)

    data object NotSelect: ClipSelectState(2)
}
