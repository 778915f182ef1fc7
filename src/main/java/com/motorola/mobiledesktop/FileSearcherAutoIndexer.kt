/*
 * Keeps a file-search index in step with the document files the media store reports, and decides
 * when the next indexing pass should run. indexReally gets the media store's documents from
 * queryMediaFiles and compares each one by path and modify time against the documents
 * LuceneFileSearcher has loaded. It then passes the deleted, new and changed paths to the
 * searcher, stopping work on new and changed paths once five minutes have passed. The finish time
 * is stored in shared preferences as wall-clock time. scheduleNextIndex turns that time into a
 * delayed MESSAGE_RUN_INDEXER message on indexHandler, due 24 hours after the last pass, and
 * nextIndexTime lets a later request only move that message earlier.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.SharedPreferences
import android.os.HandlerThread
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.coroutineScope
import java.io.File
import kotlin.math.max

class FileSearcherAutoIndexer(@JvmField val context: Context) {
    companion object {
        /** The file-search indexer the auto-index variants share (made once, under AppStreamTaskManager's class lock). */
        @JvmField
        var sharedIndexer: FileSearcherAutoIndexer? = null
        const val MESSAGE_RUN_INDEXER = 1
        /**
         * One run's time budget: 5 * 60 * 1000 ms is five minutes, checked after each new or
         * changed document.
         */
        const val TIMEOUT_AUTO_INDEX_ONETIME = 5 * 60 * 1000L
        /**
         * 12 hours in milliseconds; doubled, it gives the 24-hour gap scheduleNextIndex aims for
         * after the last pass.
         */
        const val INDEX_DIFFERENT_TIME = 12 * 60 * 60 * 1000L
        const val INDEX_ONE_DAY = INDEX_DIFFERENT_TIME * 2
        private const val TAG = "FileSearcherAutoIndexer"
        private const val FileSearcherLastIndexTime = "FileSearcherLastIndexTime"
        private const val FileSearcherSearchApiCalled = "FileSearcherSearchApiCalled"
    }

    /**
     * Persists lastIndexTime and searchApiCalled across process restarts, in a private preferences
     * file named after the package.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    private var indexThread: HandlerThread? = null
    private var indexHandler: ScanHandler? = null
    /**
     * Wall-clock time of the last finished pass, 0 if none was stored, which makes the first
     * schedule fire at once.
     */
    private var lastIndexTime = prefs.getLong(FileSearcherLastIndexTime, 0)
    var searchApiCalled = prefs.getBoolean(FileSearcherSearchApiCalled, false)
    var indexing = false
    /** Search API calls counted while indexing (SearchApiRecorder reschedules every 3rd). */
    var indexRound = 0
    private var paused = false
    /**
     * Due time of the queued run message in uptime milliseconds, compared against new requests so
     * that a later request never pushes it back.
     */
    private var nextIndexTime = 0L

    private suspend fun indexReally() {
        val startTime = SystemClock.uptimeMillis()

        val newDocuments = ArrayList<Document2>()
        val needUpdateDocuments = ArrayList<Document2>()
        // Holds every document the media store returned, despite the name.
        val ids = ArrayList<Document2>()
        val deletedDocuments = ArrayList<Document2>()
        // Collects the documents currently known to the media store
        coroutineScope {
            ids.addAll(queryMediaFiles("external"))
        }
        // Sorts them against the index: a path not indexed is new, one whose modify time differs
        // needs an update, and an indexed path the media store no longer holds is deleted.
        val indexedDocuments = LuceneFileSearcher.getInstance(context).loadIndexedDocuments().associateBy { it.path }
        // Example: an indexed path whose stored modify time differs from the file's current
        // lastModified lands in needUpdateDocuments.
        ids.forEach {
            val indexed = indexedDocuments[it.path]
            if (indexed == null) newDocuments.add(it) else if (indexed.modifyTime != it.modifyTime) needUpdateDocuments.add(it)
        }
        val mediaPaths = ids.mapTo(HashSet()) { it.path }
        indexedDocuments.values.filterTo(deletedDocuments) { it.path !in mediaPaths }

        Log.d(TAG, "handlerIndexReally deletedDocuments: ${deletedDocuments.size}, newDocuments: ${newDocuments.size}, needUpdateDocuments: ${needUpdateDocuments.size}")
        val finder = LuceneFileSearcher.getInstance(context)
        var deletedDocumentCount = 0
        var newDocumentCount = 0
        var updateDocumentCount = 0
        run loop@ {
            try {
                // All deleted paths are handled before any budget check, so only the new and
                // changed lists can be cut short.
                deletedDocuments.forEach {
                    finder.prepareIndex(it.path)
                    deletedDocumentCount += 1
                }
                newDocuments.forEach { file ->
                    finder.searchIndex(file.path)
                    newDocumentCount += 1
                    val time = SystemClock.uptimeMillis()
                    // stop this run once the one-time budget is used up
                    if (time - startTime > TIMEOUT_AUTO_INDEX_ONETIME){
                        // Leaves the whole run block, skipping any remaining new documents and all
                        // changed ones; the next pass compares them again.
                        return@loop
                    }
                }

                needUpdateDocuments.forEach { file ->
                    finder.searchFile(file.path)
                    updateDocumentCount += 1
                    val time = SystemClock.uptimeMillis()
                    if (time - startTime > TIMEOUT_AUTO_INDEX_ONETIME) {
                        return@loop
                    }
                }
            } finally {
                // The counts are logged even when a searcher call throws; the exception still
                // propagates, and lastIndexTime is then left unchanged.
                Log.d(TAG, "handlerIndexReally deletedDocumentCount: $deletedDocumentCount,newDocumentCount: $newDocumentCount, updateDocumentCount: $updateDocumentCount")
            }
        }
        // Recorded also when the budget cut the run short, so the next pass is scheduled a full
        // day after this one.
        lastIndexTime = System.currentTimeMillis()
        prefs.edit().putLong(FileSearcherLastIndexTime, lastIndexTime).apply()
    }

    fun queryMediaFiles(volumeName: String):ArrayList<Document2> {
        val ids = ArrayList<Document2>()
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA
        )
        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
        val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT.toString())
        val queryUri = MediaStore.Files.getContentUri(volumeName)
        // A null cursor yields an empty list, which indexReally treats as every indexed path being
        // deleted.
        context.contentResolver.query(queryUri,projection,selection,selectionArgs,null)?.use { cursor ->
            val indexDisplayName = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val indexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            while (cursor.moveToNext()){
                val displayName = cursor.getString(indexDisplayName)
                val data = cursor.getString(indexData)
                // Rows missing a name or path, or whose file no longer exists, are skipped; size
                // and modify time come from the file itself.
                if (displayName.isNullOrEmpty() || data.isNullOrEmpty()) continue
                val file = File(data)
                if (!file.exists()) continue
                ids.add(Document2(name = displayName, path = data, modifyTime = file.lastModified(), size = file.length(), fileType = FileType3.UNKNOWN, uri = ResultFactory.fileUri(file)))
            }
        }
        return ids
    }

    /**
     * A negative scheduleDelay means the delay is derived from lastIndexTime; a positive
     * minScheduleDelay acts as a floor.
     */
    fun scheduleNextIndex(scheduleDelay:Long = -1, minScheduleDelay:Long = -1) {
        if (paused) return
        var lastIndexDelay: Long
        lastIndexDelay = if (scheduleDelay < 0) {
            val currentTime = System.currentTimeMillis()
            // A stored time in the future, for example after the clock was set back, runs the
            // indexer immediately.
            if (lastIndexTime > currentTime) {
                0L
            } else{
                // Example: a last pass 10 hours ago gives 24 - 10 = 14 hours; one 30 hours ago
                // clamps to 0.
                max(lastIndexTime + INDEX_DIFFERENT_TIME * 2 - currentTime, 0L)
            }
        } else {
            scheduleDelay
        }
        if (minScheduleDelay > 0) {
            lastIndexDelay = max(lastIndexDelay, minScheduleDelay)
        }
        // Without a handler nothing is scheduled, and nextIndexTime stays as it was.
        indexHandler?.let {
            if (it.hasMessages(MESSAGE_RUN_INDEXER)) {
                // for some reason there is a delayed message. We need to only
                // schedule an earlier one.
                if (SystemClock.uptimeMillis() + lastIndexDelay < nextIndexTime) {
                    it.removeMessages(MESSAGE_RUN_INDEXER)
                    it.sendEmptyMessageDelayed(MESSAGE_RUN_INDEXER, lastIndexDelay)
                }else{
                    // The existing message is due sooner, so it is kept and nothing is logged.
                    return
                }
            }else{
                it.sendEmptyMessageDelayed(MESSAGE_RUN_INDEXER, lastIndexDelay)
            }
            Log.d(TAG, "scheduleNextIndexJob $lastIndexDelay ms")
            nextIndexTime = SystemClock.uptimeMillis() + lastIndexDelay
        }
    }

}
