/*
 * Finds the remote NFS root file for a device ID and uses it to send a file-change notification to
 * that device. The device ID is looked up in connectionManager.nfsRootDeviceMap to get a root
 * document ID. documentResolver then turns that ID into an Nfs3File. sendFileChangeNotification
 * builds on getNfs3FileByDeviceId, checks the remote protocol version, and then calls
 * NFSFileOperator with a timeout. Failures are logged and reported as null or false rather than
 * thrown.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileOperator
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils

class NfsDeviceManager(
    private val connectionManager: NfsConnectionManager,
    private val documentResolver: NfsDocumentResolver
) {
    private val tag = "NfsDeviceManager"

    /**
     * 根据远端设备ID获取对应的Nfs3File对象
     */
    fun getNfs3FileByDeviceId(deviceId: String): Nfs3File? {
        // A device with no entry in the map returns null at once, and no resolution is attempted.
        val rootDocumentId = connectionManager.nfsRootDeviceMap[deviceId]
        if (rootDocumentId == null) {
            LogUtils.e(tag, "getNfs3FileByDeviceId - Failed to get rootDocumentId for deviceId: $deviceId")
            return null
        }
        
        // This goes through the resolver's time-limited path, so it can block for up to 10
        // seconds. It returns null on timeout or error as well as when no connection matches.
        val nfs3File = documentResolver.getFileByDocumentIdSafe(rootDocumentId)
        if (nfs3File == null) {
            LogUtils.e(tag, "getNfs3FileByDeviceId - Failed to get nfs3File for deviceId: $deviceId, rootDocumentId: $rootDocumentId")
        } else {
            LogUtils.i(tag, "getNfs3FileByDeviceId - Successfully got nfs3File for deviceId: $deviceId")
        }
        return nfs3File
    }

    /**
     * 发送文件变更通知到远端设备
     * @param deviceId 远端设备ID
     * @param filePath 变更的文件路径
     * @param changeType 变更类型
     * @return 是否发送成功
     */
    fun sendFileChangeNotification(deviceId: String, filePath: String, changeType: Int): Boolean {
        // Any Exception from the lookup or the send is caught and mapped to false, so callers only
        // ever get a Boolean.
        return try {
            val nfs3File = getNfs3FileByDeviceId(deviceId)
            if (nfs3File == null) {
                LogUtils.e(tag, "sendFileChangeNotification - Failed to send notification, nfs3File is null for deviceId: $deviceId")
                // This return leaves the whole function from inside try; only the success path
                // reaches the try expression's final value.
                return false
            }
            
            // 检查远端NFS协议版本是否支持fileChangeNotify
            if (nfs3File.nfsVersion < Nfs3File.fileChangeNotifyVersion) {
                LogUtils.w(tag, "sendFileChangeNotification - Remote device does not support file change notification, deviceId: $deviceId, version: ${nfs3File.nfsVersion}")
                return false
            }
            
            // 发送通知（10秒超时）
            val success = NFSFileOperator.sendFileChangeNotificationWithTimeout(nfs3File, filePath, changeType, 10000L)
            if (success) {
                LogUtils.i(tag, "sendFileChangeNotification - Successfully sent notification: deviceId=$deviceId, path=$filePath, type=$changeType")
            } else {
                LogUtils.e(tag, "sendFileChangeNotification - Failed to send notification: deviceId=$deviceId, path=$filePath, type=$changeType")
            }
            // The operator's own result is passed through unchanged, so a timeout inside it is
            // reported as false here.
            success
        } catch (e: Exception) {
            LogUtils.e(tag, "sendFileChangeNotification - Exception occurred", e)
            false
        }
    }
}
