/*
 * Counts open read buffers per document ID, guarding the map with the object's monitor so that
 * increments, reads and decrements from different threads don't interleave. A count starts at 1 on
 * the first add, and the entry is removed once a decrement takes it to zero, so a missing key
 * reads as 0.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

object ReadBufferManager {
    private val tag = ReadBufferManager::class.java.simpleName

    /**
     * Holds only positive counts, because reduceReadBufferCount deletes any entry that falls to
     * zero.
     */
    private val readBufferCountMap = HashMap<String, Int>()

    /**
     * A null ID is ignored.
     */
    fun addReadBufferCount(documentID: String?) {
        synchronized(this) {
            if (documentID != null) {
                if (!readBufferCountMap.containsKey(documentID)) {
                    readBufferCountMap[documentID] = 1
                } else {
                    val bufferCount: Int = readBufferCountMap[documentID]!!
                    readBufferCountMap[documentID] = bufferCount + 1
                }
            }
        }
    }

    fun getReadBufferCount(documentID: String?): Int {
        synchronized(this) {
            if (documentID != null) {
                if (readBufferCountMap.containsKey(documentID)) {
                    return readBufferCountMap[documentID]!!
                }
            }
            return 0
        }
    }

    /**
     * Null or unknown IDs are ignored. For example, add, add, reduce leaves 1, and a second reduce
     * removes the key.
     */
    fun reduceReadBufferCount(documentID: String?) {
        synchronized(this) {
            if (documentID != null) {
                if (readBufferCountMap.containsKey(documentID)) {
                    if (readBufferCountMap[documentID]!! > 0) {
                        readBufferCountMap[documentID] = readBufferCountMap[documentID]!! - 1
                        if (readBufferCountMap[documentID]!! <= 0) {
                            readBufferCountMap.remove(documentID)
                        }
                    }
                }
            }
        }
    }
}
