/*
 * Carries a size count and two mutable lists that split file IDs into available and unavailable
 * ones.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class NotifyStatesMsg(var size:Int,
                           var availableFileIds:MutableList<String>,
                           var unavailableFileIds:MutableList<String> )
