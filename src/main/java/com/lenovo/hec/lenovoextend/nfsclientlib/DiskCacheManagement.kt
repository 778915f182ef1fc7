/*
 * Keeps a disk cache of document byte ranges in one file under the app's external files directory,
 * split into fixed slots of MAX_BLOCK_SIZE bytes. writeDataToCache stores a chunk in the lowest
 * free slot and indexes it three ways: per document by source offset, in an insertion-ordered list
 * used for eviction, and by slot offset. read then serves a range only when indexed chunks cover
 * it without gaps. Two background loops started by initCache expire idle chunks and move occupied
 * slots toward the file start so the file can shrink. All index state is shared and guarded by
 * lock, any I/O failure wipes the cache through cleanCache, and initCache must run first because
 * it sets the paths and opens the file.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.content.Context
import android.os.StatFs
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import java.io.File
import java.io.RandomAccessFile
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.TreeMap

object DiskCacheManagement {
    private val tag = DiskCacheManagement::class.java.simpleName
    private lateinit var cachePath: String
    private lateinit var externalDirPath: String

    /**
     * Last modification value recorded per document id; only addFileModify writes it, and
     * cleanCache never clears it.
     */
    private val cacheModify = HashMap<String, Long>()
    /**
     * Per-document index of cached chunks, keyed by the chunk's offset in the source document; the
     * TreeMap ordering lets checkDiskCacheContain pull a range's neighbours with subMap. The same
     * BlockEntry instances live here, in cacheList and in fileBusyOffsetMap, so changing
     * fileOffset on one updates all three.
     */
    private val cacheMap = HashMap<String, TreeMap<Long, BlockEntry>>()
    /**
     * New chunks go to the front, so the tail holds the earliest written ones, which
     * deleteLastBlocks evicts; reads update accessTime but do not reorder this list.
     */
    private val cacheList = LinkedList<BlockEntry>()

    /**
     * Single handle to the cache file; null when the file could not be prepared.
     */
    private var cacheFile: RandomAccessFile? = null

    /**
     * Both background loops run while this is true; it turns false only when cleanCache cannot
     * reopen the file.
     */
    private var diskCacheAlive = false
    /**
     * Number of slots the cache may use; slot i starts at byte i * MAX_BLOCK_SIZE. It grows in
     * steps of SINGLE_EXTEND_NUMBS and shrinks by whole steps in reduceCacheFileCoroutine.
     */
    private var currentBlockNumbs = 0
    /**
     * Maps each occupied slot's file offset to its chunk; a slot missing here is free for
     * getFreeOffset.
     */
    private val fileBusyOffsetMap = HashMap<Long, BlockEntry>()
    private val lock = Any()
    /**
     * 524288 bytes: both the largest chunk stored and the size of one slot.
     */
    const val MAX_BLOCK_SIZE = 512 * 1024
    /**
     * With a 512 KiB slot, one step of 100 slots is 50 MiB.
     */
    private var SINGLE_EXTEND_NUMBS = 100 // 单次扩容大小，即多少个缓存块大小，例如50块，50 * MAX_BLOCK_SIZE = 25M
    private const val MAX_CACHE_RATE = 0.1 // 缓存最多占用磁盘可用空间的比例
    private const val REMOVE_LAST_DATA_NUMBS = 10 // 单次可以从末尾删除的缓存块个数
    private val ONE_TIME_MOVE_NUMBS = 100 // 单次减小文件大小，移动的缓存块个数
    private val ONE_TIME_CHECK_NUMBS = 100 // 单次检测超时的缓存个数
    /**
     * 600000 ms, i.e. ten minutes without access.
     */
    private val BLOCK_TIME_OUT = 10 * 60 * 1000 // 单个block存在时间超时,单位ms
    private val CHECK_INTERVAL = 5 * 1000L // 检测时间间隔,单位ms
    /**
     * IO-dispatched scope with a SupervisorJob, so a failure in one background loop does not
     * cancel the other.
     */
    private var crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * True while the cache file is known to be empty or deleted; reduceCacheFileCoroutine uses it
     * to wipe the file only once after it empties.
     */
    private var fileZero : Boolean = true

    /**
     * Sets up the paths, deletes any cache file left from before so cached data never outlives a
     * restart, opens a fresh file and starts the two maintenance loops. A null context does
     * nothing.
     */
    fun initCache(context: Context?) {
        if (null == context){
            return
        }
        try {
            externalDirPath = context.getExternalFilesDir(null)?.path.toString()
            cachePath = "$externalDirPath/.Sharehub/SharehubCache"
            LogUtils.i(tag, " cachePath: $cachePath" + " Disk Free Space: ${getInternalStorageFreeSpace()}")
            cleanCacheFile()
            // If resetFileStatus fails, cacheFile stays null, the next line throws, the catch logs
            // it and diskCacheAlive stays false, so no loops start.
            if (resetFileStatus() && cacheFile == null) cacheFile = RandomAccessFile(cachePath, "rw")
            LogUtils.i(tag, "cachePath: $cachePath init succeed! size:${cacheFile!!.length()}")
            diskCacheAlive = true
            checkBlockTimeoutCoroutine()
            reduceCacheFileCoroutine()
        } catch (e: Exception) {
            LogUtils.w(tag, "DiskCacheManagement init failed!", e)
        }
    }

    /**
     * Raises the slot budget by SINGLE_EXTEND_NUMBS when a tenth of the free disk space allows it;
     * the file itself grows later as writes land past its end. Example: 10 GiB free gives
     * 10737418240 / 524288 = 20480 slots, times 0.1 = 2048; with 1900 slots the margin of 148
     * exceeds 100, so the budget becomes 2000, while at 1950 the margin of 98 fails.
     */
    private fun cacheFileExtend() : Boolean {
        synchronized(lock) {
            val availableMaxBolckNumbs = getInternalStorageFreeSpace() / MAX_BLOCK_SIZE * MAX_CACHE_RATE
            if (availableMaxBolckNumbs - currentBlockNumbs <= SINGLE_EXTEND_NUMBS) {
                LogUtils.i(tag, "cacheFileExtend FAILED! : SIZE:" + currentBlockNumbs + " AVAIL:" + availableMaxBolckNumbs)
                return false
            }
            currentBlockNumbs += SINGLE_EXTEND_NUMBS
            LogUtils.i(tag, "cacheFileExtend SUCCEED! : SIZE:" + currentBlockNumbs)
            // Marks the file as no longer empty, so the compaction loop may wipe it once its
            // chunks are gone.
            fileZero = false
            return true
        }
    }

    /**
     * Copies the requested range from cached chunks into data and returns remainingSize only when
     * the whole range is covered; otherwise it returns 0, even if part of data was already filled.
     */
    fun read(offset: Long, remainingSize: Int, documentId: String, data: ByteArray): Int {
        synchronized(lock) {
            if (cacheFile != null && cacheMap.containsKey(documentId)) {
                val tree = cacheMap[documentId]!!
                val blockSize: Int
                if (checkDiskCacheContain(offset, remainingSize, tree, data)) {
                    blockSize = remainingSize
                } else {
                    return 0
                }
                return blockSize
            }
        }
        return 0
    }

    /**
     * Stores the first size bytes of data as a chunk for oriOffset. It does nothing when the file
     * is not open, size is negative, a chunk already starts at oriOffset, or existing chunks
     * already cover the range.
     */
    fun writeDataToCache(documentId: String, oriOffset: Long, orisize: Int, data: ByteArray) {
        var size: Int = orisize
        if (cacheFile == null) return
        if (size < 0) {
            LogUtils.i(tag, "can't write data to cache, size = $size")
            return
        }
        // The stored chunk keeps only the first MAX_BLOCK_SIZE bytes, since every chunk must fit
        // in one slot.
        if (size > MAX_BLOCK_SIZE) {
            size = MAX_BLOCK_SIZE // size修改为最大块尺寸
        }
        synchronized(lock) {
            if (!cacheMap.containsKey(documentId)) cacheMap[documentId] = TreeMap()
            val tree = cacheMap[documentId]!!
            if (!tree.containsKey(oriOffset)) {
                if (checkDiskCacheContain(oriOffset, size, tree, null)) {
                    return
                }

                // At the budget, extension is tried first, and only if it fails are the oldest
                // chunks dropped. With a budget of 0 and no room to extend, nothing is freed and
                // getFreeOffset below returns -1.
                if (cacheList.size >= currentBlockNumbs && !cacheFileExtend() ) {
                    deleteLastBlocks()
                }

                val freeOffset = getFreeOffset()
                if (freeOffset == -1L) {
                    LogUtils.i(tag, "can't get freeOffset")
                    return
                }
                try {
                    LogUtils.i(
                        tag,
                        "write oriOffset:$oriOffset orisize:$size freeOffset :$freeOffset  totalSize:${cacheFile!!.length()}"
                    )
                    // Seeking past the end and writing grows the file, so slots take disk space
                    // only when first written.
                    cacheFile!!.seek(freeOffset)
                    cacheFile!!.write(data, 0, size)
                    // The entry records the truncated size, and this one instance is shared by all
                    // three indexes.
                    val entry = BlockEntry(documentId, freeOffset, oriOffset, size, System.currentTimeMillis())
                    cacheList.addFirst(entry)
                    tree[oriOffset] = entry
                    fileBusyOffsetMap[freeOffset] = entry
                } catch (e: Exception) {
                    LogUtils.w(tag, "read Disk Cache error!", e)
                    // An I/O error discards the whole cache instead of leaving indexes that
                    // disagree with the file.
                    cleanCache()
                }
            }
        }
    }

    /**
     * Drops every chunk of one document from all three indexes; slot contents stay on disk and
     * simply become free. The list scan stops once every collected slot offset has been removed.
     */
    fun removeFileCache(documentId: String) {
        synchronized(lock) {
            if (cacheFile == null || !cacheMap.containsKey(documentId)) return
            val tree = cacheMap[documentId]
            val fileOffsetSet = HashSet<Long>()
            if (tree != null) {
                val entrySet = tree.entries
                for ((_, entry) in entrySet) {
                    fileBusyOffsetMap.remove(entry.fileOffset)
                    fileOffsetSet.add(entry.fileOffset)
                }
            }
            cacheMap.remove(documentId)
            if (fileOffsetSet.isEmpty()) return
            val iterator = cacheList.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (fileOffsetSet.contains(entry.fileOffset)) {
                    iterator.remove()
                    fileOffsetSet.remove(entry.fileOffset)
                    if (fileOffsetSet.isEmpty()) break
                }
            }
        }
    }

    /**
     * Records a document's modification value for later comparison by checkFileModify; unlike the
     * cache indexes, it is not guarded by lock.
     */
    fun addFileModify(documentId: String, fileModify: Long) {
        cacheModify[documentId] = fileModify
    }

    /**
     * Returns true only when a value was recorded for the document and differs from fileModify; an
     * unknown document yields false.
     */
    fun checkFileModify(documentId: String, fileModify: Long) : Boolean {
        if (cacheModify.containsKey(documentId)) {
            val oriModify = cacheModify[documentId]
            if (oriModify != fileModify) return true
        }
        return false
    }

    /**
     * Free bytes on the volume holding the external files directory, computed as block size times
     * available blocks; any error yields 0, which makes cacheFileExtend refuse to grow.
     */
    private fun getInternalStorageFreeSpace(): Long {
        try {
            val stat = StatFs(externalDirPath)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            return blockSize * availableBlocks

        } catch (e: Exception) {
            LogUtils.w(tag, "getInternalStorageFreeSpace error!", e)
        }
        return 0
    }

    /**
     * Walks one document's chunks in source-offset order, advancing newData through [oriOffset,
     * oriOffset + oriSize), and returns true only if consecutive chunks cover that range with no
     * gap. With non-null data the bytes are copied into it; with null it only tests coverage.
     * Either way, each chunk touched gets a fresh accessTime, which postpones its expiry.
     */
    private fun checkDiskCacheContain(
        oriOffset: Long,
        oriSize: Int,
        tree: TreeMap<Long, BlockEntry>,
        data: ByteArray?
    ): Boolean {
        var remainingSize = oriSize
        // The lower bound reaches back MAX_BLOCK_SIZE - 1 bytes because no chunk is larger, so a
        // chunk starting earlier cannot overlap. Example: chunks at 0 and 524288, each 524288
        // bytes, and a request at 500000 for 100000 bytes: the first chunk gives 24288 bytes and
        // moves newData to 524288, the second gives the remaining 75712, and the call returns
        // true.
        val treeMap = tree.subMap(oriOffset - MAX_BLOCK_SIZE + 1, remainingSize + oriOffset)
        var newData = oriOffset // 查询中的新offset
        var readIndex = 0
        val treeIterator = treeMap.iterator()
        outerloop@ while (treeIterator.hasNext()) {
            val treeEntry = treeIterator.next()
            val entryData = treeEntry.value
            val cahchebegin = entryData.oriOffset
            val cahceEnd = entryData.oriOffset + entryData.size
            // A chunk starting after newData leaves a gap; later chunks start even further on, so
            // none matches and the call ends with false.
            if (newData >= cahchebegin && (newData - cahchebegin) < cahceEnd - cahchebegin) {
                // 当前这段连续块包含newData
                val validSize = cahceEnd - newData
                val needReadSize = minOf(remainingSize, validSize.toInt())
                try {
                    if (null != data) {
                        // The offset inside the slot equals how far newData lies past the chunk's
                        // start.
                        cacheFile!!.seek((entryData.fileOffset + (newData - cahchebegin)))
                        cacheFile!!.read(data, readIndex, needReadSize)
                    }
                    readIndex += needReadSize
                    newData += needReadSize
                    remainingSize -= needReadSize
                    entryData.accessTime = System.currentTimeMillis()
                    if (remainingSize == 0) {
                        return true
                    }
                } catch (e: Exception) {
                    LogUtils.w(tag, "read Disk Cache error!", e)
                    cleanCache()
                    break@outerloop
                }
            }
        }
        return false
    }

    /**
     * Evicts up to REMOVE_LAST_DATA_NUMBS chunks from the list tail and removes a document's tree
     * once it becomes empty, so cacheMap holds no empty trees.
     */
    private fun deleteLastBlocks() {
        for (i in 0 until REMOVE_LAST_DATA_NUMBS) { // 每次删除REMOVE_LAST_DATA_NUMBS个缓存块
            if (cacheList.isEmpty()) break
            val deleteBlockIndex = cacheList.removeLast()
            val tree = cacheMap[deleteBlockIndex.documentId]
            tree?.remove(deleteBlockIndex.oriOffset)
            if (tree != null && tree.size == 0) cacheMap.remove(deleteBlockIndex.documentId)
            fileBusyOffsetMap.remove(deleteBlockIndex.fileOffset)
        }
    }

    /**
     * Removes one chunk from every index; the list removal is a linear scan. Callers hold lock.
     */
    private fun deleteBlockIndex(delBlockIndex: BlockEntry) {
        // 遍历链表进行删除
        cacheList.remove(delBlockIndex)
        val tree = cacheMap[delBlockIndex.documentId]

        tree?.remove(delBlockIndex.oriOffset)
        if (tree?.isEmpty() == true) cacheMap.remove(delBlockIndex.documentId)
        fileBusyOffsetMap.remove(delBlockIndex.fileOffset)
    }

    /**
     * Every CHECK_INTERVAL, scans slots from the highest down and evicts chunks whose accessTime
     * is at least BLOCK_TIME_OUT old, at most ONE_TIME_CHECK_NUMBS per pass; freed slots are only
     * unindexed, not overwritten.
     */
    private fun checkBlockTimeoutCoroutine() {
        crScope.async {
            // 检测当前各大连续块读写上次读写到现在的时间是否过长
            while (diskCacheAlive) {
                synchronized(lock) {
                    try {
                        if (cacheFile != null && !fileBusyOffsetMap.isEmpty()) {
                            var timeoutCount = 0
                            for (i in currentBlockNumbs - 1 downTo 0) {
                                val offset = i.toLong() * MAX_BLOCK_SIZE
                                if (fileBusyOffsetMap.containsKey(offset)) {
                                    // 当前块正在使用，判断时间
                                    val delTime = System.currentTimeMillis() - fileBusyOffsetMap[offset]!!.accessTime
                                    if (delTime >= BLOCK_TIME_OUT) {
                                        timeoutCount++
                                        deleteBlockIndex(fileBusyOffsetMap[offset]!!)
                                        if (timeoutCount >= ONE_TIME_CHECK_NUMBS) break
                                    }
                                }
                            }
                            LogUtils.d(
                                tag,
                                "checkBlockTimeoutCoroutine  timeout num:${timeoutCount}  busyNum:${fileBusyOffsetMap.size}  total:${currentBlockNumbs}   fileSize:${cacheFile!!.length()}"
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.e(tag, "checkBlockTimeoutCoroutine error!", e)
                        cleanCache()
                    }
                }
                delay(CHECK_INTERVAL)
            }
        }
    }

    /**
     * Every CHECK_INTERVAL, compacts the file. Walking down from the highest slot, it moves each
     * occupied slot into the lowest free one. It stops when the lowest free slot is no longer
     * below the current one or after ONE_TIME_MOVE_NUMBS moves. It then shrinks the budget and the
     * file by whole multiples of SINGLE_EXTEND_NUMBS of the freed top slots.
     */
    private fun reduceCacheFileCoroutine() {
        crScope.async {
            // 按照文件大小减小文件
            while (diskCacheAlive) {
                synchronized(lock) {
                    try {
                        if (cacheFile != null) {
                            if (!fileBusyOffsetMap.isEmpty()) {
                                var moveNumbs = 0
                                var checkNumbs = 0
                                for (i in currentBlockNumbs - 1 downTo 0) {
                                    val offset = i.toLong() * MAX_BLOCK_SIZE // 当前该位置占用的偏移量
                                    if (!fileBusyOffsetMap.containsKey(offset)) { // 当前块为空，不处理
                                        checkNumbs++
                                        continue
                                    }
                                    val freeOffset = getFreeOffset()
                                    // With every slot busy there is nothing to compact; the pass
                                    // ends, and the loop retries after the delay.
                                    if (freeOffset == -1L) return@synchronized // 没有空闲块来进行处理
                                    if (freeOffset < offset) {    // 可以在较小偏移量补充当前块
                                        moveNumbs++
                                        val curChannel = cacheFile!!.channel
                                        // channel.position(freeOffset) returns the same channel,
                                        // so the whole slot, whatever the chunk's size, is copied
                                        // onto the free slot.
                                        curChannel.transferTo(offset, MAX_BLOCK_SIZE.toLong(), curChannel.position(freeOffset))
                                        //  更新kv
                                        val blockEntry = fileBusyOffsetMap[offset]!!
                                        fileBusyOffsetMap.remove(offset)
                                        // Because the same BlockEntry sits in cacheMap and
                                        // cacheList, updating fileOffset here redirects them too.
                                        blockEntry.fileOffset = freeOffset
                                        fileBusyOffsetMap[freeOffset] = blockEntry
                                        checkNumbs++
                                        // 一次处理最多的条目，间断执行  比如100，但中间间隔了20个
                                        if (moveNumbs >= ONE_TIME_MOVE_NUMBS) break
                                    } else {
                                        break // 从后往前无法更新  退出循环
                                    }
                                }
                                LogUtils.d(tag, "reduceCacheFileCoroutine move:$moveNumbs")
                                // Example: 300 slots with chunks in 0..179 and 290..299. The ten
                                // top chunks move into 180..189, then slots 289..190 are empty,
                                // giving a checkNumbs of 110. At slot 189, which now holds a moved
                                // chunk, the lowest free slot is 190, so the walk stops. 110 / 100
                                // * 100 = 100, so the budget and file shrink to 200 slots, with
                                // every occupied slot below.
                                if (checkNumbs >= SINGLE_EXTEND_NUMBS) {
                                    cacheFile!!.setLength((currentBlockNumbs - checkNumbs / SINGLE_EXTEND_NUMBS * SINGLE_EXTEND_NUMBS).toLong() * MAX_BLOCK_SIZE)
                                    LogUtils.i(tag, "reduceCacheFileCoroutine, oriSize: $currentBlockNumbs, curSize: ${currentBlockNumbs - checkNumbs / SINGLE_EXTEND_NUMBS * SINGLE_EXTEND_NUMBS}")
                                    currentBlockNumbs -= checkNumbs / SINGLE_EXTEND_NUMBS * SINGLE_EXTEND_NUMBS
                                }
                            } else {
                                // No chunk is left: the file is deleted and recreated empty with a
                                // zero budget, once per emptying.
                                if (!fileZero) {
                                    cleanCache()
                                    fileZero = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e(tag, "reduceCacheFileCoroutine error!", e)
                        cleanCache()
                    }
                }
                delay(CHECK_INTERVAL)
            }
        }
    }

    /**
     * Returns the byte offset of the lowest free slot within the budget, or -1 when all are busy.
     * Writes and compaction both fill from the bottom, which keeps data packed toward the file
     * start.
     */
    private fun getFreeOffset(): Long {
        for (i in 0 until currentBlockNumbs) {
            val offset = i.toLong() * MAX_BLOCK_SIZE
            if (!fileBusyOffsetMap.containsKey(offset)) {
                return offset
            }
        }
        return -1L
    }

    /**
     * Makes sure the cache file and its parent directories exist. Returns true unless directory
     * creation fails or an exception occurs, even when createNewFile reports false. The local
     * cacheFile shadows the field, so the field is reached as this.cacheFile.
     */
    private fun resetFileStatus(): Boolean {
        try {
            val cacheFile = File(cachePath)
            if (cacheFile.exists()) return true
            val parentDir = cacheFile.parentFile
            if (null != parentDir && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    LogUtils.i(tag, " dir $parentDir error!!!!!!!")
                    this.cacheFile = null
                    return false
                }
            }

            val created = cacheFile.createNewFile()
            if (!created) {
                LogUtils.i(tag, "Failed to create file (may already exist): ${cacheFile.path}")
            }
            LogUtils.i(tag, "craete file $cachePath")
            return true
        } catch (e: Exception) {
            LogUtils.w(tag, "Error reset cache file status: ", e)
            this.cacheFile = null
            return false
        }
    }


    /**
     * Deletes the file, empties the indexes and budget, then reopens a new empty file. If
     * reopening throws, the handle is dropped and diskCacheAlive turns false, which ends both
     * background loops. cacheModify is kept.
     */
    private fun cleanCache() {
        cleanCacheFile()
        currentBlockNumbs = 0
        cacheMap.clear()
        cacheList.clear()
        fileBusyOffsetMap.clear()
        try {
            if (resetFileStatus()) {
                cacheFile = RandomAccessFile(cachePath, "rw")
            }
        } catch (e: Exception) {
            LogUtils.w(tag, "DiskCacheManagement init failed!", e)
            cacheFile = null
            diskCacheAlive = false
        }
    }

    /**
     * Closes the current handle and deletes the file; the field keeps pointing at the closed
     * handle until a caller replaces it.
     */
    private fun cleanCacheFile() {
        try {
            cacheFile?.close()
            val cacheFile = File(cachePath)
            val isDeleted = cacheFile.delete()
            fileZero = true
            LogUtils.i(tag, "cleanCacheFile stat:$isDeleted")
        } catch (e: Exception) {
            LogUtils.w(tag, "cleanCacheFile error!", e)
        }
    }
}
