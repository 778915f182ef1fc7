/*
 * Pairs a size count with a list of file items; nothing here keeps the two equal.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class SyncFileDataMsg(
    var size: Int,
    var syncFileItems: List<SyncFileData>
)
