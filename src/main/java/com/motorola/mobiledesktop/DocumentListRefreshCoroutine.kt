package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.Deferred

/**
 * Sorts the local documents against the indexed ones. A document is known by its path and its
 * version is its modification time, the two values the Lucene index stores.
 */
internal suspend fun documentListRefreshCoroutine(
    activity: DocumentListActivity,
    localSource: Deferred<List<Document2>>,
    remoteSource: Deferred<List<Document2>>,
): List<DocumentItem> {
    // All four lists are rebuilt from scratch on every refresh.
    activity.scannedDocuments.clear()
    activity.selectedDocuments.clear()
    activity.pendingDocuments.clear()
    activity.indexedDocuments.clear()
    val items: MutableList<DocumentItem> = ArrayList()
    val localDocuments = localSource.await()
    val indexedDocuments = remoteSource.await()
    // Keyed by path; if a remote id repeats, the last one wins.
    val indexedMap: MutableMap<String, Document2> = LinkedHashMap()
    for (indexedDocument in indexedDocuments) {
        indexedMap[indexedDocument.path] = indexedDocument
    }
    for (localDocument in localDocuments) {
        // Removing matched ids leaves only remote documents with no local copy, and those are
        // marked deleted below.
        val remote = indexedMap.remove(localDocument.path)
        if (remote == null) {
            activity.scannedDocuments.add(DocumentItem(localDocument, DocumentState.DOCUMENT_STATE_NEW))
        } else if (remote.modifyTime != localDocument.modifyTime) {
            activity.selectedDocuments.add(DocumentItem(localDocument, DocumentState.DOCUMENT_STATE_NEED_UPDATE))
        } else {
            activity.pendingDocuments.add(DocumentItem(localDocument, DocumentState.DOCUMENT_STATE_INDEXED))
        }
    }
    for (leftover in indexedMap.values) {
        activity.indexedDocuments.add(DocumentItem(leftover, DocumentState.DOCUMENT_STATE_DELETED))
    }
    // Result order is new, need-update, deleted, then indexed.
    items.addAll(activity.scannedDocuments)
    items.addAll(activity.selectedDocuments)
    items.addAll(activity.indexedDocuments)
    items.addAll(activity.pendingDocuments)
    return items
}
