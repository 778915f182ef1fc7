/*
 * Search screen. onCreate inflates the layout, routes the load and search buttons to
 * ActivityClickListener with codes 0 and 1, attaches searchAdapter to the result list and starts
 * in INIT_VIEW. updateViewState decides whether the message text or the result list is visible.
 * onResume keeps sending the user to the all-files access setting until access is granted.
 */
package com.motorola.luceneandroid

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.motorola.filesearch.R
import com.motorola.mobiledesktop.ActivityClickListener
import com.motorola.mobiledesktop.PkbAdapter

class MainActivity : ComponentActivity() {
    val searchAdapter = PkbAdapter()
    lateinit var fileRecyclerView: RecyclerView

    lateinit var searchText: EditText
    lateinit var messageView: TextView

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Shows at most one of the two views. The searching and no-match states reuse messageView with
     * fixed text, SHOW_FILE_VIEW reveals the list, and INIT_VIEW hides both. Callers must wait
     * until onCreate has bound the views, since both are lateinit.
     */
    fun updateViewState(viewState: ViewState) {
        when (viewState)    {
            ViewState.INIT_VIEW -> {
                messageView.visibility = View.GONE
                fileRecyclerView.visibility = View.GONE
            }
            ViewState.SEARCHING_VIEW -> {
                messageView.text = "Searching"
                messageView.visibility = View.VISIBLE
                fileRecyclerView.visibility = View.GONE
            }
            ViewState.NO_FILE_FOUND_VIEW -> {
                messageView.text = "No matching files"
                messageView.visibility = View.VISIBLE
                fileRecyclerView.visibility = View.GONE
            }
            ViewState.SHOW_FILE_VIEW -> {
                // show file list
                messageView.visibility = View.GONE
                fileRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        val loadFiles = findViewById<View>(R.id.load_file)
        loadFiles.setOnClickListener(ActivityClickListener(this, 0))

        val search = findViewById<View>(R.id.search)
        search.setOnClickListener(ActivityClickListener(this, 1))

        fileRecyclerView = findViewById(R.id.fileRecyclerView)
        fileRecyclerView.layoutManager = LinearLayoutManager(this)
        fileRecyclerView.adapter = searchAdapter

        messageView = findViewById(R.id.message)

        searchText = findViewById(R.id.searchText)

        // This runs last because it touches messageView and fileRecyclerView, which are only bound
        // above.
        updateViewState(ViewState.INIT_VIEW)
    }

    override fun onResume() {
        super.onResume()
        // Check if the app has MANAGE_ALL_FILES_ACCESS_PERMISSION permission
        val manageAllFilesPermissionGranted = Environment.isExternalStorageManager()
        if (!manageAllFilesPermissionGranted) {
            // If the MANAGE_ALL_FILES_ACCESS_PERMISSION permission is not granted,
            // open the system setting to turn it on.
            startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
        }
    }
}
