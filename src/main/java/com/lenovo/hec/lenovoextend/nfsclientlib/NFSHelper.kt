/*
 * Acts as one process-wide entry point over NFS mounts. It builds a single connection manager and
 * passes it into a document resolver, a URI manager and a device manager, then forwards most
 * public calls to one of them. Two download schedulers, one for user downloads and one for cache
 * fills, are created on first use and share the resolver. init connects one server in the
 * background and then, on the main thread, adds the client to the shared instance map and to a
 * list adapter. The companion object exposes the manager's maps and settings as static members
 * through the singleton.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.TextView
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import com.emc.ecs.nfsclient.rpc.CredentialUnix
import com.lenovo.hec.lenovoextend.nfsclientlib.mounted.MountedListAdapter
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadCallback
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.DownloadTaskState
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.NfsConnectionManager
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.NfsDeviceManager
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.NfsDocumentResolver
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.NfsDownloadScheduler
import com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager.NfsUriManager
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import com.lenovo.nfsclient.DeviceInfo
import com.lenovo.nfsclient.ResultStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NFSHelper {
    private val tag = NFSHelper::class.java.simpleName
    private val connectionManager = NfsConnectionManager()
    /**
     * The resolver, URI manager and device manager all get this same connection manager, so state
     * kept there is shared by every helper. The device manager also takes the resolver, so it must
     * be declared after it.
     */
    private val documentResolver = NfsDocumentResolver(connectionManager)
    private val uriManager = NfsUriManager(connectionManager)
    private val deviceManager = NfsDeviceManager(connectionManager, documentResolver)

    /**
     * The singleton is created the first time InstanceHolder is touched, which happens through
     * getInstance, and the JVM initializes it only once.
     */
    object InstanceHolder {
        val sInstance = NFSHelper()
    }

    fun setIPAndHideSelf(selfIP: String) {
        connectionManager.setIPAndHideSelf(selfIP)
    }

    fun setPath2DeviceMap(path2DeviceMap: HashMap<String, DeviceInfo>) {
        connectionManager.setPath2DeviceMap(path2DeviceMap)
    }   

    /**
     * Volatile lets a scheduler published inside the synchronized block be seen by the unlocked
     * first null check in the getters on other threads.
     */
    @Volatile
    private var cacheScheduler: NfsDownloadScheduler? = null
    @Volatile
    private var downloadScheduler: NfsDownloadScheduler? = null

    var nfs3: Nfs3? = null

    fun scheduleDownload(
        context: Context,
        documentIds: List<String>,
        targetDir: String?,
        callback: DownloadCallback?
    ) {
        getDownloadScheduler(context).enqueue(documentIds, targetDir, callback)
    }

    /**
     * Each pair holds a document id and an optional Int, and the list goes to enqueueWithTypes as
     * given.
     */
    fun scheduleDownloadWithTypes(
        context: Context,
        files: List<Pair<String, Int?>>,
        targetDir: String?,
        callback: DownloadCallback?
    ) {
        getDownloadScheduler(context).enqueueWithTypes(files, targetDir, callback)
    }

    /**
     * Cache downloads go to a separate scheduler instance, so the cancel and clear methods for
     * user downloads do not reach these tasks.
     */
    fun scheduleCacheDownload(
        context: Context,
        documentIds: List<String>,
        targetDir: String?,
        callback: DownloadCallback?
    ) {
        getCacheScheduler(context).enqueue(documentIds, targetDir, callback)
    }

    /**
     * Like every scheduler method here that takes a Context, this creates the scheduler if it does
     * not exist yet. The Boolean is whatever the scheduler's cancel returns.
     */
    fun cancelScheduledDownload(context: Context, documentId: String, errorCode: Int = Constants.ERROR_CODE_DEFAULT): Boolean =
        getDownloadScheduler(context).cancel(documentId, errorCode)

    fun cancelAllScheduledDownloads(context: Context, errorCode: Int = Constants.ERROR_CODE_DEFAULT) {
        getDownloadScheduler(context).cancelAll(errorCode)
    }

    fun getScheduledDownloadState(context: Context, documentId: String): DownloadTaskState? =
        getDownloadScheduler(context).getTaskState(documentId)

    fun getScheduledDownloadActiveCount(context: Context): Int =
        getDownloadScheduler(context).getActiveCount()

    fun clearTerminalScheduledTasks(context: Context) {
        getDownloadScheduler(context).clearTerminalTasks()
    }

    fun cancelScheduledCacheDownload(context: Context, documentId: String, errorCode: Int = Constants.ERROR_CODE_DEFAULT): Boolean =
        getCacheScheduler(context).cancel(documentId, errorCode)

    fun cancelAllScheduledCacheDownloads(context: Context, errorCode: Int = Constants.ERROR_CODE_DEFAULT) {
        getCacheScheduler(context).cancelAll(errorCode)
    }

    fun getScheduledCacheActiveCount(context: Context): Int =
        getCacheScheduler(context).getActiveCount()

    fun clearTerminalCacheScheduledTasks(context: Context) {
        getCacheScheduler(context).clearTerminalTasks()
    }

    /**
     * Double-checked locking. The fast path reads the volatile field without a lock, and the
     * second read inside synchronized(this) makes two racing first callers build only one
     * scheduler. Only applicationContext is passed on, so an Activity given here is not held by
     * the long-lived scheduler.
     */
    fun getDownloadScheduler(context: Context): NfsDownloadScheduler {
        return downloadScheduler ?: synchronized(this) {
            downloadScheduler ?: NfsDownloadScheduler(context.applicationContext, documentResolver, "download")
                .also { downloadScheduler = it }
        }
    }

    /**
     * Uses the same lock object as getDownloadScheduler, so creating one scheduler briefly blocks
     * creating the other.
     */
    fun getCacheScheduler(context: Context): NfsDownloadScheduler {
        return cacheScheduler ?: synchronized(this) {
            cacheScheduler ?: NfsDownloadScheduler(context.applicationContext, documentResolver, "cache")
                .also { cacheScheduler = it }
        }
    }

    /**
     * Connects a single server given by path and port, separately from startNfsClient. The path is
     * both the list item's key and the instance map key.
     */
    @SuppressLint("SetTextI18n")
    fun init(tvStatus: TextView?, adapter: MountedListAdapter, path: String, port: Int) {
        val nfsKeyItem = MountedListAdapter.NFSInfoItem(path, port)
        // Set only when this call inserts the item, so the exception handler removes the map entry
        // and row only if this call added them.
        var added = false
        val exceptionHandler =
            CoroutineExceptionHandler { context, throwable ->
                LogUtils.d(
                    tag,
                    "${context[CoroutineName]} 处理异常 ：$throwable"
                )
                // The handler runs on whatever thread failed, so the status text and adapter
                // changes are posted to Main. If this call listed the path, it is dropped from the
                // instance map and the item from the list, so a failed connect is not left listed.
                CoroutineScope(Dispatchers.Main).launch {
                    tvStatus?.text = "Connect failed:\n $throwable"
                    if (added) {
                        connectionManager.nfsInstanceMap.remove(nfsKeyItem.path)
                        adapter.itemList.remove(nfsKeyItem)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        // This is a root coroutine with the handler attached, so an exception from the awaited
        // client build or from the Main child ends up in exceptionHandler instead of crashing.
        CoroutineScope(Dispatchers.Default).launch(
            CoroutineName("异常处理") + exceptionHandler
        ) {

            // The client is built in an async child and awaited at once. Any exception thrown
            // while it is built fails the parent and goes to the handler.
            val job0 = async {
                Nfs3(
                    path,
                    port,
                    CredentialUnix(0, 0, null),
                    3
                )
            }
            val nfs3 = job0.await()
            LogUtils.i(tag, "init...")
            // The map check and all adapter changes run on Main, so list and map updates from this
            // method happen on one thread.
            launch(Dispatchers.Main) {
                //单线程调用
                tvStatus?.text = "init complete"
                LogUtils.i(tag, "init complete")
                // If the path is already mapped, the new client is not stored and the list is left
                // alone; only the count is logged. For example, calling init twice with the same
                // path leaves one row and the first client.
                if (!connectionManager.nfsInstanceMap.containsKey(nfsKeyItem.path)) {
                    adapter.itemList.add(nfsKeyItem)
                    added = true
                    adapter.notifyDataSetChanged()
                    connectionManager.nfsInstanceMap.put(nfsKeyItem.path, nfs3)
                    // Observers of the root URI built from this path are told to reload. The flag
                    // comes from the URI manager, not from this class's constant.
                    val uri = DocumentsContract.buildRootUri(
                        "com.lenovo.nfsclientlib.authorities",
                        nfsKeyItem.path
                    )
                    adapter.context.contentResolver.notifyChange(
                        uri,
                        null,
                        uriManager.NOTIFY_NO_DELAY
                    )
                }
                LogUtils.i(
                    tag,
                    "nfs entry count:" + connectionManager.nfsInstanceMap.entries.size
                )
            }
        }
    }

    /**
     * The resolver cache is cleared before disconnecting, so later lookups do not return documents
     * from the stopped connections.
     */
    fun stopNfsClient(): Boolean {   
        // 当数据发生变化清空缓存
        documentResolver.evictCache()
        return connectionManager.stopNfsClient()
    }

    fun umount(pathList: List<String>): Boolean {
        return connectionManager.umount(pathList)
    }


    //根据id获取Document
    fun getSimpleFileByDocumentId(documentId: String?): Nfs3File? {
        return documentResolver.getSimpleFileByDocumentId(documentId)
    }

    //根据id获取Document并且判空
    fun getFileByDocumentIdSafe(documentId: String?): Nfs3File? {
        return documentResolver.getFileByDocumentIdSafe(documentId)
    }

    //获取所有挂载盘符的根Uri
    fun getRootUri(): Uri{
        return uriManager.getRootUri()
    }

    //获取指定盘符的根Uri
    fun getRootUriByDevice(id: String): Uri {
        return uriManager.getRootUriByDevice(id)
    }

    //获取下载数据存储的Uri
    fun getDownloadRootUri(): Uri{
        return uriManager.getDownloadRootUri()
    }

    //根据documentId获取Uri
    fun getDocumentUri(documentId: String): Uri {
        return uriManager.getDocumentUri(documentId)
    }

    fun checkUri(context: Context?, documentId: String?): Boolean {
        return uriManager.checkUri(context, documentId)
    }

    //通知根目录变化
    fun notifyRootUri(context: Context?, rootId: String?) {
        uriManager.notifyRootUri(context, rootId)
    }

    //启动NfsClient连接
    @JvmOverloads
    fun startNfsClient(pathMap: Map<String,Int>, nfsClientCallBack: NFSClientCallBack?, showStyle: ShowStyle = ShowStyle.STYLE_DEVICE_DIR) {
        // The show style is stored first and the cache is cleared before connecting. The anonymous
        // object converts the manager's callback type to this class's callback type, and with a
        // null callback the results are dropped.
        uriManager.setShowStyle(showStyle)
         // 当数据发生变化清空缓存
        documentResolver.evictCache()
        connectionManager.startNfsClient(pathMap, object : NfsConnectionManager.NFSClientCallBack{
            override fun onConnectResult(resultMap: Map<String, ResultStatus>){
                nfsClientCallBack?.onConnectResult(resultMap)
            }
        })
    }

    //检查是否存在NfsClient挂载
    fun checkNfsInstanceExist(documentId: String?): Boolean {
        return connectionManager.checkNfsInstanceExist(documentId)
    }

    //根据nfsKey获取服务ip
    fun getServerUriBy(nfsKey: String): String {
        return connectionManager.getServerUriBy(nfsKey)
    }

    //根据serverUri和deviceId获取NfsKey
    fun getNfsKeyBy(serverUri: String, deviceId: String): String {
        return connectionManager.getNfsKeyBy(serverUri, deviceId)
    }

    //根据nfsKey获取设备id
    fun getDeviceIdBy(nfsKey: String): String {
        return connectionManager.getDeviceIdBy(nfsKey)
    }

    //根据serverUri获取Nfs3实例
    fun getNfs3By(serverUri: String): Nfs3? {
        return connectionManager.getNfs3By(serverUri)
    }

    //根据documentId解析Nfs版本
    fun getNfsVersion(documentId: String?): Int {
        return connectionManager.getNfsVersion(documentId)
    }

    fun checkSameServerUri(serverUri: String, deviceId: String) {
        connectionManager.checkSameServerUri(serverUri, deviceId)
    }

    //发送文件的変化
    fun sendFileChangeNotification(deviceId: String, filePath: String, changeType: Int): Boolean {
        return deviceManager.sendFileChangeNotification(deviceId, filePath, changeType)
    }

    fun getNfs3FileByDeviceId(deviceId: String): Nfs3File? {
        return deviceManager.getNfs3FileByDeviceId(deviceId)
    }

    /**
     * Unlike getScheduledDownloadActiveCount, this does not create a scheduler and returns 0 if
     * none exists yet. getCacheTaskCount below does the same for the cache scheduler.
     */
    fun getDownloadTaskCount(): Int {
        return downloadScheduler?.getActiveCount() ?:0
    }

    fun getCacheTaskCount(): Int {
        return cacheScheduler?.getActiveCount() ?:0
    }

    //预览文件
    @JvmOverloads
    fun viewDocumentByID(context: Context, documentId: String, docSupportWrite: Boolean? = true){
        uriManager.viewDocumentByID(context, documentId, docSupportWrite)
    }

    /**
     * The map fields are read from the singleton's connection manager when the companion is
     * initialized, so they refer to the same map objects the manager held at that moment. JvmField
     * makes them plain static fields for Java callers.
     */
    companion object{
        @JvmField
        var ROOT_PATH = "192.168.137.1:/C/nfs_demo"
        var ROOT_PATH_2 = "192.168.137.150:/sdcard/nfs_demo"
        var FUN_UI_CALL_BACK_CHOOSE = true
        @JvmField
        var FUN_CHOOSE = true
        //已经存在的nfs的挂载根盘符,不应该存在着重复的server请求
        @JvmField
        val nfsInstanceMap: ConcurrentHashMap<String, Nfs3> = getInstance().connectionManager.nfsInstanceMap
        //已经存在的nfs的挂载根盘符以及是否已经写入到hec中
        @JvmField
        val nfsRootDeviceMap: ConcurrentHashMap<String, String> = getInstance().connectionManager.nfsRootDeviceMap
        /**
         * The cast needs the manager's nfsDeviceMap to be a java.util.HashMap at runtime; any
         * other map type throws ClassCastException when the companion is initialized.
         */
        @JvmField
        val nfsDeviceMap: HashMap<String, MutableSet<String>> = getInstance().connectionManager.nfsDeviceMap as HashMap<String, MutableSet<String>>

        fun getInstance(): NFSHelper = InstanceHolder.sInstance

        var pathToDevice: HashMap<String, DeviceInfo>
            get() = getInstance().connectionManager.pathToDevice
            set(value) {

            }

        /**
         * Reads and writes go straight to the manager's field, without the extra handling that
         * setIPAndHideSelf delegates to.
         */
        var selfDeviceIP: String
            get() = getInstance().connectionManager.selfDeviceIP
            set(value) {
                getInstance().connectionManager.selfDeviceIP = value
            }

        @get:SuppressLint("SdCardPath")
        var splitBy: String
            get() = getInstance().connectionManager.splitBy
            set(value) {
                getInstance().connectionManager.splitBy = value
            }

        /**
         * 1 shl 15 is 32768, a single bit, so it can be ORed with other notify flags.
         */
        const val NOTIFY_NO_DELAY: Int = (1 shl 15)


        /**
         * A fixed pool of 10 threads is created when the companion is initialized, and nothing
         * here shuts it down.
         */
        @JvmField
        val prividerExecutor: ExecutorService = Executors.newFixedThreadPool(10)
    }


    /**
     * Chosen on each startNfsClient call and stored in the URI manager, with STYLE_DEVICE_DIR as
     * the default there.
     */
    enum class ShowStyle {
        //显示根目录（默认所有的盘符）
        STYLE_ROOT,
        //显示设备目录（默认仅展示该盘符）
        STYLE_DEVICE,
        //显示设备目录（默认目录存在Debug情况下，是自定义路径）
        STYLE_DEVICE_DIR
    }

    /**
     * startNfsClient passes the connection manager's result map to this callback unchanged, one
     * ResultStatus per key.
     */
    interface NFSClientCallBack {
        fun onConnectResult(resultMap: Map<String, ResultStatus>)
    }

}
