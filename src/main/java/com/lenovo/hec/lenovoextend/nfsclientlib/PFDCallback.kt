/*
 * Serves one document opened through Android's ProxyFileDescriptorCallback by answering its size,
 * read, write and release calls against an NFS file. The constructor picks a setup from mode: a
 * thumbnail mode loads the thumbnail bytes into memory, "ios_zero_file_r" and "r" set up reading
 * through a ReadBuffer whose per-document reader count ReadBufferManager keeps, "w" prepares a
 * WriteBuffer, and any other mode prepares both. Reads use the ReadBuffer, or the disk cache
 * directly when more than four readers share the document, and fall back to a direct NFS read.
 * Writes collect contiguous bytes in a 512 KiB block that is handed to WriteBuffer when a write
 * breaks contiguity or would overflow it. onRelease flushes the last block, sends a closing write
 * and lowers the reader count.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.os.ProxyFileDescriptorCallback
import com.emc.ecs.nfsclient.nfs.NfsReadThumbnailResponse
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext

/**
 * mode is compared with "thumbnail", "ios_zero_file_r", "r" and "w". Any other value, null
 * included, takes the read-write setup in normalInit. documentsID is split at its first ':', and
 * the text after it is used as the remote path.
 */
class PFDCallback(
    private var documentsID: String,
    private var mode: String?
) : ProxyFileDescriptorCallback(), CoroutineScope {
    private val tag: String = PFDCallback::class.java.simpleName
    /**
     * Stays null when the lookup fails, and in "w" mode until the first onWrite resolves it.
     */
    private var file: Nfs3File? = null
    private var path: String = ""
    /**
     * Used to clip reads. While it is 0, onRead returns 0 and onGetSize reports 0.
     */
    private var fileLen: Long = 0
    /**
     * Set only by the read setups, and only when the file was found, so callers test isInitialized
     * first.
     */
    private lateinit var readBuffer: ReadBuffer
    private var writeBuffer: WriteBuffer? = null
    /**
     * When true, reads go through readWithPath(path) instead of the file's own read.
     */
    private var isNoHandleFile = false
    /**
     * The SupervisorJob keeps a failing child coroutine from cancelling the others in this scope.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.IO + SupervisorJob()

    init {
        // Any setup exception is logged and swallowed, so the object still exists with default
        // fields. Its callbacks then see a null file or an uninitialized readBuffer and return 0.
        try {
            when (mode) {
                "thumbnail" -> thumbnailInit()
                "ios_zero_file_r" -> {
                    noHandleFileReadInit()
                    // Set only after the setup returns. If noHandleFileReadInit throws, the flag
                    // stays false.
                    isNoHandleFile = true
                }
                else -> {
                    normalInit()
                    isNoHandleFile = false
                }
            }
        } catch (e: Exception) {
            LogUtils.e(tag, "PFDCallback  error!", e)
        }
    }

    private fun noHandleFileReadInit() {
        file = NFSHelper.getInstance().getSimpleFileByDocumentId(documentsID)
        if (file != null) {
            // Takes the text after the first ':', for example "x:/a/b" gives "/a/b". With no ':',
            // indexOf gives -1 and the whole id is used.
            path = documentsID.substring(documentsID.indexOf(":") + 1)
            val fileAttrs = file!!.getAttributes(path).attributes
            fileLen = fileAttrs.size
            // The count is raised before the ReadBuffer is built, so the buffer sees this reader.
            // onRelease lowers it again.
            ReadBufferManager.addReadBufferCount(documentsID)
            readBuffer = ReadBuffer(documentsID, fileLen, ReadBufferManager.getReadBufferCount(documentsID), true)
            // When checkFileModify reports a change for this mtime, the document's disk cache is
            // dropped before the new mtime is recorded, so older cached blocks are not served.
            if (DiskCacheManagement.checkFileModify(documentsID, fileAttrs.mtime.timeInMillis)) {
                DiskCacheManagement.removeFileCache(documentsID)
            }
            DiskCacheManagement.addFileModify(documentsID, fileAttrs.mtime.timeInMillis)
        } else {
            LogUtils.e(tag, "get nfs file is null")
        }
    }

    private fun normalInit() {
        // Kotlin's equals on a nullable String returns false for null, so a null mode falls
        // through to the last branch.
        if (mode.equals("r")) {
            file = NFSHelper.getInstance().getFileByDocumentIdSafe(documentsID)

            if (file != null) {
                fileLen = file!!.length()
                path = file!!.path
                ReadBufferManager.addReadBufferCount(documentsID)
                readBuffer = ReadBuffer(documentsID, fileLen, ReadBufferManager.getReadBufferCount(documentsID), false)
                if (DiskCacheManagement.checkFileModify(documentsID, file!!.lastModified())) {
                    DiskCacheManagement.removeFileCache(documentsID)
                }
                DiskCacheManagement.addFileModify(documentsID, file!!.lastModified())
            } else {
                LogUtils.e(tag, "get nfs file is null")
            }
        } else if (mode.equals("w")) {
            // Write-only mode resolves no file here. onWrite looks it up on first use.
            writeBuffer = WriteBuffer()
        } else {
            file = NFSHelper.getInstance().getFileByDocumentIdSafe(documentsID)

            if (file != null) {
                fileLen = file!!.length()
                path = file!!.path
                if (DiskCacheManagement.checkFileModify(documentsID, file!!.lastModified())) {
                    DiskCacheManagement.removeFileCache(documentsID)
                }
                DiskCacheManagement.addFileModify(documentsID, file!!.lastModified())
                ReadBufferManager.addReadBufferCount(documentsID)
                readBuffer = ReadBuffer(documentsID, file!!.length(), ReadBufferManager.getReadBufferCount(documentsID), false)
                writeBuffer = WriteBuffer()
            } else {
                LogUtils.e(tag, "get nfs file is null")
            }
        }

    }

    /**
     * Returns the number of bytes placed at the start of data. It returns 0 when a remote read
     * fails, which lets onRead retry.
     */
    private fun readFile(offset: Long, size: Int, data: ByteArray): Int {
        var readsize = 0;
        // Many open readers on this document: read directly through the disk cache instead of the read buffer
        if (ReadBufferManager.getReadBufferCount(documentsID) > 4){
            try {
                LogUtils.d(tag, "onRead offset: ${offset},  size: ${size}   SINGLE REQUEST COUNT:${ReadBufferManager.getReadBufferCount(documentsID)} ")
                // The cache counts as a hit only when it supplies the full size.
                if(DiskCacheManagement.read(offset,size,documentsID,data) == size){
                    LogUtils.i(tag,"SINGLE REQUEST READ CACHE RETURN!!!")
                    return size
                }else{
                    LogUtils.i(tag,"SINGLE REQUEST READ Ori way")
                }
                // Fetches at least requestSize bytes so that the cache gets a whole block. For
                // example, size 4096 fetches 524288 bytes, copies 4096 into data and caches
                // everything that was read.
                val requestSize = if(size < 524288) 524288 else size
                val tempData =  ByteArray(requestSize)
                if (isNoHandleFile) {
                    val response = file!!.readWithPath(offset,requestSize,path)
                    response.bytes.copyInto(tempData)
                    readsize = if(response.bytesRead <= size){response.bytesRead}else{size}
                    System.arraycopy(tempData,0,data,0,readsize)
                    // Only non-empty responses are written to the cache.
                    if(response.bytesRead in 1..requestSize){
                        DiskCacheManagement.writeDataToCache(documentsID,offset,response.bytesRead,tempData)
                    }
                } else {
                    val response = file!!.read(offset, requestSize, tempData, 0)
                    readsize = if(response.bytesRead <= size){response.bytesRead}else{size}
                    System.arraycopy(tempData,0,data,0,readsize)
                    if(response.bytesRead in 1..requestSize){
                        DiskCacheManagement.writeDataToCache(documentsID,offset,response.bytesRead,tempData)
                    }
                }
            } catch (ex: Exception) {
                // readsize keeps any value set before the failure, and stays 0 if the remote read
                // itself threw.
                LogUtils.e(tag, "read file from remote failed!", ex)
            }
        }else{
            // The reader count may have changed since this buffer was built. If so, the buffer is
            // cleared and rebuilt for the current count.
            if (!readBuffer.checkBufferCountAlignWithSize(ReadBufferManager.getReadBufferCount(documentsID))) {
                readBuffer.cleanBuffer(true)
                readBuffer = ReadBuffer(documentsID, fileLen, ReadBufferManager.getReadBufferCount(documentsID), isNoHandleFile)
            }
            readsize = readBuffer.read(offset, size, data, file!!)
            // A negative result means the buffer could not serve the range, so exactly size bytes
            // are read directly.
            if (readsize < 0) {
                try {
                    LogUtils.i(tag, "single block request!")
                    if (isNoHandleFile) {
                        val response = file!!.readWithPath(offset, size, path)
                        response.bytes.copyInto(data)
                        readsize = response.bytesRead
                    } else {
                        val response = file!!.read(offset, size, data, 0);
                        readsize = response.bytesRead
                    }
                } catch (ex: Exception) {
                    LogUtils.e(tag, "return 0 byte from remote!", ex)
                    readsize = 0
                }
            }
        }
        return readsize
    }

    /**
     * Polls checkWriteCompleted every 10 ms, up to 1000 times (about 10 s). It then issues the
     * closing write(0, empty list, 2) whether or not completion was seen.
     */
    private fun writeEndLableToRemote() {
        for (loop in 0 until 1000) {
            if (writeBuffer!!.checkWriteCompleted()) {
                break
            }
            Thread.sleep(10)
        }

        file!!.write(0, ArrayList(), 2)
    }

    /**
     * tempArray holds the pending contiguous bytes. currentOffset is the remote offset of its
     * first byte, and currentSize is how many bytes it holds.
     */
    private var tempArray =  ByteBuffer.allocate(524288)
    private var currentOffset : Long = 0
    private var currentSize : Int = 0
    private val requestSize = 1024 * 512



    /**
     * Sums every byte accepted by onWrite. In "w" mode it is stored as the created file's size on
     * release.
     */
    private var totalSize : Long = 0
    private fun writeLastBlock() {
        LogUtils.i(tag, "writeLast currentOffset: $currentOffset size: " + tempArray.position())
        // flip makes the filled bytes the readable range for WriteBuffer. The block offset is
        // recorded in mLastBlockOffset before the block is handed over.
        tempArray.flip()
        writeBuffer!!.mLastBlockOffset = currentOffset
        if (writeBuffer!!.write(tempArray, currentOffset, file!!) != -1) {
        } else {
            throw IOException("Write data to remote failed!")
        }
    }

    override fun onFsync() {
    }

    override fun onGetSize(): Long {
        // In thumbnail mode the thumbnail length is reported. When no thumbnail loaded, file is
        // null there, so the result is 0.
        if (mode.equals("thumbnail")) {
            thumbnailBytes?.apply {
                return this.size.toLong()
            }
        }
        return if (file == null) 0 else fileLen
    }

    override fun onRead(offset: Long, size: Int, data: ByteArray): Int {
        if (mode.equals("thumbnail")) {
            thumbnailBytes?.apply {
                // An offset at or past the end reads 0 bytes, which marks end of file.
                if (offset >= this.size) {
                    LogUtils.w(tag, "readThumbnail offset too big!")
                    return 0
                }
                var readSize = size
                // Example: a 1000-byte thumbnail, offset 900 and size 200 give readSize 100.
                if ((offset + size) > this.size) {
                    readSize = this.size - offset.toInt()
                }
                System.arraycopy(thumbnailBytes!!, offset.toInt(), data, 0, readSize)
                LogUtils.i(
                    tag,
                    "readThumbnail offset:${offset} " +
                            " size:${size}  total:${thumbnailBytes!!.size} readSize:${readSize}"
                )
                return readSize
            }
            LogUtils.w(tag, "readThumbnail not init!")
            return 0
        }
        LogUtils.d(tag, "onRead offset: $offset,  size: $size")
        var readsize = 0
        // Reads are served only for a resolved, non-empty file with a built buffer and an offset
        // inside it. Everything else returns 0.
        if (file != null && fileLen != 0L && this::readBuffer.isInitialized && offset < fileLen) {
            var readSize = size
            // Example: fileLen 1000, offset 800 and size 4096 clip to readSize 200.
            if ((offset + size) >= fileLen) {
                readSize = (fileLen - offset).toInt()
            }
            readsize = readFile(offset, readSize, data)
            if (readsize != readSize) {
                LogUtils.i(tag, "read not complete!, size:${readSize} readsize:${readsize}")
            }
            // A zero read is retried once. A second zero for a non-empty request raises an
            // IOException to the reader.
            if (readsize == 0) {
                readsize = readFile(offset, readSize, data)
                LogUtils.i(tag, "update! read, size:${readSize} readsize:${readsize}")
                if (readsize == 0 && readSize > 0) {
                    throw IOException("Read data from remote failed!")
                }
            }
        } else {
            LogUtils.d(tag, "onRead offset: $offset,  size: $size  RETURN 0")
            return 0
        }
        return readsize
    }

    override fun onRelease() {
        if(mode.equals("thumbnail")){
            LogUtils.i(tag, "onRelease: File Callback $documentsID"+"  mode:"+mode+"")
            return
        }
        if (file != null) {
            LogUtils.i(tag, "onRelease: File Callback ${file!!.name}" +"  mode:"+mode+"")
        }
        // "ios_zero_file_r" does not match here. It takes the last branch, which lowers the count
        // and then returns because it has no writeBuffer.
        if (mode.equals("r")) {
            if (this::readBuffer.isInitialized) {
                ReadBufferManager.reduceReadBufferCount(documentsID)
                readBuffer.cleanBuffer(true)
            }
        } else if (mode.equals("w")) {
            if( writeBuffer == null){
                return
            }
            // Pending bytes still in tempArray must be flushed before the closing write.
            if (tempArray.position() > 0) {
                writeLastBlock()
            }
            if (file != null) {
                writeEndLableToRemote()
            }
            writeBuffer!!.cleanBuffer()
            // An entry for documentsID must already exist in createFileMap, or the !! throws.
            SelectFileProvider.createFileMap[documentsID]!!.apply {
                this.size = totalSize
            }
        } else {
            // Covers the read-write modes and "ios_zero_file_r". Without a built readBuffer
            // nothing was counted, so nothing is released.
            if (!this::readBuffer.isInitialized) {
                return
            }
            ReadBufferManager.reduceReadBufferCount(documentsID)
            readBuffer.cleanBuffer(true)
            if( writeBuffer == null){
                return
            }
            if (tempArray.position() > 0) {
                writeLastBlock()
            }
            writeEndLableToRemote()
            writeBuffer!!.cleanBuffer()
        }
    }

    /**
     * Returns size once the bytes are buffered, or 0 when no file can be resolved. Bytes reach the
     * remote only when a block is flushed.
     */
    override fun onWrite(offset: Long, size: Int, data: ByteArray): Int {
        LogUtils.d(tag, "onWrite:  offset: $offset   size:$size  dataSize:" + data.size)
        if (file == null) {
            file = NFSHelper.getInstance().getFileByDocumentIdSafe(documentsID)
            if (file == null) {
                LogUtils.d(tag, "error 1111 size:${file?.length()} documentId:${documentsID} onWrite:  offset: $offset   size:$size  dataSize:" + data.size)
                return 0
            }
        }
        // A write is contiguous when it starts where the pending block ends. Example: a block at
        // offset 0 holding 4096 bytes takes offset 4096, while offset 8192 flushes the block and
        // starts a new one.
        if (offset != (currentOffset + currentSize)) {
            if (currentSize > 0) {
                LogUtils.i(tag, "writeA currentOffset: $currentOffset size: " + tempArray.position())
                tempArray.flip()
                if (writeBuffer!!.write(tempArray, currentOffset, file!!) != -1) {

                } else {
                    throw IOException("Write data to remote failed!")
                }
            }
            tempArray = ByteBuffer.allocate(requestSize)
            // size must not exceed requestSize, or put throws a BufferOverflowException.
            tempArray.put(data, 0, size)
            totalSize+=size
            currentOffset = offset
            currentSize = size
        } else {
            // Example: 520000 pending bytes plus 8192 exceeds 524288, so the block is flushed and
            // a new one starts at this write's offset.
            if (currentSize + size <= requestSize) {
                tempArray.put(data, 0, size)
                totalSize+=size
                currentSize += size;
            } else {
                tempArray.flip()
                if (writeBuffer!!.write(tempArray, currentOffset, file!!) != -1) {
                } else {
                    throw IOException("Write data to remote failed!")
                }
                tempArray = ByteBuffer.allocate(requestSize)
                tempArray.put(data, 0, size)
                totalSize+=size
                currentOffset = offset
                currentSize = size
            }
        }
        return size
    }

    /**
     * Stays null until thumbnailInit gets an ok response. While it is null, thumbnail reads and
     * sizes return 0.
     */
    private var thumbnailBytes : ByteArray? = null
    private fun thumbnailInit() {
        // The thumbnail is addressed as documentsID plus ".suffix_thm", and the request path is
        // the text after the first ':'.
        val simpleFile = NFSHelper
            .getInstance()
            .getSimpleFileByDocumentId(documentsID + ".suffix_thm")
        var thumbPath = "$documentsID.suffix_thm".substring(
            "$documentsID.suffix_thm".indexOf(":") + 1
        )
        LogUtils.i(tag, "$documentsID readThumbnail begin request path:${thumbPath}")
        var thumbResponse: NfsReadThumbnailResponse? = null
        if (simpleFile != null) {
            try {
                thumbResponse = simpleFile.readThumbnail(
                    2, thumbPath
                )
            }catch (ex:Exception){
                // On failure thumbResponse stays null, so no thumbnail bytes are set.
                LogUtils.w(tag, "read thumb failed, use original way.",ex)
            }
        }
        LogUtils.i(tag, "$documentsID readThumbnail end request state:${thumbResponse?.state}")
        // Only a response whose stateIsOk is true supplies the bytes and sets fileLen.
        if (thumbResponse != null && thumbResponse.stateIsOk()) {
            thumbnailBytes = thumbResponse.bytes
            fileLen = thumbnailBytes!!.size.toLong()
        }
    }

}
