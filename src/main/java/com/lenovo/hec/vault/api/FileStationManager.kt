/*
 * Acts as a single entry point that passes service lifecycle events, R4 SDK callbacks and file
 * station API calls on to a set of component singletons: repository, device connect, protocol
 * messages, NFS, sync, UI, file operations and cache. The init block gives most components one
 * shared IO coroutine scope; the cache manager receives the same scope later, in
 * onApplicationStarted. Once setR4SdkInstance stores an SDK instance, many helpers forward to it
 * and fall back to false, null or 0 while it is unset. Online and offline callbacks maintain a
 * per-device network type map that the mobile-data checks read, and a separate list tracks
 * ShareHub files being downloaded. When a device becomes untrusted, cached files are sorted by
 * their link to that device, its local copies are deleted and the device is asked to delete the
 * files shared with it.
 */
package com.lenovo.hec.vault.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.Display
import android.view.View
import androidx.annotation.Keep
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.components.DeviceConnectManager
import com.lenovo.hec.vault.api.components.FileCacheManager
import com.lenovo.hec.vault.api.components.FileOperationManager
import com.lenovo.hec.vault.api.components.FileRepository
import com.lenovo.hec.vault.api.components.FileSyncManager
import com.lenovo.hec.vault.api.components.NFSManager
import com.lenovo.hec.vault.api.components.ProtocolMsgHandler
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.cache.CachePauseManager
import com.lenovo.hec.vault.data.DeleteFileDataMsg
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.ShareState
import com.lenovo.hec.vault.data.transfer.CacheStats
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.helpers.FileDataStoreHelper
import com.lenovo.hec.vault.helpers.PCModeObserver
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.utils.JSONUtils
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.window.WindowController
import com.motorola.mobiledesktop.NFSFileProvider
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.LayoutResType
import com.syteza.continuity.board.StartCmd
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.StationDevice
import com.syteza.continuity.board.impl.IClipboardOpManager
import com.syteza.continuity.board.impl.IFileStationListener
import com.syteza.continuity.board.impl.IFileStationR4Listener
import com.syteza.continuity.board.impl.IFileStationR4Sdk
import com.syteza.continuity.board.impl.IShareHubOpManager
import com.syteza.continuity.board.impl.NFSClientMountCallback
import com.syteza.continuity.board.impl.NFSClientR4Callback
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Keep
object FileStationManager : IFileStationApis, IFileStationR4Listener {

    private const val TAG = "FileStationManager"
    /**
     * SupervisorJob lets one child coroutine fail without cancelling the scope or its siblings.
     * onDestroy does not cancel this scope, so work launched by components can outlive a service
     * destroy.
     */
    private val fsmScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set by setFileStationListener, which also passes the same listener to nfsManager.
     */
    private var mFileStationListener: IFileStationListener? = null
    /**
     * Stays null until setR4SdkInstance is called. Most forwarding methods use a safe call and
     * return a default while it is null, but clipboardManager dereferences it with !! and throws
     * if it is unset.
     */
    private var mFileStationR4Sdk: IFileStationR4Sdk? = null
    /**
     * Optional hook for service callbacks; while null, onCreate, onStartCommand, onDestroy and
     * onConfigurationChanged still run their own steps and skip the hook.
     */
    private var serviceLifecycle: IServiceLifecycle? = null

    /**
     * Local aliases to the component singletons, so every call below reaches the same shared
     * instances.
     */
    private val fileRepository = FileRepository
    private val deviceManager = DeviceConnectManager
    private val messageHandler = ProtocolMsgHandler
    private val nfsManager = NFSManager
    private val syncManager = FileSyncManager
    private val uiIntegration = ShareHubUiManager
    private val fileOperationManager = FileOperationManager
    private val fileCacheManager = FileCacheManager

    /**
     * Maps deviceId to the networkType reported when the device came online. An entry is written
     * only for role 1 devices and removed on onDeviceOffline. A value of 9 marks a device on
     * mobile data for the two mobile-data checks below.
     */
    private val deviceNetworkTypes = ConcurrentHashMap<String, Int>()

    init {
        // Initialize all components with coroutine scope
        messageHandler.init(fsmScope)
        // The repository and the remaining components receive the same scope after the message
        // handler; FileCacheManager is not initialised here but in onApplicationStarted.
        fileRepository.init(fsmScope)
        deviceManager.init(fsmScope)
        nfsManager.init(fsmScope)
        syncManager.init(fsmScope)
        fileOperationManager.init(fsmScope)
    }

    /**
     * CopyOnWriteArrayList gives each reader a snapshot, so copying and iterating need no lock
     * while downloads are added or removed. addAll does not check fileIds, so duplicate entries
     * are possible, and removeDownloadShareHubFile removes every entry with the given id.
     */
    private var downloadShareHubFiles = CopyOnWriteArrayList<FileData>()

    fun registerServiceLifecycle(lifecycle: IServiceLifecycle) {
        this.serviceLifecycle = lifecycle
    }

    /**
     * The lifecycle hook runs first. After it, file items are preloaded, the periodic device check
     * starts, and the NFS file provider receives the service context.
     */
    fun onCreate(context: Context) {
        serviceLifecycle?.onCreate(context)
        fileRepository.preloadAllFileItems()
        deviceManager.startCheckDeviceJob()
        NFSFileProvider.instance.context = context
    }

    fun onStartCommand() {
        // The NFS callback is set before the lifecycle hook sees the start command.
        nfsManager.setCallback()
        serviceLifecycle?.onStartCommand()
    }

    fun onDestroy() {
        // The device check job stops before protocol command 2003 is broadcast with an empty body.
        // The hook, the sync toggle listener, the PC mode observer and the UI manager are then
        // torn down in that order.
        deviceManager.stopCheckDeviceJob()
        messageHandler.broadcastMessage(2003, "")
        serviceLifecycle?.onDestroy()
        syncManager.unRegisterSyncToggleListener()
        PCModeObserver.destroy(DragDropApplication.context)
        uiIntegration.destroy()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        serviceLifecycle?.onConfigurationChanged(newConfig)
    }

    /**
     * Register the station listener
     *
     * @param stationListener
     */
    override fun registerListener(stationListener: IStationListener) {
        return uiIntegration.registerListener(stationListener)
    }

    /**
     * Un register the station listener
     */
    override fun unRegisterListener() {
        return uiIntegration.unregisterListener()
    }

    override fun getOnlineDevices(): List<StationDevice> {
        // filterNotNull drops any null entries from the device manager's list, so callers always
        // get non-null devices.
        return deviceManager.getOnlineDevices().filterNotNull()
    }

    override fun startFileStation(startCmd: StartCmd, startFrom: StartFrom) {
        ShareHubUiManager.startFileStation(startCmd, startFrom)
    }


    /**
     * Get all files info
     *
     * @return List<FileItemData> return all files info
     */
    override fun requestFileList(): List<FileItemData> {
        return fileRepository.requestFileList()
    }

    /**
     * Get files info by specified file ids
     *
     * @param fileIds
     * @return List<FileItemData>  return specified file info
     */
    override fun requestFileList(fileIds: List<String>): List<FileItemData> {
        return fileRepository.requestFileList(fileIds)
    }

    override fun getDeviceIpAddress(deviceId: String): String {
        return deviceManager.getDeviceIpAddress(deviceId)
    }

    /**
     * Query if the file exists
     */
    override fun isFileExist(fileId: String): Boolean {
        return fileRepository.isFileExist(fileId)
    }

    /**
     * Get real documentUri
     *
     * @param realDeviceId real deviceId
     * @param path is the document uri path
     */
    override fun getDocumentUriByDevice(realDeviceId: String?, path: String?): Uri? {
        return nfsManager.getDocumentUriByDevice(realDeviceId, path)
    }

    /**
     * Get device root uri
     *
     * @param realDeviceId real deviceId
     */
    override fun getRootUriByDevice(realDeviceId: String?): Uri? {
        return nfsManager.getRootUriByDevice(realDeviceId)
    }

    /** Get current mount status */
    override fun getDeviceMountStatus(deviceId: String): String? {
        return nfsManager.getDeviceMountStatus(deviceId)
    }

    override fun openDocumentUiRootFolder(
        context: Context?, realDeviceId: String, callback: NFSClientMountCallback?
    ) {
        nfsManager.openDocumentUiRootFolder(context, realDeviceId, callback)
    }

    /**
     * Open a file
     *
     * @param fileId
     * @param operateListener
     */
    override fun openFile(fileId: String, operateListener: IFileOperateListener) {
        return fileOperationManager.openFile(fileId, operateListener)
    }

    override fun cancelOpenFiles(realDeviceId: String) {
        nfsManager.cancelOpenFiles(realDeviceId)
    }

    /** Get file ids */
    fun getFileIds(deviceId: String): List<String> {
        // SDK ids fall back to an empty list while no SDK is set. The result puts ShareHub
        // download ids first and does not remove duplicates: 2 ShareHub ids and 3 SDK ids give 5
        // ids, the ShareHub ones first.
        val fileIdsFromSC = mFileStationR4Sdk?.getFileIds(deviceId) ?: emptyList()
        val fileIdsFromShareHub = getFileIdsFromShareHub(deviceId)
        LogUtils.d(TAG, "fileIdsFromSC: ${fileIdsFromSC.size}, fileIdsFromShareHub: ${fileIdsFromShareHub.size}")
        return fileIdsFromShareHub + fileIdsFromSC
    }

    private fun getFileIdsFromShareHub(
        deviceId: String
    ): List<String> {
        // Works on a copied snapshot, so downloads added or removed during the loop do not change
        // this result.
        val fileDataList: List<FileData> = getDownloadShareHubFiles()
        val targetDeviceFiles = mutableListOf<FileData>()

        for (fileData in fileDataList) {
            if (fileData.device.deviceId == deviceId) {
                targetDeviceFiles.add(fileData)
            }
        }

        val fileIds = targetDeviceFiles.map { it.fileId }

        LogUtils.d(TAG, "getFileIdsFromShareHub: " + fileIds.size)
        return fileIds
    }

    fun getDownloadShareHubFiles(): List<FileData> {
        // Returns a copy, so callers cannot change the internal download list through the result.
        return downloadShareHubFiles.toList()
    }

    fun addDownloadShareHubFiles(files: MutableList<FileData>) {
        downloadShareHubFiles.addAll(files)
    }

    /** Remove downloaded file from download queue*/
    fun removeDownloadShareHubFile(fileId: String) {
        downloadShareHubFiles.removeAll { it.fileId == fileId }
    }

    /** File delete operation */
    override fun deleteFiles(fileIds: List<String>, operateListener: IFileOperateListener) {
        return fileOperationManager.deleteFiles(fileIds, operateListener)
    }

    /**
     * Download files
     *
     * @param items
     * @param fileLoading
     */
    override fun downloadFiles(
        items: List<DownloadFileItem>, fileLoading: IFileDownloadListener
    ) {
        return fileOperationManager.downloadFiles(items, fileLoading)
    }

    /**
     * Cancel download file
     *
     * @param fileIds
     */
    override fun cancelDownload(fileIds: List<String>?): List<String> {
        return fileOperationManager.cancelDownload(fileIds)
    }

    /**
     * Share file data
     *  @param shareDataList
     * @param groupId
     * @param operateListener
     */
    override fun shareFileData(
        shareDataList: List<FileData>, groupId: String, operateListener: IFileOperateListener
    ) {
        syncManager.shareFileData(shareDataList, groupId, operateListener)
    }

    /**
     * Sync files
     *
     * @param fileIds
     * @param syncListener
     */
    override fun sync(fileIds: List<String>, syncListener: ISyncListener) {
        return syncManager.sync(fileIds, syncListener)
    }

    override fun setR4SdkInstance(sdkInstance: IFileStationR4Sdk?) {
        // Only the device, message and NFS managers receive the instance. Passing null clears it
        // here and in those three components.
        this.mFileStationR4Sdk = sdkInstance
        // Set R4 Sdk for all components as needed
        deviceManager.initR4Sdk(sdkInstance)
        messageHandler.initR4Sdk(sdkInstance)
        nfsManager.initR4Sdk(sdkInstance)
    }

    override fun onReceiveMessage(deviceId: String, networkType: Int, cmd: Int, msg: String?) {
        messageHandler.onReceiveMessage(deviceId, networkType, cmd, msg)
    }

    override fun onDeviceOnline(stationDevice: StationDevice?, deviceRole: Int) {
        // Only role 1 devices are recorded in the network type map, but every call, including one
        // with a null device, is still passed to deviceManager.
        if (stationDevice != null && deviceRole == 1) {
            deviceNetworkTypes[stationDevice.deviceId] = stationDevice.networkType
        }
        deviceManager.onDeviceOnline(stationDevice)
    }

    override fun onApplicationStarted(context: Context) {
        // The steps run in this order: register the application context, start the PC mode
        // observer and the view APIs, start the NFS server with the application context, register
        // the sync toggle listener, publish NFS root data, and then initialise the cache manager
        // on the shared scope.
        DragDropApplication.init(context)
        PCModeObserver.init(context)
        Apis.init()
        nfsManager.initNfsServer(context.applicationContext)
        syncManager.registerSyncToggleListener()
        nfsManager.notifyRootData()
        fileCacheManager.init(fsmScope)
    }

    @Synchronized
    override fun onDeviceOffline(deviceId: String?) {
        // A null id skips the map update but is still passed to deviceManager.
        deviceId?.let { deviceNetworkTypes.remove(it) }
        return deviceManager.onDeviceOffline(deviceId)
    }

    override fun onDeviceUnpaired(sn: String, deviceId: String?) {
        return deviceManager.onDeviceUnpaired(sn, deviceId)
    }

    override fun registerNFSClient(callback: NFSClientR4Callback) {
        return nfsManager.registerNFSClient(callback)
    }

    override fun unRegisterNFSClient() {
        return nfsManager.unRegisterNFSClient()
    }

    override fun setFileStationListener(listener: IFileStationListener?) {
        this.mFileStationListener = listener
        nfsManager.setFileStationListener(listener)
    }

    override fun isIosSupportedHEICConvert(deviceId: String): Boolean {
        val nfsCapability = deviceManager.getNfsCapability(deviceId)
        LogUtils.d(TAG, "nfsCapability: $nfsCapability")
        // Tests the HEIC bit of the capability mask. For example, a capability of 0x3 gives 0x3
        // and 0x2 = 0x2, which returns true; a capability of 0x1 gives 0, which returns false.
        return (nfsCapability and NFS_CAPABILITY_SUPPORT_HEIC) == NFS_CAPABILITY_SUPPORT_HEIC
    }

    fun hasConnectedDevice(): Boolean {
        return deviceManager.hasConnectedDevice()
    }

    fun cancelCountDownTimer(isUnsubscribe: Boolean = false) {
        mFileStationR4Sdk?.cancelCountDownTimer(isUnsubscribe)
    }

    fun ludpParameterTimes(attribute: String, funType: Int, origin: Int) {
        mFileStationR4Sdk?.ludpParameterTimes(attribute, funType, origin)
    }

    fun ludpParameterTimes(attribute: String, value: Map<String, String>) {
        mFileStationR4Sdk?.ludpParameterTimes(attribute, value)
    }

    fun collapseStatusBar() {
        mFileStationR4Sdk?.collapseStatusBar()
    }

    fun getWindowTypeOverlay(): Int {
        // A non-zero default set through setDefaultWindowType takes priority over the SDK value.
        // For example, after setDefaultWindowType(5) this returns 5 even when an SDK is set. With
        // no default and no SDK the result is 0.
        if (BoardUtils.getDefaultWindowType() != 0) {
            return BoardUtils.getDefaultWindowType()
        }
        var windowsType = 0
        if (mFileStationR4Sdk != null) {
            windowsType = mFileStationR4Sdk!!.windowTypeOverlay
        }
        FSLog.d(TAG, "getWindowTypeOverlay(). windowsType: $windowsType")
        return windowsType
    }

    override fun notifyCachePauseStatus(enable: Boolean, listener: IShareHubOpManager.DownloadListener?) {
        CachePauseManager.notifyCachePauseStatus(enable, listener)
    }

    override fun disableCachePause() {
        CachePauseManager.disableCachePause()
        mFileStationR4Sdk?.disableCachePause()
    }

    fun getView(context: Context, layoutResType: LayoutResType): View? {
        return mFileStationR4Sdk?.getView(context, layoutResType)
    }

    override fun checkAddViewPermission(): Boolean {
        return WindowController.checkAddViewPermission()
    }

    fun isLite(): Boolean {
        return mFileStationR4Sdk?.isLite() ?: false
    }

    override fun disableShareHub() {
        ShareHubUiManager.disableShareHub()
    }

    override fun hasWindowAdded(): Boolean {
        val hasWindowAdded = WindowController.hasWindowAdded()
        LogUtils.d(TAG, "hasWindowAdded: $hasWindowAdded")
        return hasWindowAdded
    }

    fun isMotoWindowType(): Boolean {
        return mFileStationR4Sdk?.isMotoWindowType() ?: false
    }

    fun getShareHubOpManager(): ShareHubOpManagerImpl {
        return ShareHubOpManagerImpl
    }

    val clipboardManager: IClipboardOpManager get() {
        // Throws NullPointerException when read before setR4SdkInstance has supplied a non-null
        // SDK.
        return mFileStationR4Sdk!!.clipboardOpManager
    }

    fun setDefaultWindowType(type: Int) {
        BoardUtils.setDefaultWindowType(type)
    }

    fun isInDesktopModeDisplay(context: Context, displayId: Int = -1): Boolean {
        // The default displayId of -1 is passed to the SDK unchanged. The result is false when no
        // SDK is set.
        return mFileStationR4Sdk?.isInDesktopModeDisplay(context, displayId) ?: false
    }

    fun isInSettingsExtentDisplayMode(context: Context): Boolean {
        // Returns true only when three conditions hold: the SDK reports extended display mode, the
        // context is an Activity, and that Activity is on a display other than the default one.
        // Any other context returns false.
        if (mFileStationR4Sdk?.isInSettingsExtentDisplayMode(context) == true) {
            if (context is Activity) {
                val currentDisplayId = context.display.displayId
                if (currentDisplayId != Display.DEFAULT_DISPLAY) {
                    return true
                }
            }
        }
        return false
    }

    fun triggerCommonCount(attribute: String, type: Int) {
        mFileStationR4Sdk?.triggerCommonCount(attribute, type)
    }

    fun showDashboardShareHubEdu(context: Context, reTriggerEdu: Boolean, startFrom: StartFrom) {
        mFileStationR4Sdk?.showDashboardShareHub(context, reTriggerEdu, false, startFrom)
    }

    fun getCurrentDisplaySize(context: Context): IntArray? {
        return mFileStationR4Sdk?.getCurrentDisplaySize(context)
    }

    fun startActivity(context: Context, intent: Intent) {
        mFileStationR4Sdk?.startActivity(context, intent)
    }

    fun openShareHubSettingByType(context: Context, moduleType: Int) {
        mFileStationR4Sdk?.openShareHubSettingByType(context, moduleType)
    }

    fun isClipboardEduShowed(): Boolean {
        return mFileStationR4Sdk?.isClipboardEduShowed()?:false
    }

    fun isShareHubEduShowed(): Boolean {
        return mFileStationR4Sdk?.isShareHubEduShowed()?:false
    }

    /**
     * 是否显示移动数据网络提示弹窗
     */
    fun isShowMobileDataPrompt(): Boolean {
        // 9: network type of a device on mobile data
        val shouldPrompt = deviceNetworkTypes.values.any { networkType ->
            networkType == 9
        } && FileCacheManager.getCacheStats().totalFiles > 0
        // The prompt needs all three conditions: at least one tracked device on network type 9
        // with at least one cached file, sync over mobile data enabled, and the stored prompt flag
        // still allowing the prompt. For example, one device on type 9 with 0 cached files gives
        // false.
        val isSyncOverMobileDataEnabled = FileStationUtils.isSyncOverMobileDataEnabled()
        val ans = shouldPrompt && isSyncOverMobileDataEnabled && FileDataStoreHelper.getInstance().getCanShowPromptKeyFromSp(FileItemType.PROMPT_MOBILE_DATA)
        return ans
    }

    /**
     * 判断指定设备是否使用移动数据网络
     */
    fun isMobileDataNetworkType(deviceId: String): Boolean {
        // An unknown device returns null, and null == 9 is false, so untracked devices never count
        // as being on mobile data.
        val type = deviceNetworkTypes[deviceId]
        val ans = type == 9
        FSLog.d(TAG, "$deviceId: $ans")
        return ans
    }

    fun cacheFiles(fileIds: List<String>, fileLoading: IFileDownloadListener) {
        fileCacheManager.cacheFiles(fileIds, fileLoading)
    }

    fun getCacheStatus(fileId: String): FileCacheStatus = fileCacheManager.getCacheStatus(fileId)

    fun isCached(fileId: String): Boolean = fileCacheManager.isCached(fileId)

    fun getCachedPath(fileId: String): String? = fileCacheManager.getCachedPath(fileId)

    fun getCacheStats(): CacheStats = fileCacheManager.getCacheStats()

    fun getCacheProgress(fileId: String): Float = fileCacheManager.getCacheProgress(fileId)

    fun cancelCache(fileIds: List<String>?): List<String> = fileCacheManager.cancelCache(fileIds, true)

    fun pauseAllCaches(listener: IFileDownloadListener? = null): List<String> = fileCacheManager.pauseAllCaches(listener)

    fun clearCache(fileIds: List<String>, operateListener: IFileOperateListener) {
        fileCacheManager.clearCache(fileIds, operateListener)
    }

    /**
     * Files with null fileData are skipped. The first list holds locally sourced files whose share
     * state for the target device is SHARED. The second list holds files whose source device is
     * the target. A local file whose device is also the target can appear in both lists.
     */
    private fun classifyFilesByDevice(
        cachedFiles: List<FileItemData>,
        targetDeviceId: String
    ): Pair<List<String>, List<String>> {
        val sharedFileIds = mutableListOf<String>()
        val sourceFromDeviceIds = mutableListOf<String>()

        for (fileItem in cachedFiles) {
            val fileData = fileItem.fileData ?: continue

            if (fileData.fileSource == FileSource.Local.value) {
                val shareState = fileData.sharedDeviceIdStates[targetDeviceId]
                if (shareState?.shareState == ShareState.SHARED) {
                    sharedFileIds.add(fileData.fileId)
                }
            }

            if (fileData.device?.deviceId == targetDeviceId) {
                sourceFromDeviceIds.add(fileData.fileId)
            }
        }

        return Pair(sharedFileIds, sourceFromDeviceIds)
    }

    override fun notifyUntrustedDevice(realDeviceId: String?, isChecked: Boolean) {
        LogUtils.d(TAG, "notifyUntrustedDevice realDeviceId: $realDeviceId, isChecked:$isChecked")
        // Runs only when the id is non-null and isChecked is false. Cached files that came from
        // the device are deleted locally first, and then the device is asked to delete the local
        // files that were shared with it.
        if (realDeviceId != null && !isChecked) {
            val (sharedFileIds, sourceFromDeviceIds) = classifyFilesByDevice(
                FileRepository.getCachedFileItemDataList(), realDeviceId
            )
            ProtocolMsgHandler.handleDeleteData(sourceFromDeviceIds)
            notifyRemoteDeviceToDeleteFile(realDeviceId, sharedFileIds)
        }
    }

    /**
     * Gathers the same shared-file list as the first half of classifyFilesByDevice, but does not
     * delete local copies of files that came from the device.
     */
    fun notifyRemoteUntrustedDevice(realDeviceId: String) {
        val fileItemdatas = FileRepository.getCachedFileItemDataList()
        val fileIds = mutableListOf<String>()
        for (fileItemData in fileItemdatas) {
            val fileData = fileItemData.fileData
            if (fileData != null && fileData.fileSource == FileSource.Local.value) {
                val shareState = fileData.sharedDeviceIdStates[realDeviceId]
                if (shareState?.shareState == ShareState.SHARED) {
                    fileIds.add(fileData.fileId)
                }
            }
        }
        notifyRemoteDeviceToDeleteFile(realDeviceId, fileIds)
    }

    private fun notifyRemoteDeviceToDeleteFile(realDeviceId: String, deleteIds: List<String>) {
        // With no ids, no message is sent and no share state is touched.
        if (deleteIds.isEmpty()) {
            LogUtils.d(TAG, "deleteIds is empty")
            return
        }

        // The message is sent only while the device is in the online map. For an offline device
        // nothing is sent, and the local share states stay as they were.
        if (DeviceConnectManager.getOnlineStationDeviceMap().containsKey(realDeviceId)) {
            val message = DeleteFileDataMsg(deleteIds.size, deleteIds)
            // 2002: delete file data message
            ProtocolMsgHandler.sendMessage(
                realDeviceId, 2002, JSONUtils.getGson().toJson(message)
            )
            // Share state is cleared only after the delete message has been passed to sendMessage,
            // so the local records keep the device until the request has gone out.
            removeLocalFilesSharedDevice(realDeviceId, deleteIds)
        }
    }

    /**
     * For each cached item whose fileId is in the list, the device is removed from the stored
     * share records and from the in-memory sharedDeviceIdStates map. The list lookup is linear, so
     * the cost grows with the number of cached items multiplied by the number of ids.
     */
    private fun removeLocalFilesSharedDevice(realDeviceId: String, deleteFileIds: List<String>) {
        val helper: FileDataStoreHelper = FileDataStoreHelper.getInstance()
        for (item in FileRepository.getCachedFileItemDataList()) {
            // A null fileData yields a null fileId, which is never in a List<String>, so the !!
            // dereferences below are reached only for items that have fileData.
            if (item.fileData?.fileId in deleteFileIds
            ) {
                helper
                    .removeSharedDevice(item.fileData?.fileId, realDeviceId)
                if (item.fileData!!.sharedDeviceIdStates.containsKey(realDeviceId)) {
                    item.fileData!!.sharedDeviceIdStates.remove(realDeviceId)
                }
            }
        }
    }

    interface IR4LSdkListener {
        fun triggerStartPanel()
    }
}

/**
 * Bit 0x2 of the device NFS capability mask. It is a Long, so the value combined with it through
 * "and" in isIosSupportedHEICConvert is a Long as well.
 */
private const val NFS_CAPABILITY_SUPPORT_HEIC = 0x0000000000000002L
