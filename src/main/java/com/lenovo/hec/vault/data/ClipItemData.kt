/*
 * Binds shared clip data and its selection state to list rows, working out a label, checkbox
 * visibility and checked state from clipState.clipSelectState on every read.
 */
package com.lenovo.hec.vault.data

import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.lenovo.hec.vault.utils.FSLog
import androidx.databinding.BaseObservable
import com.motorola.mobiledesktop.StringUtils3

@Keep
data class ClipItemData(var sharedClipData: SharedClipData=SharedClipData.empty(),var clipState: ClipState= ClipState()):BaseObservable(){
    // File name if present, else the first 30 characters of the content
    val contentDes: String
        get() = if (TextUtils.isEmpty(sharedClipData.fileName)) {
            StringUtils3.take(30, sharedClipData.content)
        } else sharedClipData.fileName
    companion object{
        private const val TAG = "ClipItemData"
    }

    val isCheckBoxShow: Int
        get() {
            FSLog.d(TAG, "isCheckBoxShow() " + clipState.clipSelectState)
            // Selectable and Selected show the checkbox, while NotSelect uses GONE so it takes no
            // layout space.
            return if (clipState.clipSelectState == ClipSelectState.Selectable || clipState.clipSelectState == ClipSelectState.Selected) View.VISIBLE else View.GONE
        }

    val isChecked: Boolean
        get() {
            FSLog.d(TAG, "isCheckBoxShow() " + clipState.clipSelectState)
            return clipState.clipSelectState == ClipSelectState.Selected
        }
}
