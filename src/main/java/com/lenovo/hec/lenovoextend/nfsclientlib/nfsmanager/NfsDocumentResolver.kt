/*
 * Resolves a document ID string to an Nfs3File. It matches the ID against the server URI of each
 * connection in connectionManager.nfsInstanceMap and uses the remainder as the path on that
 * server. Results go into small LRU caches of 10 entries, guarded by per-ID lock objects so that
 * lookups of one ID run one at a time. A cached file is reused only if it was touched within
 * MAX_FILE_CACHE_TIME milliseconds. getFileByDocumentIdSafe runs the cached lookup on a
 * three-thread pool and waits at most 10 seconds. getSimpleFileByDocumentId matches the same way
 * but bypasses the caches.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import android.util.LruCache

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class NfsDocumentResolver(private val connectionManager: NfsConnectionManager) {

    private val tag = "NfsDocumentResolver"

    private val documentIdFileMap: LruCache<String, Nfs3File> = LruCache(10)
    /**
     * Holds the last-use time in milliseconds per document ID. A file entry is reused only when
     * its time here is fresh.
     */
    private val documentIdTimeMap: LruCache<String, Long> = LruCache(10)
    /**
     * Holds one monitor per document ID, so different IDs resolve in parallel while the same ID is
     * resolved by one thread at a time.
     */
    private val lockMap: LruCache<String, Any> = LruCache(10)
    private val MAX_FILE_CACHE_TIME = 2000

    @Suppress("unused")
    private fun getFileByDocumentId(documentId: String?): Nfs3File? {
        if (documentId == null) {
            return null
        }
        // The lock is created under lockMap's own monitor, so two threads asking for a new ID get
        // the same object.
        var lockObject = synchronized(lockMap) {
            if (lockMap[documentId] == null) {
                lockMap.put(documentId, Any())
            }
            lockMap[documentId]!!
        }
        synchronized(lockObject) {
            // 缓存命中且未过期时直接返回
            if (documentIdFileMap[documentId] != null) {
                val lastAccessTime = documentIdTimeMap[documentId]
                // For example, if the entry was stored at t=1000, a query at 2500 gives 1500 <
                // 2000, which is a hit, and the time is refreshed to 2500. A query at 4600 gives
                // 2100, which is a miss and triggers a new search. Every hit extends the entry's
                // life.
                if (lastAccessTime != null
                    && (System.currentTimeMillis() - lastAccessTime) < MAX_FILE_CACHE_TIME) {
                    documentIdTimeMap.put(documentId, System.currentTimeMillis())
                    return documentIdFileMap[documentId]
                }
            }
            var nfs3File: Nfs3File? = null
            for (entry in this.connectionManager.nfsInstanceMap.entries) {
                val entryPath = this.connectionManager.getServerUriBy(entry.key)
                LogUtils.i(this.tag, "getFileByDocumentId entry.key:$entryPath documentId:$documentId")
                // An exact match with the server URI means the export root "/".
                if (entryPath.equals(documentId)) {
                    nfs3File = Nfs3File(this.connectionManager.nfsInstanceMap[entry.key], "/")
                    documentIdFileMap.put(documentId, nfs3File)
                    break
                }
                // A prefix only counts on a path boundary. With entryPath "srv/exp", "srv/exp/a"
                // gives path "/a", while "srv/export" is rejected because the next character is
                // 'x'. If entryPath ends with "/", the path has no leading slash: "srv/exp/" plus
                // "a" gives "a".
                if (documentId.indexOf(entryPath) == 0
                    && (entryPath.endsWith("/") || documentId.getOrNull(entryPath.length) == '/')) {
                    val path = documentId.substring(entryPath.length)
                    nfs3File = Nfs3File(entry.value, path)
                    documentIdFileMap.put(documentId, nfs3File)
                    break
                }
            }
            // The time is stored even when nothing matched. The file map gets no new entry in that
            // case, so the next call searches again.
            documentIdTimeMap.put(documentId, System.currentTimeMillis())
            return nfs3File
        }
    }

    @Suppress("unused")
    fun evictCache() {
        // This clears only the resolved files; times and locks stay. An ID with a time but no file
        // falls through to a fresh search.
        documentIdFileMap.evictAll()
    }

    @Suppress("unused")
    fun getFileByDocumentIdSafe(documentId: String?): Nfs3File? {
        return try {
            // Running on the pool bounds the caller's wait. A timed-out lookup keeps running on
            // its pool thread.
            val future = CompletableFuture.supplyAsync(
                { getFileByDocumentId(documentId) },
                executor
            )
            future.get(10000, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            LogUtils.w(tag, "getFileByDocumentId error!", e)
            null
        }
    }

    fun getSimpleFileByDocumentId(documentId: String?): Nfs3File? {
        if (documentId == null) return null
        val nfsInstancesMap = connectionManager.nfsInstanceMap
        for ((key, value) in nfsInstancesMap) {
            val openDocId = connectionManager.getServerUriBy(key)
            LogUtils.d(tag, "getSimpleFileByDocumentId entry.key:$openDocId documentId:$documentId")
            // This uses the same boundary rule as the cached lookup, and an exact match also
            // passes. The first matching connection in map iteration order wins.
            if (documentId.indexOf(openDocId) != 0 || (documentId.length > openDocId.length
                    && !openDocId.endsWith("/") && documentId[openDocId.length] != '/')) {
                continue
            }
            // mountPoint is used only in the log line. The returned file is built from the
            // connection alone.
            val mountPoint = documentId.substring(openDocId.length)
            LogUtils.d(tag, "getSimpleFileByDocumentId $documentId  $value path:$mountPoint")
            return Nfs3File(value)
        }
        return null
    }

    /**
     * Initialised during construction, so the pool exists before any call. It allows at most three
     * lookups to run at once.
     */
    private val executor = Executors.newFixedThreadPool(3)
}
