package com.lenovo.nfsserver.filemanagement

import com.lenovo.nfsserver.utils.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks which files each NFS client has accessed.
 * Uses ConcurrentHashMap for thread-safe multi-client access and LRU cache per client for memory management.
 */
object ClientAccessTracker {
    private const val TAG = "ClientAccessTracker"
    private const val MAX_ACCESS_RECORDS_PER_CLIENT = 10000 // Limit per client
    private val clientAccessMap = ConcurrentHashMap<String, MutableMap<String, Long>>()

    // Lru cache
    class LruAccessCache(private val maxSize: Int) : LinkedHashMap<String, Long>(16, 0.75f, true) {
        // With accessOrder=true, get and put move an entry to the tail. After a put makes size
        // exceed maxSize, the least recently used entry is dropped, e.g. the 10001st path evicts
        // the oldest. containsKey does not refresh recency.
        public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean = size > maxSize
    }

    /**
     * Record that a client has accessed a file/directory
     * @param clientId Client identifier
     * @param path File/directory path in NFS namespace
     */
    fun recordAccess(clientId: String, path: String) {
        if (clientId.isEmpty() || path.isEmpty()) return

        // computeIfAbsent is atomic, so concurrent first records for one client share a single
        // cache.
        val accessCache = clientAccessMap.computeIfAbsent(clientId) { LruAccessCache(MAX_ACCESS_RECORDS_PER_CLIENT) }
        // LinkedHashMap is not thread-safe, and an access-ordered put relinks entries, so every
        // read and write locks the cache.
        val size = synchronized(accessCache) {
            // Re-recording a path refreshes its timestamp and moves it to most-recent.
            accessCache[path] = System.currentTimeMillis()
            accessCache.size
        }
        LogUtils.d(TAG, "Recorded access for client $clientId: $path (total: $size)")
    }

    /**
     * Check if a client has previously accessed a file/directory
     * Implements hierarchical access: if client accessed a parent directory, they can access its children
     * @param clientId Client identifier
     * @param path File/directory path to check
     * @return true if client has accessed this path (or its parent path) before
     */
    fun hasAccessed(clientId: String, path: String): Boolean {
        if (clientId.isEmpty() || path.isEmpty()) return false

        val accessCache = clientAccessMap[clientId]
        if (accessCache == null) {
            LogUtils.d(TAG, "hasAccessed: No access records for client $clientId")
            return false
        }

        synchronized(accessCache) {
            LogUtils.d(TAG, "hasAccessed: client=$clientId, path=$path, cache size=${accessCache.size}")

            // Check if this exact path has been accessed
            if (accessCache.containsKey(path)) {
                LogUtils.d(TAG, "hasAccessed: Found exact path match: $path")
                return true
            }

            // Hierarchical access: allow access to paths under accessed parent directories
            // For example, if /share/DCIM/Camera was accessed, allow access to /share/DCIM/Camera/IMG.jpg
            val parentPath = getParentPath(path)
            // Only the immediate parent is checked. An access to /share/DCIM grants
            // /share/DCIM/Camera but not /share/DCIM/Camera/IMG.jpg. An access to "/" grants
            // top-level entries like "/share".
            if (parentPath.isNotEmpty() && accessCache.containsKey(parentPath)) {
                LogUtils.d(TAG, "hasAccessed: Found parent path match: $parentPath")
                return true
            }

            LogUtils.d(TAG, "hasAccessed: No match found for path=$path or parent=$parentPath")
            return false
        }
    }

    /**
     * Extract parent directory path from a file path
     * @param path File path (e.g., "/share/DCIM/Camera/IMG.jpg")
     * @return Parent path (e.g., "/share/DCIM/Camera"), or empty string if no parent
     */
    private fun getParentPath(path: String): String {
        if (path.isEmpty() || path == "/") return ""

        // Remove trailing slashes
        val trimmed = path.trimEnd('/')
        if (trimmed.isEmpty()) return ""

        // Find last slash
        val lastSlash = trimmed.lastIndexOf('/')
        // "/a/b/" gives "/a", "/a" gives "/", and "a" or "///" gives "".
        return if (lastSlash > 0) {
            trimmed.substring(0, lastSlash)
        } else if (lastSlash == 0) {
            "/"
        } else {
            ""
        }
    }

    /**
     * Clear all access records for a specific client
     * @param clientId Client identifier
     */
    fun clearClientAccess(clientId: String) {
        if (clientId.isEmpty()) return

        val accessCache = clientAccessMap.remove(clientId)
        if (accessCache != null) {
            val size = synchronized(accessCache) { accessCache.size }
            LogUtils.i(TAG, "Cleared $size access records for client $clientId")
        }
    }

    /**
     * Clear all access records
     */
    fun clearAll() {
        // Counts are read before clear() without a lock, so the logged totals are only a snapshot.
        val totalClients = clientAccessMap.size
        val totalRecords = getTotalAccessRecords()
        clientAccessMap.clear()
        LogUtils.i(TAG, "Cleared all access records ($totalClients clients, $totalRecords records)")
    }

    /**
     * Get statistics
     */
    fun getClientCount(): Int = clientAccessMap.size

    fun getTotalAccessRecords(): Int {
        var total = 0
        // Each cache is locked in turn, so the sum is not consistent across clients under
        // concurrent writes.
        clientAccessMap.values.forEach { cache ->
            total += synchronized(cache) { cache.size }
        }
        return total
    }
}
