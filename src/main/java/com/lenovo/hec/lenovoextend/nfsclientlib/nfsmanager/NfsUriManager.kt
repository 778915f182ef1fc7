/*
 * Builds DocumentsContract URIs for the library's document provider authority and for the
 * downloads provider, and uses them to probe, announce and open documents. A document ID becomes a
 * document URI the same way in checkUri and viewDocumentByID, while a device's root ID is looked
 * up in the nfsRootDeviceMap of the NfsConnectionManager passed in. The show style is not held
 * here: it is read from and written to SelectFileProvider's shared static field, so every instance
 * sees the same value.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.SelectFileProvider
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils

class NfsUriManager(private val connectionManager: NfsConnectionManager) {

    private val tag = NfsUriManager::class.java.simpleName

    /**
     * Passed as the flags argument of the first notifyChange call in notifyRootUri.
     */
    val NOTIFY_NO_DELAY = 0x00008000

    private fun getMimeType(uri: String): String {
        // The extension is whatever follows the last dot, so "report.pdf" gives "pdf", while a
        // name with no dot gives "" and falls through to the root type below.
        val extension = uri.substringAfterLast('.', "")
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        return if (type.isNullOrEmpty()) {
            "vnd.android.document/root"
        } else type
    }

    /**
     * Returns true only when the provider opens a stream for the ID. The stream is closed at once
     * and nothing is read. A null or empty ID, a null context or resolver, a null stream or any
     * exception all give false.
     */
    fun checkUri(context: Context?, documentId: String?): Boolean {
        return if (documentId.isNullOrEmpty()) {
            false
        } else {
            try {
                val cr = context?.contentResolver
                val dataStream = if (context == null || cr == null) {
                    null
                } else {
                    val docUri = getDocumentUri(documentId)
                    cr.openInputStream(docUri)
                }
                dataStream?.close()
                dataStream != null
            } catch (e: Exception) {
                LogUtils.e(tag, "checkUri error:", e)
                false
            }
        }
    }

    fun getDocumentUri(documentId: String): Uri {
        return DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", documentId)
    }

    fun getDownloadRootUri(): Uri {
        return DocumentsContract.buildRootUri(
            "com.android.providers.downloads.documents", "downloads")
    }

    fun getRootUri(): Uri {
        return DocumentsContract.buildRootUri("com.lenovo.nfsclientlib.authorities", "/")
    }

    fun getRootUriByDevice(id:String):Uri{
        LogUtils.i(tag, "getRootUriByDevice=$id,${connectionManager.nfsRootDeviceMap[id]}")
        // The root ID passed to buildRootUri is the value nfsRootDeviceMap holds for the device
        // id.
        return DocumentsContract.buildRootUri("com.lenovo.nfsclientlib.authorities", connectionManager.nfsRootDeviceMap[id])

    }

    fun getShowStyle():NFSHelper.ShowStyle{
        return SelectFileProvider.showStyle
    }

    fun setShowStyle(value: NFSHelper.ShowStyle){
        SelectFileProvider.showStyle = value
    }

    fun notifyRootUri(context: Context?, rootId: String?) {
        LogUtils.i(tag, "notifyRootUri rootId=$rootId")
        val uri = DocumentsContract.buildRootUri("com.lenovo.nfsclientlib.authorities", rootId)
        // Two notifyChange calls go out for the same root URI, one with NOTIFY_NO_DELAY and one
        // with the platform's NOTIFY_SYNC_TO_NETWORK. After that, a root query with an empty root
        // ID is issued.
        context?.contentResolver?.notifyChange(uri, null, NOTIFY_NO_DELAY)
        context?.contentResolver?.notifyChange(uri, null, ContentResolver.NOTIFY_SYNC_TO_NETWORK)
        val notifyUri = DocumentsContract.buildRootUri("com.lenovo.nfsclientlib.authorities", "")
        LogUtils.i(tag, "notifyRootUri rootId=$rootId query start")
        // The cursor is closed unread, so the only effect of this line is the provider query
        // itself.
        context?.contentResolver?.query(notifyUri, null, null, null, null)?.close()
        LogUtils.i(tag, "notifyRootUri rootId=$rootId query end")
    }

    fun viewDocumentByID(context: Context, documentId: String,
                         docSupportWrite: Boolean? = true) {
        val docUri = DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", documentId)
        LogUtils.i(tag, " openDocument docUri:$docUri")
        val intent = Intent(Intent.ACTION_VIEW)
        val type = getMimeType(documentId)
        // When the extension maps to no MIME type, the intent points at the provider's root URI
        // instead of the document.
        if ("vnd.android.document/root" == type) {
            intent.setDataAndType(
                getRootUri(), type
            )
        } else {
            intent.setDataAndType(
                docUri, type
            )
        }
        // A null docSupportWrite counts as false and grants read only. NEW_TASK is required
        // because the activity is started from the application context, not from an activity.
        intent.flags = if (docSupportWrite == true) {
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        } else {
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        try {
            context.applicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.e(tag, "viewDocumentByID error!", e)
        }
    }
}
