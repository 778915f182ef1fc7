/*
 * Shows a bar whose hasNewItem state reports whether any remote file is marked new, and keeps
 * system gestures off the bar area. onInput asks FileRequester for the file list. onOutput
 * subscribes to the requester's results and to EventDispatcher events: each GetFileList result
 * recomputes hasNewItem, which the layout binds through states, and each new-item state change
 * requests the list again. initView must fill exclusionRects before the first layout or draw,
 * because both assert it is non-null. onDestroy cancels both subscriptions.
 */
package com.lenovo.hec.vault.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import com.lenovo.filestation.mvi.ui.page.BaseView
import com.lenovo.filestation.mvi.ui.page.StateHolder
import com.lenovo.hec.vault.BR
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileItemNewState
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.databinding.PanelBarViewBinding
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.views.api.FileIntent
import com.lenovo.hec.vault.views.api.FileRequester
import com.lenovo.hec.vault.window.helper.RotateHelper
import com.motorola.mobiledesktop.ObservableValue
import com.motorola.mobiledesktop.PositionedCache
import kotlinx.coroutines.Job

/**
 * The caller's context is kept only in settings extent display mode; otherwise the application
 * context is used.
 */
class BarView(context: Context, attrs: AttributeSet?) :
    BaseView<PanelBarViewBinding>(
        if (FileStationManager.isInSettingsExtentDisplayMode(context)) context else context.applicationContext,
        attrs
    ) {

    companion object {
        private const val TAG = "BarView"
    }

    /**
     * Stops at the first item that is both New and from the Remote source; an empty list gives
     * false.
     */
    private fun judgeHasNewItem(itemList: List<FileItemData>): Boolean {
        for (data in itemList) {
            if (data.fileState.newItemState == FileItemNewState.New && data.fileData.fileSource == FileSource.Remote.value) {
                return true
            }
        }
        return false
    }

    private fun setHasNewItem(hasNewItem: Boolean) {
        FSLog.d(TAG, "setHasNewItem: $hasNewItem")
        states.hasNewItem.updateValue(hasNewItem)
    }

    private var eventJob: Job? = null
    private var fileRequesterJob: Job? = null
    private val states = PanelStates()
    private val fileRequester = FileRequester
    private val eventDispatcher = EventDispatcher
    private var exclusionRects: ArrayList<Rect>? = null

    init {
        // This runs after the property initializers above it, so states already exists when
        // inflation reads getDataBindingConfig.
        inflate()
    }

    class PanelStates : StateHolder() {
        val hasNewItem = ObservableValue(false)
    }

    override fun getDataBindingConfig(): PositionedCache {
        return PositionedCache(R.layout.panel_bar_view, BR.state, states)
    }

    /**
     * With margin m, width w and height h, the rect spans from (-2m-10, -m-10) to (w+3m+10,
     * h+3m+10). For example, m=8 gives a left edge of -26 and a top edge of -18. Each sum is
     * truncated to an Int before the 10 is added.
     */
    override fun initView() {
        // Keep system gestures away from the bar area, with some extra margin around it
        exclusionRects =
            arrayListOf(
                Rect(
                    -(context.resources.getDimension(R.dimen.vault_bar_margin)
                        .toInt() * 2) - 10,
                    -(context.resources.getDimension(R.dimen.vault_bar_margin)
                        .toInt()) - 10,
                    ((context.resources.getDimension(R.dimen.vault_bar_width) + context.resources
                        .getDimension(R.dimen.vault_bar_margin) * 3
                            ).toInt() + 10),
                    (context.resources.getDimension(R.dimen.vault_bar_height) + context.resources
                        .getDimension(R.dimen.vault_bar_margin) * 3
                            ).toInt() + 10
                )
            )
        FSLog.d(
            TAG,
            "initView. exclusionRects: $exclusionRects"
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        RotateHelper.dealConfigurationChanged(newConfig, context)
    }

    override fun onOutput() {
        FSLog.d(TAG, "onOutput")
        // A GetFileList result with null files leaves the previous flag unchanged. Other intent
        // types are ignored.
        fileRequesterJob = fileRequester.output { fileIntent ->
            FSLog.d(TAG, "output: ${fileIntent.javaClass.simpleName}")
            if (fileIntent is FileIntent.GetFileList) {
                fileIntent.files?.let { files ->
                    setHasNewItem(judgeHasNewItem(files))
                }
            }
        }

        eventJob = eventDispatcher.output { event ->
            if (event is Event.FileStateChanged && event.state is FileItemNewState) {
                queryNewItemState()
            }
        }
    }

    fun onDestroy() {
        // Both jobs stay null until onOutput runs, so calling this earlier does nothing.
        eventJob?.cancel(null)
        fileRequesterJob?.cancel(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FSLog.d(TAG, "onDetachedFromWindow")
    }

    override fun onInput() {
        FSLog.d(TAG, "onOutput")
        fileRequester.input(FileIntent.GetFileList())
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The rects are applied again on every layout and every draw.
        systemGestureExclusionRects = exclusionRects!!
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        systemGestureExclusionRects = exclusionRects!!
    }

    /**
     * Sends the same request as onInput, so the answer goes through the fileRequester
     * subscription.
     */
    fun queryNewItemState() {
        fileRequester.input(FileIntent.GetFileList())
    }
}
