/*
 * Keeps the last clipboard list seen, compares each list reported by the clipboard manager's
 * callback against it, and reacts by change type: additions can bump a counter and open the medium
 * panel, and removals record the new size. The last list is saved to SharedPreferences as JSON,
 * and initialize() restores it, so comparisons carry over across restarts; if a callback arrives
 * before initialize() finishes, the old list is still empty and any non-empty update counts as
 * ADDED. Add and remove handlers raise an update flag that callers read with isClipboardUpdate()
 * and clear with resetClipboardUpdateFlag(). setClipboardDeleteFrom() tags only the next callback.
 */
package com.lenovo.hec.vault.clipboard

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.syteza.continuity.board.ShareData
import com.syteza.continuity.board.StartCmd
import com.syteza.continuity.board.StartFrom
import com.syteza.continuity.board.impl.IClipboardOpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ShareHubClipboardManager - 剪贴板管理器
 *
 * 负责管理剪贴板数据的状态，包括：
 * - 剪贴板内容变化检测和通知
 * - 剪贴板数据的持久化和恢复
 *
 * 使用方式：
 * 1. 执行 initialize() 进行初始化
 * 2. 通过 handleClipboardCallback() 注册回调
 * 3. 使用 isClipboardUpdate() 检查是否有更新
 * 4. 调用 resetClipboardUpdateFlag() 重置标志位
 */
object ShareHubClipboardManager {
    private const val TAG = "ShareHubClipboardManager"
    // 剪贴板更新标志位
    private var isClipboardUpdate = false
    // 上一次的剪贴板数据列表
    internal var oldClipDataList: List<ShareData> = emptyList()
    // 当前删除来源
    internal var currentDeleteFrom: ClipboardDeleteFrom = ClipboardDeleteFrom.UNDEFINE
    // 本地存储
    const val SP_NAME = "mobile_desktop"
    /**
     * Under this key the whole last list is stored as one JSON string in the SP_NAME preferences
     * file.
     */
    const val KEY_OLD_CLIPBOARD_DATA = "key_old_clipboard_data"
    // 是否已初始化
    private var isInitialized = false
    /**
     * 检测剪贴板变化类型
     */
    internal fun detectClipboardChangeType(
        newList: List<ShareData>,
        oldList: List<ShareData>
    ): ClipboardChangeType {
        // Size is checked before content, so a swap in one update is not an addition: old [a,b]
        // and new [a,c] gives MODIFIED, while new [a,b,c] gives ADDED and new [a] gives REMOVED.
        return when {
            newList.size > oldList.size -> ClipboardChangeType.ADDED     // 新增：大小增加
            newList.size < oldList.size -> ClipboardChangeType.REMOVED   // 删除：大小减少
            // List equality compares element by element in order using ShareData's equals, so the
            // same items in a new order also count as MODIFIED.
            newList != oldList -> ClipboardChangeType.MODIFIED           // 修改：大小不变但内容变
            else -> ClipboardChangeType.UNCHANGED                        // 无变化
        }
    }

    /**
     * 处理剪贴板新增条目
     */
    internal fun handleClipboardAdded(newList: List<ShareData>) {
        FSLog.i(TAG, "clipboard items added, new size: ${newList.size}")
        // Until the share hub education has been shown, nothing changes here, not even the update
        // counter.
        if (FileStationManager.isShareHubEduShowed()) {
            // 更新剪贴板更新事件计数
            FileStationUtils.setClipboardUpdateTimes(FileStationUtils.getClipboardUpdateTimes() + 1)

            // The counter is already incremented at this point; opening the panel, marking the
            // update as clipboard-driven and raising the flag happen only when this check passes.
            if (FileStationUtils.isShowMiniTrayByClipboardUpdate()) {
                FileStationManager.startFileStation(StartCmd.AddAndShowMediumPanelFromClipboard, StartFrom.Undefine)
                FileStationUtils.setIsUpdateByClipboard(true)
                setClipboardUpdate(true)
            }
        } else {
            FSLog.i(TAG, "share hub edu is not show, don't popup mini tray.")
        }
    }

    /**
     * Only logs, so a same-size content change never raises the update flag.
     */
    internal fun handleClipboardModified(newList: List<ShareData>) {
        FSLog.i(TAG, "clipboard items modified, size unchanged but content changed")
    }

    /**
     * 处理剪贴板删除条目
     */
    internal fun handleClipboardRemoved(newList: List<ShareData>, deleteFrom: ClipboardDeleteFrom) {
        FSLog.i(TAG, "clipboard items removed, new size: ${newList.size}")
        // Only deletions made from the share hub panel raise the flag; deletions from the main
        // screen or from an undefined source leave it unchanged.
        if (deleteFrom == ClipboardDeleteFrom.SHARE_HUB_PANEL) {
            setClipboardUpdate(true)
        }
        // The new size is recorded for every removal, whatever its source.
        FileStationUtils.setLastClipboardUpdateListSize(newList.size)
    }

    /**
     * 从本地存储加载旧的剪贴板数据列表
     *
     * 功能：
     * 1. 从 SharedPreferences 读取持久化的剪贴板数据
     * 2. 反序列化 JSON 字符串为 ShareData 列表
     * 3. 异常处理：读取或解析失败时返回空列表
     *
     * 使用场景：
     * - initialize() 进行初始化时调用
     * - 用于检测剪贴板的变化类型（新增/删除/修改/无变化）
     *
     * @return 返回持久化的剪贴板数据列表，失败时返回空列表
     */
    internal fun loadOldClipDataListFromLocal(): List<ShareData> {
        // A missing key, empty string, null parse result or any exception all yield an empty list,
        // so the next non-empty update is treated as an addition.
        return try {
            // 获取 SharedPreferences 实例
            val prefs = DragDropApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // 从本地存储读取 JSON 字符串
            val json = prefs.getString(KEY_OLD_CLIPBOARD_DATA, null)
            // 字符串为空或长度为0时，返回空列表
            if (json.isNullOrEmpty()) return emptyList()
            // 创建 TypeToken 用于 Gson 反序列化，指定目标类型为 List<ShareData>
            val type = object : TypeToken<List<ShareData>>() {}.type
            // 使用 Gson 将 JSON 字符串反序列化为 ShareData 列表
            Gson().fromJson<List<ShareData>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            // 捕获任何异常（IO错误、JSON解析错误等），打印错误日志
            FSLog.e(TAG, "load old clipboard data failed", null, e)
            // 发生异常时返回空列表，保证应用不会崩溃
            emptyList()
        }
    }

    /**
     * 保存剪贴板数据列表到本地存储
     *
     * 功能：
     * 1. 将 ShareData 列表序列化为 JSON 字符串
     * 2. 持久化保存到 SharedPreferences
     * 3. 异常处理：序列化或保存失败时打印错误日志
     *
     * 使用场景：
     * - onClipboardUpdated 回调中，更新 oldClipDataList 后调用
     * - 用于应用重启后能够恢复剪贴板状态
     *
     * @param list  要保存的剪贴板数据列表
     */
    internal fun saveOldClipDataListToLocal(list: List<ShareData>) {
        // apply() queues the disk write, so a failure during that write is not caught by this
        // block.
        try {
            // 将 ShareData 列表序列化为 JSON 字符串
            val json = Gson().toJson(list)
            // 获取 SharedPreferences 编辑器
            val editor = DragDropApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            // 将 JSON 字符串存储到 SharedPreferences
            editor.putString(KEY_OLD_CLIPBOARD_DATA, json)
            // 异步提交更改（避免阻塞主线程）
            editor.apply()
            FSLog.d(TAG, "saved old clipboard data, size: ${list.size}")
        } catch (e: Exception) {
            // 捕获任何异常（序列化错误、IO 错误等），打印错误日志
            FSLog.e(TAG, "save old clipboard data failed", null, e)
        }
    }

    /**
     * 设置剪贴板更新标志位
     *
     * 功能：
     * 1. 更新 isClipboardUpdate 标志位
     * 2. 仅在标志位实际改变时才更新
     *
     * @param value true 表示剪贴板已更新，false 表示未更新或已重置
     */
    private fun setClipboardUpdate(value: Boolean) {
        // 仅在值实际改变时才更新
        if (isClipboardUpdate != value) {
            // 更新标志位
            this@ShareHubClipboardManager.isClipboardUpdate = value
        }
    }

    /**
     * 注册剪贴板回调
     *
     * 功能：
     * 1. 注册 ClipboardCallback 回调，监听剪贴板内容变化
     * 2. 当检测到新增剪贴板内容时，触发悬浮窗显示
     */
    fun handleClipboardCallback() {
        // The callback is set before loadClipboardData() is called, so any update that the load
        // reports is compared against oldClipDataList.
        FileStationManager.clipboardManager.setClipboardCallback(object : IClipboardOpManager.ClipboardCallback {

            /**
             * 剪贴板内容更新回调
             *
             * 功能：
             * 1. 检测剪贴板内容的变化类型（新增/删除/修改/无变化）
             * 2. 根据变化类型执行相应的处理
             * 3. 更新 oldClipDataList 以便下一次进行比较
             *
             * 处理流程：
             * - 如果变化类型为 ADDED（新增）：触发悬浮窗，标记有更新
             * - 如果变化类型为 REMOVED（删除）：记录删除后的列表大小
             * - 如果变化类型为 MODIFIED（修改）：打印日志
             * - 如果变化类型为 UNCHANGED（无变化）：忽略
             *
             * @param clipDataList 新版本的剪贴板数据列表
             */
            override fun onClipboardUpdated(clipDataList: List<ShareData>?) {
                // null 检查：无效的回调数据直接返回
                if (clipDataList == null) return
                // 复制一份剪贴板数据列表
                val newList = clipDataList.toList()
                // 第一步：检测剪贴板变化类型（新增/删除/修改/无变化）
                val changeType = detectClipboardChangeType(newList, oldClipDataList)
                FSLog.d(TAG, "onClipboardUpdated, newSize:${newList.size}, oldSize:${oldClipDataList.size}, changeType:$changeType")
                // The source is read and then reset before the handlers run, so a tag set through
                // setClipboardDeleteFrom applies to exactly one update, even when that update is
                // not a removal.
                val deleteFrom = currentDeleteFrom
                currentDeleteFrom = ClipboardDeleteFrom.UNDEFINE
                // 第二步：根据变化类型执行相应的处理逻辑
                when (changeType) {
                    ClipboardChangeType.ADDED -> {
                        handleClipboardAdded(newList)
                    }
                    ClipboardChangeType.REMOVED -> {
                        handleClipboardRemoved(newList, deleteFrom)
                    }
                    ClipboardChangeType.MODIFIED -> {
                        handleClipboardModified(newList)
                    }
                    ClipboardChangeType.UNCHANGED -> {
                        // 无变化，直接忽略
                        FSLog.d(TAG, "clipboard unchanged, ignore")
                    }
                }

                // 第三步：更新 oldClipDataList 以便下一次进行比较
                oldClipDataList = newList

                // 第四步：持久化保存最新的剪贴板数据到本地存储
                saveOldClipDataListToLocal(newList)
                // The event carries the list from Apis.getClipDataList(), not newList, and its
                // flag is true only for additions.
                EventDispatcher.input(Event.ClipboardUpdateEvent(Apis.getClipDataList(), changeType == ClipboardChangeType.ADDED))
            }

            // Forwards the enable state unchanged to the event dispatcher without touching any
            // stored state.
            override fun onClipboardStatusUpdate(enable: Boolean) {
                FSLog.d(TAG, "onClipboardStatusUpdate: $enable")
                EventDispatcher.input(Event.ClipboardStatusUpdateEvent(enable))
            }

            /**
             * 剪贴板停机状态变化回调
             */
            override fun onClipboardDowntimeStatusChange(onDownTime: Boolean) {
                // Forwards the downtime state unchanged, like the status update above.
                FSLog.d(TAG, "onClipboardDowntimeStatusChange : $onDownTime")
                EventDispatcher.input(Event.ClipboardDowntimeUpdateEvent(onDownTime))
            }
        })
        // 执行初次加载，加载现有的剪贴板数据
        FileStationManager.clipboardManager.loadClipboardData()
    }

    /**
     * 初始化剪贴板管理器
     *
     * 功能：
     * 1. 从本地存储恢复之前保存的剪贴板数据列表（old clipboard data）
     *    - 用于检测重启后是否有新内容加入
     *    - 避免重启后重复触发浮窗通知
     *
     * 注意事项：
     * - 如果恢复失败，会在 loadOldClipDataListFromLocal 中返回空列表
     * - 此方法幂等，多次调用不会重复初始化
     */
    suspend fun initialize() {
        // 检查是否已初始化，确保幂等性
        if (isInitialized) {
            FSLog.w(TAG, "Already initialized, skipping")
            // A repeated call returns here without reloading, so a list already updated by
            // callbacks is not overwritten by the stored copy.
            return
        }

        // 第一步：从本地存储恢复旧的剪贴板数据列表
        // 在后台线程执行读取操作，避免阻塞主线程
        oldClipDataList = withContext(Dispatchers.IO) {
            // The preferences read and JSON parse run on the IO dispatcher, and the caller resumes
            // with the result.
            loadOldClipDataListFromLocal()
        }

        // The flag is set only after the load has finished.
        isInitialized = true

        FSLog.d(TAG, "initialized, restored old clipboard size: ${oldClipDataList.size}")
    }

    /**
     * 检查剪贴板是否有更新
     *
     * @return true 表示有更新，false 表示无更新
     */
    fun isClipboardUpdate(): Boolean {
        // Reading the flag does not clear it; it stays true until resetClipboardUpdateFlag() is
        // called.
        val isUpdated = isClipboardUpdate
        FSLog.d(TAG, "isClipboardUpdate: $isUpdated")
        return isUpdated
    }

    /**
     * 重置剪贴板更新标志
     */
    fun resetClipboardUpdateFlag() {
        setClipboardUpdate(false)
        FSLog.d(TAG, "resetClipboardUpdateFlag")
    }

    /**
     * Call this before triggering a deletion, so the callback for that deletion can tell which
     * screen caused it.
     */
    fun setClipboardDeleteFrom(deleteFrom: ClipboardDeleteFrom) {
        this.currentDeleteFrom = deleteFrom
    }

}
