/*
 * Queues NFS document downloads and runs them one at a time through FileSaveTask, tracking each in
 * a concurrent map keyed by documentId, or by documentId#downloadType for typed requests. Enqueue
 * methods create PENDING tasks, report onQueued and hand the new ones to launchBatch, which starts
 * one IO coroutine per batch. processTask claims a task by moving it to RUNNING, resolves the file
 * and waits for saveFile to finish inside a semaphore permit. Cancellation, listener errors and
 * 100% progress all race to end a task, and notifyCompleteIfFirst keeps the caller to a single
 * onComplete per task.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

import android.content.Context
import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadTaskState.CANCELLED
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadTaskState.COMPLETED
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadTaskState.FAILED
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadTaskState.PENDING
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadTaskState.RUNNING
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants.ERROR_CODE_CANCEL_CACHE_PROGRAM_AUTO
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants.ERROR_CODE_CANCEL_USER_MANUAL
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.ConcurrentHashMap

/**
 * NFS 下载调度器
 *
 * - enqueue / enqueueWithTypes: 创建任务并入队，每批任务在协程中依次执行
 * - processTask: 在信号量许可内调用 FileSaveTask.saveFile() 执行下载
 * - cancel: 通过 tryTransitionTo(CANCELLED) 抢占任务并取消对应的 FileSaveTask
 *
 * 状态流转：
 * PENDING → 尝试 tryTransitionTo(RUNNING)
 *   ├─ 抢到（PENDING→RUNNING）→ 执行下载，完成时推进 COMPLETED/FAILED/CANCELLED
 *   └─ 没抢到（状态已变）→ 打日志并跳过
 *
 */
class NfsDownloadScheduler(
    private val context: Context,
    private val documentResolver: NfsDocumentResolver,
    private val schedulerName: String = DOWNLOAD_SCHEDULER_NAME
) {
    /**
     * The scheduler name is only used to tell log lines of separate instances apart.
     */
    private val tag = "NfsDownloadScheduler[$schedulerName]"
    /**
     * Finished tasks stay here until clearTerminalTasks, clearAll or a cancel that finds them
     * already ended, so lookups and counts still see them.
     */
    private val tasks = ConcurrentHashMap<String, DownloadTask>()


    /**
     * With SupervisorJob, one batch coroutine that fails does not cancel the other batches sharing
     * this scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    //最大下载并发数目
    private val concurrencySemaphore =
        Semaphore(MAX_CONCURRENT_DOWNLOADS)


    companion object {
        // With one permit, only one processTask runs at a time across all batches, and batches
        // launched together interleave task by task.
        private const val MAX_CONCURRENT_DOWNLOADS = 1
        const val DOWNLOAD_SCHEDULER_NAME = "download"
        const val CACHE_SCHEDULER_NAME = "cache"
    }

    //取消任务
    private fun cancelTask(key: String, task: DownloadTask, code: Int): Boolean {
        // prev is read before the transition only so the log can show which state the cancel came
        // from.
        val prev = task.state
        val claimed = task.tryTransitionTo(CANCELLED)
        // Only a successful claim stops the transfer, deletes the partial file and reports; the
        // user-manual flag passed to FileSaveTask is true only when the code equals
        // ERROR_CODE_CANCEL_USER_MANUAL.
        if (claimed) {
            LogUtils.d(tag, "cancel: $key from $prev → CANCELLED")
            // fileSaveTask is null while the task is still PENDING; the safe calls then do
            // nothing, and processTask later skips the task because it is no longer PENDING.
            task.fileSaveTask?.cancelTask(
                code == ERROR_CODE_CANCEL_USER_MANUAL,
                code
            )
            task.fileSaveTask?.deleteDownloadingFile()
            notifyCompleteIfFirst(task, task.request.documentId, false, code.toString())
        } else {
            // A failed claim means the task had already ended, so the entry is dropped and false
            // is returned.
            LogUtils.d(tag, "cancel: $key already in terminal state ${task.state}, removing stale entry")
            tasks.remove(key)
        }
        return claimed
    }


    private fun extractFileName(documentId: String): String {
        // Uses the part after the last '/', e.g. "dir/sub/a.mp4" gives "a.mp4"; an id with no '/'
        // falls back to the current time in milliseconds.
        return documentId.substringAfterLast('/', System.currentTimeMillis().toString())
    }

    //启动协程依次执行队列中的任务
    private fun launchBatch(batchTasks: List<DownloadTask>) {
        if (batchTasks.isEmpty()) return

        scope.launch {
            for (task in batchTasks) {
                // The permit is held until processTask returns, which includes waiting on
                // saveFile's join, so the next task starts only after the previous download ends.
                concurrencySemaphore.withPermit {
                    processTask(task)
                }
            }
        }
    }


    // 仅在任务首次完成时通知回调
    private fun notifyCompleteIfFirst(
        task: DownloadTask,
        documentId: String,
        success: Boolean,
        error: String?
    ) {
        // The listener and cancelTask can both try to finish the same task; only the first caller
        // that wins this flag reaches the callback.
        if (!task.tryMarkCompletionNotified()) return
        task.callback?.onComplete(documentId, success, error)
    }

    //协程执行下载
    internal suspend fun processTask(task: DownloadTask) {
        val documentId = task.request.documentId

        // A task cancelled while queued is no longer PENDING and is skipped here without any
        // callback, because cancelTask already reported it.
        if (task.state != PENDING) {
            LogUtils.d(tag, "processTask: skip $documentId, state=${task.state}")
            return
        }

        // The state check above can be outrun by a concurrent cancel, so the start is only taken
        // if this transition succeeds.
        if (!task.tryTransitionTo(RUNNING)) {
            LogUtils.d(tag, "processTask: failed to start $documentId, state=${task.state}")
            return
        }

        LogUtils.d(tag, "processTask: starting $documentId")


        val nfsFile = documentResolver.getFileByDocumentIdSafe(documentId)

        // A missing file ends the task as FAILED before any FileSaveTask is created, so onStart is
        // never sent for it.
        if (nfsFile == null || !nfsFile.exists()) {
            LogUtils.e(tag, "processTask: file not found $documentId")
            task.error = "File not found"
            task.tryTransitionTo(FAILED)
            //处理回调
            notifyCompleteIfFirst(task, documentId, false, "File not found")
            return
        }
        // If the size cannot be read, progress reports carry 0 as the total size instead of
        // aborting the download.
        val fileSizeForProgress: Long = try {
            nfsFile.length()
        } catch (_: Exception) {
            0L
        }

        val fileSaveTask = FileSaveTask(
            this.context,
            object : FileSaveTask.Listener {
                override fun onProgress(progress: Int) {
                    // 已取消的任务忽略进度回调
                    if (task.state == CANCELLED) return
                    task.callback?.onProgress(
                        documentId,
                        progress,
                        fileSizeForProgress
                    )

                    // Reaching 100 is what marks success; the RUNNING check keeps a cancelled or
                    // failed task from being reported as completed.
                    if (progress == 100 && task.state == RUNNING) {
                        task.tryTransitionTo(COMPLETED)
                        LogUtils.d(tag, "FileSaveTask.onComplete: $documentId success")
                        notifyCompleteIfFirst(task, documentId, true, null)
                    }
                }

                override fun onError(msg: String?, errCode: Int) {
                    // Both cancel codes end the task as CANCELLED and pass the code as the error
                    // text, matching what cancelTask sends; any other code is a failure carrying
                    // msg.
                    if (errCode == ERROR_CODE_CANCEL_USER_MANUAL || errCode == ERROR_CODE_CANCEL_CACHE_PROGRAM_AUTO) {
                        task.tryTransitionTo(CANCELLED)
                        LogUtils.d(
                            tag,
                            "FileSaveTask.onError (cancel): $documentId, msg=$msg, code=$errCode"
                        )
                        notifyCompleteIfFirst(task, documentId, false, errCode.toString())
                    } else {
                        task.error = msg
                        task.tryTransitionTo(FAILED)
                        LogUtils.d(
                            tag,
                            "FileSaveTask.onError: $documentId, msg=$msg, code=$errCode"
                        )
                        notifyCompleteIfFirst(task, documentId, false, msg)
                    }
                }

                override fun onStart() {
                    LogUtils.d(tag, "FileSaveTask.onStart: $documentId")
                    task.callback?.onStart(documentId)
                }
            })
        // The task is stored before the state check below so a cancel arriving from now on can
        // reach this FileSaveTask.
        task.fileSaveTask = fileSaveTask

        // Catches a cancel that landed between the RUNNING claim and the assignment above, when
        // cancelTask saw no FileSaveTask to stop.
        if (task.state == CANCELLED) {
            LogUtils.d(tag, "processTask: cancelled before IO start $documentId")
            return
        }

        val request = task.request
        // A non-null downloadType selects the saveFile overload that takes it; enqueue always
        // stores null, so its tasks take the second branch.
        if (request.downloadType != null) {
            fileSaveTask.saveFile(
                documentId,
                request.fileName,
                request.downloadType,
                request.targetDir
            ).join()
        } else {
            fileSaveTask.saveFile(
                documentId,
                request.fileName, request.targetDir
            ).join()
        }
    }

    //=======对外接口===========================

    fun enqueue(documentIds: List<String>, targetDir: String?, callback: DownloadCallback?) {
        LogUtils.d(
            tag,
            "enqueue: ${documentIds.size} files, targetDir=$targetDir"
        )
        if (documentIds.isEmpty()) return

        val newTasks = mutableListOf<DownloadTask>()
        for (documentId in documentIds) {
            // A live task under the same key is not duplicated; the caller gets an immediate
            // successful onComplete. For ["a", "a"] the second "a" meets the first's PENDING task
            // and is skipped this way.
            if (tasks.containsKey(documentId)) {
                val existing = tasks[documentId]
                if (existing != null && !existing.isTerminal()) {
                    LogUtils.d(
                        tag,
                        "enqueue: skip existing task $documentId, state=${existing.state}, notifying callback"
                    )
                    // 任务已存在，直接回调通知调用方
                    callback?.onComplete(documentId, true, null)
                    continue
                }
            }

            val fileName = extractFileName(documentId)
            val request = DownloadTaskRequest(
                fileName = fileName,
                documentId = documentId,
                targetDir = targetDir,
                downloadType = null
            )
            val task = DownloadTask(request, callback)
            // An ended task under the same key is replaced here, so a finished document can be
            // downloaded again.
            tasks[documentId] = task

            task.callback?.onQueued(documentId)
            newTasks.add(task)
            LogUtils.d(tag, "enqueue: added $documentId")
        }

        launchBatch(newTasks)
    }

    fun enqueueWithType(files: Map<String, Int?>, targetDir: String?, callback: DownloadCallback?) {
        // Map keys are unique, so each documentId appears at most once per call here, unlike the
        // list form.
        enqueueWithTypes(files.map { Pair(it.key, it.value) }, targetDir, callback)
    }

    /**
     * 带下载类型的文件入队
     * 使用 Pair(first=documentId, second=downloadType) 传递 downloadType
     *
     * @param files   下载文件列表，first=documentId, second=downloadType
     * @param targetDir  目标目录
     * @param callback   回调接口
     */
    fun enqueueWithTypes(
        files: List<Pair<String, Int?>>,
        targetDir: String?,
        callback: DownloadCallback?
    ) {
        LogUtils.d(tag, "enqueueWithTypes: ${files.size} files")
        if (files.isEmpty()) return

        val newTasks = mutableListOf<DownloadTask>()
        for (fileInfo in files) {
            val documentId = fileInfo.first
            val downloadType = fileInfo.second
            // The key includes the type, so the same document with types 1 and 2 makes two
            // separate tasks.
            val key = taskKey(documentId, downloadType)

            if (tasks.containsKey(key)) {
                val existing = tasks[key]
                if (existing != null && !existing.isTerminal()) {
                    LogUtils.d(tag, "enqueueWithTypes: skip existing $key, notifying callback")
                    // 任务已存在，直接回调通知调用方
                    callback?.onComplete(documentId, true, null)
                    continue
                }
            }

            val fileName = extractFileName(documentId)
            val request = DownloadTaskRequest(
                fileName = fileName,
                documentId = documentId,
                targetDir = targetDir,
                downloadType = downloadType
            )
            val task = DownloadTask(request, callback)
            tasks[key] = task

            task.callback?.onQueued(documentId)
            newTasks.add(task)
            LogUtils.d(tag, "enqueueWithTypes: added $key")
        }

        launchBatch(newTasks)
    }

    private fun taskKey(documentId: String, downloadType: Int?): String {
        // For example ("doc", 3) gives "doc#3" and ("doc", null) gives "doc".
        return downloadType?.let { "$documentId#$it" } ?: documentId
    }

    /**
     * 获取指定文件的任务状态。
     *
     * key 格式取决于任务入队方式：
     * - [enqueue]：key = documentId（纯 documentId）
     * - [enqueueWithType] / [enqueueWithTypes]：key = `"$documentId#$downloadType"`
     *
     * 本方法内部会同时匹配两种 key 格式：
     * 1. 精确 key（= documentId）
     * 2. 带类型 key（`documentId#...`），优先返回未结束的状态
     *
     * @param documentId NFS 文件 ID
     * @return 任务状态，无任务时返回 null
     */
    fun getTaskState(documentId: String): DownloadTaskState? {
        val exactKey = documentId
        // A task queued through enqueue wins over any typed tasks for the same document.
        tasks[exactKey]?.let { return it.state }

        val typedPrefix = "$documentId#"
        val relatedStates = tasks.entries
            .filter { it.key.startsWith(typedPrefix) }
            .map { it.value.state }

        // Among typed tasks, any state other than COMPLETED, CANCELLED or FAILED is preferred;
        // ConcurrentHashMap iteration order is not defined, so with several live types the pick is
        // arbitrary.
        val activeState = relatedStates.firstOrNull {
            it != COMPLETED && it != CANCELLED && it != FAILED
        }
        // With no live typed task, the first typed entry's ended state is returned, or null if
        // there is none.
        return activeState ?: tasks.entries.firstOrNull {
            it.key.startsWith(typedPrefix)
        }?.value?.state
    }


    fun cancel(
        documentId: String,
        errorCode: Int = ERROR_CODE_CANCEL_USER_MANUAL
    ): Boolean {
        val exactTask = tasks[documentId]
        // When an exact key exists, typed tasks for the same document are left untouched.
        if (exactTask != null) return cancelTask(documentId, exactTask, errorCode)

        val typedPrefix = "$documentId#"
        var handled = false
        // Every typed task of the document is tried; the result is true if at least one cancel was
        // claimed, and entries found already ended are removed along the way.
        for ((key, task) in tasks.entries) {
            if (key.startsWith(typedPrefix)) {
                if (cancelTask(key, task, errorCode)) handled = true
            }
        }
        if (!handled) {
            LogUtils.d(
                tag,
                "cancel: task not found $documentId, taskCount=${tasks.size}, keys=${tasks.keys().toList()}"
            )
        }
        return handled
    }

    fun cancelAll(errorCode: Int = ERROR_CODE_CANCEL_USER_MANUAL) {
        LogUtils.d(tag, "cancelAll")
        // Each key goes through cancel, so typed keys such as "doc#2" are matched exactly;
        // removals during the loop are allowed by ConcurrentHashMap iteration.
        for ((k, _) in tasks.entries) cancel(k, errorCode)
    }

    /**
     * 取消并清空所有任务
     */
    fun clearAll() {
        // cancelAll always passes the user-manual code here, and the entries are dropped only
        // after the cancels have reported.
        cancelAll()
        tasks.clear()
        LogUtils.d(tag, "clearAll")
    }

    /**
     * 清理终端状态的任务（COMPLETED / CANCELLED / FAILED）
     */
    fun clearTerminalTasks() {
        // Keys are collected first and removed afterwards, so the filter sees a single pass over
        // the entries.
        val toRemove = tasks.entries.filter { it.value.isTerminal() }.map { it.key }
        toRemove.forEach { tasks.remove(it) }
        LogUtils.d(tag, "clearTerminalTasks: removed ${toRemove.size}")
    }

    /**
     * Counts PENDING and RUNNING tasks; ended entries still held in the map are excluded, unlike
     * getTotalCount.
     */
    fun getActiveCount(): Int = tasks.values.count { !it.isTerminal() }

    /**
     * 获取当前任务总数（包括所有状态）
     */
    fun getTotalCount(): Int = tasks.size

}
