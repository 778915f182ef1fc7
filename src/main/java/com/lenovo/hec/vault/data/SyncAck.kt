/*
 * Acknowledges one synced file by its id, with an optional extra string.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class SyncAck(
    var fileId: String,
    var syncStatus: Int,//200-success,201-fail
    var extra: String?
)
