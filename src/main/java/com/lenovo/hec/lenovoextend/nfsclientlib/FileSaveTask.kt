/*
 * Copies a remote NFS file, found by document id, into a local directory (by default the public
 * Downloads folder) on an IO coroutine scope, and reports start, progress and errors to an
 * optional listener. saveFile launches a coroutine that runs saveFileSync. saveFileSync picks a
 * free local name and reads the remote file in chunks, either directly or through a ReadBuffer
 * depending on how many readers ReadBufferManager counts for that path. It writes each chunk out
 * and hands a complete file to the media scanner. downloadFile holds the current target and is
 * shared by the delete, MIME and completion checks, while cancelTask cancels crScope, which the
 * read loop polls between chunks.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.webkit.MimeTypeMap
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

class FileSaveTask(
  val context: Context,
  val listener: Listener?,
) {

  /**
   * When more than this many readers are counted for a path, chunks are read straight from nfsFile
   * instead of through a ReadBuffer.
   */
  private val MAX_BUFFER_NUM = 4
  interface Listener {
    fun onStart()
    fun onProgress(progress: Int)
    fun onError(msg: String?, errorCode: Int = Constants.ERROR_CODE_DEFAULT)
  }

  val tag = "FileSaveTask"
  /**
   * SupervisorJob keeps one failing save from cancelling sibling saves, but cancelTask cancels the
   * whole scope and so stops every save launched from it.
   */
  var crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  /**
   * Assigned on an IO thread inside saveFileSync and read from other threads by cancelTask,
   * getMimeType and the saveFile coroutines.
   */
  @Volatile
  var downloadFile: File? = null
  var startDownload = AtomicBoolean(false)

  /**
   * Cancelling the scope makes a running copy loop break at its next chunk and delete the partial
   * file; onError is sent only when needCallback is true.
   */
  @JvmOverloads
  fun cancelTask(needCallback: Boolean = false, errorCode: Int = Constants.ERROR_CODE_DEFAULT) {
    startDownload.set(false)
    crScope.cancel()
    LogUtils.e(tag, "cancelTask path = ${downloadFile?.absolutePath}")
    if (needCallback) {
      listener?.onError("cancel task", errorCode)
    }
  }

  /**
   * Reports onStart, and on a null result deletes any partial file and reports a cancel; a
   * successful save sends no further callback here.
   */
  @JvmOverloads
  fun saveFile(
    pathName: String,
    fileName: String,
    downloadType: Int,
    targetDir: String? = null,
  ): Job {
    return crScope.launch {
      listener?.onStart()
      startDownload.set(true)
      val absolutePath = saveFileSync(pathName, fileName, targetDir)
      if (absolutePath == null) {
        deleteDownloadingFile()
        listener?.onError("save task cancel")
      }
    }
  }

  /**
   * Classifies the outcome from downloadFile after the copy. A non-empty file with a path gives
   * progress 100. An existing empty file, such as a zero-length remote file, is deleted and
   * reported as empty. Anything else is a generic error.
   */
  @JvmOverloads
  fun saveFile(
    pathName: String,
    fileName: String,
    targetDir: String? = null,
  ): Job {
    return crScope.launch {
      val absolutePath = saveFileSync(pathName, fileName, targetDir)
      // A local copy of the volatile field makes the exists and length checks below all look at
      // the same File.
      val downloadFile = downloadFile
      if (absolutePath != null && downloadFile != null && downloadFile.exists() && downloadFile.length() != 0L) {
        listener?.onProgress(100)
      } else if (downloadFile != null && downloadFile.exists() && downloadFile.length() == 0L) {
        deleteDownloadingFile()
        listener?.onError("file is empty")
      } else {
        LogUtils.e(tag, "savePath null")
        listener?.onError("file save error, contact admin")
      }
    }
  }

  // Reports the download progress at most every 500 ms and stops collecting once it reaches 100%.
  private suspend fun collectResult(
    bytesReadFlow: Flow<Long>,
    fileSize: Long,
  ): Job {
    return crScope.launch {
      var startTime = System.currentTimeMillis()
      bytesReadFlow.collect { value ->
        val progress = (value * 100 / fileSize).toInt()
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - startTime
        if (timeDiff > 500 || progress == 100) {
          listener?.onProgress(progress)
          if (progress == 100) {
            // Cancelling its own job ends collection once 100% has been sent.
            this@launch.cancel()
            return@collect
          }
          startTime = System.currentTimeMillis()
        }
      }
    }
  }

  fun getMimeType(): String {
    val fileExtension = downloadFile?.absolutePath?.substringAfterLast('.', "")
    var mimeType = fileExtension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
    if (mimeType.isNullOrEmpty()) mimeType = "*/*"
    return mimeType
  }

  fun deleteDownloadingFile() {
    if (downloadFile != null && downloadFile!!.exists()) {
      downloadFile!!.delete()
    }
  }

  /**
   * Blocking copy that returns the local absolute path only when every byte was written, otherwise
   * null. The reader count for pathName is raised here and lowered in finally, including on the
   * early return below.
   */
  fun saveFileSync(
    pathName: String,
    fileName: String,
    targetDir: String? = null,
  ): String? {
    ReadBufferManager.addReadBufferCount(pathName)
    var readBuffer: ReadBuffer? = null
    downloadFile = null
    // Scope inactivity counts as a cancellation only if the scope was active at entry.
    val scopeWasActive = crScope.isActive
    return try {
      val nfsFile = NFSHelper.getInstance().getFileByDocumentIdSafe(pathName)
      if (nfsFile == null) {
        LogUtils.e(tag, "Error saving file: Can't find $pathName")
        return null
      }
      // Each chunk is 524288 bytes.
      val readBufferSize = 1024 * 512
      readBuffer = ReadBuffer(
        pathName, nfsFile.length(),
        bufferCount = ReadBufferManager.getReadBufferCount(pathName), isNoHandleFile = false
      )
      val downloadPath = targetDir ?: Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS
      ).absolutePath
      if (!File(downloadPath).exists()) {
        File(downloadPath).mkdirs()
      }
      var saveName = fileName
      downloadFile = File(downloadPath, saveName)
      // Pick a free file name by incrementing it while the file already exists.
      while (downloadFile!!.exists()) {
        saveName = StringUtils.incrementFileName(saveName)
        downloadFile = File(downloadPath, saveName)
      }
      LogUtils.e(
        tag,
        "createNewFile dir:$downloadPath name:$saveName" + " path: ${downloadFile?.path}"
      )

      // createNewFile returns false if the name was taken after the free-name search, and that
      // case returns null.
      if (downloadFile?.createNewFile() == true) {
        var offset: Long = 0
        var totalBytesRead: Long = 0
        val buffer = ByteArray(readBufferSize)
        // The loop target comes from a fresh attribute query rather than from the nfsFile.length()
        // given to ReadBuffer.
        val fileSize = NFSFileOperator.getFileAttributeWithTimeout(nfsFile, 10000).length

        if (fileSize != 0L) {
          FileOutputStream(downloadFile).use { fileOutputStream ->
            var repeat = 0
            while (totalBytesRead < fileSize) {
              LogUtils.i(
                tag,
                "read, offset:$offset" + "  size:$readBufferSize" + " totalBytesRead:$totalBytesRead" + "  fileSize:$fileSize" + " repeat:$repeat" + " readCount:${ReadBufferManager.getReadBufferCount(pathName)}"
              )

              // On a lost NFS instance or a cancelled scope, the partial file is deleted. The size
              // check below then also fails and returns null.
              if (!NFSHelper.getInstance().checkNfsInstanceExist(pathName) || (scopeWasActive && !crScope.isActive)) {
                LogUtils.i(
                  tag,
                  "1:${!NFSHelper.getInstance().checkNfsInstanceExist(pathName)}" + "  2:${!startDownload.get()}"
                )
                deleteDownloadingFile()
                break
              }
              // Read exceptions on the direct path become 0 bytes, so they go through the retry
              // count below.
              val bytesRead = if (ReadBufferManager.getReadBufferCount(pathName) > MAX_BUFFER_NUM) {
                try {
                  nfsFile.read(offset, readBufferSize, buffer, 0).bytesRead
                } catch (e: Exception) {
                  LogUtils.e(tag, "read file from remote failed!", e)
                  0
                }
              } else {
                // If the reader count changed since the buffer was built, the old buffer is
                // cleaned and a new one is built with the current count.
                if (!readBuffer!!.checkBufferCountAlignWithSize(
                    ReadBufferManager.getReadBufferCount(pathName)
                  )
                ) {
                  LogUtils.i(
                    tag,
                    "cleanBuffer" + "  count:${ReadBufferManager.getReadBufferCount(pathName)}"
                  )
                  readBuffer!!.cleanBuffer(true)
                  readBuffer = ReadBuffer(
                    pathName, nfsFile.length(),
                    bufferCount = ReadBufferManager.getReadBufferCount(pathName), isNoHandleFile = false
                  )
                }
                readBuffer!!.read(offset, readBufferSize, buffer, nfsFile)
              }
              // Zero-byte reads are retried at the same offset up to REPEAT_COUNT times in a row.
              // The 31st consecutive zero gives up, and the short file is deleted below.
              if (bytesRead == 0) {
                if (repeat < REPEAT_COUNT) {
                  repeat++
                  LogUtils.e(tag, "retry to read data from remote count:$repeat")
                  continue
                } else {
                  LogUtils.e(tag, "Can not read data from remote, timeout!")
                  break
                }
              } else if (bytesRead < 0) {
                LogUtils.i(tag, "error byte:$bytesRead")
                break
              }

              LogUtils.i(
                tag,
                "read, offset:$offset" + "  size:$readBufferSize" + " succeed!! bytesRead:$bytesRead"
              )

              // Overshoot is clamped. For example, with fileSize 1000000, totalBytesRead 524288
              // and a read of 524288, only 475712 bytes are written and the loop ends.
              if (totalBytesRead + bytesRead > fileSize) {
                repeat = 0
                fileOutputStream.write(buffer, 0, (fileSize - totalBytesRead).toInt())
                totalBytesRead = fileSize
                continue
              }
              fileOutputStream.write(buffer, 0, bytesRead)
              offset += bytesRead
              totalBytesRead += bytesRead
              repeat = 0
            }
          }
        }
        // Only an exact byte count counts as success; the scan callback only logs.
        if (fileSize == totalBytesRead) {
          MediaScannerConnection.scanFile(
            context, arrayOf(downloadFile?.absolutePath),
            arrayOf(getMimeType()),
          ) { path, uri ->
            LogUtils.i(tag, "scanFile complete: path=$path")
          }
          return downloadFile?.absolutePath
        } else {
          deleteDownloadingFile()
          return null
        }
      } else {
        LogUtils.e(tag, "createNewFile Failed path: ${downloadFile?.path}")
        // Clearing the field keeps a later deleteDownloadingFile from removing a file this task
        // did not create.
        downloadFile = null
        null
      }
    } catch (e: Throwable) {
      LogUtils.e(tag, "Error saving file: ", e)
      deleteDownloadingFile()
      null
    } finally {
      // The finally block always balances the reader count and releases the buffer, whichever path
      // returned.
      LogUtils.i(tag, "release all!")
      ReadBufferManager.reduceReadBufferCount(pathName)
      readBuffer?.cleanBuffer(true)
    }
  }

  companion object {
    /**
     * Maximum number of consecutive zero-byte reads retried before the copy is abandoned.
     */
    const val REPEAT_COUNT = 30
  }
}
