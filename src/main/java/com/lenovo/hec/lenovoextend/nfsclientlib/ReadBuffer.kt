/*
 * Serves reads of one remote NFS file from an in-memory ring buffer that background block fetches
 * fill ahead of the reader. read() answers from the ring when the range is already buffered.
 * Otherwise it tries the disk cache, and failing that it either waits for the running read-ahead
 * or re-anchors the window at the requested offset and waits there. activeBuffering() runs a
 * throttled loop that issues 512 KiB block reads in parallel coroutines; each finished block is
 * copied into its ring slot, and checkPointSet() grows the valid length and wakes the waiting
 * reader. The reader and these coroutines share the window state and change it under lock, while
 * two conditions carry the "data arrived" and "room to prefetch" signals.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * bufferCount indexes blockNumArray to pick the ring size in blocks; an index outside 0..4 keeps
 * the default of 24 blocks. isNoHandleFile selects the path-based NFS read instead of the
 * handle-based one.
 */
class ReadBuffer(val documentId: String, val fileLen: Long, bufferCount: Int, isNoHandleFile: Boolean) {
    private val tag = "ReadBuffer"

    private val path : String

    // 用于synchronized，防止多线程同时读一个result。
    private val lock = ReentrantLock()

    /**
     * Ring size in blocks; read() may halve it when allocation fails, and bufferSize must then be
     * recomputed as blockNum * BLOCK_SIZE.
     */
    private var blockNum = 24
    private var bufferSize = BLOCK_SIZE * blockNum

    /**
     * Ring storage: the byte at file offset bufferOffset sits at index bufferStartIndex, and the
     * bytes after it continue past the array's end back to index 0.
     */
    private var buffer: ByteArray?= null
    /**
     * Count of contiguous valid bytes starting at bufferOffset; checkPointSet grows it and
     * updateBufferVar shrinks it as the window start moves forward.
     */
    private var bufferLen = 0
    private var bufferStartIndex = 0
    private var bufferOffset: Long = 0
    /**
     * Next file offset the prefetch loop will request; it runs ahead of bufferOffset + bufferLen
     * by the blocks still in flight or not yet adjacent.
     */
    private var currentBufferingStart: Long = 0

    /**
     * Offsets of blocks already copied into the ring that do not yet join the valid range.
     */
    private var completeOffsetSet = HashSet<Long>()

    private var crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO) // do read operation in task
    private var crScope2 = CoroutineScope(SupervisorJob() + Dispatchers.IO) // control get new IO operation use BUFFER_FILL_RATE

    /**
     * Range of the read most recently blocked on condition, which checkPointSet tests before
     * signalling.
     */
    private var waitOffset : Long = 0
    private var waitSize :Int = 0
    /**
     * reentrantLock with condition wakes a reader waiting for data; reentrantLock2 with condition2
     * wakes the prefetch loop when there is room for more requests.
     */
    private val reentrantLock = ReentrantLock()
    private val condition: Condition = reentrantLock.newCondition()
    private val reentrantLock2 = ReentrantLock()
    private val condition2: Condition = reentrantLock2.newCondition()

    /**
     * Ring sizes in blocks selectable by bufferCount; with 512 KiB blocks they give 12, 12, 6, 4
     * and 3 MiB.
     */
    private val blockNumArray = arrayOf(24,24,12,8,6)

    /**
     * Set when copying a fetched block fails; while set, read() bypasses the ring and the prefetch
     * loop cancels itself, until cleanBuffer clears it.
     */
    private var errorAction = false

    /**
     * Read-ahead pauses once currentBufferingStart is this fraction of bufferSize past
     * bufferOffset.
     */
    private val BUFFER_FILL_RATE = 0.8

    private val REQUEST_MAX_TIME = 10L

    private val MAX_REQUEST_LIST_SIZE = 10

    /**
     * Offsets of block requests in flight; cleanBuffer empties it, so a fetch finishing after a
     * reset finds its offset missing and drops its data.
     */
    private var bufferingOffsetSet = HashSet<Long>()

    val isNoHandleFile = isNoHandleFile

    /**
     * Set when the prefetch loop is first launched; cleanBuffer leaves it set, so the reset path
     * in read() relaunches the loop itself.
     */
    private var mIsActive = false

    init {
        // When documentId has no colon, indexOf gives -1 and the whole id is used.
        path = documentId.substring(documentId.indexOf(":") + 1)
        if (bufferCount in 0..blockNumArray.size - 1) {
            blockNum = blockNumArray[bufferCount]
            bufferSize = blockNum * BLOCK_SIZE
        }
        LogUtils.i(tag, "ReadBuffer init fileLen:$fileLen BLOCK_SIZE:$BLOCK_SIZE blockNum:$blockNum")
    }

    /**
     * Tells whether bufferCount still maps to the current blockNum; after a halving on allocation
     * failure, e.g. 24 down to 12, only index 2 matches.
     */
    fun checkBufferCountAlignWithSize(bufferCount: Int): Boolean {
        var valid = false
        if (bufferCount in 0..blockNumArray.size - 1) {
            valid = (blockNumArray[bufferCount] == blockNum)
        }
        return valid
    }

    /**
     * Cancelling both scopes stops the prefetch loop and every in-flight fetch, and fresh scopes
     * are needed because a cancelled scope cannot launch again. Passing false keeps the allocated
     * ring for reuse at a new offset.
     */
    fun cleanBuffer(resetBuffer: Boolean) {
        crScope.cancel()
        crScope2.cancel()
        crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        crScope2 = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        errorAction = false
        bufferStartIndex = 0
        bufferLen = 0
        bufferOffset = 0
        if (resetBuffer) {
            buffer = null
        }
        currentBufferingStart = 0
        completeOffsetSet.clear()
        bufferingOffsetSet.clear()
    }

    /**
     * Returns false instead of throwing when the ring cannot be allocated, so read() can retry
     * with a smaller size.
     */
    private fun initBuffer():Boolean {
        try {
            buffer = ByteArray(bufferSize)
        } catch (e: OutOfMemoryError) {
            LogUtils.e(tag, "Create size:$bufferSize buffer failed by Out of Memory!")
            return false
        }
        LogUtils.i(tag, "create size:$bufferSize buffer!")
        return true
    }

    /**
     * Returns the number of bytes copied into data, 0 on timeout or when the ring lacks the range,
     * or -1 when no ring could be allocated.
     */
    fun read(offset: Long, size: Int, data: ByteArray, file: Nfs3File): Int {
        val tempSize = size
        if (buffer == null) {
            var createOk = initBuffer()
            // Each failure halves blockNum and gives up below 10: a default of 24 retries at 12
            // and then fails at 6, while a starting blockNum of 8 or 6 fails on the first retry.
            while (!createOk) {
                blockNum /= 2
                if (blockNum < 10) {
                    return -1
                }
                bufferSize = blockNum * BLOCK_SIZE
                createOk = initBuffer()
                LogUtils.i(tag, "BlockNum update :$blockNum")
            }

            // A fresh ring starts its window at the first requested offset.
            bufferOffset = offset
            currentBufferingStart = offset
        }
        var tempEndIndex = offset + tempSize
        // Clamps the range to the end of the file, so a 1 MiB request at fileLen - 100 yields
        // mSize 100.
        if (offset + tempSize >= fileLen) tempEndIndex = fileLen
        val mSize = (tempEndIndex - offset).toInt()

        // Hit: the whole clamped range lies inside the valid bytes starting at bufferOffset.
        if (offset >= bufferOffset && offset + mSize <= bufferLen + bufferOffset && !errorAction) {
            // 当前已经预读到了这段数据
            return readBuffer(offset, mSize, data)
        } else {
            // 继续在磁盘中查找数据
            val copySize = DiskCacheManagement.read(offset, size, documentId, data)
            // Compared with the unclamped size, so a partial disk-cache hit falls through to the
            // ring.
            if (copySize == tempSize) {
                LogUtils.d(tag, "hit disk cache!")
                return tempSize
            }
            LogUtils.d(tag, "READ ori data  offset:$offset  size:$size")

            // 看下是新来的IO，还是因为读超前了已有，需要补齐？
            if (!mIsActive) {
                activeBuffering(file)
            }

            // The range starts inside the window and ends within the first 80 percent of
            // bufferSize past bufferOffset, so the running read-ahead will reach it and the reader
            // waits instead of resetting.
            if (offset >= bufferOffset && (bufferOffset + bufferSize * BUFFER_FILL_RATE >= offset + mSize) && !errorAction) {
                // 当前正在预读，且预读的位置跟要读的地方还要持平。
                // 等待
                if (mSize > bufferLen - (offset - bufferOffset).toInt()) {
                    // Published before waiting so checkPointSet can tell when this range is
                    // complete.
                    waitOffset = offset
                    waitSize = mSize
                    reentrantLock.withLock {
                        LogUtils.d(tag, "read:  wait, not hit!  offset: $offset  bufferoffset:$bufferOffset  bufferLen: $bufferLen  curbuffering:${(currentBufferingStart -bufferOffset - bufferLen) / BLOCK_SIZE}")

                        // Rechecked while holding reentrantLock, which checkPointSet also takes to
                        // signal, so data that arrived after the first check is not waited for.
                        if (mSize > bufferLen - (offset - bufferOffset).toInt()
                            && !condition.await(REQUEST_MAX_TIME, TimeUnit.SECONDS)) {
                            LogUtils.e(tag, "read failed, $REQUEST_MAX_TIME s no response!222")
                            return 0
                        }
                    }
                }
                return readBuffer(offset, mSize, data)
            }

            waitOffset = offset
            waitSize = mSize

            // 此种情况需要把原先的状态clean，重置预读状态，等待
            LogUtils.d(tag, "read: NOT ==============")
            // Outside the window: the ring is kept but emptied and re-anchored at offset under
            // lock, so fetch coroutines see one consistent window, and the prefetch loop restarts
            // from there.
            lock.lock()
            cleanBuffer(false)
            LogUtils.d(tag, "read: clean bufferingOffsetSet size :${bufferingOffsetSet.size}")
            bufferOffset = offset
            if (offset < 0L) bufferOffset = 0L
            currentBufferingStart = bufferOffset
            lock.unlock()
            activeBuffering(file)

            // This path returns 0 on timeout. Once signalled, it copies the awaited bytes from
            // the buffer.
            reentrantLock.withLock {
                LogUtils.d(tag, "read:  wait, clean")
                if (mSize > bufferLen - (offset - bufferOffset).toInt()
                    && !condition.await(REQUEST_MAX_TIME, TimeUnit.SECONDS)) {
                    LogUtils.e(tag, "read failed, $REQUEST_MAX_TIME s no response!111")
                } else {
                    return readBuffer(offset, mSize, data)
                }
            }
        }

        return 0
    }

    /**
     * Runs with lock held after a block lands. Sorting lets out-of-order arrivals join in one
     * pass: with bufferOffset 0, bufferLen 0 and completed {1048576, 0, 524288}, bufferLen grows
     * to 1572864 and the set empties, while a block not adjacent to the end waits for a later
     * call.
     */
    private fun checkPointSet() {
        val completeOffsetArray = completeOffsetSet.toTypedArray()
        if (completeOffsetArray.size > 1) {
            Arrays.sort(completeOffsetArray)
        }
        for(offset in completeOffsetArray) {
            if (errorAction) {
                break
            }
            if (offset == bufferOffset + bufferLen) {
                bufferLen += BLOCK_SIZE
                completeOffsetSet.remove(offset)
            }
        }

        // 看下waiting 线程是否被可以唤醒了呀。
        if (waitOffset >= bufferOffset
            && waitSize <= bufferLen - (waitOffset -bufferOffset).toInt()) {
            reentrantLock.withLock {
                condition.signal()
            }
        }
    }

    /**
     * Copies a range from the ring and advances the window start to offset, freeing earlier bytes
     * for reuse; returns 0 without copying if the range is not fully valid.
     */
    private fun readBuffer(offset: Long, mSize: Int, data: ByteArray): Int {
        // 现在数据在buffer里面。
        lock.lock()
        val interval = offset - bufferOffset
        // 判断实际此buffer里的数据到底有没有这部分
        if (mSize <= bufferLen - interval) {
            // 找到对应的起始位置，有可能横跨buffer两端
            var copyStartIndex = interval + bufferStartIndex
            // Maps the file offset to a ring index, wrapping by one subtraction of bufferSize.
            if (interval + bufferStartIndex < bufferSize) {
                copyStartIndex = interval + bufferStartIndex
            } else {
                copyStartIndex = interval + bufferStartIndex - bufferSize
            }
            // 开始拷贝
            if (copyStartIndex + mSize < bufferSize) {
                // 不需要考略buffer起始终点问题
                if (copyStartIndex <0) {
                    LogUtils.d(tag, "copyStartIndex:$copyStartIndex, offset:$offset  mSize:$mSize  bufferOffset:$bufferOffset  interval:$interval  bufferLen:$bufferLen   bufferStartIndex:$bufferStartIndex  bufferSize:$bufferSize")
                }
                buffer?.let {
                    System.arraycopy(it, copyStartIndex.toInt(), data, 0, mSize)
                }
                updateBufferVar(offset, mSize)
            } else {
                /* 需要分段拷贝，才能完成数据接收
                  | xxxx  xxxx |                  xxx                  xxxx |
                  0        copyStartIndex      bufferSize-copyStartIndex      buffersize
                                                         mSize
                 */
                buffer?.let {
                    // Example with bufferSize 12582912: copyStartIndex 12582812 and mSize 300 copy
                    // 100 bytes from the ring's tail, then the remaining 200 from index 0.
                    System.arraycopy(
                        it,
                        copyStartIndex.toInt(),
                        data,
                        0,
                        (bufferSize - copyStartIndex).toInt()
                    )
                }
                buffer?.let {
                    System.arraycopy(
                        it,
                        0,
                        data,
                        (bufferSize - copyStartIndex).toInt(),
                        (mSize - (bufferSize - copyStartIndex)).toInt()
                    )
                }
                updateBufferVar(offset, mSize)
            }
            // 看下预缓存需要填充了没？
            if (currentBufferingStart - bufferOffset < (bufferSize * BUFFER_FILL_RATE) && bufferingOffsetSet.size < MAX_REQUEST_LIST_SIZE) {
                reentrantLock2.withLock {
                    condition2.signal()
                }
            }
            lock.unlock()
            return mSize
        }
        lock.unlock()
        LogUtils.d(tag, "read data failed !!!!!")
        return 0
    }

    /**
     * Shifts bufferOffset and bufferStartIndex by the same amount, so every buffered byte keeps
     * its ring index; e.g. bufferStartIndex 0, bufferLen 2 MiB and a read 1 MiB past bufferOffset
     * leave bufferStartIndex at 1 MiB and bufferLen at 1 MiB.
     */
    private fun updateBufferVar(offset: Long, mSize: Int) {
        // 需要更新buffer下次开始读的地方和bufferLen
        val oldOffset = bufferOffset
        bufferOffset = offset
        bufferStartIndex += (bufferOffset - oldOffset).toInt()
        if (bufferStartIndex >= bufferSize) {
            bufferStartIndex -= bufferSize
        }
        bufferLen -= (bufferOffset - oldOffset).toInt()
    }

    /**
     * Launches the read-ahead loop in crScope2, which hands each block fetch to its own coroutine
     * in crScope and runs until currentBufferingStart reaches fileLen or the scope is cancelled.
     */
    fun activeBuffering(file: Nfs3File) {
        mIsActive = true
        // 在协程中异步处理
        crScope2.launch {
            // 多线程多IO向后预读
            while (currentBufferingStart < fileLen) {
                if (errorAction) {
                    // cancel() here cancels this loop's own coroutine, and the isActive check just
                    // below then ends it.
                    cancel()
                }
                var tempStart : Long = 0
                var tempStartIndex = 0
                var tempBufferOffset : Long = 0
                if(!isActive) {
                    return@launch
                }
                // 缓存的数据差不多了，就停一停。当然，多次读也需要停一停。
                lock.lock()
                if (bufferingOffsetSet.contains(currentBufferingStart)) {
                    // 已经在缓存队列中了，考虑下一个
                    currentBufferingStart += BLOCK_SIZE
                    lock.unlock()
                    continue
                }
                // Pauses for up to REQUEST_MAX_TIME seconds. With bufferSize 12 MiB the mark is
                // 10066329.6 bytes, so 20 blocks past bufferOffset are issued before pausing; a
                // set of 10 still passes the size test, so up to 11 requests can be in flight.
                if (currentBufferingStart - bufferOffset >= (bufferSize * BUFFER_FILL_RATE)
                    || bufferingOffsetSet.size > MAX_REQUEST_LIST_SIZE) {
                    // 缓存足够，或者有一定量的预缓存。暂停一下。
                    lock.unlock()
                    reentrantLock2.withLock {
                        LogUtils.d(tag, "read: wait buffering too much. bufferoffset:$bufferOffset  bufferLen: $bufferLen  curbuffering:${(currentBufferingStart -bufferOffset) / BLOCK_SIZE} completeOffsetSet:${completeOffsetSet.size}")
                        // After the wait, signalled or timed out, the loop rechecks the limits
                        // before issuing the next block.
                        if (!condition2.await(REQUEST_MAX_TIME, TimeUnit.SECONDS)) {
                            LogUtils.e(tag, "read failed, $REQUEST_MAX_TIME s no response!333")
                        }
                    }
                    continue
                } else {
                    lock.unlock()
                }
                LogUtils.d(tag, "read: notifyed!!!. currentBufferingStart:$currentBufferingStart  bufferOffset:$bufferOffset bufferLen: $bufferLen  curbuffering:${bufferingOffsetSet.size} completeOffsetSet:${completeOffsetSet.size}")

                if(!isActive) {
                    return@launch
                }

                // The block offset and the window anchor are captured together under lock; the
                // fetch later places the block at (tempStart - tempBufferOffset) + tempStartIndex,
                // which stays its ring index because updateBufferVar moves bufferOffset and
                // bufferStartIndex in step.
                lock.lock()
                bufferingOffsetSet.add(currentBufferingStart)
                tempStart = currentBufferingStart
                currentBufferingStart += BLOCK_SIZE
                tempStartIndex = bufferStartIndex
                tempBufferOffset = bufferOffset
                lock.unlock()

                // IO事件分发异步进行
                crScope.launch {
                    // Borrowed from the shared pool and returned exactly once: in the read's
                    // finally when the data is not kept, otherwise in the copy's finally.
                    val data = acquireBuffer()
                    var dataBackSuccess = false
                    if (isNoHandleFile) {
                        // 异步分发读data数据动作。
                        try {
                            val readReply = file.readWithPath(tempStart, BLOCK_SIZE, path)
                            readReply.bytes.copyInto(data)
                            // Only reads returning 1 to BLOCK_SIZE bytes are stored in the disk
                            // cache.
                            if (readReply.bytesRead in 1..524288) {
                                DiskCacheManagement.writeDataToCache(documentId, tempStart, readReply.bytesRead, data)
                            }
                            // Data is kept only if this fetch was not cancelled and no reset
                            // removed its offset.
                            dataBackSuccess = isActive && bufferingOffsetSet.contains(tempStart)
                        } catch (e : Exception) {
                            LogUtils.e(tag, "read file from remote failed!", e)
                        } finally {
                            // 数据还要拷贝进buffer时，拷贝完再归还
                            if (!dataBackSuccess) {
                                releaseBuffer(data)
                            }
                        }
                        if (!dataBackSuccess) {
                            return@launch
                        }
                    } else {
                        // 异步分发读data数据动作。
                        try {
                            val ret = file.read(tempStart, BLOCK_SIZE, data, 0)
                            if (ret.bytesRead in 1..524288) {
                                DiskCacheManagement.writeDataToCache(
                                    documentId,
                                    tempStart,
                                    ret.bytesRead,
                                    data
                                )
                            }
                            dataBackSuccess = isActive && bufferingOffsetSet.contains(tempStart)
                        } catch (e : Exception) {
                            LogUtils.e(tag, "read file from remote failed!", e)
                        } finally {
                            // 数据还要拷贝进buffer时，拷贝完再归还
                            if (!dataBackSuccess) {
                                releaseBuffer(data)
                            }
                        }
                        if (!dataBackSuccess) {
                            return@launch
                        }
                    }

                    // 收到数据回来就刷新buffer
                    lock.lock()
                    try {
                        // Rechecked under lock because a reset can run between the remote read and
                        // this point.
                        if (!isActive || !bufferingOffsetSet.contains(tempStart)) {
                            lock.unlock()
                            return@launch
                        }
                        LogUtils.d(tag, "read back active:$mIsActive tempStart:$tempStart  tempStartIndex:$tempStartIndex tempBufferOffset:$tempBufferOffset bufferLen: $bufferLen  completeOffsetSet:${completeOffsetSet.size}")
                        // 收到的回包就不是一个了，需要按顺序依次完成？
                        var copyStartIndex =
                            (tempStart - tempBufferOffset).toInt() + tempStartIndex
                        if ((tempStart - tempBufferOffset).toInt() + tempStartIndex < bufferSize) {
                            copyStartIndex =
                                (tempStart - tempBufferOffset).toInt() + tempStartIndex
                        } else {
                            copyStartIndex =
                                (tempStart - tempBufferOffset).toInt() + tempStartIndex - bufferSize
                        }

                        // 开始拷贝
                        if (copyStartIndex + BLOCK_SIZE < bufferSize) {
                            // 不需要考略buffer起始终点问题
                            buffer?.let {
                                System.arraycopy(
                                    data,
                                    0,
                                    it,
                                    copyStartIndex,
                                    BLOCK_SIZE
                                )
                            }
                        } else {
                            // 需要分段拷贝，才能完成数据接收
                            buffer?.let {
                                // With bufferSize 12582912 and copyStartIndex 12320768, the first
                                // 262144 bytes fill the ring's tail and the other 262144 go to
                                // index 0; an exact fit also lands here, with an empty second
                                // copy.
                                System.arraycopy(
                                    data,
                                    0,
                                    it,
                                    copyStartIndex,
                                    bufferSize - copyStartIndex
                                )
                            }
                            buffer?.let {
                                System.arraycopy(
                                    data,
                                    bufferSize - copyStartIndex,
                                    it,
                                    0,
                                    BLOCK_SIZE - (bufferSize - copyStartIndex)
                                )
                            }
                        }

                        // Marking the block complete and then running checkPointSet may extend
                        // bufferLen and wake the reader.
                        completeOffsetSet.add(tempStart)

                        checkPointSet()
                        LogUtils.d(tag, "checkpoint:$bufferOffset  bufferLen: $bufferLen  curbuffering:${(currentBufferingStart -bufferOffset - bufferLen) / BLOCK_SIZE} completeOffsetSet:${completeOffsetSet.size}")

                        bufferingOffsetSet.remove(tempStart)
                    } catch (e : Exception) {
                        // A failed copy marks the buffer unusable until the next cleanBuffer,
                        // which makes read() skip the ring.
                        errorAction = true
                    } finally {
                        // A finished request may free room, so the prefetch loop is woken under
                        // the same limits readBuffer uses.
                        if (currentBufferingStart - bufferOffset < (bufferSize * BUFFER_FILL_RATE)
                            && bufferingOffsetSet.size < MAX_REQUEST_LIST_SIZE) {
                            reentrantLock2.withLock {
                                condition2.signal()
                            }
                        }
                        // 提前返回时已经解锁过，忽略重复解锁
                        try {
                            lock.unlock()
                        } catch (e: IllegalMonitorStateException) {
                        }
                        releaseBuffer(data)
                    }
                }
            }
            joinAll()
        }
    }

    /**
     * A pool of block-sized arrays shared by all ReadBuffer instances, capped at MAX_POOL_SIZE
     * entries, with currentPoolSize counting the queued ones.
     */
    companion object {
        private const val BLOCK_SIZE = 1024 * 512
        private const val MAX_POOL_SIZE = 16
        private val bufferPool = ConcurrentLinkedQueue<ByteArray>()
        private val currentPoolSize = AtomicInteger(0)

        /**
         * Takes a pooled array, or allocates a new one when the pool is empty; a pooled array
         * keeps its old contents.
         */
        private fun acquireBuffer(): ByteArray {
            val buffer = bufferPool.poll()
            return if (buffer != null) {
                currentPoolSize.decrementAndGet()
                buffer
            } else {
                ByteArray(BLOCK_SIZE)
            }
        }

        private fun releaseBuffer(buffer: ByteArray) {
            // 池满则丢弃，否则抢占一个名额后放回
            while (true) {
                // The compare-and-set loop reserves a slot before offering, so concurrent releases
                // cannot push the count past MAX_POOL_SIZE.
                val current = currentPoolSize.get()
                if (current >= MAX_POOL_SIZE) {
                    return
                }
                if (currentPoolSize.compareAndSet(current, current + 1)) {
                    break
                }
            }
            bufferPool.offer(buffer)
        }
    }
}
