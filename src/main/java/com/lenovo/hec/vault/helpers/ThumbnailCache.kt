/*
 * Stores thumbnail strings keyed by id in a private SharedPreferences file, using companion
 * functions that each open the file from the application context. modify and insert both put the
 * string, so insert replaces an existing entry. Every write uses apply, which updates memory at
 * once and writes to disk in the background. query returns the given default rather than null when
 * an id is missing.
 */
package com.lenovo.hec.vault.helpers

import android.content.Context
import com.lenovo.hec.vault.DragDropApplication

class ThumbnailCache {
    companion object {
        private const val SP_THUMBNAIL_DATA = "thumbnailFile"

        fun modify(id: String, baseString: String) {
            val preferences =
                DragDropApplication.context.getSharedPreferences(SP_THUMBNAIL_DATA, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString(id, baseString)
            editor.apply()
        }

        /**
         * All removals go into one editor and are applied together; ids that are not stored are
         * ignored.
         */
        fun delete(ids: List<String>) {
            val preferences =
                DragDropApplication.context.getSharedPreferences(SP_THUMBNAIL_DATA, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            for (id in ids) {
                editor.remove(id)
            }
            editor.apply()
        }

        fun insert(id: String, baseString: String) {
            val preferences =
                DragDropApplication.context.getSharedPreferences(SP_THUMBNAIL_DATA, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString(id, baseString)
            editor.apply()
        }

        fun query(id: String): String? {
            val preferences =
                DragDropApplication.context.getSharedPreferences(SP_THUMBNAIL_DATA, Context.MODE_PRIVATE)
            return preferences.getString(id, "")
        }
    }
}
