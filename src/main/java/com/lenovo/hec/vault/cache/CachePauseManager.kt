package com.lenovo.hec.vault.cache

import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.syteza.continuity.board.impl.IShareHubOpManager

/**
 * 缓存停止管理器
 * 功能：控制 file station cache 的停止和恢复逻辑
 */
object CachePauseManager {
    const val TAG = "CachePauseManager"

    // 缓存停止标志，使用 volatile 确保多线程可见性
    @Volatile
    var isCachePaused: Boolean = false
        private set

    /**
     * 禁用缓存停止功能
     */
    fun disableCachePause() {
        // Only clears the flag. Unlike notifyCachePauseStatus(false), it sends no ResumeCache or
        // state intent.
        isCachePaused = false
    }

    /**
     * 通知缓存状态变化
     * @param enable true 表示启用缓存停止，false 表示停止恢复
     * @param downloadListener 下载监听器
     */
    fun notifyCachePauseStatus(enable: Boolean, downloadListener: IShareHubOpManager.DownloadListener? = null) {
        FSLog.d(TAG, "notifyCachePauseStatus: $enable")

        // 更新标志位
        isCachePaused = enable

        // 通过 Intent 通知相应的处理器执行实际操作
        if (enable) {
            // The flag is set before any intent is sent, so handlers reading isCachePaused see the
            // new state. The state notice always follows the pause or resume request.
            FileRequester.input(input = FileIntent.PauseCache(listener = downloadListener))
        } else {
            FileRequester.input(input = FileIntent.ResumeCache())
        }

        // 通知 cache 停止状态
        FileRequester.input(input = FileIntent.NotifyCachePauseState(enable = enable))
    }
}
