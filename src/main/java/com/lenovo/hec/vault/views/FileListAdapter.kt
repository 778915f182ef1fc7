/*
 * Binds FileItemData items to item views in a RecyclerView. Each view's checkbox, hover, download,
 * cache and prompt controls are wired to static handlers, which turn clicks into FileRequester
 * intents, EventDispatcher events or toasts. HTML items render in a WebView inside a ViewStub. The
 * first bind of a view inflates the stub, and the inflate callback loads the content. Later binds
 * reuse the existing binding. handleHtmlContent rewrites inline rgb colours and caches the Base64
 * result in the item's htmlText. It uses the WebView tag to skip reloading content that view
 * already shows.
 */
package com.lenovo.hec.vault.views

import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton

import com.motorola.mobiledesktop.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.lenovo.filestation.mvi.ui.adapter.BaseBindingAdapter
import com.lenovo.filestation.mvi.utils.ToastUtils
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.components.NFSManager
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemType
import com.lenovo.hec.vault.data.FileType
import com.lenovo.hec.vault.data.transfer.FileCacheStatus
import com.lenovo.hec.vault.databinding.VaultPanelItemViewBinding
import com.lenovo.hec.vault.databinding.VaultPanelItemWebviewLayoutBinding
import com.lenovo.hec.vault.prompt.PromptConfig
import com.lenovo.hec.vault.prompt.PromptManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.utils.htmlOfDisableAllElement
import com.lenovo.hec.vault.views.api.Apis
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.syteza.continuity.board.DownloadFileItem

import java.util.regex.Pattern

class FileListAdapter(list: List<FileItemData>) :
    BaseBindingAdapter<FileItemData, VaultPanelItemViewBinding>(list) {

    /**
     * Stays null until setOnCheckedChangeListener is called. Checkbox changes before then reach no
     * one.
     */
    private var checkedChangeListener: ((FileItemData, Boolean) -> Unit)? = null

    companion object {
        private const val TAG = "FileListAdapter"

        /**
         * 处理文件项复选框状态变更
         *
         * @param data 文件项数据
         * @param button 复选框按钮
         * @param isChecked 新的选中状态
         */
        @JvmStatic
        fun onItemCheckedChanged(
            adapter: FileListAdapter,
            data: FileItemData,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // The listener is read from the adapter passed in, because companion functions have no
            // adapter instance.
            val checkedChangeListener = adapter.checkedChangeListener
            checkedChangeListener?.invoke(data, isChecked)
        }

        /**
         * 处理文件项悬停事件
         *
         * @param view 触发事件的视图
         * @param event 运动事件
         * @return 是否消费了该事件
         */
        @JvmStatic
        fun onItemHover(view: View, event: MotionEvent): Boolean {
            // Only hover enter and exit are logged. Other actions fall through silently.
            when (event.action) {
                MotionEvent.ACTION_HOVER_ENTER -> {
                    FSLog.d(TAG, "ACTION_HOVER_ENTER")
                }

                MotionEvent.ACTION_HOVER_EXIT -> {
                    FSLog.d(TAG, "ACTION_HOVER_EXIT")
                }
            }
            // Returns true for every action, so the item root consumes all hover events it
            // receives.
            return true
        }

        /**
         * 处理下载图标点击事件
         *
         * @param data 文件项数据
         * @param binding 项视图绑定对象
         * @param view 被点击的视图
         */
        @JvmStatic
        private fun onDownloadIconClick(
            data: FileItemData,
            binding: VaultPanelItemViewBinding,
            view: View
        ) {
            // The states are checked in order: downloaded, downloading, then failed. An item in
            // none of these states ignores the click.
            if (data.isDownloaded()) {
                FSLog.d(TAG, "click download complete icon")
                Apis.openDownloadsFolder(binding.root.context)
            } else if (data.isDownloading()) {
                FSLog.d(TAG, "click downloading icon to cancel ${data.fileData.fileId}")
                // Cancels the download of this single file id only.
                FileRequester.input(
                    FileIntent.CancelDownload(listOf(data.fileData.fileId))
                )
            } else if (data.isShowDownloadFailed()) {
                FSLog.d(
                    TAG,
                    "click download failed icon to download again ${data.fileData.fileId}"
                )
                // A retry looks up the document id for this file id and requests a new download of
                // just this one file.
                val documentId = NFSManager.getDocumentIdByFileId(data.fileData.fileId)
                FileRequester.input(
                    FileIntent.DownloadItem(
                        listOf(
                            DownloadFileItem(
                                data.fileData.fileId,
                                documentId,
                                null
                            )
                        ),
                        null
                    )
                )
            }
        }

        /**
         * 处理缓存失败图标点击事件
         *
         * @param data 文件项数据
         * @param binding 项视图绑定对象
         * @param view 被点击的视图
         */
        @JvmStatic
        private fun onCacheFailedClick(
            data: FileItemData,
            binding: VaultPanelItemViewBinding,
            view: View
        ) {
            FSLog.d(TAG, "click cache failed to cache.")

            // Any deviceState other than Online shows a toast with the device name filled into the
            // offline tip, and sends no cache request.
            if (data.fileState.deviceState != DeviceState.Online) {
                val offlineTipFormat =
                    binding.root.context.getString(R.string.device_is_offline_tips)
                val message = String.format(offlineTipFormat, data.fileData.device.deviceName)
                ToastUtils.showShortToast(message)
            } else {
                // The status is reset to NOT_CACHED, and the item is notified before the new
                // CacheItem request goes out, so observers of the item see the status leave the
                // failed state first.
                data.fileState.cacheStatus = FileCacheStatus.NOT_CACHED
                data.notifyChange()
                FileRequester.input(
                    FileIntent.CacheItem(
                        listOf(data.fileData.fileId),
                        null
                    )
                )
            }

            // This is dispatched in both branches, including when the device is offline.
            EventDispatcher.input(Event.ClickFailedCacheIcon(data.fileData.fileId))
        }

        /**
         * 处理缓存进度点击事件
         *
         * @param data 文件项数据
         * @param binding 项视图绑定对象
         * @param view 被点击的视图
         */
        @JvmStatic
        private fun onCacheProgressClick(
            data: FileItemData,
            binding: VaultPanelItemViewBinding,
            view: View
        ) {
            FSLog.d(TAG, "click cache progress to cancel.")
            // The file id is recorded as paused before the cancel request is sent.
            SystemUtil.setFileCachePaused(
                binding.root.context,
                data.fileData.fileId,
                true
            )
            FileRequester.input(
                FileIntent.CancelCache(
                    listOf(data.fileData.fileId)
                )
            )
        }

        /**
         * 处理提示按钮点击事件
         *
         * @param config 提示配置对象
         * @param view 被点击的视图
         */
        @JvmStatic
        private fun onPromptButtonClick(config: PromptConfig, view: View) {
            FSLog.d(TAG, "click prompt button: ${config.type}")
            // Uses the application context rather than the clicked view's context.
            config.onButtonClick(DragDropApplication.context)
        }

        /**
         * 处理提示关闭点击事件
         *
         * @param config 提示配置对象
         * @param view 被点击的视图
         */
        @JvmStatic
        private fun onPromptCloseClick(config: PromptConfig, view: View) {
            FSLog.d(TAG, "click close prompt: ${config.type}")
            config.onCloseClick()
        }

        /**
         * 在 WebView 桩视图被填充后调用
         *
         * @param data 文件项数据
         * @param stub WebView 桩视图
         * @param inflated 填充后的视图
         */
        @JvmStatic
        private fun onWebViewStubInflated(
            adapter: FileListAdapter,
            data: FileItemData,
            stub: ViewStub,
            inflated: View
        ) {
            // The bind result may be null. handleHtmlContent logs that case and returns.
            val webViewBinding =
                DataBindingUtil.bind<VaultPanelItemWebviewLayoutBinding>(inflated, null)

            // 确保 HTML 内容被正确处理
            adapter.handleHtmlContent(data, webViewBinding)
        }
    }

    /**
     * 处理HTML内容的方法
     *
     * @param item 文件项数据
     * @param binding WebView的数据绑定对象
     */
    private fun handleHtmlContent(item: FileItemData, binding: VaultPanelItemWebviewLayoutBinding?) {
        // A null binding means nothing can be loaded, so this bind leaves the WebView untouched.
        if (binding == null) {
            FSLog.d(TAG, "onBindItem. binding is null")
            return
        }
        val content = item.fileData.content
        FSLog.d(TAG, "onBindItem. item.fileData.content: $content")
        // 检查内容是否需要更新
        if (!item.htmlText.isNullOrEmpty() && binding.htmlItem.tag == item.htmlText) {
            FSLog.d(TAG, "onBindItem. Content unchanged, id: ${item.fileData.fileId}")
            return
        }
        // htmlText is built once per item. Later binds reuse it and skip the regex work.
        if (item.htmlText.isNullOrEmpty()) {
            val htmlOfDisableAllElement = item.fileData.htmlOfDisableAllElement
            FSLog.d(TAG, "getHtml: $htmlOfDisableAllElement")
            // With no HTML, the tag is cleared and about:blank is loaded, so a recycled view stops
            // showing the previous item's page.
            if (htmlOfDisableAllElement == null || htmlOfDisableAllElement.isEmpty()) {
                FSLog.d(TAG, "getHtml is null")
                binding.htmlItem.tag = null
                binding.htmlItem.loadUrl("about:blank")
                return
            }
            // Background colours are replaced first, because the plain colour pattern also matches
            // inside them. For example, "background-color: rgb(255, 255, 255);" becomes
            // "background-color: transparent;" rather than ending up black.
            val backgroundRegex =
                Pattern.compile("background-color:\\s*rgb\\(\\d+,\\s*\\d+,\\s*\\d+\\);?")
            var modifiedHtml = backgroundRegex.matcher(htmlOfDisableAllElement)
                .replaceAll("background-color: transparent;")
            // Every remaining rgb text colour becomes black. For example, "color:rgb(12, 34, 56)"
            // becomes "color: rgb(0, 0, 0);". rgba and hex colours do not match and stay
            // unchanged.
            val colorRegex = Pattern.compile("color:\\s*rgb\\(\\d+,\\s*\\d+,\\s*\\d+\\);?")
            modifiedHtml = colorRegex.matcher(modifiedHtml).replaceAll("color: rgb(0, 0, 0);")
            // The text is encoded from UTF-8 bytes without padding and stored on the item. The
            // loadData call below decodes it with the base64 encoding argument.
            item.htmlText =
                Base64.encodeToString(
                    modifiedHtml.toByteArray(),
                    Base64.NO_PADDING
                )
        }
        // The tag records what this WebView now shows, for the unchanged-content check above.
        binding.htmlItem.tag = item.htmlText
        // 使用 Base64 编码加载 HTML 内容
        binding.htmlItem.loadData(item.htmlText!!, "text/html", "base64")
        // 设置背景色为透明
        binding.htmlItem.setBackgroundColor(0)

        // Both scrollbars are hidden so the item shows only the page content.
        binding.htmlItem.isHorizontalScrollBarEnabled = false
        binding.htmlItem.isVerticalScrollBarEnabled = false

        // Any navigation from the page is intercepted. It returns true, so the new URL is not
        // loaded, and the current page reloads instead. Each call installs a fresh client.
        binding.htmlItem.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                FSLog.d(TAG, "shouldOverrideUrlLoading.")
                //强制 WebView 重新加载页面
                view?.reload()
                return true
            }
        }
    }

    /**
     * Counts the list passed to the constructor.
     */
    override fun getItemCount() = list.size

    /**
     * The id comes from the file id's hashCode, so it follows the file rather than its position in
     * the list.
     */
    override fun getItemId(position: Int) = list[position].fileData.fileId.hashCode().toLong()

    /**
     * Every view type uses the same item layout.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.vault_panel_item_view
    }

    /**
     * All listeners are set again on each bind and capture the current item, so a recycled view
     * acts on the item it now shows.
     */
    override fun onBindItem(
        binding: VaultPanelItemViewBinding,
        item: FileItemData,
        holder: RecyclerView.ViewHolder
    ) {
        binding.item = item
        binding.itemCheckbox.setOnCheckedChangeListener { button, isChecked ->
            onItemCheckedChanged(this, item, button, isChecked)
        }
        binding.itemRoot.setOnHoverListener { view, event -> onItemHover(view, event) }
        binding.downloadLayout.downloadImg.setOnClickListener { view ->
            onDownloadIconClick(item, binding, view)
        }
        binding.cacheLayout.cacheFailed.setOnClickListener { view ->
            onCacheFailedClick(item, binding, view)
        }
        binding.cacheLayout.itemCacheProgressBar.setOnClickListener { view ->
            onCacheProgressClick(item, binding, view)
        }
        // The item's fileType is matched to a FileItemType by value. If there is no match or no
        // config, the prompt card's texts and buttons keep whatever an earlier bind set.
        if (PromptManager.isPromptType(item.fileData.fileType)) {
            val itemType = FileItemType.entries.find { it.value == item.fileData.fileType }
            val config = itemType?.let { PromptManager.getConfig(it) }
            config?.let {
                binding.syncLayout.promptCardInfo.text =
                    binding.root.context.getText(it.titleResId)
                binding.syncLayout.promptCardBtn.text =
                    binding.root.context.getText(it.buttonResId)
                binding.syncLayout.promptCardBtn.setOnClickListener { view ->
                    onPromptButtonClick(it, view)
                }
                binding.syncLayout.promptCardCloseBtn.setOnClickListener { view ->
                    onPromptCloseClick(it, view)
                }
            }
        }

        // 处理HTML内容
        if (item.fileData.fileType == FileType.HTML.value) {
            // This is non-null once this view's stub has been inflated. In that case the content
            // is loaded directly.
            val webviewBinding = binding.webviewLayout.dataBinding
            if (webviewBinding != null) {
                FSLog.d(TAG, "(binding.webviewLayout.binding != null")
                handleHtmlContent(item, webviewBinding as VaultPanelItemWebviewLayoutBinding)
            } else {
                FSLog.d(TAG, "(binding.webviewLayout.binding = null")
                // The inflate listener and layout resource must be set before inflate(), so the
                // callback runs and loads the content. If viewStub is null, neither call runs and
                // nothing loads in this bind.
                binding.webviewLayout.inflateListener = ViewStub.OnInflateListener { stub, inflated ->
                    onWebViewStubInflated(this, item, stub, inflated)
                }
                binding.webviewLayout.viewStub?.layoutResource =
                    R.layout.vault_panel_item_webview_layout
                binding.webviewLayout.viewStub?.inflate()
            }
        }
    }

    /**
     * Replaces any previous listener. Only one is kept at a time.
     */
    fun setOnCheckedChangeListener(listener: (FileItemData, Boolean) -> Unit) {
        checkedChangeListener = listener
    }
}
