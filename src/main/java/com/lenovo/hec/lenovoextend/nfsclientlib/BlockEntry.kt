/*
 * Describes a block of a document by its two offsets and size, with a mutable file offset and
 * access time.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

data class BlockEntry(
    val documentId: String, var fileOffset: Long,
    val oriOffset: Long, val size: Int, var accessTime: Long
) {
}
