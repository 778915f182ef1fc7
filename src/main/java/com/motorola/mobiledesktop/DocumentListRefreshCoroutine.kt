package com.motorola.mobiledesktop

import com.motorola.luceneandroid.DocumentListActivity
import java.util.ArrayList
import java.util.LinkedHashMap

private suspend fun documentListRefreshCoroutine(
    activity: DocumentListActivity,
    localSource: DocumentSource,
    remoteSource: DocumentSource,
): List<DocumentItem> {
    // All four lists are rebuilt from scratch on every refresh.
    activity.scannedDocuments.clear()
    activity.selectedDocuments.clear()
    activity.pendingDocuments.clear()
    activity.indexedDocuments.clear()
    val items: MutableList<DocumentItem> = ArrayList()
    val localDocuments = localSource.loadDocuments()
    val indexedDocuments = remoteSource.loadDocuments()
    // Keyed by documentId; if a remote id repeats, the last one wins.
    val indexedMap: MutableMap<String, Document2> = LinkedHashMap()
    for (indexedDocument in indexedDocuments) {
        indexedMap[indexedDocument.documentId] = indexedDocument
    }
    for (localDocument in localDocuments) {
        // Removing matched ids leaves only remote documents with no local copy, and those are
        // marked deleted below.
        val remote = indexedMap.remove(localDocument.documentId)
        if (remote == null) {
            activity.scannedDocuments.add(DocumentItem(localDocument, DocumentState.DOCUMENT_STATE_NEW))
        } else if (remote.version != localDocument.version) {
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
