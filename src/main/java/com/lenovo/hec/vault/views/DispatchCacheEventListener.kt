/*
 * Forwards per-file cache callbacks to a PanelView, and each callback redraws that file's item. A
 * change to the completion icon also dispatches a ShowCacheCompleteIcon event. A failure shows a
 * failure tip after a delay. The tip is skipped when CacheStateTracker reports the cache was
 * cancelled by a download, or when both failure tips have already been shown.
 */
package com.lenovo.hec.vault.views

import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.components.CacheStateTracker
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher

class DispatchCacheEventListener(private val panelView: PanelView) : DataUpdateListener {

    override fun onDataChanged(fileId: String?) {
        panelView.notifyDataChanged(fileId)
    }

    override fun onCompleteIconChanged(fileId: String, isShow: Boolean) {
        EventDispatcher.input(Event.ShowCacheCompleteIcon(isShow))
        panelView.notifyDataChanged(fileId)
    }

    override fun onFailedDataChanged(fileId: String, reason: String?) {
        panelView.notifyDataChanged(fileId)
        // This is -1 when no item matches. It is taken before the delay, so the tip uses the index
        // the item had when the failure arrived.
        val position = panelView.states.listData.indexOfFirst { fileItemData ->
            fileItemData.fileData.fileId == fileId
        }
        val cancelledByDownload = CacheStateTracker.isCancelledByDownload(fileId)
        FSLog.d(TAG, "onFailedDataChanged fileIntent position: $position $cancelledByDownload")
        if (!cancelledByDownload &&
            (!SystemUtil.isCacheFailedTipsShowed(panelView.context) || !SystemUtil.isCacheFailedByMobileDataTipsShowed(
                panelView.context
            ))
        ) {
            // The tip runs 150 ms later through the panel's handler, after the notifyDataChanged
            // above.
            panelView.handler.postDelayed(
                { showFailedTipsOnMainThread(panelView, position, reason) }, 150
            )
        }
    }

    override fun onProgressDataChanged(fileId: String) {
        // Passes the cache progress bar id along with the file id. No other callback here does
        // this.
        panelView.notifyDataChanged(fileId, R.id.itemCacheProgressBar)
    }

    companion object {
        private const val TAG = "PanelView"

        /**
         * 显示缓存失败提示
         *
         * @param position 失败项的位置
         * @param text 失败原因
         */
        @JvmStatic
        private fun showFailedTipsOnMainThread(view: PanelView, position: Int, text: String?) {
            view.showCacheFailedTips(position, text)
        }
    }
}
