/*
 * Manages one device's connection to an NFS server through a status lifecycle. setServerInfo
 * stores the address, ports, socket type and fingerprint; mount then builds Nfs3 and Nfs3File on
 * an IO coroutine and registers them with NFSHelper, and umount tears them down again. Each status
 * change is also pushed to statusFlow through setMountStatus. checkCanAccess is called repeatedly
 * to probe readability: it counts repeated states in atomic counters and maps the outcome to a
 * REASON. Network errors are reported to the constructor's handler and trigger an unmount after 3
 * s, unless removeNetworkErrorMessage cancels it first.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.annotation.Keep
import com.emc.ecs.nfsclient.network.CertJni
import com.emc.ecs.nfsclient.network.Dt2SocketJni
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import com.emc.ecs.nfsclient.rpc.CredentialUnix
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.nfsclient.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * nfs client.
 *
 * @param ip    纯IP
 */
class NfsClient(deviceId: String, ip: String, handler: Handler) {

    /**
     * Passed to the Nfs3 constructor on mount; only setServerInfo changes it.
     */
    var mNfsCapability: Long = 0

    /**
     * Path part of mServerUri, kept so updateServerIp can rebuild the URI; if it is null, the
     * template writes the text "null".
     */
    private var mPath: String? = null
    /**
     * Written by getCertificateFp, getCertificateFp2, mount, performMount and umount;
     * checkCanAccess reads it.
     */
    enum class STATUS {
        INIT,           // 未连接态
        HAND_SHAKING,   // 握手态
        MOUNTING,       // 挂载态
        MOUNT_FAILED,   // 挂载失败
        DISCONNECT,
        MOUNT_SUCCESS,  // 已挂载
        UNMOUNTED       // 未挂载
    }

    /**
     * Result of checkCanAccess; each *_MAX value is returned once its counter passes the
     * threshold, and the counter then restarts at 0.
     */
    enum class REASON {
        INIT,                // 未连接态
        SUCCESS,          // 成功
        CANNOT_READ,            // 无法读取
        CANNOT_READ_MAX,    // 无法读取次数达到上限
        MOUNTING,       // 挂载态
        HAND_SHAKING,         // 握手态

        HAND_SHAKE_FAILED,  // 握手失败
        NFS3FILE_IS_NULL,   // nfs3File 为 null
        IO_EXCEPTION_MAX,   // io异常次数达到上限
        IO_EXCEPTION,       // io异常次数未达到上限
        NET_WORK_ERROR,     // 网络异常异常
        MOUNT_FAILED_MAX,   // 挂载失败次数达到上限
        UNMOUNTED,         // 未挂载
        SCREEN_OFF,         // 灭屏断开
    }

    internal val tag: String
    internal var status: STATUS = STATUS.INIT
    /**
     * Starts at INIT; as a StateFlow it does not re-emit a value equal to the current one.
     */
    val statusFlow= MutableStateFlow<STATUS>(status)

    private var mServerIp: String
    /**
     * "ip:path", built by setServerInfo and updateServerIp; while null, performMount fails with
     * "no server info" and umount does nothing.
     */
    internal var mServerUri: String? = null
    /**
     * Compared by isSameServer together with mServerNFSPort.
     */
    internal var mServerPort: Int = 1025
    internal var mServerNFSPort:Int = 0
    internal var mServerNFSDataPort:Int = 0

    /**
     * NETWORK_REQUEST goes straight to fileStationManagerHandler; NETWORK_ERROR is first delayed
     * on mHandler, then forwarded.
     */
    private val MSG_ID_NETWORK_REQUEST = 0x1003
    private val MSG_ID_NETWORK_ERROR = 0x1004


    /**
     * Receives messages whose obj is deviceId.
     */
    private var fileStationManagerHandler: Handler? = null

    internal var deviceId: String
    /**
     * Set on a successful mount and cleared by umount; a failed mount leaves any earlier value in
     * place.
     */
    internal var mNfs3File: Nfs3File? = null

    internal var mNfs3: Nfs3? = null
    internal var mSSLContextFactory: SSLContextFactory? = SSLContextFactory()
    /**
     * While false, checkCanAccess returns SCREEN_OFF before any other check.
     */
    private var isScreenOn = true

    /**
     * -1 until setServerInfo; compared with SOCKET_SSL.ordinal to choose how the fingerprint is
     * stored and whether an SSL context is built.
     */
    internal var mDt2Type = -1

    var mNfsVersion = 1

    /**
     * Thresholds differ in comparison: the tcp IO counter uses >=, the others use >. With 6, the
     * 7th consecutive check during HAND_SHAKING returns HAND_SHAKE_FAILED. With 1, the first check
     * in MOUNT_FAILED falls through and the second returns MOUNT_FAILED_MAX.
     */
    private val maxExceptionTime = 5
    private val maxHandShakingTime = 6
    private val maxMountFailedTime = 1
    private val maxCannotReadTime = 5


    /**
     * A successful checkCanAccess resets all of these; mMountingTime is only ever reset.
     */
    private val mCanReadExceptionTime = AtomicInteger(0)
    private val mHandShakingTime = AtomicInteger(0)
    private val mMountingTime = AtomicInteger(0)
    private val mMountFailedTime = AtomicInteger(0)
    private val mCannotReadTime = AtomicInteger(0)


    fun checkCanAccess(deviceId: String, deviceName:String?): REASON {
        if (!isScreenOn)
            return REASON.SCREEN_OFF

        when(status){
            STATUS.HAND_SHAKING -> {
                return if (mHandShakingTime.incrementAndGet() > maxHandShakingTime) {
                    mHandShakingTime.set(0)
                    REASON.HAND_SHAKE_FAILED
                } else REASON.HAND_SHAKING
            }
            STATUS.INIT -> return REASON.INIT
            STATUS.UNMOUNTED -> return REASON.UNMOUNTED
            // Below the threshold this branch falls through, so the file left by an earlier mount,
            // if any, is still probed.
            STATUS.MOUNT_FAILED -> {
                if (mMountFailedTime.incrementAndGet() > maxMountFailedTime) {
                    mMountFailedTime.set(0)
                    return REASON.MOUNT_FAILED_MAX
                }
            }
            else -> {}
        }

        // MOUNTING goes through the when's else branch, so it is caught here.
        if (status == STATUS.MOUNTING) {
            return REASON.MOUNTING
        }

        if (mNfs3File == null)
            return REASON.NFS3FILE_IS_NULL

        val res : Boolean
        try {
            res = mNfs3File!!.canRead()
        } catch (e: IOException) {
            LogUtils.e(tag, "deviceName: $deviceName, deviceId: $deviceId, cannot access, cause: ${e.message}")
            var message = e.message
            // Counts only this message; with 5, the 5th such error returns IO_EXCEPTION_MAX and
            // earlier ones return IO_EXCEPTION. Other outcomes do not reset the count.
            if (message != null && message.contains("tcp IO error on the connection")) {
                if (mCanReadExceptionTime.incrementAndGet() >= maxExceptionTime) {
                    mCanReadExceptionTime.set(0)
                    return REASON.IO_EXCEPTION_MAX
                }
            }
            // Each such error schedules another delayed NETWORK_ERROR; when one fires, mHandler
            // unmounts this client.
            if (message != null && (message.contains("rpc request timeout on the connection") || message.contains("network error"))) {
                var msg = Message.obtain()
                msg.what = MSG_ID_NETWORK_REQUEST
                msg.obj = deviceId
                fileStationManagerHandler?.sendMessage(msg)

                mHandler.sendEmptyMessageDelayed(MSG_ID_NETWORK_ERROR, 3000)
                return REASON.NET_WORK_ERROR

            } else {
                return REASON.IO_EXCEPTION
            }
        } catch (e: IndexOutOfBoundsException) {
            // Returned without counting, unlike a false canRead.
            return REASON.CANNOT_READ
        }
        // With 5, the 6th false result in a row without a success returns CANNOT_READ_MAX.
        if (!res) {
            if (mCannotReadTime.incrementAndGet() > maxCannotReadTime) {
                mCannotReadTime.set(0)
                return REASON.CANNOT_READ_MAX
            }
            return REASON.CANNOT_READ
        }

        mCanReadExceptionTime.set(0)
        mHandShakingTime.set(0)
        mMountingTime.set(0)
        mMountFailedTime.set(0)
        mCannotReadTime.set(0)
        // Counts successes and is never reset here.
        mCanReadSuccess.incrementAndGet()
        return REASON.SUCCESS
    }

    /**
     * Moves the client into HAND_SHAKING so checkCanAccess starts counting handshake attempts;
     * returns null when the factory is null.
     */
    fun getCertificateFp(): String? {
        status = STATUS.HAND_SHAKING
        setMountStatus(STATUS.HAND_SHAKING)
        return mSSLContextFactory?.getCertificateFp()
    }

    /**
     * Same transition as getCertificateFp, but the fingerprint comes from CertJni, keyed by
     * deviceId.
     */
    fun getCertificateFp2(): String? {
        status = STATUS.HAND_SHAKING
        setMountStatus(STATUS.HAND_SHAKING)
        return CertJni.getCertificateFp(deviceId)
    }

    fun getMountStatus(): STATUS {
        return status
    }

    /**
     * Replaces the helper's map with a new one that holds only this client's URI; it is empty if
     * either the URI or deviceInfo is null.
     */
    fun initRootName(deviceInfo: DeviceInfo?) {
        var path2DeviceMap = HashMap<String, DeviceInfo>()
        if (mServerUri != null && deviceInfo != null) {
            path2DeviceMap.put(mServerUri!!, deviceInfo)
        }
        NFSHelper.getInstance().setPath2DeviceMap(path2DeviceMap)
    }

    /**
     * 0/0 matches any server; otherwise both ports must equal the stored ones.
     */
    fun isSameServer(port: Int, nfsPort: Int): Boolean {
        if (port == 0 && nfsPort == 0) {
            return true
        }
        return if (mServerPort != port || mServerNFSPort != nfsPort) false else true
    }

    /**
     * performMount calls onSuccess or onFailed on an IO thread and registers the callback with
     * CertJni for certificate checks.
     */
    interface MountCallBack {
        fun onSuccess()
        fun onFailed(res: String?)

        @Keep     // 防止被混淆
        fun onCertCheckError() {}
    }

    /**
     * status is set to MOUNTING before the coroutine starts, so a second call made before the
     * first finishes only logs and returns.
     */
    fun mount(useTLS: Boolean, callBack: MountCallBack?) {
        if (status == STATUS.MOUNTING) {
            LogUtils.w(tag, "device  mServerUri: ${mServerUri}:${mServerNFSPort} is mounting.")
            return
        }

        status = STATUS.MOUNTING
        setMountStatus(STATUS.MOUNTING)

        LogUtils.i(tag, "start to mount server, mServerUri: ${mServerUri}, mServerNFSPort: $mServerNFSPort")

        // Each call creates its own scope on Dispatchers.IO, not tied to this object.
        CoroutineScope(Dispatchers.IO).launch {
            coroutineScope {
                performMount(useTLS, callBack)
            }
        }
    }

    /**
     * Mounts mServerUri on the server's NFS port over the dt2 socket type from the handshake: the
     * mount callback is registered for the certificate check first, and on success the instance is
     * listed under its key ("serverUri###deviceId") with the device's root document id, which the
     * documents provider reads.
     */
    private fun performMount(useTLS: Boolean, callBack: MountCallBack?) {
        // Local copy so that an updateServerIp during the mount does not change the URI used for
        // the mount and its registration.
        val serverUri = mServerUri
        if (serverUri == null) {
            status = STATUS.MOUNT_FAILED
            setMountStatus(STATUS.MOUNT_FAILED)
            callBack?.onFailed("no server info")
            return
        }
        try {
            if (callBack != null) {
                CertJni.addCertCheckCallback(deviceId, callBack)
            }
            // Without TLS, or with another socket type, null is passed as the SSL context.
            val sslContext = if (useTLS && mDt2Type == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal)
                mSSLContextFactory?.getEphemeralSSLContext(callBack) else null
            val nfs3 = Nfs3(serverUri, mServerNFSPort, CredentialUnix(0, 0, null), 3,
                deviceId, mDt2Type, sslContext, mNfsVersion, mNfsCapability)
            val nfs3File = Nfs3File(nfs3)
            mNfs3 = nfs3
            mNfs3File = nfs3File
            val helper = NFSHelper.getInstance()
            helper.checkSameServerUri(serverUri, deviceId)
            NFSHelper.nfsInstanceMap[helper.getNfsKeyBy(serverUri, deviceId)] = nfs3
            NFSHelper.nfsRootDeviceMap[deviceId] = serverUri
            status = STATUS.MOUNT_SUCCESS
            setMountStatus(STATUS.MOUNT_SUCCESS)
            LogUtils.i(tag, "mount success, mServerUri: $serverUri")
            callBack?.onSuccess()
        } catch (e: Exception) {
            LogUtils.e(tag, "mount failed, mServerUri: $serverUri", e)
            status = STATUS.MOUNT_FAILED
            setMountStatus(STATUS.MOUNT_FAILED)
            callBack?.onFailed(e.message)
        }
    }

    /**
     * Runs on the constructing thread's looper, or on the main looper if that thread has none;
     * only NETWORK_ERROR is handled.
     */
    private val mHandler = object : Handler(Looper.myLooper() ?: Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_ID_NETWORK_ERROR -> {
                    // Unmounts first, then tells fileStationManagerHandler with deviceId in obj.
                    umount()
                    var message = Message.obtain()
                    message.what = MSG_ID_NETWORK_ERROR
                    message.obj = deviceId
                    message.arg1 = 9
                    fileStationManagerHandler?.sendMessage(message)
                }
            }
        }
    }

    /**
     * Cancels every pending delayed unmount that checkCanAccess has scheduled.
     */
    fun removeNetworkErrorMessage() {
        mHandler.removeMessages(MSG_ID_NETWORK_ERROR)
    }

    fun screenIsOn(isOn: Boolean) {
        isScreenOn = isOn
    }

    /**
     * Must run before mount. The fingerprint goes to the SSL factory for the SSL socket type and
     * to CertJni for every other type.
     */
    fun setServerInfo(deviceId:String, path:String?, serverPort: Int, fp:String?,
                      serverNFSPort: Int, serverNFSDataPort: Int, dt2type: Int, nfsVersion: Int, nfsCapability: Long){
        mPath = path
        mServerUri = "$mServerIp:$mPath"
        mServerPort = serverPort
        mServerNFSPort = serverNFSPort
        mServerNFSDataPort = serverNFSDataPort
        mDt2Type = dt2type
        mNfsVersion = nfsVersion
        mNfsCapability = nfsCapability
        if (dt2type == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal) {
            mSSLContextFactory?.setServerFp(deviceId, fp)
        } else {
            CertJni.addPeerFp(deviceId, fp)
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("save server info, ServerUri: ")
        stringBuilder.append(mServerUri).append(", dt2type: ").append(dt2type).append(", mServerPort: ")
        stringBuilder.append(mServerPort).append(", mServerNFSPort: ").append(mServerNFSPort).append(", mServerNFSDataPort: ")
        stringBuilder.append(mServerNFSDataPort).append(", fp: ").append(fp).append(",  mNfsVersion:")
        stringBuilder.append(mNfsVersion).append(", mNfsCapability:").append(mNfsCapability)
        LogUtils.i(tag, stringBuilder.toString())
    }

    /**
     * Does nothing while mServerUri is null or empty. Otherwise it removes the helper entry, shuts
     * down Nfs3 and clears the certificate state, and the status becomes UNMOUNTED even if no
     * mount was made.
     */
    fun umount() {
        if (TextUtils.isEmpty(mServerUri)) {
            return
        }

        LogUtils.i(tag, "unmount, device ServerUri: $mServerUri")
        // A null key is dropped before the helper unmounts.
        var keys: ArrayList<String?> = arrayListOf(NFSHelper.getInstance().getNfsKeyBy(mServerUri!!, deviceId))
        NFSHelper.getInstance().umount(keys.filterNotNull())

        mNfs3?.shutdown()
        CertJni.removeCertificate(deviceId)
        CertJni.removePeerFp(deviceId)
        CertJni.removeCertCheckCallback(deviceId)

        status = STATUS.UNMOUNTED
        mNfs3 = null
        mNfs3File = null
        setMountStatus(STATUS.UNMOUNTED)
    }

    init {
        this.deviceId = deviceId
        tag = "NfsClient"
        fileStationManagerHandler = handler
        mServerIp = ip

    }

    /**
     * Only rebuilds the URI; an existing mount keeps its old address until a new mount is made.
     */
    fun updateServerIp(ip: String) {
        mServerIp = ip
        mServerUri = "$mServerIp:$mPath"
    }

    internal fun setMountStatus(nfsStatus: STATUS){
        // The flow is updated synchronously, so statusFlow follows the order of status changes.
        statusFlow.value = nfsStatus
    }

    val mCanReadSuccess = AtomicInteger(0)

}
