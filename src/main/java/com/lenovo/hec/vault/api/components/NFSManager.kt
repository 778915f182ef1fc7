/*
 * Coordinates file sharing over NFS between this device and connected station devices: one NFS
 * server exports local shares to peers, and one NFS client per online device mounts that peer's
 * share. Server events come in through mNFSServerCallback. Responses and notifications are passed
 * to ProtocolMsgHandler, delete events are matched against shared or downloaded files, and modify
 * events are batched and then broadcast to every online device. On the client side, a handshake
 * configures and mounts the client, and a status-flow observer passes each mount state on to the
 * registered callbacks, the document UI and the content provider. init must run before
 * handleFileModifyEvent or handleSmartShareMessage, and initNfsServer must run before any server
 * call can take effect.
 */
package com.lenovo.hec.vault.api.components

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Pair
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClient
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.IFileDownloadListener
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.nfsclient.DeviceInfo
import com.lenovo.nfsserver.IServerCallback
import com.lenovo.nfsserver.Message
import com.lenovo.nfsserver.MessageType
import com.lenovo.nfsserver.NfsServer
import com.lenovo.nfsserver.ServerInfo
import com.lenovo.nfsserver.filemanagement.ContentListener
import com.motorola.mobiledesktop.NFSFileProvider
import com.syteza.continuity.board.StationDevice
import com.syteza.continuity.board.impl.IFileStationListener
import com.syteza.continuity.board.impl.IFileStationR4Sdk
import com.syteza.continuity.board.impl.NFSClientMountCallback
import com.syteza.continuity.board.impl.NFSClientR4Callback
import com.syteza.continuity.board.util.Constants
import com.syteza.continuity.board.util.LogUtils
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

object NFSManager {

    private const val TAG = "NFSManager"

    //use tls 
    const val USE_TLS: Boolean = true

    /**
     * Set by initR4Sdk and read only by the port lookup inside startNfsServer.
     */
    private var fileStationR4Sdk: IFileStationR4Sdk? = null

    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var mNFSServer: NfsServer? = null

    /**
     * Source of this device's own id. While it is null, getSelfDeviceIdByListener returns an empty
     * string.
     */
    private var mFileStationListener: IFileStationListener? = null

    /**
     * Told about mount success and unmount by the status observer; the calls are skipped while it
     * is null after unRegisterNFSClient.
     */
    private var nfsClientR4Callback:NFSClientR4Callback? = null

    /**
     * Holds one flag per real device id. The flag becomes true once awaitRootFolderOpen has sent
     * the external-directory intent for that device, and onDeviceOffline resets it to false. A
     * missing key counts as false, and the flag selects which timeout openDocumentUiRootFolder
     * uses.
     */
    private val delayForUpdateMap= ConcurrentHashMap<String,Boolean>()
    /**
     * Holds the latest open-folder job per device so cancelOpenFiles can stop it. Entries are
     * overwritten by the next open and never removed.
     */
    private val mOpenFilesJobMap = ConcurrentHashMap<String, Job>()

    private const val ACTION_OPEN_EXTERNAL_DIRECTORY = "android.os.storage.action.OPEN_EXTERNAL_DIRECTORY"
    /**
     * TIMEOUT_MOUNT (5000 ms) applies once the update intent was already sent; otherwise
     * TIMEOUT_UPDATE (6000 ms) applies, because the first open spends a 1000 ms delay after that
     * intent before the folder is shown.
     */
    private const val TIMEOUT_MOUNT = 5000L
    private const val TIMEOUT_UPDATE = 6000L

    /**
     * Copy-on-write, so the status observer can iterate while other threads add or remove
     * listeners.
     */
    private val onMountSuccessListeners = CopyOnWriteArrayList<(String) -> Unit>()
    /**
     * lateinit: calling handleFileModifyEvent or handleSmartShareMessage before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fsmScope: CoroutineScope

    fun init(scope: CoroutineScope) {
        this.fsmScope = scope
    }

    /**
     * Records fileIds that have their content changed across all shared files.
     */
    private val modifiedFileIds = ConcurrentHashMap.newKeySet<String>()

    /**
     * Delays event processing to batch file modification events.
     */
    private var debounceTimer: Job? = null

    /**
     * Example: modify events at 0, 400 and 900 ms each restart the timer, so a single batch is
     * sent at about 1900 ms.
     */
    private const val DEBOUNCE_DELAY_MS = 1000L // Merge modified events occurred within this time frame

    /**
     * The same instance is handed to NfsServer in initNfsServer, to ContentListener in setCallback
     * and to category management in handleSmartShareMessage, so all their replies and events meet
     * here.
     */
    private val mNFSServerCallback: IServerCallback = object : IServerCallback {
        override fun onResponse(deviceId: String, serviceId: Int, cmd: Int, msg: String) {
            ProtocolMsgHandler.sendMessage(deviceId, serviceId, cmd, msg)
        }

        // Each entry maps a device id to a pair whose first value is the destination service id
        // and whose second is the message. Every entry is sent with the fixed command 111. A null
        // or empty map sends nothing.
        override fun onNotify(result: Map<String, Pair<Int, String>>?) {
            if (!result.isNullOrEmpty()) {
                result.forEach { (key: String, value: Pair<Int, String>) ->
                    val deviceId = key
                    val destServiceId = value.first
                    val message = value.second
                    ProtocolMsgHandler.sendMessage(deviceId, destServiceId, 111, message)
                    LogUtils.i(TAG, "notify file update, deviceId: $deviceId, destServiceId: ${value.first}, message: $message")
                }
            }
        }

        // The payload is parsed as JSON before the type is checked, so a non-JSON payload throws
        // even for connect or disconnect messages; the exception is caught and printed below.
        override fun onReceiveMessage(input: Message?) {
            LogUtils.i(TAG, "Received Nfs server message: $input")
            if(input == null){
                return
            }
            try{
                val json = JSONObject(input.payload)
                when(input.type){
                    MessageType.CLIENT_CONNECT -> {
                        LogUtils.i(TAG, "Client connected ..")
                    }

                    MessageType.CLIENT_DISCONNECT -> {
                        LogUtils.i(TAG, "Client disconnected ..")
                    }

                    MessageType.CONTENT_EVENT -> {
                        // JSONObject.get throws when the key is absent, which ends handling
                        // through the catch block.
                        val event: Any? = json.get("event")
                        var changeFilePath: Any? = json.get("path")
                        val path = changeFilePath as String
                        // A deleted local share triggers a full local file check. Otherwise the
                        // path is tried against downloaded remote files, and a match there
                        // notifies the station listener. Event types other than DELETE and MODIFY
                        // are ignored.
                        if(event == "DELETE"){
                            LogUtils.i(TAG, "Receive file changed event[$event], trigger check local files ...")
                            val localSyncedFileId = getLocalSyncedFileId(path)
                            if(localSyncedFileId != null) {
                                //trigger check local file
                                LogUtils.i(TAG, "Receive shared file changed  ...")
                                DeviceConnectManager.checkLocalFile()
                            }else{
                                val downSyncedFileId = checkSyncedDownLoadFile(path)
                                if(downSyncedFileId){
                                    LogUtils.i(TAG, "Receive download file removed ...")
                                }else{
                                    LogUtils.i(TAG, "Changed file is not shared file ...")
                                }
                            }
                        }else if(event == "MODIFY"){
                            val localSyncedFileId = getLocalSyncedFileId(path)
                            if(localSyncedFileId != null) {
                                LogUtils.i(TAG, "Receive shared file content changed ... fileId: $localSyncedFileId")
                                //notify other devices that this file changed ..
                                handleFileModifyEvent(localSyncedFileId)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        override fun getSelfDeviceId(): String {
            return getSelfDeviceIdByListener()
        }
    }


    /**
     * Compares canonical, lower-cased paths, so "/x/../Docs/A.TXT" matches a Remote item whose
     * download path canonicalizes to "/docs/a.txt". The first match notifies the station listener,
     * if one is set, and returns true. A failure such as an IOException from canonicalFile yields
     * false.
     */
    private fun checkSyncedDownLoadFile(changedFilePath: String): Boolean {
        try{
            val file = File(changedFilePath)
            val canonicalPath = file.canonicalFile.path
            val canonicalChangedFile = canonicalPath.lowercase()
            LogUtils.d(TAG, "isDownLoadedSyncFile file -- $canonicalChangedFile")
            val fileItemDataList = FileRepository.getCachedFileItemDataList()
            // forEach is inline, so the return true inside the lambda returns from the whole
            // method.
            fileItemDataList.forEach { fileItem ->
                val fileData = fileItem.fileData
                if (fileData.fileSource == FileSource.Remote.value) {
                    val tempCanonicalPath = File(FileOperationManager.getDownloadedFilePath(fileData.fileName)).canonicalFile.path
                    val tempCanonicalPath2 = tempCanonicalPath.lowercase()
                    LogUtils.d(TAG, "tempCanonicalPath -- $tempCanonicalPath2")
                    if (canonicalChangedFile == tempCanonicalPath2) {
                        LogUtils.d(TAG, "Find download sync file item :" + fileData.fileName)
                        val fileId = fileData.fileId
                        ShareHubUiManager.stationListener?.notifyDownloadFileRemoved(
                            fileId
                        )
                        return true
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return false
    }

    /**
     * Builds the "<connectedIp>:<filePath>" string only when four checks pass in order: the file
     * is cached, its owner id is non-empty, the owner is online, and its client is mounted. The
     * first failing check reports a reason through fileLoading, if given, and returns null.
     * Success does not call fileLoading.
     */
    fun getDocumentIdByFileId(fileId: String, fileLoading: IFileDownloadListener? = null): String?{
        val fileDataFromCache: FileData? = FileRepository.getFileDataFromCache(fileId)
        if (null == fileDataFromCache) {
            fileLoading?.onFileComplete(fileId, false, "file not found")
            return null
        }

        val deviceId = fileDataFromCache!!.device.deviceId
        if(deviceId == null || deviceId.isEmpty()){
            LogUtils.e(TAG, "download file deviceId was null ...")
            fileLoading?.onFileComplete(fileId, false, "device id was null")
            return null
        }

        val ownDevice = DeviceConnectManager.onlineStationDeviceMap[deviceId]
        if (ownDevice == null) {
            LogUtils.e(TAG, "$fileId was not online ...")
            fileLoading?.onFileComplete(fileId, false, "not online")
            return null
        }

        val isDeviceOnline: Boolean = isDeviceMounted(deviceId)
        if(!isDeviceOnline){
            fileLoading?.let {
                LogUtils.e(TAG, "${ownDevice.deviceName} has not mounted ...")
                it.onFileComplete(fileId, false, "device not mounted...")
            }
            return null
        }
        // Example: a connectedIp of "hostA" and a filePath of "/docs/a.txt" give
        // "hostA:/docs/a.txt", the same form getDocumentUriByDevice passes to NFSHelper.
        val rootDir = ownDevice.connectedIp + ":" + fileDataFromCache.filePath
        return rootDir
    }

    // Finds the id of the locally shared file that matches the changed path
    private fun getLocalSyncedFileId(changedFilePath: String): String? {
        try {
            val file = File(changedFilePath)
            val canonicalPath = file.canonicalFile.path
            val canonicalChangedFile = canonicalPath.lowercase()
            LogUtils.d(TAG, "getLocalSyncedFileId file -- $canonicalChangedFile, path: $changedFilePath")
            val fileItemDataList = FileRepository.getCachedFileItemDataList()
            fileItemDataList.forEach { fileItem ->
                val fileData = fileItem.fileData
                if (fileData.fileSource == FileSource.Local.value) {
                    val tempCanonicalPath = File(fileData.filePath).canonicalFile.path
                    val tempCanonicalPath2 = tempCanonicalPath.lowercase()
                    // Either a case-insensitive canonical match or an exact raw-path match counts.
                    // The first Local item that matches wins, and its id is returned from the
                    // method, not just from the lambda.
                    if (canonicalChangedFile == tempCanonicalPath2 || fileData.filePath == changedFilePath) {
                        LogUtils.d(TAG, "Find share file item.... fileId: ${fileData.fileId}")
                        val fileId = fileData.fileId
                        return fileId
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return null
    }

    /**
     * The empty string returned without a listener is passed on unchanged to the server callback
     * and to category management.
     */
    private fun getSelfDeviceIdByListener(): String {
        val fileStationListener = mFileStationListener
        if (fileStationListener == null) {
            LogUtils.e(TAG, "Failed to get self deviceId, callback is null")
            return ""
        }
        return fileStationListener.getSelfDeviceId()
    }

    /**
     * Called when file modified events occurred.
     */
    private fun handleFileModifyEvent(fileId: String) {
        // Locking on the same set as processModifiedFiles keeps an id from being added between
        // that method's copy and its clear.
        synchronized(modifiedFileIds) {
            modifiedFileIds.add(fileId)
        }

        // Cancelling the pending job restarts the debounce window, so each new modification pushes
        // the send back by DEBOUNCE_DELAY_MS.
        debounceTimer?.let {
            it.cancel()
        }
        // Runs on Dispatchers.Default within fsmScope, so cancelling that scope discards a pending
        // batch, although its ids remain in the set.
        debounceTimer = fsmScope.launch(Dispatchers.Default) {
            delay(DEBOUNCE_DELAY_MS)
            processModifiedFiles()
        }
    }

    /**
     * Notifies other devices that files have been modified.
     */
    private fun processModifiedFiles() {
        var fileIdsToNotify: Set<String> = emptySet()
        synchronized(modifiedFileIds) {
            if (modifiedFileIds.isNotEmpty()) {
                // The set is copied before it is cleared, so ids added later start the next batch
                // instead of being lost.
                fileIdsToNotify = LinkedHashSet<String>(modifiedFileIds)
                // Clear the set for the next batch of modifications
                modifiedFileIds.clear()
            } else {
                // No files were modified, so no need to notify.
                return
            }
        }

        LogUtils.i(TAG, "Processing ${fileIdsToNotify.size} modified files: $fileIdsToNotify")

        // The ids are read from the live key view at send time. With no device online, the batch
        // is still cleared and nothing is sent.
        val allOnlineDeviceIds = DeviceConnectManager.onlineStationDeviceMap.keys

        // One array is built and shared by every per-device message, so all devices receive the
        // same ids.
        val fileIdsJsonArray = JSONArray()
        fileIdsToNotify.forEach { fileId ->
            fileIdsJsonArray.put(fileId)
        }
        allOnlineDeviceIds.forEach { deviceId ->
            val directoryJson = JSONObject().apply {
                put("fileIds", fileIdsJsonArray)
            }

            val message = directoryJson.toString()
            // Sent with command 2011. For ids f1 and f2 the message is {"fileIds":["f1","f2"]}.
            ProtocolMsgHandler.sendMessage(
                deviceId,
                2011,
                message
            )
            LogUtils.i(TAG, "Sent CMD_CONTENT_CHANGED_NOTIFY to device $deviceId with ${fileIdsToNotify.size} file IDs")
        }
    }
    /**
     * Retries to mount the server again if previous attempt failed.
     */
    private fun retryMount(device: StationDevice, nfsClient: NfsClient) {
        // A single extra attempt: a failure here is only logged, and no further retry is
        // scheduled.
        nfsClient.mount(true, object : NfsClient.MountCallBack {
            override fun onFailed(reason: String?) {
                LogUtils.e(
                    TAG, "[retryMount] Failed to mount server again, " +
                        "deviceName: ${device.deviceName}, deviceId: ${device.deviceId}, reason: $reason")
            }

            // A certificate error hands the device to DeviceConnectManager with 0, the same as on
            // the first mount attempt.
            override fun onCertCheckError() {
                DeviceConnectManager.handleDeviceOnlineOnHandshake(device, 0)
            }

            override fun onSuccess() {
                LogUtils.i(
                    TAG, "[retryMount] Success to mount server, " +
                        "deviceName: ${device.deviceName}, deviceId: ${device.deviceId}")
            }
        })
    }

    /**
     * A listener receives the device id on every MOUNT_SUCCESS emission of any observed client.
     */
    fun addOnMountSuccessListener(listener: (String) -> Unit) {
        onMountSuccessListeners.add(listener)
    }

    /**
     * Removal compares lambda references, so the exact instance passed to add must be given.
     */
    fun removeOnMountSuccessListener(listener: (String) -> Unit) {
        onMountSuccessListeners.remove(listener)
    }

    /**
     * Cancels the job but keeps the map entry. Once cancelled, withTimeoutOrNull rethrows the
     * cancellation instead of returning null, so onMountFailed is not called.
     */
    fun cancelOpenFiles(realDeviceId: String) {
        if (mOpenFilesJobMap.containsKey(realDeviceId)) {
            val job = mOpenFilesJobMap[realDeviceId]
            job?.let {
                it.cancel()
            }
            LogUtils.i(TAG, "cancelOpenFiles realDeviceId: $realDeviceId")
        }
    }

    @Synchronized
    fun clientHandleServerHandShake(
        deviceId: String,
        currentNetworkType: Int,
        json: JSONObject
    ) {
        if (deviceId.isEmpty()) {
            LogUtils.e(TAG, "deviceId is null...")
            return
        }
        val device = DeviceConnectManager.onlineStationDeviceMap[deviceId]
        val nfsClient = device?.nfsClient
        if (device == null || nfsClient == null) {
            LogUtils.e(TAG, "Client failed to mount server, client is null, deviceId: $deviceId")
            return
        } else if ((nfsClient.getMountStatus() == NfsClient.STATUS.MOUNTING) ||
            (nfsClient.getMountStatus() == NfsClient.STATUS.MOUNT_SUCCESS)
        ) {
            val status = nfsClient.getMountStatus()
            val deviceName = device.deviceName
            LogUtils.w(
                TAG, "Not to mount nfs server, nfs client " +
                    "status: $status, deviceName: $deviceName, deviceId: $deviceId")
            return
        }

        // The opt getters yield "" or 0 for absent keys, and those values are passed to
        // setServerInfo as they are.
        val serverPath = json.optString("path")
        val serverPort = json.optInt("port")
        val fpServer = json.optInt("nfsport")
        val nfsDataPort = json.optInt("nfsDataPort")
        val fpClient = json.optString("fp")
        // Trace: no dt2type gives -1, which becomes 2; dt2type 1 becomes 2; dt2type 3 stays 3.
        // Network types 8 and 9 force 2 in every case, including 3.
        var tlsBlockSize = if (json.has("dt2type")) json.optInt("dt2type") else -1

        if (tlsBlockSize != 3) {
            tlsBlockSize = 2
        }
        if(currentNetworkType == 8
            || currentNetworkType == 9){
            LogUtils.i(TAG, "client can only use ssl socket for network cb")
            tlsBlockSize = 2
        }
        // nfs_version defaults to 1 when the key is missing.
        val nfsVersion = json.optInt("nfs_version",1)
        val serverNetworkCapability = json.optLong("nfs_capability")
        // A non-empty ip updates both the client and device.connectedIp before initRootName reads
        // it, so DeviceInfo and later "ip:path" strings use the new address.
        if(json.has("ip") && json.optString("ip").isNotEmpty()){
            val serverIP = json.optString("ip")
            nfsClient.updateServerIp(serverIP)
            device.connectedIp = serverIP
            if((serverIP == "127.0.0.1") && tlsBlockSize != 2){
                LogUtils.w(TAG, "client can only use ssl socket for network cb")
            }
        }
        LogUtils.i(TAG, "Start to mount server, deviceName: ${device.deviceName}, nfs server shared path: $serverPath," +
                " port: $serverPort, deviceId: $deviceId")
        // The server info must be set before mount, which connects using it.
        nfsClient.setServerInfo(deviceId, serverPath, serverPort, fpClient, fpServer, nfsDataPort, tlsBlockSize,
            nfsVersion,serverNetworkCapability)
        nfsClient.initRootName(DeviceInfo(device.deviceName, device.connectedIp, device.type))
        nfsClient.mount(true, object : NfsClient.MountCallBack {
            override fun onSuccess() {
                LogUtils.i(TAG, "[After handshake] Success to mount server, deviceName: " + device.deviceName)
            }

            // Only the first failure schedules retryMount; the retry itself does not retry again.
            override fun onFailed(reason: String?) {
                LogUtils.e(
                    TAG, "[After handshake] Failed to mount server, " +
                        "deviceName: ${device.deviceName}, deviceId: $deviceId, reason: $reason")
                retryMount(device, nfsClient)
            }

            override fun onCertCheckError() {
                DeviceConnectManager.handleDeviceOnlineOnHandshake(device, 0)
            }
        })
    }

    /**
     * Returns the enum name, such as "MOUNT_SUCCESS", or null when the device is offline or has no
     * client.
     */
    fun getDeviceMountStatus(deviceId: String): String? {
        if (DeviceConnectManager.onlineStationDeviceMap.containsKey(deviceId)) {
            val device = DeviceConnectManager.onlineStationDeviceMap[deviceId]
            if (device != null) {
                val status = device.nfsClient?.getMountStatus()?.name
                return status
            }
        }
        return null
    }

    /**
     * Null before initNfsServer or when the server has no entry for the device.
     */
    fun getNfsServerInfo(deviceId: String): ServerInfo? {
        return mNFSServer?.getNfsServerInfo(deviceId)
    }

    /**
     * onMounting runs on the caller's thread before any polling. The polling job runs in
     * GlobalScope, so only cancelOpenFiles stops it. A new call replaces the stored job without
     * cancelling the earlier one.
     */
    fun openDocumentUiRootFolder(
        context: Context?,
        realDeviceId: String,
        callback: NFSClientMountCallback?,
    ) {
        callback?.onMounting()
        val job = GlobalScope.launch {
            val timeout = if (delayForUpdateMap[realDeviceId] == true){
                TIMEOUT_MOUNT
            }else{
                TIMEOUT_UPDATE
            }
            // awaitRootFolderOpen can only return "OK", so result is "OK" on success or null on
            // timeout; only null reports onMountFailed on the main thread.
            val result = withTimeoutOrNull(timeout) {
                awaitRootFolderOpen(realDeviceId, context, callback)
            }
            LogUtils.i(TAG, "openDocumentUiRootFolder Result is $result")

            if(result == null){
                withContext(Dispatchers.Main){
                    callback?.onMountFailed()
                }
            }
        }

        mOpenFilesJobMap[realDeviceId] = job
    }

    // Polls until the device is mounted, then opens its root folder in document ui
    private suspend fun awaitRootFolderOpen(
        realDeviceId: String,
        context: Context?,
        callback: NFSClientMountCallback?
    ): String {
        // Each pass takes one of three branches. If the device is not mounted, the loop waits 500
        // ms. If it is mounted but the flag is unset, it sets the flag, sends the
        // external-directory intent and waits 1000 ms. If it is mounted and the flag is set, it
        // opens the root on the main thread and returns. Example: a device that mounts at 1200 ms
        // is seen at the 1500 ms poll, gets the intent then, and opens at about 2500 ms, within
        // 6000 ms.
        while (true) {
            try{
                LogUtils.i(TAG,"openDocumentUiRootFolder poll...")
                if (isDeviceMounted(realDeviceId)) {
                    if (delayForUpdateMap[realDeviceId] == true){
                        withContext(Dispatchers.Main) {
                            // The root is refreshed before ACTION_VIEW so the document UI shows
                            // current contents.
                            NFSHelper.getInstance().notifyRootUri(context,
                                NFSHelper.nfsRootDeviceMap[realDeviceId])
                            callback?.onMountSuccess()
                            var rootDir = getRootUriByDevice(realDeviceId)
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The intent is limited to the document UI package only when a context
                            // exists to look it up.
                            val pkg=if (context!=null){
                                FileStationUtils.getDocumentUIPkg(context)
                            }else{
                                null
                            }
                            intent.setPackage(pkg)
                            intent.setDataAndType(rootDir, DocumentsContract.Root.MIME_TYPE_ITEM)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            try {
                                context?.startActivity(intent)
                            } catch (exception: ActivityNotFoundException) {
                                LogUtils.e(TAG, "open ACTION_VIEW in com.android.externalstorage.documents failed", exception)
                            }
                        }
                        return "OK"
                    }else{
                        delayForUpdateMap[realDeviceId] = true
                        var intent = Intent(ACTION_OPEN_EXTERNAL_DIRECTORY)
                        val pkg=if (context!=null){
                            FileStationUtils.getDocumentUIPkg(context)
                        }else{
                            null
                        }
                        intent.setPackage(pkg)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intent)
                        LogUtils.i(TAG, "openDocumentUiRootFolder Delay For Update...")
                        delay(1000L)
                    }
                } else {
                    LogUtils.i(TAG, "openDocumentUiRootFolder delay...")
                    delay(500L)
                }
            }catch (exception: ActivityNotFoundException) {
                LogUtils.e(TAG, "open ACTION_VIEW in com.android.externalstorage.documents failed", exception)
            }
        }
    }

    /**
     * Null or empty ids return null without calling NFSHelper.
     */
    fun getRootUriByDevice(realDeviceId: String?): Uri? {
        LogUtils.i(TAG, "getRootUriByDevice realDeviceId: $realDeviceId")
        if (null == realDeviceId || realDeviceId.isEmpty()) {
            return null
        }
        return NFSHelper.getInstance().getRootUriByDevice(realDeviceId)
    }

    /**
     * Uses the same "<connectedIp>:<path>" form as getDocumentIdByFileId; a device that is not
     * online gives null.
     */
    fun getDocumentUriByDevice(realDeviceId: String?, filePath: String?): Uri? {
        LogUtils.i(TAG, "getRootUriByDevice realDeviceId: $realDeviceId, path: $filePath")
        val ownDevice = DeviceConnectManager.onlineStationDeviceMap[realDeviceId]
        if(ownDevice != null){
            val rootDir = ownDevice.connectedIp + ":" + filePath
            return NFSHelper.getInstance().getDocumentUri(rootDir);
        }else{
            return null
        }
    }

    /**
     * Notifies document ui that the stored root data changed.
     */
    fun notifyRootData() {
        // The store holds a comma-separated list of root ids, and each non-empty one is notified
        // once, so "a,,b" notifies a and b. The store is then cleared, so the ids saved by the
        // status observer are replayed only once.
        LogUtils.i(TAG, "notifyRootData ...")
        val rootDeviceIdList = FileDataStoreHelper.getInstance().rootUriData
        if(rootDeviceIdList.isNullOrEmpty()){
            return
        }
        val splitRootDevice = rootDeviceIdList.split(",")
        for(deviceId in splitRootDevice){
            if(!TextUtils.isEmpty(deviceId)){
                NFSHelper.getInstance().notifyRootUri(
                    DragDropApplication.context,
                    deviceId
                )
            }
        }
        //clear root data
        FileDataStoreHelper.getInstance().rootUriData = ""
    }

    /**
     * Runs asynchronously on fsmScope and needs both the server and that device's category
     * management. mNFSServerCallback is passed along, so replies go out through onResponse and
     * onNotify. Any exception is logged rather than thrown.
     */
    fun handleSmartShareMessage(deviceId: String, command: Int, msg: String) {
        fsmScope.launch {
            try {
                if (mNFSServer == null) {
                    LogUtils.e(
                        TAG,
                        "mNFSServer in null, failed to handle cmd: $command, msg: $msg")
                    return@launch
                }
                val mCategoryManagement = mNFSServer?.getNfsServerInfo(deviceId)?.mCategoryManagement
                if (mCategoryManagement == null) {
                    LogUtils.e(
                        TAG,
                        "mCategoryManagement in null, failed to handle cmd: $command, msg: $msg")
                    return@launch
                }
                val selfDeviceId = getSelfDeviceIdByListener();
                mCategoryManagement.handleSmartShareMessage(
                    command, selfDeviceId, msg, deviceId, mNFSServerCallback
                )
            } catch (exception: Exception) {
                LogUtils.e(TAG, "handleSmartShareMessage exception occur", exception)
            }

        }
    }

    /**
     * Does nothing unless the device is online. nfs_version defaults to 1. The port lookup always
     * queries the R4 SDK with the station device's id, not with the id argument the server passes
     * in.
     */
    fun startNfsServer(
        deviceId: String, json: JSONObject, tlsBlocksize: Int,
        networkCapability:Long
    ) {
        val mStationDevice = DeviceConnectManager.onlineStationDeviceMap[deviceId]
        if (mStationDevice == null) {
            LogUtils.e(TAG, "Failed to get station device by deviceId: $deviceId")
            return
        }
        val nfsversion = json.let {
            if(it.has("nfs_version")){
                it.optInt("nfs_version")
            }else{
                1 //default version
            }
        }
        mNFSServer?.startNfsServer(
            mStationDevice.deviceId, mStationDevice.localHost,
            object : NfsServer.INFSStartListener {
                override fun onSuccess() {
                    LogUtils.i(
                        TAG,
                        "Success to start nfs server, deviceId: ${mStationDevice.deviceId}, " +
                                "localHost: ${mStationDevice.localHost}")
                }

                override fun onFailure() {
                    LogUtils.e(
                        TAG,
                        "Failed to start nfs server, deviceId: ${mStationDevice.deviceId}, " +
                                "localHost: ${mStationDevice.localHost}")
                }

                override fun getServicePort(deviceId: String?, protocol: String): Int {
                    return fileStationR4Sdk?.getServicePort(mStationDevice.deviceId, protocol)!!
                }
            },  tlsBlocksize,nfsversion,networkCapability
        )
        // The client fingerprint is registered right after the start call without waiting for
        // onSuccess. Block size 3 together with an "fp2" key selects fp2; every other case uses
        // "fp", which is "" when absent.
        val clientFp = json.optString("fp")

        if(tlsBlocksize == 3 && json.has("fp2")){
            val fp2 = json.optString("fp2")
            mNFSServer?.addClientFp(deviceId, fp2)
        } else {
            mNFSServer?.addClientFp(deviceId, clientFp)
        }
    }

    fun setFileStationListener(listener: IFileStationListener?) {
        mFileStationListener = listener
        LogUtils.i(TAG, "has set file station listener.")
    }

    /**
     * Registers the shared callback with ContentListener so its events reach the same handlers as
     * the server's.
     */
    fun setCallback() {
        ContentListener.setCallback(mNFSServerCallback)
    }

    fun registerNFSClient(nfsCallback: NFSClientR4Callback) {
        nfsClientR4Callback = nfsCallback
    }

    fun unRegisterNFSClient() {
        nfsClientR4Callback = null
    }

    /**
     * Must run before startNfsServer, getNfsServerInfo or handleSmartShareMessage can do anything;
     * it creates the server and starts listening at once.
     */
    fun initNfsServer(context: Context?) {
        mNFSServer = NfsServer(context, mNFSServerCallback)
        mNFSServer?.startListening()
    }

    fun initR4Sdk(fileStationR4Sdk: IFileStationR4Sdk?) {
        this.fileStationR4Sdk = fileStationR4Sdk
    }

    /**
     * Checks the device's nfs client mount status.
     */
    fun isDeviceMounted(deviceId: String): Boolean{
        val device = DeviceConnectManager.onlineStationDeviceMap[deviceId]
        if (device == null) {
            LogUtils.e(TAG, "device: $deviceId is not online.")
            return false
        }
        val client = device.nfsClient
        if(client == null){
            LogUtils.e(TAG, "device: $deviceId client is null.")
            return false
        }
        // Only MOUNT_SUCCESS counts, so a client that is still MOUNTING or HAND_SHAKING reports
        // false.
        if(client.getMountStatus() != NfsClient.STATUS.MOUNT_SUCCESS){
            LogUtils.e(TAG, "device: $deviceId current mount status: " +
                    "${client.getMountStatus()}.")
            return false;
        }
        return true
    }

    /**
     * The map size is read at call time: if no device remains online, every server is stopped,
     * otherwise only this device's. The client is then unmounted and the device's files are marked
     * unavailable.
     */
    fun onDeviceOffline(deviceId: String, disConnectDevice: StationDevice) {

        // client should also be unmounted from server
        if (DeviceConnectManager.onlineStationDeviceMap.size == 0) {
            mNFSServer?.stopAllNfsServer()
        } else {
            mNFSServer?.stopNfsServer(deviceId)
        }
        val nfsClient = disConnectDevice.nfsClient
        nfsClient?.umount()

        FileOperationManager.updateDeviceFileListStates(deviceId, false)

        // Resetting the flag makes the next open use the 6000 ms timeout and send the update
        // intent again.
        if(delayForUpdateMap[deviceId] == true){
            delayForUpdateMap[deviceId] = false
        }
    }

    /**
     * Unmounts every client and refreshes each root in the document UI; the devices stay in the
     * online map.
     */
    fun unmountAllOnlineDevices() {
        LogUtils.d(TAG, "unmountAllOnlineDevices")
        DeviceConnectManager.onlineStationDeviceMap.values.forEach { device ->
            LogUtils.d(TAG, "umount: ${device.deviceId}, ${device.deviceName}")
            device.nfsClient?.umount()
            NFSHelper.getInstance().notifyRootUri(DragDropApplication.context,
                NFSHelper.nfsRootDeviceMap[device.deviceId])
        }
    }

    /**
     * The collector lives in GlobalScope until the status flow completes. The handler has no
     * suspension points, so collectLatest cannot interrupt it partway; each status is handled in
     * full.
     */
    fun registerNfsClientStatesObserver(nfsClient: NfsClient, stationDevice: StationDevice) {
        LogUtils.i(TAG, "registerNfsClientStatesObserver -- ${stationDevice.deviceName}")
        GlobalScope.launch {
            nfsClient.statusFlow.collectLatest { status: NfsClient.STATUS ->
                LogUtils.i(TAG, "Receive nfs client status change [${stationDevice.deviceName}] to: $status")
                when (status) {
                    // On success the actions run in this order: the R4 callback, the mount
                    // listeners, the document UI refresh, storing the root id and marking the
                    // files available.
                    NfsClient.STATUS.MOUNT_SUCCESS -> {
                        LogUtils.d(TAG, "Nfs client mounted successful ...")
                        nfsClientR4Callback?.onMountSuccess(stationDevice.deviceId)
                        onMountSuccessListeners.forEach { listener ->
                            listener(stationDevice.deviceId)
                        }
                        NFSHelper.getInstance().notifyRootUri(DragDropApplication.context,
                            NFSHelper.nfsRootDeviceMap[stationDevice.deviceId])
                        // The setter appends this device's entry to the stored list (see
                        // FileDataStoreHelper.setRootUriData), so earlier entries are kept.
                        FileDataStoreHelper.getInstance().rootUriData =
                            NFSHelper.nfsRootDeviceMap[stationDevice.deviceId]
                        FileOperationManager.updateDeviceFileListStates(
                            stationDevice.deviceId,
                            true
                        )
                    }
                    // Unmounted and disconnected clients get the same handling as a failed mount
                    // below: the R4 callback, a document UI refresh and files marked unavailable.
                    NfsClient.STATUS.UNMOUNTED, NfsClient.STATUS.DISCONNECT -> {
                        LogUtils.e(TAG, "Nfs client failed-unmounted-disconnect ...")
                        nfsClientR4Callback?.onUnMounted(stationDevice.deviceId)
                        NFSHelper.getInstance().notifyRootUri(DragDropApplication.context,
                            NFSHelper.nfsRootDeviceMap[stationDevice.deviceId])
                        FileOperationManager.updateDeviceFileListStates(
                            stationDevice.deviceId,
                            false
                        )
                    }

                    NfsClient.STATUS.MOUNT_FAILED -> {
                        LogUtils.e(TAG, "Nfs client failed-unmounted-disconnect ...")
                        nfsClientR4Callback?.onUnMounted(stationDevice.deviceId)
                        NFSHelper.getInstance().notifyRootUri(DragDropApplication.context,
                            NFSHelper.nfsRootDeviceMap[stationDevice.deviceId])
                        FileOperationManager.updateDeviceFileListStates(
                            stationDevice.deviceId,
                            false
                        )
                    }

                    else -> {
                    }
                }
                // Status code reported to the share hub provider
                val mountStatusApp = when(status){
                    // Mapping: MOUNT_FAILED gives 4, UNMOUNTED or DISCONNECT gives 3,
                    // MOUNT_SUCCESS gives 1, INIT gives 0, and HAND_SHAKING or MOUNTING gives 2.
                    // This when is an exhaustive expression, so a new STATUS value needs a branch
                    // here.
                    NfsClient.STATUS.MOUNT_FAILED -> 4
                    NfsClient.STATUS.UNMOUNTED, NfsClient.STATUS.DISCONNECT -> 3
                    NfsClient.STATUS.MOUNT_SUCCESS -> 1
                    NfsClient.STATUS.INIT -> 0
                    NfsClient.STATUS.HAND_SHAKING, NfsClient.STATUS.MOUNTING -> 2
                }
                val deviceId = stationDevice.deviceId
                // Builds a document URI on CATEGORY_AUTHORITY with an empty document id plus query
                // parameters. For a MOUNTING client it carries status=2 and the device id.
                val uri = DocumentsContract.buildDocumentUri(Constants.CATEGORY_AUTHORITY, "")
                            .buildUpon()
                            .appendQueryParameter(Constants.NOTIFY_METHOD, Constants.NOTIFY_NFS_STATUS)
                            .appendQueryParameter("deviceId", deviceId)
                            .appendQueryParameter("status", mountStatusApp.toString())
                            .build()
                // The URI is decoded only for this log line; notifyChange receives the encoded
                // URI.
                com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils.i(
                    "NFSFileProvider",
                    "notifyShareHubMountStatus" +
                            ", uriWithParameter: ${
                                URLDecoder.decode(uri.toString(), "UTF-8")
                            }"
                )
                // Observers of this URI are told of every status change. Nothing is sent while the
                // provider instance has no context.
                NFSFileProvider.instance.context?.getContentResolver()?.notifyChange(uri, null)
            }
        }
    }
}
