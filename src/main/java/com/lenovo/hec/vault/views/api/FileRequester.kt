/*
 * Carries out file intents sent through the MVI dispatcher by calling the matching API and
 * reporting each outcome with sendResult, usually on a fresh copy of the intent that holds the
 * returned event. Most branches collect their flow inline, so onHandle suspends until that flow
 * finishes and sends one copy per emitted item. The download and cache branches instead share one
 * upstream flow among three collectors launched in dispatcherScope, so onHandle returns as soon as
 * they are started. In the download branch, an AtomicBoolean set by BatchCompleted stops the two
 * progress collectors from sending further progress.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.filestation.mvi.MviDispatcherKTX
import com.lenovo.hec.vault.api.CacheEvent
import com.lenovo.hec.vault.api.DownloadEvent
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.utils.FSLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.takeWhile

/**
 * As a singleton object, every caller shares this dispatcher and its dispatcherScope, and
 * collectors launched there keep running after the onHandle call that started them has returned.
 */
object FileRequester : MviDispatcherKTX<FileIntent>() {
    private const val TAG = "FileRequester"
    override suspend fun onHandle(intent: FileIntent) {
        FSLog.d(TAG, "onHandle: $intent")
        when (intent) {
            is FileIntent.GetFileList -> {
                // Suspends until the list arrives, then sends a single result whose copy takes the
                // list as its first constructor argument.
                val fileList = Apis.requestFileList()
                sendResult(intent.copy(fileList))
            }
            is FileIntent.SyncItem -> {
                // Each sync event is set on its own copy, so earlier results already sent keep
                // their own event instead of seeing a later one.
                Apis.syncFiles(intent.param).collect {
                    val intentRe = intent.copy()
                    intentRe.callbackEvent = it
                    sendResult(intentRe)
                }
            }
            is FileIntent.DownloadItem -> {
                // Created per DownloadItem, so two downloads running at once each keep their own
                // flag; it is atomic because the three collectors below read and write it from
                // separate coroutines.
                val downloadComplete = AtomicBoolean(false)
                // One upstream download is shared by the three collectors below. Eagerly starts it
                // at once instead of waiting for a subscriber. The null sent when the download ends
                // stops each collector, as a shared flow never completes itself.
                val sharedDownloadFiles = Apis.downloadFiles(intent.items).onCompletion<DownloadEvent?> { emit(null) }
                        .shareIn(dispatcherScope, SharingStarted.Eagerly)
                
                // The takeWhile stops at the null sentinel, and this collector gets every event
                // except the two progress types, without conflation, so start, completion and
                // other events are all delivered.
                sharedDownloadFiles
                        .takeWhile { it != null }
                        .filter { it !is DownloadEvent.BatchProgress && it !is DownloadEvent.FileProgress }
                        .onEach {
                            when (it) {
                                is DownloadEvent.BatchStarted -> {
                                    // Cleared when the batch starts.
                                    downloadComplete.set(false) // 重置状态
                                }
                                is DownloadEvent.BatchCompleted -> {
                                    // Set before this event is sent, so any progress event the
                                    // other collectors check after this point is dropped instead
                                    // of arriving after the completion result.
                                    downloadComplete.set(true) // 只有明确的批量完成事件才标记
                                }
                                else -> {}
                            }
                            FSLog.d(TAG, "onEach1: $it")
                            val dIntent = intent.copy()
                            dIntent.downloadEvent = it
                            sendResult(dIntent)
                        }
                        .launchIn(dispatcherScope)
                
                // 批量进度：只有在批量下载未完成时才处理
                sharedDownloadFiles
                        .takeWhile { it != null }
                        .filterIsInstance<DownloadEvent.BatchProgress>()
                        .filter { !downloadComplete.get() } // 只有在批量下载未完成时才处理批量进度
                        .conflate()
                        .onEach {
                            // the batch may have completed while this event was buffered
                            if (downloadComplete.get()) {
                                FSLog.d(TAG, "onEach2 dropped after batch complete: $it")
                                // Skips only this event; the collector keeps running until the
                                // null sentinel ends it.
                                return@onEach
                            }
                            // Because of conflate, while one sendResult is still running only the
                            // newest BatchProgress is kept; with progress events 10, 20 and 30
                            // arriving during the first send, results go out for 10 and then 30.
                            FSLog.d(TAG, "onEach2: $it")
                            val dIntent = intent.copy()
                            dIntent.downloadEvent = it
                            sendResult(dIntent)
                        }
                        .launchIn(dispatcherScope)
                
                // 单文件进度：只有在批量下载未完成时才处理
                sharedDownloadFiles
                        .takeWhile { it != null }
                        .filterIsInstance<DownloadEvent.FileProgress>()
                        .filter { !downloadComplete.get() } // 只有在批量下载未完成时才处理单文件进度
                        .conflate()
                        .onEach {
                            // the batch may have completed while this event was buffered
                            if (downloadComplete.get()) {
                                FSLog.d(TAG, "onEach3 dropped after batch complete: $it")
                                return@onEach
                            }
                            // Conflation here ignores which file an event is for, so a pending
                            // FileProgress for one file can be replaced by a newer one for another
                            // file.
                            FSLog.d(TAG, "onEach3: $it")
                            val dIntent = intent.copy()
                            dIntent.downloadEvent = it
                            sendResult(dIntent)
                        }
                        .launchIn(dispatcherScope)
            }
            is FileIntent.DeleteItem -> {
                // Each delete result is sent as it arrives, and onHandle returns only after the
                // delete flow ends.
                Apis.deleteFiles(intent.param).collect {
                    FSLog.d(TAG, "delete file result: $it")
                    val iCopy = intent.copy()
                    iCopy.callbackEvent = it
                    sendResult(iCopy)
                }
            }
            is FileIntent.InitItem -> {
                TODO()
            }
            is FileIntent.PreviewItem -> {
                // param must be non-null for this intent; the !! throws otherwise and no result is
                // sent.
                ShareHubUiManager.previewFile(intent.param!!.fileData).collect {
                    FSLog.d(TAG, "preview file result: $it")
                    val iCopy = intent.copy()
                    iCopy.callbackEvent = it
                    sendResult(iCopy)
                }
            }
            is FileIntent.CancelDownload -> {
                FSLog.d(TAG, "cancel download: ${intent.param?.size}")
                // Cancel results go into downloadEvent, the same field the download branch fills.
                Apis.cancelDownload(intent.param).collect {
                    val iCopy = intent.copy()
                    iCopy.downloadEvent = it
                    sendResult(iCopy)
                }
            }
            is FileIntent.CacheItem -> {
                // Uses the same sharing and null-sentinel pattern as the download branch, but
                // without a completion flag or conflate, so each cache progress event that the
                // collectors receive is sent.
                val sharedCacheEvents = Apis.cacheFiles(intent.param, intent.listener).onCompletion<CacheEvent?> { emit(null) }
                    .shareIn(dispatcherScope, SharingStarted.Eagerly)

                sharedCacheEvents
                    .takeWhile { it != null }
                    .filter { it !is CacheEvent.BatchProgress && it !is CacheEvent.FileProgress }
                    .onEach {
                        FSLog.d(TAG, "cache onEach1: $it")
                        val cIntent = intent.copy()
                        cIntent.cacheEvent = it
                        sendResult(cIntent)
                    }
                    .launchIn(dispatcherScope)

                // Batch progress is sent as received, including after a batch-complete event, as
                // nothing here checks for completion.
                sharedCacheEvents
                    .takeWhile { it != null }
                    .filterIsInstance<CacheEvent.BatchProgress>()
                    .onEach {
                        FSLog.d(TAG, "cache onEach2: $it")
                        val cIntent = intent.copy()
                        cIntent.cacheEvent = it
                        sendResult(cIntent)
                    }
                    .launchIn(dispatcherScope)

                sharedCacheEvents
                    .takeWhile { it != null }
                    .filterIsInstance<CacheEvent.FileProgress>()
                    .onEach {
                        FSLog.d(TAG, "cache onEach3: $it")
                        val cIntent = intent.copy()
                        cIntent.cacheEvent = it
                        sendResult(cIntent)
                    }
                    .launchIn(dispatcherScope)
            }
            is FileIntent.CancelCache-> {
                FSLog.d(TAG, "cancel cache: ${intent.param?.size}")
                // Results go into cacheEvent, the field the cache branch fills.
                Apis.cancelCache(intent.param).collect {
                    val iCopy = intent.copy()
                    iCopy.cacheEvent = it
                    sendResult(iCopy)
                }
            }
            is FileIntent.ClearCache -> {
                FSLog.d(TAG, "clear cache: ${intent.param.size}")
                Apis.clearCache(intent.param).collect {
                    val iCopy = intent.copy()
                    iCopy.callbackEvent = it
                    sendResult(iCopy)
                }
            }
            is FileIntent.PauseCache -> {
                FSLog.d(TAG, "[cache pause] files: ${intent.param?.size}")
                // Only the listener goes to the API; param is used only in the log line above.
                Apis.pausedCache(intent.listener).collect {
                    val iCopy = intent.copy()
                    // The safe cast gives null for any other event type, and the copy is still
                    // sent with a null cacheEvent.
                    iCopy.cacheEvent = it as? CacheEvent.CachePauseResult
                    sendResult(iCopy)
                }
            }
            is FileIntent.ResumeCache -> {
                FSLog.d(TAG, "resume cache.")
                // Sent back unchanged with no API call, as is the next intent.
                sendResult(intent)
            }
            is FileIntent.NotifyCachePauseState -> {
                FSLog.d(TAG, "cache pause state: ${intent.enable}")
                sendResult(intent)
            }
            else -> {
                // Intents without a branch here are only logged and get no result.
                FSLog.d(TAG, "other intents")
            }
        }
    }
}
