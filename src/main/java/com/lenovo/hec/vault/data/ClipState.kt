/*
 * Mutable holder for a clip's selection state, which defaults to NotSelect.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class ClipState(var clipSelectState: ClipSelectState=ClipSelectState.NotSelect){
}
