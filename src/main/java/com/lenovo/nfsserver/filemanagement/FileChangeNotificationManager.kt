/*
 * Collects local file change events in a thread-safe queue and forwards them in batches, on one
 * background worker, to the remote devices listed in the server map. Any thread may call
 * enqueueLocalChange, and start runs processingThread on the executor. The worker drains up to 50
 * events per tick and flushes them once the batch is full or two seconds have passed since the
 * last flush. processBatch sends each event to every device except its source, and only when
 * ClientAccessTracker reports that device has accessed the path. stop clears the running flag,
 * waits for the worker and drops queued events.
 */
package com.lenovo.nfsserver.filemanagement

import android.content.Context
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.nfsserver.Constants
import com.lenovo.nfsserver.ServerInfo
import com.lenovo.nfsserver.utils.LogUtils
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only the keys of nfsServerMap are read, once per batch, as the set of devices to notify.
 */
class FileChangeNotificationManager(private val context: Context, private val nfsServerMap: Map<String, ServerInfo>) {

    companion object {
        private const val TAG = "FileChangeNotificationManager"
        private const val MAX_BATCH_SIZE = 50
        private const val BATCH_TIMEOUT_MS = 2000L
        private const val PROCESSING_INTERVAL_MS = 100L
    }

    data class FileChangeEvent(
        val filePath: String,
        val changeType: Int,
        val sourceDeviceId: String,
        val timestamp: Long = System.currentTimeMillis()
    )

    private val localChangeQueue = ConcurrentLinkedQueue<FileChangeEvent>()
    private val running = AtomicBoolean(false)
    /**
     * A var because start must replace an executor that stop has shut down.
     */
    private var executor = Executors.newSingleThreadExecutor()


    private fun processBatch(events: List<FileChangeEvent>) {
        if (events.isEmpty()) return
        LogUtils.i(TAG, "Processing batch of ${events.size} file change events")
        /**
         * Copies the keys, so the device list stays fixed for the whole batch.
         */
        val onlineDeviceIds = nfsServerMap.keys.toList()
        if (onlineDeviceIds.isEmpty()) {
            LogUtils.d(TAG, "No online devices to notify")
            return
        }
        LogUtils.i(TAG, "processBatch - Online device IDs: $onlineDeviceIds")
        for (deviceId in onlineDeviceIds) {
            LogUtils.d(TAG, "processBatch - Checking device: $deviceId")
            for (event in events) {
                // Skips sending a change back to the device it came from.
                if (deviceId != event.sourceDeviceId) {
                    val hasAccessed = ClientAccessTracker.hasAccessed(deviceId, event.filePath)
                    LogUtils.d(TAG, "processBatch - hasAccessed check: deviceId=$deviceId, filePath=${event.filePath}, result=$hasAccessed")
                    if (hasAccessed) {
                        LogUtils.i(TAG, "processBatch - Sending notification to device: $deviceId for file: ${event.filePath}, changeType: ${event.changeType}")
                        sendToRemoteDevice(deviceId, event)
                    } else {
                        LogUtils.d(TAG, "processBatch - Device $deviceId has not accessed file: ${event.filePath} or its parent, skipping")
                    }
                } else {
                    LogUtils.d(TAG, "processBatch - Skipping source device: $deviceId for file: ${event.filePath}")
                }
            }
        }
    }

    fun processingThread() {
        val batch = mutableListOf<FileChangeEvent>()
        var lastProcessTime = System.currentTimeMillis()

        while (running.get()) {
            try {
                // Takes at most MAX_BATCH_SIZE events per tick, and the rest wait in the queue for
                // the next pass.
                while (batch.size < MAX_BATCH_SIZE) {
                    val event = localChangeQueue.poll() ?: break
                    batch.add(event)
                }

                val currentTime = System.currentTimeMillis()
                val timeSinceLastProcess = currentTime - lastProcessTime

                // The timeout counts from the last flush, not from the first event. If the worker
                // sat idle for 10 s, a newly queued event is sent on the next tick instead of
                // after 2 s. Below the timeout, a batch of 50 flushes at once.
                if (batch.isNotEmpty() && (batch.size >= MAX_BATCH_SIZE || timeSinceLastProcess >= BATCH_TIMEOUT_MS)) {
                    processBatch(batch)
                    batch.clear()
                    lastProcessTime = currentTime
                }

                // An interrupt from shutdownNow usually lands here and ends the loop through the
                // InterruptedException branch.
                Thread.sleep(PROCESSING_INTERVAL_MS)
            } catch (e: InterruptedException) {
                LogUtils.w(TAG, "Processing thread interrupted")
                break
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error in processing thread", e)
            }
        }

        LogUtils.i(TAG, "Processing thread stopped")
    }

    private fun sendToRemoteDevice(deviceId: String, event: FileChangeEvent) {
        try {
            // A null directory throws here, and the catch below turns it into a logged failure for
            // this device only.
            val mountPath = Constants.EXTERNAL_STORAGE_DIR!!
            // For example, mount /storage/x and file /storage/x/a.txt give /a.txt. A mount ending
            // in a slash leaves rel without one, so the slash is put back, and paths outside the
            // mount are sent unchanged.
            val relativePath = if (event.filePath.startsWith(mountPath)) {
                val rel = event.filePath.substring(mountPath.length)
                if (rel.startsWith("/")) rel else "/$rel"
            } else {
                event.filePath
            }

            LogUtils.d(TAG, "sendToRemoteDevice - Path conversion: fullPath=${event.filePath}, relativePath=$relativePath")

            val success = NFSHelper.getInstance().sendFileChangeNotification(
                deviceId,
                relativePath,
                event.changeType
            )

            if (success) {
                LogUtils.i(TAG, "sendToRemoteDevice - Successfully sent notification to device $deviceId for file: ${event.filePath}")
            } else {
                LogUtils.w(TAG, "sendToRemoteDevice - Failed to send notification to device $deviceId for file: ${event.filePath}")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "sendToRemoteDevice - Exception occurred for device $deviceId, file: ${event.filePath}", e)
        }
    }

    fun enqueueLocalChange(filePath: String, changeType: Int, sourceDeviceId: String = "") {
        // Empty paths are dropped without logging.
        if (filePath.isEmpty()) {
            return
        }
        val event = FileChangeEvent(filePath, changeType, sourceDeviceId)
        localChangeQueue.offer(event)
        LogUtils.d(TAG, "Enqueued file change: filePath=$filePath, type=$changeType, source=$sourceDeviceId")
    }

    fun getQueueSize(): Int {
        return localChangeQueue.size
    }

    fun isRunning(): Boolean {
        return running.get()
    }

    fun start() {
        // compareAndSet makes a second start a no-op while the worker runs.
        if (running.compareAndSet(false, true)) {
            if (executor.isShutdown) {
                executor = Executors.newSingleThreadExecutor()
            }
            executor.execute { processingThread() }
            LogUtils.i(TAG, "FileChangeNotificationManager started")
        }
    }

    fun stop() {
        // Clearing the flag lets the loop exit at its next check. If it hasn't exited within 5 s,
        // the worker is interrupted.
        if (running.compareAndSet(true, false)) {
            executor.shutdown()
            try {
                if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                    executor.shutdownNow()
                }
            } catch (e: InterruptedException) {
                executor.shutdownNow()
                Thread.currentThread().interrupt()
            }
            // Events still queued, and any batch the worker held, are discarded without being
            // sent.
            localChangeQueue.clear()
            LogUtils.i(TAG, "FileChangeNotificationManager stopped")
        }
    }
}
