/*
 * Pools threadNumbs slots, each pairing a SocketStream with its own NFS3Prog, so several records
 * can be served at once on IO coroutines. A caller first takes a slot with getFreeStream, which
 * blocks on the semaphore until a permit is free. It then reaches that slot's streams, output
 * buffer and program through the index-based getters and launch, and finally hands the slot back
 * with release. freeSet, guarded by this object's monitor, holds the indices currently handed out.
 */
package com.lenovo.nfsserver.socket

import android.content.Context
import com.lenovo.nfsserver.IInputStream
import com.lenovo.nfsserver.IOutputStream
import com.lenovo.nfsserver.RPCServer
import com.lenovo.nfsserver.prog.NFS3Prog
import com.lenovo.nfsserver.smartshare.CategoryCatalogManagement
import com.lenovo.nfsserver.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.util.concurrent.Semaphore

class MultiSocketStream(
    private val threadNumbs: Int,
    mContext: Context,
    nfsVersion: Int,
    nfsDependency: Long,
    categoryManagement: CategoryCatalogManagement
) {

    private val TAG = MultiSocketStream::class.java.simpleName

    /**
     * SupervisorJob keeps one failed runStream coroutine from cancelling the others, while
     * cancel() stops all of them at once.
     */
    private val crScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val socketStreams = Array(threadNumbs) {
        SocketStream()
    }

    private val nfs3Progs = Array(threadNumbs) {
        NFS3Prog(mContext, nfsVersion, nfsDependency, categoryManagement)
    }

    val semaphore = Semaphore(threadNumbs)

    fun cancel() {
        crScope.cancel()
    }

    /**
     * Indices taken by getFreeStream and not yet released; it is read and written only inside
     * synchronized(this).
     */
    private var freeSet = HashSet<Int>()

    @Throws(InterruptedException::class)
    fun getFreeStream(): Pair<SocketStream, Int> {
        // The permit is taken before the lock, so a waiting caller never holds the monitor that
        // release needs; with threadNumbs 4 and four slots out, a fifth caller waits here.
        semaphore.acquire()
        synchronized(this) {
            var ret = -1
            // Picks the lowest index not in freeSet: with slots 0 and 2 out of 4, it returns 1.
            for (i in 0 until threadNumbs) {
                if (!freeSet.contains(i)) {
                    ret = i
                    LogUtils.i(TAG, "Use stream ind:$i")
                    break
                }
            }
            // When every index is already in freeSet, the method logs and falls back to slot 0.
            if (ret == -1) {
                LogUtils.i(TAG, "ERROR INDEX!!!")
                ret = 0
            }
            val socketStream = socketStreams[ret]
            freeSet.add(ret)

            return Pair(socketStream, ret)
        }
    }

    fun getInputStream(ind: Int): IInputStream {
        return socketStreams[ind]
    }

    fun getOutput(ind: Int): ByteBuffer {
        return socketStreams[ind].output
    }

    fun getOutputStream(ind: Int): IOutputStream {
        return socketStreams[ind]
    }

    fun getOutputSize(ind: Int): Int {
        return socketStreams[ind].outputSize
    }

    fun getNFSProg(ind: Int): NFS3Prog {
        return nfs3Progs[ind]
    }

    /**
     * The coroutine calls runStream with this pool in two argument positions plus the slot index;
     * launch returns at once without waiting for it.
     */
    fun launch(pSocket: INFSSocket, ind: Int, mRpcServer: RPCServer) {
        crScope.launch {
            mRpcServer.runStream(pSocket, this@MultiSocketStream, ind, this@MultiSocketStream)
        }
    }

    fun reset(ind: Int) {
        socketStreams[ind].reset()
    }

    /**
     * Gives slot ind back once its record has been handled, waking a reader blocked in
     * getFreeStream.
     */
    fun release(ind: Int) {
        synchronized(this) {
            freeSet.remove(ind)
        }
        semaphore.release()
    }
}
