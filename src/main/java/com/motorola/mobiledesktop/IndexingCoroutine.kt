/*
 * Runs one indexing pass for a DocumentListActivity behind a progress dialog that cannot be
 * cancelled. It handles scanned documents, then selected documents, then indexed documents,
 * calling LuceneFileSearcher on each path. When the pass ends it dismisses the dialog, shows a
 * toast and finishes the activity.
 */
package com.motorola.mobiledesktop

import android.app.AlertDialog
import android.widget.Toast
import com.motorola.luceneandroid.DocumentListActivity

class IndexingCoroutine(private val activity: DocumentListActivity) {
    suspend fun run() {
        val progressDialog = AlertDialog.Builder(activity)
            .setMessage("Indexing files")
            .setCancelable(false).create().run {
                show()
                this
            }
        val fileSearcher = LuceneFileSearcher.getInstance(activity)

        // adapter positions run on through scanned and then selected documents
        var counterIt = 0
        activity.scannedDocuments.forEach {
            progressDialog.setMessage("Indexing <${it.fileItem.name}>")
            // Only an exact true marks the document indexed; false or null leaves its state alone,
            // but counterIt still advances so later positions stay aligned.
            if (fileSearcher.searchIndex(it.fileItem.path) == true) {
                it.state = DocumentState.DOCUMENT_STATE_INDEXED
                activity.viewModel.notifyItemChanged(counterIt)
            }
            counterIt++
        }

        // counterIt carries on from the scanned list: with 3 scanned documents, the first selected
        // one is notified at position 3.
        activity.selectedDocuments.forEach {
            progressDialog.setMessage("Updating <${it.fileItem.name}>")
            if (fileSearcher.searchFile(it.fileItem.path) == true) {
                it.state = DocumentState.DOCUMENT_STATE_INDEXED
                activity.viewModel.notifyItemChanged(counterIt)
            }
            counterIt++
        }

        // These documents get no state change, no notification and no counterIt increment.
        activity.indexedDocuments.forEach {
            progressDialog.setMessage("Removing <${it.fileItem.name}>")
            fileSearcher.prepareIndex(it.fileItem.path)
        }
        progressDialog.dismiss()
        Toast.makeText(activity, "index finished", Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
