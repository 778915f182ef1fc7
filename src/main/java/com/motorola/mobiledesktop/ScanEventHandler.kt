/*
 * Serves four owners with one Handler subclass: each constructor fixes a kind code, and
 * handleMessage switches on it and casts owner and payload back to the types that constructor
 * took. Kind 0 does audio work through content URIs: it queries devices, writes the volume or
 * writes the route, then updates static state on MediaOutputRouteController. Kinds 1 and 3 take a
 * path from msg.obj, drop it from the pending map and ask MediaScannerConnection to scan it. Any
 * other kind, which the constructors only set as 4, retries a file-explorer connection to a remote
 * device and reschedules itself until a stop condition holds.
 */
package com.motorola.mobiledesktop

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper
import com.motorola.mobiledesktop.service.R4DragDropHelper

class ScanEventHandler : Handler {

    // Selects which of the handlers sharing this class handles the messages.
    val kind: Int
    /**
     * What owner and payload hold depends on kind. For kinds 1 and 3, payload is the map of pending
     * scan paths.
     */
    @JvmField val owner: Any?
    @JvmField val payload: Any?

    constructor(component: BaseStorageFileSystem, looper: Looper) : super(looper) {
        this.kind = 1
        this.owner = component
        this.payload = HashMap<String?, Any?>()
    }


    constructor(component: NativeStorageFileSystem, looper: Looper) : super(looper) {
        this.kind = 3
        this.owner = component
        this.payload = HashMap<String?, Any?>()
    }


    constructor(component: MediaOutputRouteController, looper: Looper, mContext: Hilt_LeanbackLauncherApplication) : super(looper) {
        this.kind = 0
        this.owner = component
        this.payload = mContext
    }


    constructor(component: R4DragDropHelper, looper: Looper, client: RemoteClient<*>) : super(looper) {
        this.kind = 4
        this.owner = component
        this.payload = client
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message) {
        when (this.kind) {
            0 -> {
                Log.d(MediaOutputRouteController.TAG, "handleMessage msg = $msg")
                val manager = this.owner as MediaOutputRouteController
                val context = this.payload as Context

                when (msg.what) {
                    MediaOutputRouteController.MSG_SCAN_DEVICES -> {
                        Log.d(MediaOutputRouteController.TAG, "handleMessage: MSG_SCAN_DEVICES")
                        Log.d(MediaOutputRouteController.TAG, "scanDevices: ")
                        var i = 0
                        // Cleared before the query, so it stays false if the cursor is null or
                        // empty and the case returns early. It becomes true only after every row
                        // has been read.
                        manager.scanCompleted = false
                        val cursor = context.contentResolver.query(MediaOutputRouteController.DEVICE_URI, null, null, null)
                        if (cursor == null) {
                            Log.e(MediaOutputRouteController.TAG, "cursor is null")
                            return
                        }
                        if (!cursor.moveToFirst()) {
                            cursor.close()
                            Log.e(MediaOutputRouteController.TAG, "cursor is empty")
                            return
                        }
                        // Each row becomes an AudioDevice built from this handler, the cursor and
                        // the row index; the list stays local to this case.
                        val devices = ArrayList<AudioDevice>()
                        // This is a do-while because moveToFirst already sits on row 0, and
                        // moveToNext ends the loop after the last row. For example, three rows
                        // give indices 0, 1 and 2.
                        do {
                            devices.add(AudioDevice(this, cursor, i))
                            i++
                        } while (cursor.moveToNext())
                        cursor.close()
                        manager.scanCompleted = true
                    }


                    MediaOutputRouteController.MSG_UPDATE_VOLUME -> {
                        if (DebugFlags.debuggable) {
                            Log.d(MediaOutputRouteController.TAG, "handleMessage: MSG_UPDATE_VOLUME")
                        }
                        // msg.obj must be ContentValues holding an Int under CurrentVolume, and
                        // the same object is written unchanged to UPDATE_VOLUME_URI.
                        val current_volume = msg.obj as ContentValues
                        val volumeLevel = current_volume.get("CurrentVolume") as Int
                        if (DebugFlags.debuggable) {
                            LogHelper.logWithInt(volumeLevel, "Current volume level:", MediaOutputRouteController.TAG)
                        }
                        if (DebugFlags.debuggable) {
                            val deviceId = MediaOutputRouteController.deviceId
                            Log.d(MediaOutputRouteController.TAG, "Current device:$deviceId")
                        }
                        Log.d(MediaOutputRouteController.TAG, "updateVolume: ")

                        context.contentResolver.update(MediaOutputRouteController.UPDATE_VOLUME_URI, current_volume, null, null)
                        val audioDeviceId = MediaOutputRouteController.deviceId
                        // After the write, volumeController stores the pair of the current static
                        // deviceId and the new level.
                        MediaOutputRouteController.volumeController = ObjectPair(audioDeviceId, volumeLevel)
                    }


                    MediaOutputRouteController.MSG_UPDATE_AUDIO_ROUTE -> {
                        if (DebugFlags.debuggable) {
                            Log.d(MediaOutputRouteController.TAG, "handleMessage: MSG_UPDATE_AUDIO_ROUTE")
                        }
                        // msg.obj must be ContentValues holding a String under DeviceName.
                        val current_routes = msg.obj as ContentValues
                        val currentOPDevice2 = current_routes.get("DeviceName") as String
                        if (DebugFlags.debuggable) {
                            Log.d(MediaOutputRouteController.TAG, "Current audio o/p:$currentOPDevice2")
                        }
                        Log.d(MediaOutputRouteController.TAG, "updateAudioRoute: ")

                        // The route is written before the name is mapped, so the update runs for
                        // any DeviceName, known or not.
                        context.contentResolver.update(MediaOutputRouteController.UPDATE_FOCUS_URI, current_routes, null, null)
                        // The four known names are compared exactly and case-sensitively, and each
                        // match sets its code and returns at once.
                        if (("Phone speaker".equals(currentOPDevice2))) {
                            MediaOutputRouteController.deviceName = "co_au_ph"
                            return
                        }
                        if (("Wireless display".equals(currentOPDevice2))) {
                            MediaOutputRouteController.deviceName = "co_au_wl"
                            return
                        }
                        if (("HDMI".equals(currentOPDevice2))) {
                            MediaOutputRouteController.deviceName = "co_au_hd"
                            return
                        }
                        if (("Earpiece".equals(currentOPDevice2))) {
                            MediaOutputRouteController.deviceName = "co_au_ep"
                            return
                        }
                        // Any other string ends up here and sets co_au_bt.
                        MediaOutputRouteController.deviceName = "co_au_bt"
                    }
                }
            }


            1 -> {
                // Only what == 1 is handled; other message codes are ignored for this kind.
                if (msg.what == 1) {
                    val param = msg.obj as String?
                    val pending = this.payload as HashMap<String?, Any?>
                    // Removal locks on the map itself, so it cannot interleave with any other
                    // block synchronised on the same map.
                    synchronized(pending) {
                        pending.remove(param)
                    }
                    // The path leaves the map even when it is null or empty, but only a non-empty
                    // path is scanned; passing null mime types lets the scanner infer them from
                    // the file.
                    if (!TextUtils.isEmpty(param)) {
                        MotoDesktopLog.error("BaseStorageFileSystem", "requestScanFile: $param")
                        MediaScannerConnection.scanFile((owner as BaseStorageFileSystem).context, arrayOf(param), null, ScanCompletedListener(0))
                    }
                }
            }


            3 -> {
                if (msg.what == 1) {
                    val param2 = msg.obj as String?
                    val pending = this.payload as HashMap<String?, Any?>
                    synchronized(pending) {
                        pending.remove(param2)
                    }
                    // Same steps as kind 1, but for NativeStorageFileSystem and with
                    // ScanCompletedListener(1).
                    if (!TextUtils.isEmpty(param2)) {
                        MotoDesktopLog.error("NativeStorageFileSystem", "requestScanFile: $param2")
                        MediaScannerConnection.scanFile(
                            (owner as NativeStorageFileSystem).context,
                            arrayOf(param2),
                            null,
                            ScanCompletedListener(1)
                        )
                    }
                }
            }


            else -> {
                // The base Handler.handleMessage does nothing, so the retry logic below is all
                // this kind does.
                super.handleMessage(msg)
                if (msg.what == 1) {
                    // The target device comes from the message's data Bundle under deviceId, not
                    // from msg.obj.
                    val deviceId = msg.data.getString("deviceId")
                    val dragDropHelperComponent = this.owner as R4DragDropHelper
                    val serviceHelper =
                        FileExplorerServiceHelper.getInstance(dragDropHelperComponent.context)
                    // The service counts as in use only when a pcDriveClient exists and its
                    // remoteDeviceId is non-null and equals deviceId; with no client it is not in
                    // use.
                    val isInUse = serviceHelper.pcDriveClient?.let {
                        it.remoteDeviceId != null && (it.remoteDeviceId == deviceId)
                    } ?: false
                    val errorDevices = serviceHelper.remoteClients
                    MotoDesktopLog.debug("FileExplorerServiceHelper", "isDriverInstallError mDriverInstallErrorDevices=$errorDevices")
                    // True when any recorded error device is the same device as deviceId according
                    // to DeviceHelper.isSameDevice.
                    val isDriverInstallError = errorDevices
                        .any {
                            DeviceHelper.getInstance().isSameDevice(deviceId, it as String?)
                        }
                    val logBuilder = StringBuilder("checkFileExplorerKeepAlive deviceId=")
                    logBuilder.append(deviceId).append(", isServiceInUse=").append(isInUse)
                    logBuilder.append(", isDriverInstallError=")
                    CommonUtils2.appendBooleanAndLog(logBuilder, "R4DragDropHelper", isDriverInstallError)
                    // Each attempt invites a fresh clone of the stored client, and only such
                    // attempts raise connectStatus2.
                    if (!isInUse && !isDriverInstallError) {
                        MotoDesktopLog.debug("R4DragDropHelper", "startFileExplorer")
                        val remoteClientComponent = this.payload as RemoteClient<*>
                        val remoteClient = remoteClientComponent.clone()
                        FileExplorerServiceHelper.getInstance(dragDropHelperComponent.context)
                            .inviteConnect(remoteClient.serviceId, remoteClient)
                        dragDropHelperComponent.connectStatus2++
                    }
                    LogHelper.appendIntAndLog(StringBuilder("checkFileExplorerKeepAlive mTryConnectCount="), dragDropHelperComponent.connectStatus2, "R4DragDropHelper")
                    // Retries stop on a driver error or after the third invite: counts 1 and 2
                    // reschedule, and count 3 removes pending what-1 messages. While the service
                    // is in use, no invite is sent, the count stays put and checks keep being
                    // rescheduled.
                    if (isDriverInstallError || dragDropHelperComponent.connectStatus2 >= 3) {
                        MotoDesktopLog.debug("R4DragDropHelper", "checkFileExplorerKeepAlive removeMessages")
                        dragDropHelperComponent.fileExplorerHandler.removeMessages(1)
                    } else {
                        dragDropHelperComponent.scheduleConnectionCheck(deviceId)
                    }
                }
            }
        }
    }
}
