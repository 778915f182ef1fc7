package com.lenovo.hec.vault.api

import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.syteza.continuity.board.DownloadFileItem
import com.syteza.continuity.board.StationDevice

/**
 * 文件中转站的对外业务接口
 *
 */
interface IFileStationApis {

    /**
     * 查询在线设备列表
     */
    fun getOnlineDevices(): List<StationDevice>

    /**
     * 注册监听文件变更listener
     */
    fun registerListener(stationListener: IStationListener)

    /**
     * 注销监听listener
     */
    fun unRegisterListener()

    /**
     * 文件下载
     */
    fun downloadFiles(items: List<DownloadFileItem>, fileLoading: IFileDownloadListener)

    /**
     * 删除列表中的文件
     */
    fun deleteFiles(fileIds: List<String>, operateListener: IFileOperateListener)

    /**
     * 查询所有文件列表
     */
    fun requestFileList(): List<FileItemData>

    /**
     * 从给定的fileIds中，过滤出符合 data中的文件id，且是已完成状态的文件列表
     */
    fun requestFileList(fileIds: List<String>): List<FileItemData>

    /**
     * 同步文件
     */
    fun sync(fileIds: List<String>, syncListener: ISyncListener)

    /**
     * 根据id，打开对应的文件
     */
    fun openFile(fileId: String, operateListener: IFileOperateListener)

    /**
     * 取消正在下载中的文件fileIds
     *
     * @param fileIds 需要取消下载 的文件Id列表
     * @return 实际被取消 下载的文件Id列表
     */
    fun cancelDownload(fileIds: List<String>?): List<String>

    /**
     *  分享文件列表
     */
    fun shareFileData(shareDataList: List<FileData>, groupId: String, operateListener: IFileOperateListener)

    /**
     * 判断文件是否存在
     */
    fun isFileExist(fileId: String): Boolean

    /**
     * 获取设备的ip地址
     */
    fun getDeviceIpAddress(deviceId: String): String
}
