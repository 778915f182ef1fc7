/*
 * Prepares a download from the NFS share to local storage. getOriAndDestFile turns a base path and
 * download type into the source's document ID through updatePathByType, resolves that ID with
 * NFSHelper, and reserves a uniquely named local file through getDestFile. Expected failures come
 * back as the first element of the returned Pair or Triple. A non-null error always comes with
 * null files.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.utils

import android.os.Environment
import com.lenovo.hec.lenovoextend.nfsclientlib.Constants
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.emc.ecs.nfsclient.nfs.io.NfsFileBase
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import java.io.File

/**
 * Helper functions for file downloads
 */
object SaveFileUtils {

    private val tag = SaveFileUtils::class.java.simpleName


    /**
     * Defaults to the public Downloads directory. If "photo.jpg" exists, the loop tries
     * "photo(1).jpg", then "photo(2).jpg", and so on. createNewFile reserves the free name on
     * disk. A false result becomes "CreateFileError". An IOException is not caught here.
     */
    private fun getDestFile(
        oriName: String, targetDir: String?
    ): Pair<String?, File?> {
        var fileName = oriName
        val dir = targetDir ?: Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).absolutePath
        var destFile = File(dir, fileName)
        while (destFile.exists()) {
            fileName = StringUtils.incrementFileName(fileName)
            destFile = File(dir, fileName)
        }

        val result = destFile.createNewFile()
        val error: String?
        if (result) {
            error = null
        } else {
            error = "CreateFileError"
            return Pair(error, null)
        }
        return Pair(error, destFile)
    }

    /**
     * Encapsulate dest file and get original file
     */
    fun getOriAndDestFile(
        downloadType: Int, oriPath: String, oriName: String, targetDir: String?
    ): Triple<String?, NfsFileBase<*, *>?, File?> {
        var fileName = oriName
        val result = updatePathByType(downloadType, oriPath)
        val error = result.first
        val newId = result.second

        LogUtils.i(tag, "SaveFileUtils.getOriAndDestFile newId:$newId  error:$error")

        return if (error == null && newId != null) {
            var oriFile: NfsFileBase<*, *>? = NFSHelper.getInstance().getSimpleFileByDocumentId(newId)
            if (oriFile == null) {
                Triple("Can't find $newId", null, null)
            } else {
                // Keeps the text after the first colon as the NFS path, or the whole ID if it has
                // none. A new Nfs3File is then built on the same nfs client.
                val path = newId.substring(newId.indexOf(":") + 1)
                oriFile = Nfs3File((oriFile as Nfs3File).nfs, path, null)

                // The name is cut at its first dot, so for VIDEO_TYPE "clip.v1.heic" becomes
                // "clip.mov".
                if (downloadType == Constants.VIDEO_TYPE) {
                    fileName = fileName.substring(0,
                        fileName.indexOf(".")) + ".mov"
                } else if (downloadType == Constants.JPEG_TYPE) {
                    fileName = fileName.substring(0,
                        fileName.indexOf(".")) + ".jpg"
                }

                val destFileRet = getDestFile(fileName, targetDir)
                val destFileError = destFileRet.first
                val destFile = destFileRet.second
                if (destFileError != null) {
                    Triple(destFileError, null, null)
                } else {
                    Triple(null, oriFile, destFile)
                }
            }
        } else {
            Triple(error, null, null)
        }
    }


    /**
     * Appends the suffix for the download type to the path
     */
    fun updatePathByType(
        downloadType: Int, oriPath: String
    ): Pair<String?, String?> {
        // The type-specific suffix is appended to oriPath, and the result is used as the source
        // file's document ID. An unknown type returns only an error message.
        return if (downloadType == Constants.STATIC_IMAGE_TYPE) {
            Pair(null,
                oriPath + Constants.STATIC_IMAGE_SUFFIX)
        } else if (downloadType == Constants.VIDEO_TYPE) {
            Pair(null, oriPath + Constants.VIDEO_SUFFIX)
        } else if (downloadType == Constants.JPEG_TYPE) {
            Pair(null, oriPath + Constants.JPEG_SUFFIX)
        } else {
            Pair(
                "invalid downloadType, downloadType:$downloadType", null)
        }
    }

}
