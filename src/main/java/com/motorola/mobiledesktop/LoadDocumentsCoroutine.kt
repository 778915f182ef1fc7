/*
 * Awaits the document load, then makes one ItemAdapter both the activity's viewModel and its list
 * adapter, and updates the empty-state view and the index button.
 */
package com.motorola.mobiledesktop

import android.view.View
import com.motorola.luceneandroid.DocumentListActivity
import kotlinx.coroutines.coroutineScope

// Loads the documents and shows them in the activity's list.
object LoadDocumentsCoroutine {
    suspend fun run(activity: DocumentListActivity) {
        // coroutineScope returns only after every child started by loadDocuments finishes.
        val results = coroutineScope { loadDocuments(this, activity) } as List<*>
        val viewModel = ItemAdapter(results)
        activity.apply {
            this.viewModel = viewModel
            documentRecyclerView.adapter = viewModel
            emptyDocument.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
            // Enabled when any of the three lists holds an entry.
            indexFileButton.isEnabled =
                !(scannedDocuments.isEmpty() && selectedDocuments.isEmpty() && indexedDocuments.isEmpty())
        }
    }
}
