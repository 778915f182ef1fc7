/*
 * Encodes directory listings into byte records and writes them to an output stream. The log text
 * names the records READDIRPLUS, and each record follows the NFSv3 entry-plus layout in big-endian
 * XDR. dealDir is the entry point: it either encodes every entry in one loop or splits the range
 * between two coroutines. Every path relies on the private write helpers, each of which returns
 * the next write offset so calls can be chained. File IDs come from FileMap, so listing a file
 * also registers its absolute path there.
 */
package com.lenovo.nfsserver.prog

import com.lenovo.nfsserver.IOutputStream
import com.lenovo.nfsserver.filemanagement.FileMap
import com.lenovo.nfsserver.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

object DirManagementHelper {
    private val TAG = DirManagementHelper::class.java.simpleName
    /**
     * Jobs launched here are not children of the caller's runBlocking, so dealDir must join them
     * itself. The SupervisorJob keeps one job's failure from cancelling the other.
     */
    private val crScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Copies the first nSize bytes of pData into des at desStart. The caller must make sure des
     * has room.
     */
    private fun write(pData: ByteArray, des: ByteArray, nSize: Int, desStart: Int): Int {
        System.arraycopy(pData, 0, des, desStart, nSize)
        return desStart + nSize
    }

    /**
     * Writes the 17 attribute fields in a fixed order (5 ints, 2 longs, 2 ints, 2 longs, 6 ints),
     * 84 bytes in all.
     */
    private fun writeFattr3(fattr3: Fattr3, des: ByteArray, desStart: Int): Int {
        val nNextPos = writeInt(fattr3.type, des, desStart)
        val nNextPos2 = writeInt(fattr3.mode, des, nNextPos)
        val nNextPos3 = writeInt(fattr3.link, des, nNextPos2)
        val nNextPos4 = writeInt(fattr3.uid, des, nNextPos3)
        val nNextPos5 = writeInt(fattr3.gid, des, nNextPos4)
        val nNextPos6 = writeLong(fattr3.fileSize, des, nNextPos5)
        val nNextPos7 = writeLong(fattr3.usedSize, des, nNextPos6)
        val nNextPos8 = writeInt(fattr3.specdata1, des, nNextPos7)
        val nNextPos9 = writeInt(fattr3.specdata2, des, nNextPos8)
        val nNextPos10 = writeLong(fattr3.fsid, des, nNextPos9)
        val nNextPos11 = writeLong(fattr3.fileId, des, nNextPos10)
        val nNextPos12 = writeInt(fattr3.accessTimeSeconds, des, nNextPos11)
        val nNextPos13 = writeInt(fattr3.accessTimeNSeconds, des, nNextPos12)
        val nNextPos14 = writeInt(fattr3.modifyTimeSeconds, des, nNextPos13)
        val nNextPos15 = writeInt(fattr3.modifyTimeNSeconds, des, nNextPos14)
        val nNextPos16 = writeInt(fattr3.createTimeSeconds, des, nNextPos15)
        return writeInt(fattr3.createTimeNSeconds, des, nNextPos16)
    }

    /**
     * Builds attributes from the live file, so size and times reflect the moment of listing.
     */
    private fun writeFileAttr(fileID: Long, file: File, len: Int, itemArray: ByteArray): Int {
        val isDirectory = file.isDirectory
        val length = file.length()
        val lastModified = file.lastModified()

        // Type is 2 for directories and 1 for anything else, and a directory reports size 0. Mode
        // 511 is octal 777.
        val type = if (isDirectory) 2 else 1
        val fileSize = if (isDirectory) 0L else length
        // Seconds are milliseconds divided by 1000 and then truncated to Int, so 5999 ms becomes
        // 5. Access time is the current clock, and create time reuses the modify time.
        val accessTimeSeconds = System.currentTimeMillis().div(1000).toInt()
        val modifyTimeSeconds = lastModified.div(1000).toInt()
        val fattr3 = Fattr3(
            type = type,
            mode = 511,
            link = 1,
            uid = 0,
            gid = 0,
            fileSize = fileSize,
            usedSize = fileSize,
            specdata1 = 0,
            specdata2 = 0,
            fsid = 7L,
            fileId = fileID,
            accessTimeSeconds = accessTimeSeconds,
            accessTimeNSeconds = 0,
            modifyTimeSeconds = modifyTimeSeconds,
            modifyTimeNSeconds = 0,
            createTimeSeconds = modifyTimeSeconds,
            createTimeNSeconds = 0
        )
        return writeFattr3(fattr3, itemArray, len)
    }

    /**
     * Big-endian, so 0x01020304 is written as bytes 01 02 03 04.
     */
    private fun writeInt(nValue: Int, des: ByteArray, desStart: Int): Int {
        des[desStart] = (nValue ushr 24).toByte()
        des[desStart + 1] = (nValue ushr 16).toByte()
        des[desStart + 2] = (nValue ushr 8).toByte()
        des[desStart + 3] = nValue.toByte()
        return desStart + 4
    }

    /**
     * Big-endian, writing the most significant byte first, 8 bytes in all.
     */
    private fun writeLong(nValue: Long, des: ByteArray, desStart: Int): Int {
        des[desStart] = (nValue ushr 56).toByte()
        des[desStart + 1] = (nValue ushr 48).toByte()
        des[desStart + 2] = (nValue ushr 40).toByte()
        des[desStart + 3] = (nValue ushr 32).toByte()
        des[desStart + 4] = (nValue ushr 24).toByte()
        des[desStart + 5] = (nValue ushr 16).toByte()
        des[desStart + 6] = (nValue ushr 8).toByte()
        des[desStart + 7] = nValue.toByte()
        return desStart + 8
    }

    /**
     * Only entries in the range index until max are encoded. A range of fewer than 2500 entries is
     * written entry by entry. A larger range is split at index + 1500, so index 0 and max 4000
     * give jobs for 0..1500 and 1500..4000.
     */
    fun dealDir(
        m_pOutStream: IOutputStream,
        cookie: Long,
        index: Int,
        max: Int,
        currentDirFiles: Array<out File>
    ) {
        try {
            // Blocks the calling thread until all entries are written, including both joined jobs.
            runBlocking {
                // The lock is created per call, so it only keeps this call's two jobs from
                // interleaving their writes.
                val lock = Any()
                LogUtils.i(
                    TAG,
                    "================== procedureREADDIRPLUS begin, index: $index"
                )

                if (max - index < 2500) {
                    smallDirDeal(m_pOutStream, cookie, index, max, currentDirFiles)
                } else {
                    // Large directories are encoded by two parallel jobs sharing one output lock
                    val x = dealGroupDir(
                        m_pOutStream,
                        index,
                        index + 1500,
                        max,
                        currentDirFiles,
                        lock
                    )
                    val x1 = dealGroupDir(
                        m_pOutStream,
                        index + 1500,
                        max,
                        max,
                        currentDirFiles,
                        lock
                    )
                    // Whichever job takes the lock first writes its block first; the joins only
                    // wait for both to finish.
                    x.join()
                    x1.join()
                }
            }

            LogUtils.i(
                TAG,
                "================== procedureREADDIRPLUS end, index: $index"
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, "procedureREADDIRPLUS error: ", e)
        }
    }

    /**
     * Encodes and writes one entry per stream write, using a fresh 1024-byte buffer each time.
     */
    private fun smallDirDeal(
        m_pOutStream: IOutputStream,
        cookie: Long,
        index: Int,
        max: Int,
        currentDirFiles: Array<out File>
    ) {
        val fileIDBuf = ByteArray(4)
        for (i in index until max) {
            val file = currentDirFiles[i]
            // Registers the path and returns its numeric ID. That ID serves as the file ID and
            // also goes into the 64-byte handle.
            val currentFileID = FileMap.getInstance().addFileInMap(file.absolutePath)

            val fullLen = 1024
            val des = ByteArray(fullLen)
            var len = 0
            // Each entry begins with 1, the value-follows flag, then the file ID, the name length
            // and the name bytes.
            len = writeInt(1, des, len)
            len = writeLong(currentFileID.toLong(), des, len)
            val dirName = file.name.toByteArray(StandardCharsets.UTF_8)
            len = writeInt(dirName.size, des, len)
            len = write(dirName, des, dirName.size, len)
            // Pads the name to a multiple of 4 with zero bytes from fileIDBuf. A 3-byte name "abc"
            // gets 1 pad byte, and an 8-byte name gets none.
            val fillZeroLen = dirName.size and 3
            if (fillZeroLen != 0) {
                len = write(fileIDBuf, des, 4 - fillZeroLen, len)
            }
            // max is written as the entry cookie. It is followed by 1, which marks the attributes
            // as present.
            len = writeLong(max.toLong(), des, len)
            len = writeInt(1, des, len)
            len = writeFileAttr(currentFileID.toLong(), file, len, des)
            // 1 marks the handle as present, and 64 is its length in bytes.
            len = writeInt(1, des, len)
            len = writeInt(64, des, len)
            // Puts the file ID little-endian into the first 4 handle bytes; the other 60 bytes
            // stay zero. For "abc" the entry totals 188 bytes: 32 + 84 + 8 + 64.
            ByteBuffer.wrap(des, len, 64).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(currentFileID)
            // len excludes the 64 handle bytes, so they are added here.
            m_pOutStream.write(des, len + 64)
        }
    }

    /**
     * Encodes the entries from beginIndex until endIndex in a coroutine and writes them under the given lock.
     */
    private fun dealGroupDir(
        m_pOutStream: IOutputStream,
        beginIndex: Int,
        endIndex: Int,
        max: Int,
        currentDirFiles: Array<out File>,
        lock: Any
    ) = crScope.launch {
        LogUtils.i(
            TAG,
            "================== procedureREADDIRPLUS job begin"
        )
        var len = 0
        // Reserves 1024 bytes per entry in one buffer, for example 1,536,000 bytes for 1500
        // entries. The whole block goes out in a single write.
        val fullLen = (endIndex - beginIndex) * 1024
        val des = ByteArray(fullLen)
        val fileIDBuf = ByteArray(4)
        for (i in beginIndex until endIndex) {
            val file = currentDirFiles[i]
            val currentFileID = FileMap.getInstance().addFileInMap(file.absolutePath)
            len = writeInt(1, des, len)
            len = writeLong(currentFileID.toLong(), des, len)
            val dirName = file.name.toByteArray(StandardCharsets.UTF_8)
            len = writeInt(dirName.size, des, len)
            len = write(dirName, des, dirName.size, len)
            val fillZeroLen = dirName.size and 3
            if (fillZeroLen != 0) {
                len = write(fileIDBuf, des, 4 - fillZeroLen, len)
            }
            len = writeLong(max.toLong(), des, len)
            len = writeInt(1, des, len)
            len = writeFileAttr(currentFileID.toLong(), file, len, des)
            len = writeInt(1, des, len)
            len = writeInt(64, des, len)
            ByteBuffer.wrap(des, len, 64).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(currentFileID)
            // Moves past the handle, which the ByteBuffer wrote without advancing len.
            len += 64
        }
        // Holds the shared lock for the whole write, so the two jobs' blocks never mix.
        synchronized(lock) {
            m_pOutStream.write(des, len)
            LogUtils.i(
                TAG,
                "ABCD out procedureREADDIRPLUS, JOB"
            )
        }
    }

    /**
     * Holds the attribute values in the exact order writeFattr3 serializes them. Each Int takes 4
     * bytes and each Long takes 8.
     */
    data class Fattr3(
        val type: Int,
        val mode: Int,
        val link: Int,
        val uid: Int,
        val gid: Int,
        val fileSize: Long,
        val usedSize: Long,
        val specdata1: Int,
        val specdata2: Int,
        val fsid: Long,
        val fileId: Long,
        val accessTimeSeconds: Int,
        val accessTimeNSeconds: Int,
        val modifyTimeSeconds: Int,
        val modifyTimeNSeconds: Int,
        val createTimeSeconds: Int,
        val createTimeNSeconds: Int,
    )
}
