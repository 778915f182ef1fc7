/*
 * Screen that lists documents. onCreate binds a RecyclerView with a vertical linear layout and
 * starts LoadDocumentsCoroutine in the activity's lifecycle scope. It then hands the index
 * button's clicks to ClickActionHandler. The views and the four document lists are public fields
 * of the activity, and both helpers receive that activity.
 */
package com.motorola.luceneandroid

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.motorola.filesearch.R
import com.motorola.mobiledesktop.ClickActionHandler
import com.motorola.mobiledesktop.DocumentItem
import com.motorola.mobiledesktop.ItemAdapter
import com.motorola.mobiledesktop.LoadDocumentsCoroutine
import kotlinx.coroutines.launch

class DocumentListActivity : ComponentActivity() {

    /**
     * These are set in onCreate after setContentView. viewModel is not assigned there, so reading
     * it before other code sets it throws UninitializedPropertyAccessException.
     */
    lateinit var documentRecyclerView: RecyclerView
    lateinit var viewModel: ItemAdapter
    lateinit var indexFileButton: Button
    lateinit var emptyDocument: View

    val scannedDocuments = ArrayList<DocumentItem>()
    val selectedDocuments = ArrayList<DocumentItem>()
    val pendingDocuments = ArrayList<DocumentItem>()
    val indexedDocuments = ArrayList<DocumentItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_list)

        documentRecyclerView = findViewById(R.id.documentRecyclerView)
        documentRecyclerView.layoutManager = LinearLayoutManager(this)

        indexFileButton = findViewById(R.id.index_file)
        emptyDocument = findViewById(R.id.emptyDocument)

        // Load documents asynchronously
        lifecycleScope.launch { LoadDocumentsCoroutine.run(this@DocumentListActivity) }

        indexFileButton.setOnClickListener(ClickActionHandler(this, 29))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
