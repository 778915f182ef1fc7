/*
 * Writes file blocks to an NFS file asynchronously. write() queues each block with its offset,
 * limited to 50 blocks that are queued or still being written. A dispatcher coroutine, started on
 * demand, polls the queue and launches one IO coroutine per block to write it and free its slot.
 * Producers wait on addCondition while the limit is reached, and the dispatcher waits on
 * getCondition while the queue is empty, exiting after 30 idle seconds. Writers signal
 * cleanCondition when the block at mLastBlockOffset finishes or any write fails.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WriteBuffer() {
    /**
     * Set by any failed write and never reset here. It makes write return -1 and
     * checkWriteCompleted return true.
     */
    private var error = false
    /**
     * Guarded by lock, so concurrent write calls start at most one dispatcher. The dispatcher
     * clears it when it exits on an idle timeout.
     */
    private var isWriting = false
    /**
     * Not assigned in this class. Its value decides which finished block signals cleanCondition.
     */
    var mLastBlockOffset = 0L
    /**
     * Incremented under lock, because several writer coroutines can finish at once and ++ on a
     * volatile field is not atomic.
     */
    @Volatile
    var writeSucceededBlock = 0L
    /**
     * Counts blocks accepted by write, and is undone when a call gives up.
     */
    var writeTotalBlock = 0L

    private val tag = WriteBuffer::class.java.simpleName
    private var buffer: Queue<BlockItem> = LinkedList()
    private val maxBufferNum = 50
    /**
     * Incremented on enqueue and decremented only after that block's write returns. For example,
     * 50 blocks that are polled but still writing keep it at 50, so the next write waits.
     */
    internal val currentBufferNum = AtomicInteger(0)

    internal val addReentrantLock = ReentrantLock()
    internal val addCondition = addReentrantLock.newCondition()

    private val getReentrantLock = ReentrantLock()
    private val getCondition = getReentrantLock.newCondition()

    private val cleanReentrantLock = ReentrantLock()
    private val cleanCondition = cleanReentrantLock.newCondition()

    private val lock = Object()
    /**
     * The single dispatcher loop runs in crScope, and per-block writes run in writeScope. With
     * SupervisorJob, one failed child doesn't cancel its siblings.
     */
    private var crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var writeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Blocks are launched in queue order, but each write runs in its own coroutine, so writes may
     * overlap and finish out of order.
     */
    private fun activeWriting(file: Nfs3File) {
        isWriting = true;
        crScope.launch {
            while (isActive) {
                var hasBlock = false
                synchronized(lock) {
                    if (buffer.size > 0) {
                        hasBlock = true
                        val blockIdem = buffer.poll()
                        writeScope.launch {
                            val byteBuffers = ArrayList<ByteBuffer>(1)
                            byteBuffers.add(blockIdem.byteBuffer)
                            writeDataToFile(file, byteBuffers, blockIdem.offset)
                            // Runs whether or not the write succeeded, since writeDataToFile
                            // catches its exceptions. Signalling under addReentrantLock means a
                            // producer that checked the count first is already awaiting.
                            currentBufferNum.decrementAndGet()
                            addReentrantLock.withLock {
                                addCondition.signal()
                            }
                        }
                    }
                }
                if (!hasBlock) {
                    var timedOut = false
                    getReentrantLock.withLock {
                        LogUtils.d(
                            tag,
                            "write:  wait, currentBufferNum:" + currentBufferNum + ", empty"
                        )
                        // Checking emptiness while holding getReentrantLock avoids a lost wakeup.
                        // write signals under the same lock after offering, so its signal arrives
                        // either before the check or after await has started.
                        if (buffer.isEmpty() && !getCondition.await(30, TimeUnit.SECONDS)) {
                            timedOut = true
                        }
                    }
                    // Re-checking under lock keeps the loop alive if a block arrived after the
                    // timeout. Clearing isWriting in that same lock lets the next write start a
                    // new dispatcher.
                    if (timedOut) {
                        synchronized(lock) {
                            if (buffer.isEmpty()) {
                                LogUtils.e(tag, "30s no new writing task, close write coroutine!")
                                isWriting = false
                                return@launch
                            }
                        }
                    }
                }
            }
        }
    }

    class BlockItem(var offset: Long, var byteBuffer: ByteBuffer) {

    }

    internal fun writeDataToFile(file: Nfs3File, list: MutableList<ByteBuffer>, offset: Long) {
        try {
            // 2 = FILE_SYNC stable write
            val count = file.write(offset, list, 2).count
            // Signals the thread waiting on cleanCondition when the block at mLastBlockOffset
            // finishes.
            if (offset == mLastBlockOffset) {
                cleanReentrantLock.withLock {
                    LogUtils.i(tag, "clean lock signal")
                    cleanCondition.signal()
                }
            }
            synchronized(lock) { writeSucceededBlock++ }
            LogUtils.d(tag, "writeDataToFile:  localoffset: " + offset + "   size: " + count)
        } catch (e: Exception) {
            // A failure also signals, so that a waiter on cleanCondition is woken even though the
            // block did not succeed.
            cleanReentrantLock.withLock {
                LogUtils.i(tag, "clean lock signal")
                cleanCondition.signal()
            }
            error = true
            LogUtils.e(tag, "write file to remote failed!", e)
        }
    }

    /**
     * For example, 10 blocks submitted with 9 written and one failed gives true through error.
     */
    fun checkWriteCompleted(): Boolean {
        return writeTotalBlock == writeSucceededBlock || error
    }

    /**
     * The signal wakes a dispatcher blocked in await, so it re-checks isActive and leaves the
     * loop.
     */
    fun cleanBuffer() {
        LogUtils.i(tag, "cleanBuffer!")
        crScope.cancel()
        writeScope.cancel()
        getReentrantLock.withLock {
            getCondition.signal()
        }
    }


    /**
     * Returns 0 once the block is queued. Returns -1 if no slot frees within 10 seconds, or if any
     * earlier write has failed.
     */
    @Throws(InterruptedException::class)
    fun write(
        data: ByteBuffer,
        offset: Long,
        file: Nfs3File,
    ): Int {
        writeTotalBlock++
        var addToBufferFailed = false
        synchronized(lock) {
            if (!isWriting) {
                activeWriting(file)
            }
            if (currentBufferNum.get() < maxBufferNum) {
                currentBufferNum.incrementAndGet()
                buffer.offer(BlockItem(offset, data))
                getReentrantLock.withLock {
                    LogUtils.d(
                        tag,
                        "checkPointSet: signal!!"
                    )
                    getCondition.signal()
                }
            } else {
                addToBufferFailed = true
            }
        }

        if (addToBufferFailed) {
            addReentrantLock.withLock {
                LogUtils.d(
                    tag,
                    "read:  wait, currentBufferNum:" + currentBufferNum.get() + ", too large "
                )
                // A signal, or a slot already free, lets the call proceed. Only a 10-second
                // timeout while still full gives up.
                if (currentBufferNum.get() >= maxBufferNum && !addCondition.await(10, TimeUnit.SECONDS)) {
                    LogUtils.e(tag, "write failed, 10s no response! currentBufferNum:" + currentBufferNum.get())
                    writeTotalBlock--
                    return -1
                }
            }
            // The dispatcher may have stopped while this call waited, so it is restarted if needed
            // before enqueueing.
            synchronized(lock) {
                if (!isWriting) {
                    activeWriting(file)
                }
                currentBufferNum.incrementAndGet()
                buffer.offer(BlockItem(offset, data))
                getReentrantLock.withLock {
                    getCondition.signal()
                }
            }
        }

        // This reflects earlier blocks only. The block just queued is still written.
        if (error) {
            return -1;
        }
        return 0;
    }
}
