/*
 * Runs blocking NFS file operations on a shared five-thread pool and waits for each one only up to
 * a given timeout in milliseconds. The exists and readable checks pass timeouts and errors to the
 * caller. The listing, mkdir, rename, create, delete, category and notification wrappers catch
 * every Throwable, log it and return an empty, false or null result instead. In each method, a
 * null file gives a default result without touching the server.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.webkit.MimeTypeMap
import com.emc.ecs.nfsclient.nfs.NfsCategoryDirectoryEntry
import com.emc.ecs.nfsclient.nfs.NfsGetAttributes
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object NFSFileOperator {
    private val tag = NFSFileOperator::class.java.simpleName
    /**
     * This one pool serves every method here and anything submitted through getExecutor. A
     * timed-out task is not cancelled, so it keeps its thread until the NFS call itself returns.
     */
    private val executor = Executors.newFixedThreadPool(5)

    /**
     * Ten seconds when passed as the timeout argument, since every method here reads timeout as
     * milliseconds.
     */
    const val NFS_REQUEST_TIMEOUT : Long = 10000


    fun getExecutor(): ExecutorService {
        return executor
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun getFileExistWithTimeout(file: Nfs3File?, timeout: Long): Boolean {
        // A null file gives false. A timeout throws TimeoutException, and a failure inside
        // exists() surfaces as ExecutionException.
        val future = CompletableFuture.supplyAsync({ file?.exists() ?: false }, executor)
        val result = future.get(timeout, TimeUnit.MILLISECONDS)
        return result as Boolean
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun checkFileAccessWithTimeout(file: Nfs3File?, timeout: Long): Boolean {
        val future = CompletableFuture.supplyAsync({ file?.canRead() ?: false }, executor)
        val result = future.get(timeout, TimeUnit.MILLISECONDS)
        return result as Boolean
    }

    /**
     * Only the attribute fetch is time-limited. Its TimeoutException or ExecutionException reaches
     * the caller, because nothing here catches it.
     */
    fun getFileAttributeWithTimeout(file: Nfs3File?, timeout: Long): NFSFileAttribute {
        if (file == null) {
            // A null file gets a placeholder with zero length and time and the wildcard MIME type.
            return NFSFileAttribute("error name", 0, 0, "*/*")
        }

        // Loads the file's attributes before its name, length and modification time are read
        CompletableFuture.supplyAsync({ file.attributes ?: NfsGetAttributes() }, executor).get(
                timeout,
                TimeUnit.MILLISECONDS
        )

        // The extension is whatever follows the last dot: "report.pdf" gives "pdf", and "README"
        // gives "", for which no MIME type is found.
        val ext = file.name?.substringAfterLast('.', "") ?: "*/*"

        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: ""
        if (mimeType.isEmpty()) {
            mimeType = "*/*"
        }

        return NFSFileAttribute(file.name, file.length(), file.lastModified(), mimeType)
    }

    fun getFileListingWithTimeout(file: Nfs3File?, timeout: Long): List<Nfs3File?> {
        return try {
            val future = CompletableFuture.supplyAsync({ file?.listFilesPlus() ?: ArrayList<Nfs3File>() }, executor)
            val result = future.get(timeout, TimeUnit.MILLISECONDS)
            // A null file yields an empty list without any server call.
            result as List<Nfs3File?>
        } catch (e: Throwable) {
            LogUtils.w(tag, "getFileListingWithTimeout error! ${file?.absolutePath}", e)
            // Failure and an empty directory both return an empty list, so callers cannot tell
            // them apart.
            ArrayList()
        }
    }

    fun mkdirWithTimeout(file: Nfs3File?, timeout: Long) {
        try {
            // The Boolean from mkdir() is discarded, so the caller learns neither success nor
            // failure.
            val future = CompletableFuture.supplyAsync({ file?.mkdir() }, executor)
            future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            LogUtils.w(tag, "mkdir error! ${file?.absolutePath}", e)
        }
    }

    fun fileRenameToWithTimeout(srcFile: Nfs3File?, destFile: Nfs3File?, timeout: Long) {
        try {
            val future =
                    CompletableFuture.supplyAsync({ srcFile?.renameTo(destFile) }, executor)
            future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            LogUtils.w(tag, "fileRenameTo error! srcFile:${srcFile?.absolutePath} destFile:${destFile?.absolutePath}", e)
        }
    }

    /**
     * Returns true whenever the task finishes in time, even for a null file. The value delete()
     * returns is not checked.
     */
    fun deleteFileWithTimeout(file: Nfs3File?, timeout: Long): Boolean {
        return try {
            val future = CompletableFuture.supplyAsync({ file?.delete() }, executor)
            future.get(timeout, TimeUnit.MILLISECONDS)
            true
        } catch (e: Throwable) {
            LogUtils.w(tag, "deleteFile error! ${file?.absolutePath}", e)
            false
        }
    }

    fun createNewFileWithTimeout(file: Nfs3File?, timeout: Long) {
        try {
            // Whether the file was actually created is not reported to the caller.
            val future = CompletableFuture.supplyAsync({ file?.createNewFile() }, executor)
            future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            LogUtils.w(tag, "createNewFile error! ${file?.absolutePath}", e)
        }
    }

    fun getFileCategoryListWithTimeout(
            file: Nfs3File?,
            offset: Int,
            limit: Int,
            category: Int,
            timeout: Long
    ): List<NfsCategoryDirectoryEntry>? {
        // Stays null if the file is null, the call fails or the timeout passes.
        var result: List<NfsCategoryDirectoryEntry>? = null
        try {
            val future =
                    CompletableFuture.supplyAsync({ file?.listCategory(offset, limit, category) }, executor)
            result = future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            LogUtils.w(tag, "getFileCategoryListWithTimeout error! ${file?.absolutePath}", e)
        }
        return result
    }

    fun sendFileChangeNotificationWithTimeout(nfs3File: Nfs3File?, filePath: String, changeType: Int, timeout: Long): Boolean {
        if (nfs3File == null) {
            LogUtils.w(tag, "sendFileChangeNotificationWithTimeout: nfs3File is null")
            return false
        }

        return try {
            val future = CompletableFuture.supplyAsync(
                {
                    // Exceptions from the notification are caught inside the task, so the future
                    // completes with false instead of failing.
                    try {
                        nfs3File.sendFileChangeNotification(filePath, changeType)
                        LogUtils.i(tag, "sendFileChangeNotificationWithTimeout - Notification sent successfully: path=$filePath, changeType=$changeType")
                        true
                    } catch (e: Exception) {
                        LogUtils.e(tag, "sendFileChangeNotificationWithTimeout - Failed to send notification: path=$filePath, changeType=$changeType", e)
                        false
                    }
                },
                executor
            )
            // The task always returns a non-null Boolean, so the !! cannot fail here. Only a
            // timeout or an interrupt reaches the outer catch.
            val result = future.get(timeout, TimeUnit.MILLISECONDS)!!
            result
        } catch (e: Throwable) {
            LogUtils.w(tag,
                "sendFileChangeNotificationWithTimeout - Timeout or error: path=$filePath, changeType=$changeType", e)
            false
        }
    }
}
