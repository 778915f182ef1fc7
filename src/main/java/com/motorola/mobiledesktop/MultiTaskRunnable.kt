/*
 * Runs one of many unrelated background jobs, picking the job from taskId and casting owner,
 * firstArg and secondArg to the types that job needs. The jobs cover downloading app-stream icons,
 * syncing audio focus and recent apps, refreshing lists and dialogs, WebRTC setup and signalling,
 * device and database updates, emoji font loading, install progress, tunnel setup and reassembling
 * chunked GATT packets. The runnable keeps no state of its own: each branch reads or changes state
 * held by its owner or by shared singletons, and then ends. A caller must pass arguments whose
 * runtime types match the branch chosen by taskId, or the casts in run() fail.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager
import org.java_websocket.WebSocket
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import api.Api

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.gson.Gson
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import com.lenovo.hec.vault.views.PanelView
import com.lenovo.nfsserver.IServerCallback
import com.lenovo.nfsserver.smartshare.FilesObserverManager
import com.motorola.bleservice.device.discovery.ReadyForDevice
import com.motorola.filestation.ClipboardOpManagerImpl
import com.motorola.leanbacklauncher.overlay.OverlayService
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.db.AppDatabase
import com.motorola.mobiledesktop.db.AppDatabase_Impl
import com.motorola.mobiledesktop.desktop.output.DevicesDialogAdapter
import com.motorola.mobiledesktop.desktop.output.DevicesDialogBaseActivity
import com.motorola.mobiledesktop.desktop.output.DevicesDialogTTTActivity
import com.motorola.mobiledesktop.iot.IotJsonManager
import com.motorola.readyfor.dashboard.ui.MenuDrawerFragment
import com.motorola.readyfor.lenovoid.LenovoIdManager
import com.motorola.readyfor.lenovoid.UkiInfo
import com.motorola.readyforassist.appstream.beans.StreamData
import com.motorola.readyforassist.beans.AppInfo
import com.motorola.readyforassist.beans.DeviceBean
import com.motorola.readyforassist.connectivity.MotoConnectivityManager
import com.motorola.readyforassist.connectivity.bean.AppStreamListQueryData
import com.motorola.readyforassist.connectivity.bean.GattResponse
import com.motorola.readyforassist.service.RfaListServiceHelper
import com.motorola.smartconnect.connectivity.data.MCPData
import com.motorola.smartconnect.connectivity.services.McpServiceHelper
import com.motorola.smartconnect.installer.model.InstallStatus

import java.io.File
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor

import org.apache.xmlbeans.XmlOptions
import org.apache.xmlbeans.impl.store.Cursor
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.GlRectDrawer
import org.webrtc.IceCandidate
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

/**
 * A Runnable that holds one job selector and up to three untyped inputs. taskId values 0 through
 * 28 each pick a branch, and any other value runs the fallback branch. The meaning of owner,
 * firstArg and secondArg depends entirely on taskId, so the same field holds a service helper in
 * one branch and a view or renderer in another.
 */
class MultiTaskRunnable(
    val owner: Any?,
    val taskId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Runnable {

    /**
     * Dispatches on taskId. Each branch first casts its inputs. A wrong type, or null where a
     * non-null type is cast, fails at that cast before any work is done.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val helper = owner as RfaListServiceHelper
                val deviceBean = firstArg as DeviceBean
                // Builds the per-device icon directory from the Context held in the helper's
                // second slot and the device's real id.
                val sb = StringBuffer(
                    CommonUtils.getAppStreamIconPath(
                        helper.second as Context,
                        deviceBean.realDeviceId
                    )
                )
                val directoryPath = sb.toString()
                AssistLog.logInfo(
                    "RFAListServiceHelper",
                    "download AppStream directoryPath:$directoryPath"
                )
                // Any icons already in the directory are wiped before the new download, so icons
                // from an earlier list do not stay. A failed delete is only logged, and the
                // download still goes ahead.
                val appIcons = File(directoryPath)
                if (appIcons.exists()) {
                    val delete = CommonUtils.deleteDirContentRecursive(appIcons)
                    if (!delete) {
                        AssistLog.logVerbose(
                            "RFAListServiceHelper",
                            "download AppStream delete failed"
                        )
                    }
                }
                // Runs after the wipe so the directory exists even when it was never created or
                // the delete removed it. A mkdirs failure is logged but does not stop the
                // download.
                if (!appIcons.exists()) {
                    val makedirs = appIcons.mkdirs()
                    if (!makedirs) {
                        AssistLog.logVerbose(
                            "RFAListServiceHelper",
                            "download AppStream makeDirs failed"
                        )
                    }
                }

                val streamData = secondArg as AppStreamListQueryData
                val serverTransPort = streamData.port
                val moto = helper.first as MotoConnectivityManager
                // The local proxy port comes from the connectivity manager, not from the stream
                // data. Only the server transfer port comes from the remote side.
                val linkPort = moto.socketProxyPort
                var proxyString = ""
                if (linkPort > 0) {
                    AssistLog.logInfo(
                        "RFAListServiceHelper",
                        "downLoadAppListIcon: set proxy"
                    )
                    proxyString = "socks5://127.0.0.1:$linkPort"
                }

                val fingerprint = streamData.fingerprint
                // The handler receives both ports plus the device and stream data, so it can react
                // to the download result with the same context that started it.
                val downloadHandler = MacDownloadHandler(
                    helper,
                    deviceBean, streamData, linkPort, serverTransPort
                )
                // Downloads into directoryPath from the stream's ip and port, checked against its
                // fingerprint. The Int port is widened to Long for the Api call.
                Api.fileTransfer_DownloadByProxy(
                    directoryPath,
                    streamData.ip,
                    fingerprint,
                    "",
                    serverTransPort.toLong(),
                    downloadHandler,
                    proxyString
                )
            }

            1 -> {
                val manager = owner as AppStreamManager
                val clientRealDeviceId = (firstArg as DeviceBean).realDeviceId
                val streamData = secondArg as StreamData.WebRTCSyncableAudioData
                val audioAppList = streamData.audioAppList
                // Stores the device's audio app list, which replaces any earlier list for that id,
                // and then re-syncs that device's foreground app. Nothing happens when the id is
                // empty or the list is null.
                if (!TextUtils.isEmpty(clientRealDeviceId) && audioAppList != null) {
                    manager.audioFocusByDevice[clientRealDeviceId] = audioAppList
                    manager.syncForegroundApp(clientRealDeviceId)
                }
            }

            2 -> {
                val manager = owner as AppStreamManager
                // firstArg is the display type and secondArg is the device id being synced.
                val isValid = AppStreamManager.isValidDisplayType(firstArg as String?)
                val haveAudioFocus = secondArg as String
                // For a valid display type the device is synced at once. Otherwise it is synced
                // only when its stored audio list has an entry that matches the predicate built
                // from firstArg.
                if (isValid) {
                    manager.syncForegroundApp(haveAudioFocus)
                } else {
                    var list: ArrayList<*>? = null
                    // The list stays null when the id is empty or no audio list was ever stored
                    // for it. In that case nothing is synced.
                    if (!TextUtils.isEmpty(haveAudioFocus) && manager.audioFocusByDevice.containsKey(
                            haveAudioFocus
                        )
                    ) {
                        list = manager.audioFocusByDevice[haveAudioFocus] as ArrayList<*>?
                    }
                    if (list != null && list.stream()
                            .anyMatch(AppMatchPredicate(firstArg, 3))
                    ) {
                        manager.syncForegroundApp(haveAudioFocus)
                    }
                }
            }

            3 -> {
                val packageName = (firstArg) as String?
                val manager = owner as AppStreamManager
                val context = manager.context
                // The cache maps the key given in firstArg to a most-recent-first list of apps.
                @Suppress("UNCHECKED_CAST")
                val recentApps = manager.viewModelCache as java.util.concurrent.ConcurrentHashMap<String, ArrayList<AppInfo?>>
                val appInfo = secondArg as AppInfo?
                try {
                    val isEmpty = TextUtils.isEmpty(packageName)
                    // Without a key or an app nothing is saved, but listeners are still told the
                    // operation ended before the early return.
                    if (isEmpty || packageName == null || appInfo == null) {
                        AssistLog.logDebug(
                            "AppStreamManager",
                            "saveRecentApps save nothing"
                        )
                        manager.notifyListenersEnd()
                        return
                    }
                    // For a new key this gives a fresh list that is not in the map yet. It is
                    // stored only at the assignment below.
                    val appInfos = recentApps.getOrDefault(packageName, ArrayList())
                    // Finds an earlier entry with the same pkg and userId. An empty iconPath or
                    // name in the new entry is filled from the old one before the old entry is
                    // removed, so re-adding an app does not lose details it had before.
                    for (info in appInfos) {
                        if (info!!.pkg == appInfo.pkg && info.userId == appInfo.userId) {
                            if (TextUtils.isEmpty(appInfo.iconPath) && !TextUtils.isEmpty(info.iconPath)) {
                                AssistLog.logVerbose(
                                    "AppStreamManager",
                                    "saveRecentApps reset to last path:" + info.iconPath
                                )
                                appInfo.iconPath = info.iconPath
                            }
                            if (TextUtils.isEmpty(appInfo.name) && !TextUtils.isEmpty(info.name)) {
                                AssistLog.logVerbose(
                                    "AppStreamManager",
                                    "saveRecentApps reset to last name:" + info.name
                                )
                                appInfo.name = info.name
                            }
                            appInfos.remove(info)
                            AssistLog.logInfo(
                                "AppStreamManager",
                                "saveRecentApps remove the same:$info"
                            )
                            // The loop must stop right after remove(). Going on iterating the list
                            // just changed would throw ConcurrentModificationException.
                            break
                        }
                    }
                    // Caps the list before the insert. With 8 entries, index 7 (the oldest) is
                    // dropped, leaving 7, and the insert brings it back to 8.
                    if (appInfos.size >= 8) {
                        appInfos.removeAt(7)
                        AssistLog.logInfo(
                            "AppStreamManager",
                            "saveRecentApps remove the earliest:$appInfos"
                        )
                    }
                    // The newest app goes to the front, so index 0 is always the most recent.
                    appInfos.add(0, appInfo)
                    recentApps[packageName] = appInfos
                    AssistLog.logInfo(
                        "AppStreamManager",
                        "saveRecentApps mRecentApps:$recentApps"
                    )
                    // The whole map, not only this key, is written as JSON, so the stored copy
                    // mirrors the in-memory cache.
                    CommonUtils.setRecentApps(
                        context,
                        Gson().toJson(recentApps)
                    )
                } catch (e: Exception) {
                    // On any failure the in-memory cache and the stored copy are both cleared, so
                    // the two never disagree.
                    recentApps.clear()
                    CommonUtils.setRecentApps(context, "")
                    AssistLog.logWarning(
                        "AppStreamManager",
                        "saveRecentApps() $e"
                    )
                }
                // Reached after both success and failure. Only the early return above skips it,
                // and that path notifies on its own.
                manager.notifyListenersEnd()
            }

            4 -> {
                val appStreamListView = owner as AppStreamView
                @Suppress("UNCHECKED_CAST")
                val items = appStreamListView.appList as ArrayList<AppInfo?>
                // Replaces the view's list in place, so the adapter that holds the same list sees
                // the new items.
                items.clear()
                items.addAll(firstArg as List<AppInfo?>)
                // A trailing null item is always appended after the real apps, so the list is
                // never empty. A size of 1 therefore means no apps arrived.
                items.add(null)
                (secondArg as MultiTypeListAdapter).notifyDataSetChanged()
                // The empty-state handling runs only while the active-apps panel or the in-use
                // intro is showing.
                if (appStreamListView.binding.activityAppsLayout.visibility == View.VISIBLE || appStreamListView.binding.inUseIntroLayout.visibility == View.VISIBLE) {
                    if (items.size == 1) {
                        // The empty state: the panels are hidden, or the active intro shows
                        // while apps are still active (never in grid mode).
                        if (appStreamListView.useGrid || !appStreamListView.hasActiveApps()) {
                            appStreamListView.hideAllPanels()
                        } else {
                            appStreamListView.showActiveIntro2()
                        }
                    }
                }
                // The intro's icons are refreshed after the data change, and after any panel
                // switch made just above.
                if (appStreamListView.binding.inUseIntroLayout.visibility == View.VISIBLE) {
                    appStreamListView.refreshAppIcons()
                }
            }

            5 -> {
                val helper = owner as ClipboardOpManagerImpl
                val temp = firstArg as LinkedHashMap<com.syteza.continuity.board.ShareData, ClipRecord>
                val files = secondArg as List<ClipRecord>
                // Hands the cached clipboard records and the file records to the clipboard manager
                // in one call.
                helper.applyClipboardCache(temp, files)
            }

            6 -> {
                LogHelper.getLogger()
                val connection = owner as ScreenShareConnection2
                LogHelper.debug("R4SS Connection", "+++++++++handleSDPAnswer")
                // firstArg is the JSON text of the remote answer.
                val str = (firstArg as String)
                LogHelper.debug("R4SS Connection", "Message:$str")
                val answer = JSONObject(str)
                // A missing "sdp" or "type" key gives an empty string. A value that is present but
                // not a string makes the cast fail.
                val sdp = if (answer.has("sdp")) answer["sdp"] as String else ""
                LogHelper.debug("R4SS Connection", "sdp:$sdp")
                val parseType = if (answer.has("type")) answer["type"] as String else ""
                LogHelper.debug("R4SS Connection", "type:$parseType")
                val peerConnection = connection.peerConnection
                // The answer is applied as the remote description only while a peer connection
                // exists. Otherwise the step is skipped without error.
                peerConnection?.setRemoteDescription(
                    ModeDispatcher(13), SessionDescription(
                        SessionDescription.Type.ANSWER,
                        sdp
                    )
                )
                // The lock guards both candidate collections while they are read, so other threads
                // that take the same lock cannot change them during the loops.
                val trackLock = connection.trackLock
                trackLock.lock()
                try {
                    // Remote ICE candidates that were held back are added now. bSuccess is null if
                    // the peer connection has gone away.
                    for (candidate in connection.pendingIceCandidates) {
                        val iceCandidate = candidate as IceCandidate
                        val peerConnection1 = connection.peerConnection
                        val bSuccess = peerConnection1?.addIceCandidate(iceCandidate)
                        LogHelper.getLogger()
                        LogHelper.debug("R4SS Connection", "Add cache remote ice candidate: $bSuccess")
                    }
                    // Each stored candidate is serialised to a string and sent through the send
                    // function passed as secondArg.
                    for (candidate in connection.remoteCandidates) {
                        val json = candidate as JSONObject
                        val txtSendMessage = secondArg as FunctionReferenceAdapter
                        val message = json.toString()
                        txtSendMessage.invoke(message)
                    }
                } finally {
                    trackLock.unlock()
                }
            }

            7 -> {
                val version = firstArg as String
                val options = secondArg as XmlOptions
                val cursor = owner as Cursor
                // Runs the path selection on the cursor with the given path string and options.
                cursor._selectPath(version, options)
            }

            8 -> {
                val realDeviceId = firstArg as String
                val alias = secondArg as String
                val deviceHelper = DeviceHelper.getInstance()
                val dbManager =
                    DatabaseManager.getInstance(owner as MobileDesktopApplication)
                try {
                    // Only the alias column of the row with this deviceId is written. Any failure
                    // is only logged, so the in-memory update and listener calls below still run.
                    val pairedDeviceDao = (dbManager.database as AppDatabase).getPairedDeviceDao()
                    // Only the alias column of the row with this deviceId is written.
                    pairedDeviceDao.database.openHelper.writableDatabase.execSQL(
                        "UPDATE paired_device SET alias = ? WHERE deviceId = ?",
                        arrayOf<Any?>(alias, realDeviceId)
                    )
                } catch (e: Exception) {
                    MotoDesktopLog.warnWithThrowable(
                        "DBManager",
                        "updateAliasByRealDeviceId error!",
                        e
                    )
                }

                // The in-memory list is updated separately from the database. Only the first entry
                // whose deviceId matches gets the new alias.
                val devices = deviceHelper.getServerPairedDevices()
                for (bean in devices as ArrayList<PairedDevice>) {
                    if (bean.deviceId.equals(realDeviceId)) {
                        bean.alias = alias
                        break
                    }
                }

                // Each listener receives the whole updated list, even when no entry matched.
                val listeners = deviceHelper.listeners
                for (listener in listeners) {
                    (listener as PairedDevicesListener).onPairedDevicesChanged(devices)
                }
            }

            9 -> {
                val flag = DevicesDialogTTTActivity.defaultFlag
                val adapter = firstArg as DevicesDialogAdapter
                val baseActivity: DevicesDialogBaseActivity = owner as DevicesDialogTTTActivity
                // Shows the default-device checkbox and the device list and hides the not-found
                // text before the adapter gets the new devices.
                baseActivity.binding.useDefaultDeviceCb.visibility = View.VISIBLE
                baseActivity.binding.deviceNotFoundTv.visibility = View.GONE
                baseActivity.binding.contentLv.visibility = View.VISIBLE
                adapter.updateDevices(secondArg as List<com.motorola.mobiledesktop.desktop.output.DeviceBean>)
            }

            10 -> {
                val context1 = firstArg as EglBase.Context
                val glOffsets = secondArg as IntArray
                val renderer = owner as EglRenderer
                // Initialises the renderer with the shared EGL context, the int array from
                // secondArg and a new rectangle drawer.
                renderer.init(context1, glOffsets, GlRectDrawer())
            }

            11 -> {
                val repeat = firstArg as CountDownLatch
                val runnable = secondArg as EglRenderer.FrameListener
                val renderer = owner as EglRenderer
                // The listener is removed before the latch is counted down, so a thread waiting on
                // the latch resumes only once the listener can no longer receive frames.
                renderer.removeFrameListener(runnable)
                repeat.countDown()
            }

            12 -> {
                val holder = owner as GattCallbackSlot
                val create = firstArg as EmojiCompat.MetadataRepoLoaderCallback
                val fontRequest = secondArg as ThreadPoolExecutor
                try {
                    // The holder's data must be a Context. If no emoji font provider is found, the
                    // exception thrown below is caught and reported through onFailed.
                    val context1 = holder.data
                    val provider = DefaultEmojiCompatConfig.create(context1 as Context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // The font loader fetches on this executor.
                    provider.setLoadingExecutor(fontRequest)
                    // The config's loader is reachable only inside androidx.emoji2.text, so it is
                    // read through its getter.
                    val getLoader = EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader")
                    // The getter is not public, so reflection has to lift the access check before
                    // invoke.
                    getLoader.isAccessible = true
                    val loader = getLoader.invoke(provider) as EmojiCompat.MetadataRepoLoader
                    // The executor is shut down once the load has succeeded or failed.
                    loader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                        override fun onLoaded(metadataRepo: MetadataRepo) {
                            try {
                                create.onLoaded(metadataRepo)
                            } finally {
                                fontRequest.shutdown()
                            }
                        }

                        override fun onFailed(throwable: Throwable?) {
                            try {
                                create.onFailed(throwable)
                            } finally {
                                fontRequest.shutdown()
                            }
                        }
                    })
                } catch (e: Throwable) {
                    // Covers failures before the load starts, such as a missing provider or a
                    // reflection error. The caller is told, and the executor is shut down here
                    // because the wrapped callbacks never run.
                    create.onFailed(e)
                    fontRequest.shutdown()
                }
            }

            13 -> {
                val intent = firstArg as Intent
                val taskCompletionSource =
                    secondArg as TaskCompletionSource<*>
                val service = owner as EnhancedIntentService
                // The task completes once the intent has been handled, also when handling threw.
                try {
                    // Any exception from handleIntent still reaches the caller after the task has
                    // been completed in the finally block.
                    service.handleIntent(intent)
                } finally {
                    @Suppress("UNCHECKED_CAST")
                    (taskCompletionSource as TaskCompletionSource<Any?>).setResult(null)
                }
            }

            14 -> {
                val ips = firstArg as Map<String, com.lenovo.nfsserver.ServerInfo>
                val callback = secondArg as IServerCallback
                val manager = owner as FilesObserverManager
                // Starts watching with the given server map and callback.
                manager.startListen(ips, callback)
            }

            15 -> {
                val trackId = firstArg as String?
                val installStatus = secondArg as InstallStatus?
                val installHandler = owner as IotAppInstallHandler?
                val installActivity = installHandler!!.activity
                // The activity's own track id is only logged next to the incoming one. It does not
                // filter which statuses are shown.
                val mTrackId = installActivity!!.trackId
                MotoDesktopLog.debug(
                    "IotAppInstallActivity",
                    "onSessionStatus trackId:$trackId, mTrackId:$mTrackId, installStatus:$installStatus"
                )
                // START shows a determinate bar with the percent text cleared.
                if ("START" == installStatus!!.getStatus()) {
                    installActivity.binding.status.setText(R.string.start)
                    installActivity.binding.percent.setText("")
                    installActivity.binding.progressbar.isIndeterminate = false
                } else if ("DOWNLOADING" == installStatus.getStatus()) {
                    installActivity.binding.status.setText(R.string.downloading)
                    // The percentage is converted with toInt(), which drops any fraction, for
                    // example 42.9 shows as "42%". The bar is then set to the same value twice.
                    val progress = installStatus.getExtraInfo().getPercentage().toInt()
                    installActivity.binding.percent.setText("$progress%")
                    installActivity.binding.progressbar.progress = progress
                    installActivity.binding.progressbar.progress =
                        installStatus.getExtraInfo().getPercentage().toInt()
                } else if ("INSTALLING" == installStatus.getStatus()) {
                    // INSTALLING switches the bar to indeterminate because no percentage is shown
                    // while installing.
                    installActivity.binding.status.setText(R.string.installing)
                    installActivity.binding.percent.setText("")
                    installActivity.binding.progressbar.isIndeterminate = true
                } else if ("END" == installStatus.getStatus()) {
                    // END schedules the follow-up step on the main looper 1000 ms later, not at
                    // once. A status that matches none of these strings changes nothing.
                    val handler = Handler(Looper.getMainLooper())
                    val r: Runnable = SwitchRunnable2(installHandler, 29)
                    handler.postDelayed(r, 1000)
                } else if ("ERROR" == installStatus.getStatus()) {
                    // ERROR shows the message carried in the status's extra info as an error
                    // toast.
                    val extraInfo = installStatus.getExtraInfo()
                    val toast =
                        ToastHelper.makeErrorToast(installActivity, extraInfo.getMessage())
                    toast.show()
                }
            }

            16 -> {
                val skuId = firstArg as String
                val modelId = secondArg as String
                val deviceManager = owner as IotDeviceManager
                // Holds the device map's lock while the device is built and added, so concurrent
                // adds of sku-based devices do not interleave.
                synchronized(deviceManager.iotDevices) {
                    val deviceBean =
                        IotJsonManager.getInstance().composeDeviceBySku(skuId, modelId)
                    // A sku and model that cannot be turned into a device are ignored.
                    if (deviceBean != null) {
                        deviceManager.addIotDevice(deviceBean)
                    }
                }
            }

            17 -> {
                val skuId = firstArg as String
                val companionApps = secondArg as ArrayList<String>
                val deviceManager = owner as IotDeviceManager
                synchronized(deviceManager.iotDevices) {
                    // A sku already in the map is left as it is. A new one is added when a device
                    // can be built from its companion apps, or else saved to the temporary store.
                    if (!deviceManager.iotDevices.containsKey(skuId)) {
                        val bean =
                            IotJsonManager.getInstance().composeDeviceByCompanionApps(
                                skuId,
                                companionApps
                            )
                        if (bean != null) {
                            deviceManager.addIotDevice(bean)
                        } else {
                            deviceManager.saveToIotTempDb(skuId, companionApps)
                        }
                    }
                    // The message is sent while the lock is still held, in every case, including
                    // when the sku was already present.
                    deviceManager.handler.sendEmptyMessage(1001)
                }
            }

            18 -> {
                val rdId = firstArg as String?
                val callback = secondArg as LenovoIdManager.GetCallback?
                val lenovoIdManager = owner as LenovoIdManager
                // Delegates to the manager's static routine with the given id and callback.
                LenovoIdManager.runGetDeviceData(lenovoIdManager, rdId, callback)
            }

            19 -> {
                val helper = owner as McpServiceHelper
                val localRealDeviceId = Utils.getRealDeviceId(helper.context)
                val remoteClient = firstArg as RemoteClient<*>
                val toDeviceId = remoteClient.realDeviceId
                // The tunnel target is the client's real device id and the IP of its web socket
                // connection.
                val ip = remoteClient.rdpWebSocket.clientIp
                val mcpData = secondArg as MCPData
                val port = mcpData.port
                val ret = Api.tunnel_OpenAsTcpClient(localRealDeviceId, toDeviceId, ip, port.toLong())
                MotoDesktopLog.debug("MCPServiceHelper", "tunnel_OpenAsTcpClient ret:$ret")
                // Only a return of 1 counts as success and sends the local server list. Any other
                // value sends an MCPData(1, -1) reply, after setting the client's serviceId to 32.
                if (ret == 1L) {
                    helper.sendLocalMcpServerList(remoteClient)
                } else {
                    val response = MCPData(1, -1)
                    remoteClient.serviceId = 32
                    helper.connectionManager.sendDataWithSource(remoteClient, response, false, false)
                    MotoDesktopLog.debug(
                        "MCPServiceHelper",
                        "sendTunnelFailedMsg:$response"
                    )
                }
            }

            20 -> {
                val infos = firstArg as UkiInfo
                val deviceId = secondArg as String?
                val fragment = owner as MenuDrawerFragment
                // Hands the account info and device id to the fragment.
                fragment.applyAccountInfo(infos, deviceId)
            }

            21 -> {
                val manager = owner as NearbyDisplaysRepository
                // Starts the scan, then registers the TV connection callback, and finally posts
                // the task after 3000 ms.
                manager.startScanByClass("MotoAiManager")
                val aiManager = firstArg as MotoAiManager
                manager.addNearbyDisplayCallback(aiManager.mTvConnection)
                val task = secondArg as CastToTvTask
                aiManager.mHandler.postDelayed(task, 3000)
            }

            22 -> {
                val gattResponse: GattResponse
                val cmd: Int
                var errorCode: Int
                var serviceId = -1
                val connectivityManager = owner as MotoConnectivityManager
                val address = firstArg as String?
                val gattData = secondArg as ByteArray
                AssistLog.logInfo(
                    "MotoConnectivityManager",
                    "receive gatt data - address:$address, remoteIp:null, data:$gattData"
                )
                // Bytes 0-15 identify the sender, 16 is the command, 17 the message id,
                // 18 holds the chunk count (high nibble) and chunk index (low nibble).
                if (gattData.size < 19) {
                    AssistLog.logInfo(
                        "MotoConnectivityManager",
                        "receive - Abort. Gatt data too short, size:${gattData.size}"
                    )
                    // Packets shorter than the 19-byte header are dropped before any state
                    // changes.
                    return
                }
                val cmdByte = gattData[16]
                AssistLog.logInfo(
                    "MotoConnectivityManager",
                    "receive cmdByte:$cmdByte"
                )
                // The first 16 bytes are the sender's id. They are Base64-encoded without line
                // breaks and used as the key to match pending chunks.
                val realDeviceId = Arrays.copyOf(gattData, 16)
                val context = connectivityManager.context
                // Command 3 takes the path whose log says the client cannot decrypt data. When the
                // id resolves, the paired device and its cached ids are removed. Then every known
                // device bean is notified with 4, 0 and an empty text, and the packet is not
                // handled further.
                if (cmdByte == 3.toByte()) {
                    AssistLog.logInfo(
                        "MotoConnectivityManager",
                        "receive - Client cannot decrypt our sent data, delete it from paired devices"
                    )
                    val overlayPermissionState =
                        CommonUtils.overlayPermissionState
                    val deviceHelper = DeviceHelper.getInstance()
                    val clientId = Base64.encodeToString(realDeviceId, Base64.NO_WRAP)
                    val clientRealDeviceId = deviceHelper.getRealDeviceId(clientId)
                    AssistLog.logInfo(
                        "MotoConnectivityManager",
                        "receive - Delete from PairedDevice database, clientRealDeviceId:$clientRealDeviceId"
                    )
                    if (!TextUtils.isEmpty(clientRealDeviceId)) {
                        connectivityManager.secretKeyStore!!.deletePairedDevice(
                            context,
                            clientRealDeviceId!!
                        )
                        BleBroadcastHelper.removeCachedDeviceIds(clientRealDeviceId)
                    }
                    for (bean in connectivityManager.deviceBeans.values) {
                        connectivityManager.notifyOnGattResponse(bean as DeviceBean, 4, 0, "")
                    }
                    return
                }
                val hashId = Base64.encodeToString(realDeviceId, Base64.NO_WRAP)
                val sequence = gattData[17]
                var existSplitData: SplitData? = null
                var item: SplitData?
                val iterator = connectivityManager.pendingList.iterator()
                // Looks for the first pending message with the same sender and message id. Chunks
                // from different senders that share a message id stay separate.
                while (iterator.hasNext()) {
                    item = iterator.next() as SplitData
                    val condition: Boolean
                    if ((hashId == item.deviceId) && (sequence == item.msgId)) {
                        condition = true
                    } else {
                        condition = false
                    }
                    if (!condition) {
                        continue
                    }
                    existSplitData = item
                    break
                }
                // The byte is sign-extended to Int, but both masks discard the extra bits. For
                // 0x32 (50), totalNum is 3 and index is 2. For 0xA1 (-95), totalNum is 10 and
                // index is 1.
                val byte: Int = gattData[18].toInt()
                val totalNum = byte and 240 shr 4
                val index = byte and 15
                AssistLog.logInfo(
                    "MotoConnectivityManager",
                    "receive msgId:$sequence, totalNum:$totalNum, index:$index, existSplitData:$existSplitData"
                )
                if (null == existSplitData) {
                    // A new pending message is created from its first chunk to arrive, whichever
                    // index that is, and keeps that chunk's command byte and total count.
                    existSplitData = SplitData(hashId, sequence, cmdByte, totalNum)
                    connectivityManager.pendingList.add(existSplitData)
                }
                // An index outside the chunk array is ignored. A repeated index replaces the chunk
                // stored earlier.
                if (index < existSplitData.chunks.size) {
                    existSplitData.chunks[index] = gattData
                }

                if (existSplitData.isComplete) {
                    val content = existSplitData.assemble()
                    // The joined chunks are decrypted. An empty result is treated as coming from
                    // an unpaired device, and an unpair request goes back to that address.
                    val text = DisplayConfigHolder.decryptGcmPayload(context, content)
                    AssistLog.logInfo(
                        "MotoConnectivityManager",
                        "onGattNotificationResult: $text"
                    )
                    if (TextUtils.isEmpty(text)) {
                        AssistLog.logInfo(
                            "MotoConnectivityManager",
                            "Abort. It is not a paired device."
                        )
                        connectivityManager.sendUnpairRequest(address, null)
                        return
                    }

                    gattResponse = DebugLog.fromJson(text, GattResponse::class.java)
                    cmd = gattResponse.cmd
                    errorCode = gattResponse.error
                    serviceId = gattResponse.serviceId
                    var deviceBean: DeviceBean? =
                        connectivityManager.getDeviceBean(gattResponse.deviceId)
                    // An unknown device is built from the response fields, unless the response has
                    // no deviceId, in which case handling stops. A known device only gets its
                    // Bluetooth address refreshed when one was given.
                    if (deviceBean == null) {
                        if (gattResponse.deviceId == null) {
                            return
                        }

                        val device = ReadyForDevice(
                            gattResponse.deviceId,
                            gattResponse.deviceId!!.toByteArray(),
                            gattResponse.deviceName,
                            false,
                            0,
                            1.toShort(),
                            0.toShort(),
                            address,
                            0,
                            false,
                            14
                        )

                        deviceBean = DeviceBean(device)
                    } else if (!TextUtils.isEmpty(address)) {
                        deviceBean.bluetoothAddress = address
                    }

                    // The host IP is cleared and the serviceId from the response is applied to
                    // both new and known beans.
                    deviceBean.hostIp = null
                    deviceBean.serviceId = serviceId
                    AssistLog.logInfo(
                        "MotoConnectivityManager",
                        "onGattNotificationResult deviceBean: $deviceBean"
                    )
                    // Command 0 replies with web-socket server info and returns without notifying
                    // listeners. The flag passed is false only for serviceId 2, and only that
                    // service passes a non-empty key as the command.
                    if (cmd == 0) {
                        val isRemoteMotoDevice = serviceId != 2
                        if (serviceId == 2) {
                            val command = gattResponse.key
                            if (!TextUtils.isEmpty(command)) {
                                connectivityManager.sendWsServerInfo(
                                    deviceBean,
                                    isRemoteMotoDevice,
                                    true,
                                    true,
                                    command,
                                    false
                                )
                                return
                            }
                        }

                        connectivityManager.sendWsServerInfo(
                            deviceBean, isRemoteMotoDevice,
                            true,
                            true,
                            null,
                            false
                        )
                        return
                    } else if (cmd == 2 &&
                        serviceId == 0
                    ) {
                        // For command 2 on service 0, codes 71 and 72, which the log text
                        // describes as the remote already connecting or connected, record the time
                        // per device. Every error code, these included, is then passed on with the
                        // response's wsPort.
                        if ((errorCode == 71
                                    || errorCode == 72)
                        ) {
                            LogUtil.logCode(
                                errorCode,
                                "onGattNotificationResult errorCode, remote is connecting/connected wfd: ",
                                "MotoConnectivityManager"
                            )
                            connectivityManager.stateMap[deviceBean] =
                                SystemClock.elapsedRealtime()
                        }

                        connectivityManager.wsServerManager.receiveGattError(
                            gattResponse.wsPort,
                            errorCode
                        )
                    }

                    // Reached for every command except 0, so listeners get the decrypted text
                    // along with cmd and errorCode.
                    connectivityManager.notifyOnGattResponse(
                        deviceBean,
                        cmd,
                        errorCode,
                        text
                    )
                }
            }

            23 -> {
                val deviceBean = firstArg as DeviceBean?
                val action = secondArg as WebSocket?
                val callback = owner as DeviceCallback?
                callback!!.onClose(deviceBean, action)
            }

            24 -> {
                val connectivityManager = owner as MotoConnectivityManager?
                val deviceBean = firstArg as DeviceBean?
                val clientRealDeviceId = deviceBean!!.realDeviceId
                val keyStore = connectivityManager!!.secretKeyStore
                val context = connectivityManager.context
                val pairedDevices =
                    DatabaseManager.getInstance(context).getPairedDeviceByRealDeviceId(
                        clientRealDeviceId
                    )
                // Nothing changes when the device is not in the database or the name is the same.
                // Otherwise the row is updated and the key store reloads its paired devices from
                // it.
                if (pairedDevices != null) {
                    val oldName = pairedDevices.deviceName
                    val newName = secondArg as String
                    if (!newName.equals(oldName)) {
                        AssistLog.logInfo(
                            "MotoConnectivityManager",
                            "updatePairedDeviceName, newName = $newName"
                        )
                        pairedDevices.deviceName = newName
                        DatabaseManager.getInstance(context).updatePairedDevice(
                            pairedDevices
                        )
                        keyStore.reloadPairedDevices(context)
                    }
                }
            }

            25 -> {
                val policy = owner as MotoDiscoveryManager?
                val key = firstArg as String?
                val value = secondArg as com.motorola.mobiledesktop.desktop.pc.DeviceBean?
                policy!!.qrcodeDeviceMap[key] = value
                policy.notifyDeviceListChanged()
            }

            26 -> {
                val overlayService = firstArg as OverlayService
                val view = owner as TextView
                // The hint count grows only when the view was hidden, so calls while it is already
                // shown do not count again. A missing key starts at 0, so the first count is 1,
                // and a stored 2 becomes 3.
                if (view.visibility != View.VISIBLE) {
                    val preferenceManager = overlayService.mllPreferenceManager
                    val hintTag = secondArg as String?
                    val pref = preferenceManager.sharedPreferences

                    val count = pref!!.getInt(hintTag, 0) + 1

                    if (BuildFlags.isDevBuild) {
                        val msg = "setHintCount for $hintTag = $count"
                        Log.d(LauncherPrefs.TAG, msg)
                    }

                    // apply() writes the preference asynchronously.
                    pref.edit().putInt(hintTag, count).apply()
                }

                view.visibility = View.VISIBLE

                val handler = overlayService.handler
                // Each call schedules another delayed task on the view 5000 ms later, if the
                // service has a handler.
                handler?.postDelayed(DelayedRemoteTask(view, 28), 5000)
            }

            27 -> {
                val imageView = owner as ImageView?
                val context = firstArg as PanelView?
                val packageName = secondArg as String?
                context!!.showCacheFailedTips(imageView!!, packageName)
            }

            28 -> {
                val peerClient = owner as PeerConnectionClient
                peerClient.logInfo("Initialize WebRTC. Field trials: ")
                val appContext = firstArg as Context?
                val fieldTrials: String = ""

                // WebRTC is initialised with an empty field-trial string and the internal tracer
                // turned off. This global initialisation has to happen before a
                // PeerConnectionFactory is built.
                val initializationOptions: PeerConnectionFactory.InitializationOptions? =
                    PeerConnectionFactory.InitializationOptions.builder(appContext)
                        .setFieldTrials(fieldTrials)
                        .setEnableInternalTracer(false)
                        .createInitializationOptions()

                PeerConnectionFactory.initialize(initializationOptions)
            }

            else -> {
                val observerPeer = (owner as OpusStereoSdpObserver).owner
                val peerConnection = observerPeer.peerConnection
                // The local description is set only while a peer connection exists and the owning
                // peer is not closed. The log names the type of firstArg, but the description
                // applied is secondArg.
                if (peerConnection != null && !observerPeer.closed) {
                    observerPeer.logInfo("Set local SDP from " + (firstArg as SessionDescription).type)
                    observerPeer.peerConnection!!.setLocalDescription(
                        observerPeer.sdpObserver,
                        secondArg as SessionDescription
                    )
                }
            }
        }
    }

}
