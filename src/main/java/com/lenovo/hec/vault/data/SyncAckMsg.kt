/*
 * Groups several per-file acknowledgements into a single message object.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
data class SyncAckMsg(
    var fileIds: List<SyncAck>
)
