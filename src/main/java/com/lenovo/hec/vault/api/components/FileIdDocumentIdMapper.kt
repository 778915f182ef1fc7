package com.lenovo.hec.vault.api.components

import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.utils.FSLog
import java.util.concurrent.ConcurrentHashMap

internal class FileIdDocumentIdMapper(private val tag: String) {
    private val documentIdToFileIdMap = ConcurrentHashMap<String, String>()
    private val fileIdToDocumentIdMap = ConcurrentHashMap<String, String>()

    companion object {
        private val ipRegex = Regex("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)")
    }

    fun clear() {
        documentIdToFileIdMap.clear()
        fileIdToDocumentIdMap.clear()
    }

    /** Get documentId for a fileId, falling back to a reverse lookup in the documentId -> fileId map. */
    fun getDocumentIdByFileId(fileId: String): String? {
        fileIdToDocumentIdMap[fileId]?.let { return it }
        // Linear scan. If several documentIds map to one fileId, any one of them may be returned.
        return documentIdToFileIdMap.entries.firstOrNull { it.value == fileId }?.key
    }

    /** Get mapped fileId, or documentId itself if not mapped */
    fun getMappedFileId(documentId: String): String =
        documentIdToFileIdMap[documentId] ?: documentId

    /** Check if ID is a documentId (contains ':' and an IPv4 address) rather than a fileId */
    fun isDocumentId(id: String): Boolean {
        return id.contains(":") && id.contains(ipRegex)
    }

    /** Convert fileIds (or documentIds) to documentIds, building mapping relationships. Returns the resulting documentId list. */
    fun prepareDocumentIds(
        ids: List<String>,
        fileLoading: IFileDownloadListener
    ): List<String> {
        val documentIds = mutableListOf<String>()
        ids.forEach { id ->
            if (id.isBlank()) {
                FSLog.e(tag, "prepareDocumentIds: invalid fileId (null/blank)")
                // A blank id is reported with an empty fileId and skipped, so the result can be
                // shorter than ids.
                fileLoading.onFileComplete("", false, "invalid fileId")
                return@forEach
            }
            if (isDocumentId(id)) {
                documentIds.add(id)
                // Maps to itself so getMappedFileId returns the documentId unchanged.
                documentIdToFileIdMap[id] = id
            } else {
                // A null lookup leaves no mapping and no entry in the result.
                NFSManager.getDocumentIdByFileId(id, fileLoading)?.let { docId ->
                    documentIdToFileIdMap[docId] = id
                    documentIds.add(docId)
                }
            }
        }
        return documentIds
    }

    /** Directly add documentId -> fileId mapping */
    fun putMapping(documentId: String, fileId: String) {
        // Only the forward map is set; the reverse map is unchanged.
        documentIdToFileIdMap[documentId] = fileId
    }

    /** Add reverse fileId -> documentId mapping */
    fun putReverseMapping(fileId: String, documentId: String) {
        fileIdToDocumentIdMap[fileId] = documentId
    }
}
