package com.lenovo.hec.vault.helpers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.lenovo.hec.vault.utils.FSLog

/**
 * File facts of the content dropped or shared into the hub.
 */
object FilesHelper {
    private const val TAG = "FilesHelper"

    /**
     * The display name of the file behind uri: the provider's DISPLAY_NAME for content uris, else
     * the last path segment; null when there is neither.
     */
    fun getName(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val name = cursor.getString(0)
                        if (!name.isNullOrEmpty()) {
                            return name
                        }
                    }
                }
            } catch (e: Exception) {
                FSLog.e(TAG, "getName: query failed for $uri", throwable = e)
            }
        }
        return uri.lastPathSegment
    }
}
