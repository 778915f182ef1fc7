/*
 * Tracks which remote station devices are online and drives each one's NFS handshake, mount checks
 * and pairing bookkeeping. onDeviceOnline records a device in onlineStationDeviceMap and starts a
 * handshake. The handshake re-sends itself through a main-looper Handler until the client leaves
 * the handshaking state or the attempt count passes ten. The heartbeat started by
 * startCheckDeviceJob polls the R4 SDK every two seconds, calling onDeviceOffline for devices it
 * no longer reports and checkMountJob for the rest. init must supply the coroutine scope before
 * the heartbeat or the pairing checks run, and initR4Sdk must supply the SDK or the heartbeat
 * treats every device as offline.
 */
package com.lenovo.hec.vault.api.components

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClient
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.utils.FileUtil
import com.lenovo.hec.vault.utils.launchSafely
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.syteza.continuity.board.StationDevice
import com.syteza.continuity.board.impl.IFileStationR4Sdk
import com.syteza.continuity.board.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object DeviceConnectManager {
    private const val TAG = "DeviceConnectManager"
    /**
     * Pause before the first heartbeat pass and between passes, in milliseconds.
     */
    private const val HEART_BEAT_DELAY = 2000L
    /**
     * How long after sending a handshake the timeout message fires to check whether the client is
     * still handshaking and, if so, send again.
     */
    private const val HAND_SHAKE_TIMEOUT = 1000L

    /**
     * Set only by init. Any use before that throws because the property is lateinit;
     * startCheckDeviceJob catches this, the pairing checks do not.
     */
    private lateinit var fsmScope: CoroutineScope
    /**
     * Handle of the heartbeat loop, kept so stopCheckDeviceJob can cancel it.
     */
    private var mDeviceCheckJob: Job? = null
    private val mFileDataStoreHelper: FileDataStoreHelper = FileDataStoreHelper.getInstance()
    /**
     * Source of online status and the current remote IP. While null, the heartbeat counts every
     * mapped device as offline and handshakes never update the IP.
     */
    internal var fileStationR4Sdk: IFileStationR4Sdk? = null
    /**
     * Threshold for the success counter in checkMountJob: the access line is logged only once the
     * counter exceeds this, then the counter restarts at 0.
     */
    private const val LOG_PRINT_MAX_TIMES = 15
    private const val MSG_ID_CHECK_LOCAL = 0x1001
    private const val MSG_ID_HAND_SHAKE_TIMEOUT = 0x1002
    private const val MSG_ID_NETWORK_REQUEST = 0x1003
    private const val MSG_ID_NETWORK_ERROR = 0x1004

    /**
     * Debounce window for checkLocalFile.
     */
    private const val CHECK_LOCAL_DELAY = 300L

    /**
     * Devices keyed by deviceId. Presence here is what isDeviceOnline, hasConnectedDevice and the
     * handshake retry check treat as online. Concurrent because the heartbeat coroutine, the
     * main-thread handler and outside callers all read and write it.
     */
    internal val onlineStationDeviceMap = ConcurrentHashMap<String, StationDevice>()

    /**
     * Runs on the main looper, so handshake retries and the local file check execute on the main
     * thread. The same handler is given to every NfsClient created in
     * handleDeviceOnlineOnHandshake.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Posted by checkLocalFile; only the last of several quick calls reaches here.
                MSG_ID_CHECK_LOCAL -> {
                    FileRepository.checkLocalFileListState()
                }
                MSG_ID_HAND_SHAKE_TIMEOUT -> {
                    // arg1 carries the next attempt number. A chain started with tryCounts 0 sends
                    // handshakes at 0 through 10 and stops when the message arrives with 11, so at
                    // most eleven sends. A chain started from checkMountJob at 2 sends at most
                    // nine.
                    if (msg.obj == null || msg.arg1 > 10) {
                        return
                    }
                    val stationDevice: StationDevice = msg.obj as StationDevice
                    if (stationDevice.deviceId.isNullOrEmpty()) {
                        return
                    }
                    // Stop retrying once the device has gone offline or its client has moved past
                    // HAND_SHAKING.
                    if (onlineStationDeviceMap[stationDevice.deviceId] == null) {
                        return
                    }
                    val nfsClient = onlineStationDeviceMap[stationDevice.deviceId]?.nfsClient
                    if (nfsClient?.getMountStatus() != NfsClient.STATUS.HAND_SHAKING) {
                        return
                    }
                    handleDeviceOnlineOnHandshake(msg.obj as StationDevice, msg.arg1)
                }
                // Nothing in this object posts this id or NETWORK_ERROR; the handler is shared
                // with each NfsClient.
                MSG_ID_NETWORK_REQUEST -> {
                    val deviceId = msg.obj ?: return
                    // Replies to the device with the same version and dt2type fields a handshake
                    // carries, built by buildMessage.
                    ProtocolMsgHandler.sendMessage(deviceId as String, 2006, buildMessage(deviceId))
                }
                MSG_ID_NETWORK_ERROR -> {
                    val deviceId = msg.obj ?: return
                    val device: StationDevice = onlineStationDeviceMap[deviceId as String] ?: return
                    // Restarts the handshake for a device that is still mapped, using arg1 as the
                    // attempt count, which then feeds the same timeout chain and its limit.
                    handleDeviceOnlineOnHandshake(device, msg.arg1)
                }
            }
        }

        // Uses the same remote rule as handleDeviceOnlineOnHandshake: dt2type is added only when
        // the superlink property is on and the device is local. Local means its networkType is
        // neither 8 nor 9 and the SDK IP is not 127.0.0.1. An unmapped device gets networkType -1
        // and so counts as local unless the IP says otherwise.
        private fun buildMessage(deviceId: String): String {
            var networkType = -1
            val stationDevice = onlineStationDeviceMap[deviceId]
            if (stationDevice != null) {
                networkType = stationDevice.networkType
            }
            var isRemote = networkType == 8 || networkType == 9
            val ip = fileStationR4Sdk?.getRemoteConnectedIp(deviceId)
            if ("127.0.0.1" == ip) {
                isRemote = true
            }
            val featuresuperlink = getBooleanProperty("debug.sharehub.superlink", true)
            val jsonMessage = JSONObject()
            if (featuresuperlink && !isRemote) {
                jsonMessage.put("dt2type", 3)
            }
            jsonMessage.put("nfs_dependency", 24L)
            jsonMessage.put("timestamp", System.currentTimeMillis())
            jsonMessage.put("nfs_version", 8)
            return jsonMessage.toString()
        }
    }

    /**
     * Keeps the sn-to-deviceId record current. If the stored id for this sn differs,
     * onDeviceUnpaired cleans up the old id and clears the record to an empty id; the write at the
     * end then stores the new id, so the order matters. Example: stored A, incoming B, so A is
     * unpaired, the record is cleared, then set to B. Stored B means nothing is written.
     */
    private fun checkIfDeviceUnpaired(sn: String, deviceId: String) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(deviceId)) {
            LogUtils.e(
                TAG,
                StringBuilder().append("checkIfDeviceUnpaired sn = ").append(sn).append(" , deviceId = ").append(deviceId).append(
                    ",no need to handle ..."
                ).toString()
            )
            return
        }
        // Launched without waiting, so onDeviceOnline continues before the store lookup finishes.
        fsmScope.launch {
            val oldDeviceId = FileDataStoreHelper.getInstance().getDeviceIdBySn(sn)
            LogUtils.d(TAG, "checkIfDeviceUnpaired sn = $sn , deviceId = $deviceId, oldDeviceId = $oldDeviceId")
            if (!TextUtils.isEmpty(oldDeviceId)) {
                if (oldDeviceId == deviceId) {
                    LogUtils.d(TAG, "same device ,no need to handle...")
                    return@launch
                } else {
                    LogUtils.e(TAG, "deviceId is not the same with same sn ,unpaired old devices...")
                    onDeviceUnpaired(sn, oldDeviceId)
                }
            }
            FileDataStoreHelper.getInstance().setDeviceSnAndId(sn, deviceId)
        }
    }

    /**
     * Looks up the clipboard manager's untrusted list inside fsmScope and, if the device is on it,
     * calls notifyRemoteUntrustedDevice for it.
     */
    private fun checkIfDeviceUntrusted(deviceId: String) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "checkIfDeviceUnpaired deviceId = " + deviceId + ",no need to handle ...")
            return
        }
        fsmScope.launch {
            FileStationManager.run {
                if (clipboardManager.getUntrustedDevices().contains(deviceId)) {
                    LogUtils.d(TAG, "need notify untrusted device to delete files")
                    notifyRemoteUntrustedDevice(deviceId)
                }
            }
        }
    }

    /**
     * Sent with an empty body; no reply is awaited here.
     */
    private fun requestRemoteFileListStates(deviceId: String) {
        LogUtils.i(TAG, "requestRemoteFileListStates : $deviceId , send :2005")
        ProtocolMsgHandler.sendMessage(deviceId, 2005, "")
    }

    /**
     * Removing the pending message first makes calls within 300 ms collapse into one
     * checkLocalFileListState run, 300 ms after the last call.
     */
    fun checkLocalFile() {
        mHandler.removeMessages(MSG_ID_CHECK_LOCAL)
        val msg = Message.obtain()
        msg.what = MSG_ID_CHECK_LOCAL
        mHandler.sendMessageDelayed(msg, CHECK_LOCAL_DELAY)
    }

    /**
     * Reads a system property through reflection on the hidden SystemProperties class. getBoolean
     * is static, so the receiver passed to invoke is ignored. Any failure, such as the class or
     * method not being reachable, returns defaultValue.
     */
    fun getBooleanProperty(key: String?, defaultValue: Boolean): Boolean {
        var result: Boolean = defaultValue
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            result = get.invoke(c, key, defaultValue) as Boolean
        } catch (iAE: Exception) {
            LogUtils.d(TAG, "getBooleanProperty  exception:" + iAE.message)
        }
        return result
    }

    /**
     * Returns an empty string for an empty id or a device not in the map, so callers must check
     * for empty rather than null.
     */
    fun getDeviceIpAddress(deviceId: String): String {
        if (deviceId.isEmpty()) {
            LogUtils.e(TAG, "get device ip deviceId was null ...")
            return ""
        }

        val stationDevice = onlineStationDeviceMap[deviceId]
        if (stationDevice != null) {
            LogUtils.d(TAG, "Get device [" + deviceId + "] ip : " + stationDevice.connectedIp)
            return stationDevice.connectedIp
        }
        LogUtils.e(TAG, "Device [" + deviceId + "] was not online ...")
        return ""
    }

    /**
     * 0 when the device is not in the map, otherwise the value held by its client.
     */
    fun getNfsCapability(deviceId: String): Long {
        var nfsCapability = 0L
        val stationDevice = onlineStationDeviceMap[deviceId]
        if (stationDevice != null) {
            nfsCapability = stationDevice.nfsClient.mNfsCapability
        }
        return nfsCapability
    }

    /**
     * -1 when the device is not in the map.
     */
    fun getNfsVersion(deviceId: String): Int {
        var nfsVersion = -1
        val stationDevice = onlineStationDeviceMap[deviceId]
        if (stationDevice != null) {
            nfsVersion = stationDevice.nfsClient.mNfsVersion
        }
        return nfsVersion
    }

    /**
     * Returns a new list holding the map's values at call time; later map changes do not affect
     * it.
     */
    fun getOnlineDevices(): List<StationDevice?> {
        val devices: MutableList<StationDevice?> = ArrayList<StationDevice?>()
        val size = onlineStationDeviceMap.size
        if (size > 0) {
            devices.addAll(onlineStationDeviceMap.values)
        }
        return devices
    }

    /**
     * Unlike getOnlineDevices, this hands out the live map, so changes made by callers alter the
     * online state.
     */
    fun getOnlineStationDeviceMap(): ConcurrentHashMap<String, StationDevice> {
        return onlineStationDeviceMap
    }

    /**
     * Called by the heartbeat for each device the SDK reports online. The client's access check
     * falls into four groups. Transient states wait for the next pass, and a missing or unreadable
     * share triggers a remount. Failure or exhausted-retry states restart the handshake at attempt
     * 2, and SUCCESS only throttles logging.
     */
    internal fun checkMountJob(stationDevice: StationDevice) {
        val nfsClient = stationDevice.nfsClient ?: return
        // Nothing is checked or remounted while the screen is off.
        if (!ShareHubUiManager.isScreenOn) {
            return
        }
        val remoteDeviceId = stationDevice.deviceId
        val deviceName = stationDevice.deviceName
        val canReadResult = nfsClient.checkCanAccess(remoteDeviceId, deviceName)
        // Transient or blocked states: no action, the next heartbeat pass checks again.
        if (canReadResult == NfsClient.REASON.INIT ||
            canReadResult == NfsClient.REASON.MOUNTING ||
            canReadResult == NfsClient.REASON.HAND_SHAKING ||
            canReadResult == NfsClient.REASON.NET_WORK_ERROR ||
            canReadResult == NfsClient.REASON.SCREEN_OFF
        ) {
            LogUtils.w(
                TAG,
                "current deviceName: ${stationDevice.deviceName}, device ip: ${stationDevice.connectedIp}, check canRead result: $canReadResult"
            )
            return
        }
        if (canReadResult == NfsClient.REASON.NFS3FILE_IS_NULL ||
            canReadResult == NfsClient.REASON.CANNOT_READ
        ) {
            LogUtils.w(
                TAG,
                "current deviceName: ${stationDevice.deviceName}, device ip: ${stationDevice.connectedIp}, check canRead result: $canReadResult"
            )
            // A certificate error during remount starts a fresh handshake from attempt 0, giving
            // it the full retry budget.
            val callBack: NfsClient.MountCallBack = object : NfsClient.MountCallBack {
                override fun onSuccess() {
                    LogUtils.i(
                        TAG,
                        "[mountJob] Client succeed to mount server, server deviceName: ${stationDevice.deviceName}"
                    )
                }

                override fun onFailed(reason: String?) {
                    LogUtils.e(
                        TAG,
                        "[mountJob] Client failed to mount server, server deviceName: ${stationDevice.deviceName},reason: $reason"
                    )
                }

                override fun onCertCheckError() {
                    handleDeviceOnlineOnHandshake(stationDevice, 0)
                }
            }
            stationDevice.nfsClient?.mount(true, callBack)
            return
        }
        if (canReadResult == NfsClient.REASON.UNMOUNTED ||
            canReadResult == NfsClient.REASON.HAND_SHAKE_FAILED ||
            canReadResult == NfsClient.REASON.IO_EXCEPTION_MAX ||
            canReadResult == NfsClient.REASON.CANNOT_READ_MAX ||
            canReadResult == NfsClient.REASON.MOUNT_FAILED_MAX
        ) {
            LogUtils.w(
                TAG,
                "current deviceName: ${stationDevice.deviceName}, device ip: ${stationDevice.connectedIp}, check canRead result: $canReadResult"
            )
            // Starting at 2 leaves fewer handshake sends than a fresh online event: attempts 2
            // through 10.
            handleDeviceOnlineOnHandshake(stationDevice, 2)
            return
        }
        if (canReadResult == NfsClient.REASON.SUCCESS) {
            // Logs the access line only once the client's success counter exceeds
            // LOG_PRINT_MAX_TIMES, then resets it, so a steady success state is not logged on
            // every pass.
            if (stationDevice.nfsClient.mCanReadSuccess.get() > LOG_PRINT_MAX_TIMES) {
                LogUtils.i(
                    TAG,
                    String.format("Device %s: %s can access", stationDevice.deviceName, stationDevice.connectedIp)
                )
                stationDevice.nfsClient.mCanReadSuccess.set(0)
            }
        }
    }

    /**
     * Sends one handshake and arms its timeout. If the map has no client for this id, a new
     * NfsClient is created, attached to the passed device, stored as the map entry and registered
     * with NFSManager. tryCounts is only carried forward: the timeout message gets tryCounts + 1,
     * and the handler stops the chain past 10.
     */
    fun handleDeviceOnlineOnHandshake(stationDevice: StationDevice, tryCounts: Int) {
        var networkType = stationDevice.networkType
        var nfsClient = onlineStationDeviceMap[stationDevice.deviceId]?.nfsClient
        if (nfsClient == null) {
            nfsClient = NfsClient(stationDevice.deviceId, stationDevice.connectedIp, mHandler)
            stationDevice.nfsClient = nfsClient
            onlineStationDeviceMap[stationDevice.deviceId] = stationDevice
            NFSManager.registerNfsClientStatesObserver(stationDevice.nfsClient, stationDevice)
            LogUtils.i(
                TAG,
                StringBuilder().append("Add new NFSClient: ").append(stationDevice.deviceId).append(
                    ", device type: "
                ).append(stationDevice.type).toString()
            )
        }
        // A negative networkType on the passed device falls back to the mapped one; after the
        // insert above this can be the same object.
        if (networkType < 0) {
            val device: StationDevice? = onlineStationDeviceMap[stationDevice.deviceId]
            if (device != null) {
                networkType = device.networkType
            } else {
                networkType = -1
            }
        }
        var r4Ip: String? = null
        if (fileStationR4Sdk != null) {
            r4Ip = fileStationR4Sdk!!.getRemoteConnectedIp(stationDevice.deviceId)
        }
        LogUtils.i(
            TAG,
            "Get [" + stationDevice.deviceName + "] R4 websocket ip: " + r4Ip + ", current connectedIp: " + stationDevice.connectedIp
        )
        // When the SDK reports a different non-empty IP, the client is unmounted before its server
        // IP changes, and the device record then takes the new IP.
        if (r4Ip != null && r4Ip.isNotEmpty() && r4Ip != stationDevice.connectedIp) {
            LogUtils.i(TAG, "Update ip info...")
            nfsClient.umount()
            nfsClient.updateServerIp(r4Ip)
            stationDevice.connectedIp = r4Ip
        }
        // The handshake identifies this device by the id stored locally, not by the remote id.
        val deviceId = FileUtil.getDeviceIdFromSp(DragDropApplication.context)
        val jsonHandshake = JSONObject()
        var isRemote = false
        jsonHandshake.put("type", 0)
        jsonHandshake.put("path", "")
        jsonHandshake.put("port", 0)
        jsonHandshake.put("fp", nfsClient.getCertificateFp())
        jsonHandshake.put("fp2", nfsClient.getCertificateFp2())
        jsonHandshake.put("deviceId", deviceId)
        jsonHandshake.put("capability", 1)
        jsonHandshake.put("timestamp", System.currentTimeMillis())
        jsonHandshake.put("nfs_version", 8)
        jsonHandshake.put("nfs_dependency", 24L)
        LogUtils.i(TAG, "handleDeviceOnlineOnHandshake: cur version:8, cur capability:24")
        val featuresuperlink = this.getBooleanProperty("debug.sharehub.superlink", true)
        LogUtils.i(TAG, "handleDeviceOnlineOnHandshake: debug.sharehub.superlink featuresuerplink:" + featuresuperlink)
        if (networkType == 8 || networkType == 9) {
            isRemote = true
        }
        if ("127.0.0.1" == r4Ip) {
            LogUtils.i(TAG, "force to remote mode because remote ip is 127.0.0.1")
            isRemote = true
        }
        if (featuresuperlink && !isRemote) {
            jsonHandshake.put("dt2type", 3)
        }
        LogUtils.i(TAG, "tryCounts: $tryCounts, networkType: $networkType, send handshake message: $jsonHandshake")
        ProtocolMsgHandler.sendMessage(stationDevice.deviceId, 1001, jsonHandshake.toString())
        // The timeout carries the device and the next attempt number; when it fires, the handler
        // resends only if the client is still HAND_SHAKING.
        val handShakeMsg = Message.obtain()
        handShakeMsg.what = MSG_ID_HAND_SHAKE_TIMEOUT
        handShakeMsg.obj = stationDevice
        handShakeMsg.arg1 = tryCounts + 1
        mHandler.sendMessageDelayed(handShakeMsg, HAND_SHAKE_TIMEOUT)
    }

    fun hasConnectedDevice(): Boolean {
        return !onlineStationDeviceMap.isEmpty()
    }

    /**
     * Must run before startCheckDeviceJob or onDeviceOnline; see fsmScope.
     */
    fun init(fsmScope: CoroutineScope) {
        this.fsmScope = fsmScope
    }

    fun initR4Sdk(fileStationR4Sdk: IFileStationR4Sdk?) {
        this.fileStationR4Sdk = fileStationR4Sdk
    }

    fun isDeviceOnline(deviceId: String): Boolean {
        return onlineStationDeviceMap.containsKey(deviceId)
    }

    /**
     * Removal under the lock pairs with the insert in onDeviceOnline. Only a device that was
     * actually mapped triggers NFSManager cleanup and cancellation of its pending downloads; a
     * repeated call does nothing more than log.
     */
    fun onDeviceOffline(deviceId: String?) {
        if (deviceId == null) {
            LogUtils.e(TAG, "Failed to handle device online, device is null.")
            return
        }
        LogUtils.i(TAG, "onDeviceOffline  deviceId : $deviceId")
        val device: StationDevice?
        synchronized(this) { device = onlineStationDeviceMap.remove(deviceId) }
        if (device != null) {
            NFSManager.onDeviceOffline(deviceId, device)
            FileRequester.input(FileIntent.CancelDownload(FileStationManager.getFileIds(deviceId)))
        }
    }

    /**
     * Entry point for a device coming up. A device already mapped with the same IP is ignored
     * entirely, including the follow-up steps below. With a new IP, the old client is unmounted
     * and pointed at the new address before the incoming object replaces the map entry. The steps
     * after the lock run in order: handshake at attempt 0, remote file state request, sync,
     * pairing and trust checks, then screen-state registration.
     */
    fun onDeviceOnline(device: StationDevice?) {
        LogUtils.i(TAG, "onDeviceOnline StationDevice = $device... ")
        var canHandle = true
        if (device == null || device.deviceId.isNullOrEmpty() || device.connectedIp.isNullOrEmpty()) {
            canHandle = false
        }
        if (canHandle) {
            synchronized(this) {
                val findDevice = onlineStationDeviceMap[device!!.deviceId]
                LogUtils.i(TAG, "findDevice = ${findDevice!= null}. ")
                if (findDevice != null) {
                    if (findDevice.connectedIp == device.connectedIp) {
                        LogUtils.e(TAG, "Device has informed online, no need to handle again.")
                        return
                    } else {
                        LogUtils.i(
                            TAG,
                            "Device ip has changed, umount device: ${findDevice.deviceName}, ip: ${findDevice.connectedIp}"
                        )
                        findDevice.nfsClient?.umount()
                        findDevice.nfsClient?.updateServerIp(device.connectedIp)
                    }
                }
                onlineStationDeviceMap[device.deviceId] = device
            }
            // These calls run outside the lock; only the map lookup and insert are guarded.
            handleDeviceOnlineOnHandshake(device!!, 0)
            requestRemoteFileListStates(device.deviceId)
            FileSyncManager.syncToWhenOnline()
            checkIfDeviceUnpaired(device.sn, device.deviceId)
            checkIfDeviceUntrusted(device.deviceId)
            ShareHubUiManager.registerScreenStateChange()
        } else {
            LogUtils.e(TAG, "failed to handle device online, deviceId or ip is null ...")
        }
    }

    /**
     * Cleans up after a device replaced by another with the same sn. Non-text files from the old
     * device are collected. Files owned by this device drop the old device from their shared list,
     * in both the data store and the cached map. The collected files are then deleted from the
     * database and the sn record is cleared to an empty id. The UI listener, if set, is told only
     * when at least one file was removed.
     */
    fun onDeviceUnpaired(sn: String, oldDeviceId: String?) {
        LogUtils.d(TAG, "onDeviceUnpaired  sn = $sn , deviceId = $oldDeviceId")
        val localDeviceId = FileUtil.getDeviceIdFromSp(DragDropApplication.context)
        val unAvailableFileIds = ArrayList<String>()
        for (fileItemData in FileRepository.getCachedFileItemDataList()) {
            if (oldDeviceId == fileItemData.fileData.device.deviceId) {
                // Text items from the old device are kept.
                if (!FileRepository.isTextType(fileItemData.fileData.fileType)) {
                    unAvailableFileIds.add(fileItemData.fileData.fileId)
                }
            }
            if (localDeviceId == fileItemData.fileData.device.deviceId) {
                mFileDataStoreHelper.removeSharedDevice(fileItemData.fileData.fileId, oldDeviceId)
                if (fileItemData.fileData.sharedDeviceIdStates.containsKey(oldDeviceId)) {
                    (fileItemData.fileData.sharedDeviceIdStates as MutableMap<String?, Any?>).remove(oldDeviceId)
                }
            }
        }
        LogUtils.d(TAG, "unAvailableFileIds : " + unAvailableFileIds.size)
        FileRepository.removeFilesFromDB(unAvailableFileIds)
        FileDataStoreHelper.getInstance().setDeviceSnAndId(sn, "")
        val unAvailableSize = unAvailableFileIds.size
        if (unAvailableSize > 0) {
            LogUtils.d(TAG, "notifyFileDataListChanged Deleted = $unAvailableSize ")
            val listener = ShareHubUiManager.stationListener
            listener?.notifyFileDataListChanged(Action.Remove, unAvailableFileIds)
        }
    }

    /**
     * Waits 2 s, then every 2 s checks each mapped device against the SDK. ConcurrentHashMap
     * iteration tolerates onDeviceOffline removing entries during the loop. The loop ends only
     * when the job is cancelled; the try block catches an fsmScope that was never initialised.
     */
    fun startCheckDeviceJob() {
        try {

            mDeviceCheckJob = fsmScope.launchSafely {
                delay(HEART_BEAT_DELAY)
                while (true) {
                    for (stationDevice in onlineStationDeviceMap.entries) {
                        // A device counts as offline when no R4 SDK is set or it does not report the device online
                        val isOnline =
                            fileStationR4Sdk?.isDeviceOnline(stationDevice.value.deviceId) == true
                        if (!isOnline) {
                            LogUtils.e(
                                TAG,
                                stationDevice.value.deviceName + " was offline, invoke offline event ..."
                            )
                            onDeviceOffline(stationDevice.value.deviceId)
                        } else {
                            checkMountJob(stationDevice.value)
                        }
                    }
                    delay(HEART_BEAT_DELAY)
                }
            }

           // Runs when the job ends. A cancellation through stopCheckDeviceJob also passes a
           // non-null cause, so it is logged here as well.
           mDeviceCheckJob?.invokeOnCompletion { error ->
               if (error != null) {
                   LogUtils.e(TAG, "Catch startCheckDeviceJob exception: " + error.message)
               }
           }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves mDeviceCheckJob pointing at the cancelled job until startCheckDeviceJob replaces it.
     */
    fun stopCheckDeviceJob() {
        mDeviceCheckJob?.cancel()
    }
}
