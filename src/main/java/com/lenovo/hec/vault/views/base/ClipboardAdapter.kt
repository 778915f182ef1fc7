/*
 * Shows clipboard entries in a RecyclerView, optionally preceded by a tips row that offers to end
 * clipboard downtime. setData replaces the adapter's own list and rebinds every row, and
 * getDataPosition turns adapter positions into list indexes by subtracting one when the tips row
 * holds position 0; every list lookup goes through it except startDragAndDrop. On an entry row, a
 * long press followed by movement past touch slop starts an ItemTouchHelper drag, while a release
 * or cancel in place opens a popup menu. The pressed item is kept in longClickedItem so that
 * onMenuClicked can act on it. Clicks and checkbox changes reach the ItemClickedEvent listener
 * with the list index.
 */
package com.lenovo.hec.vault.views.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import com.motorola.mobiledesktop.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.motorola.mobiledesktop.ObjectKey
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.api.components.ShareHubUiManager
import com.lenovo.hec.vault.clipboard.ClipboardDeleteFrom
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager
import com.lenovo.hec.vault.data.ClipItemData
import com.lenovo.hec.vault.data.ClipItemType
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.databinding.VaultPanelClipboardItemTurnOnLayoutBinding
import com.lenovo.hec.vault.databinding.VaultPanelClipboardItemViewBinding
import com.lenovo.hec.vault.menu.ShareHubPopupManager
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.SystemUtil
import com.lenovo.hec.vault.utils.launchSafely
import com.lenovo.hec.vault.views.api.Event
import com.lenovo.hec.vault.views.api.EventDispatcher
import com.lenovo.hec.vault.window.PanelPosition
import com.lenovo.hec.vault.window.helper.DragAndDropManager
import com.lenovo.hec.vault.window.helper.WindowTouchHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlin.math.hypot

/**
 * Clipboard adapter
 */
class ClipboardAdapter(
    private val context: Context,
    private val itemTouchHelper: ItemTouchHelper,
    private val listener: ItemClickedEvent,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ShareHubPopupManager.MenuClickEvent{
    /**
     * ITEM_CLIPBOARD and ITEM_TIPS are the view types that getItemViewType returns and
     * onCreateViewHolder switches on.
     */
    companion object {
        private const val TAG = "ClipboardAdapter"

        private const val ITEM_CLIPBOARD = 0

        private const val ITEM_TIPS = 1
    }

    /**
     * Owned by the adapter and filled only by setData. An index here equals the adapter position
     * minus the tips offset from getDataPosition.
     */
    private val clipItemDataList = mutableListOf<ClipItemData>()

    /**
     * Within this class it is read only by the log line in onClick.
     */
    var isMultiSelectMode: Boolean = false

    /**
     * Set by showPopupMenu just before a menu opens and read by onMenuClicked. It stays set after
     * the menu closes until the next long press overwrites it.
     */
    private var longClickedItem: ClipItemData? = null

    /**
     * Stays null until setWindowTouchHelper is called, and while it is null popups are placed as
     * if the panel were on the RIGHT.
     */
    private var windowTouchHelper: WindowTouchHelper? = null

    /**
     * addAll copies the element references, so later changes to the caller's list do not reach
     * this adapter. The full notifyDataSetChanged also rebinds the tips row.
     */
    fun setData(data: List<ClipItemData>) {
        clipItemDataList.clear()
        clipItemDataList.addAll(data)
        FSLog.d(TAG, "setData: ${clipItemDataList.size}, $clipItemDataList")
        notifyDataSetChanged()
    }

    private fun triggerClipboardLudp(clipItemData: ClipItemData) {
        // 0 for remote clips, 1 otherwise
        val sourceType = if (clipItemData.sharedClipData.fileSource == FileSource.Remote.value) {
            0
        } else {
            1
        }
        FileStationManager.ludpParameterTimes("single", 2, sourceType)
    }

    /**
     * With downtime active and the tips flag set, adapter position 3 maps to index 2, and the tips
     * row at 0 maps to -1, which every caller rejects through its bounds check.
     */
    private fun getDataPosition(adapterPosition: Int): Int {
        var newPosition = adapterPosition

        if (isInClipboardDowntime() && SystemUtil.isEnableNowTipsShowed(context)) {
            newPosition--
        }

        FSLog.d(TAG, "position: $newPosition")
        return newPosition
    }

    /**
     * The extra slot is added whenever downtime is active, even when the tips flag is off. In that
     * case getDataPosition does no shift, so the last position maps to index size, and
     * onBindViewHolder hides that row with clear().
     */
    override fun getItemCount(): Int {
        return if (isInClipboardDowntime()) {
            clipItemDataList.size + 1
        } else {
            clipItemDataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This uses the same two conditions as getDataPosition, so the tips row and the index
        // shift appear and disappear together.
        if (position == 0 && isInClipboardDowntime() && SystemUtil.isEnableNowTipsShowed(context)) {
            return ITEM_TIPS
        } else {
            return ITEM_CLIPBOARD
        }
    }

    fun isInClipboardDowntime(): Boolean {
        return FileStationManager.clipboardManager.isInClipboardDowntime()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClipboardViewHolder) {
            FSLog.d(TAG, "onBindViewHolder. ClipboardViewHolder. position:$position")
            val newPosition = getDataPosition(position)
            // A position outside the list only logs and hides the recycled row. bind makes it
            // visible again when the holder is reused.
            if (clipItemDataList.isNotEmpty()
                && newPosition >= 0
                && newPosition < clipItemDataList.size
            ) {
                holder.bind(clipItemDataList[newPosition])
            } else {
                ("ClipboardViewHolder bind failed:" + if (clipItemDataList.isEmpty()) {
                    "list is empty"
                } else {
                    "invalid position (newPosition=$newPosition, listSize:${clipItemDataList.size}）"
                }).let {
                    FSLog.i(TAG, it)
                }
                holder.clear()
            }
        } else if (holder is ClipboardTipsViewHolder) {
            FSLog.d(TAG, "onBindViewHolder. ClipboardTipsViewHolder. position:$position")
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TIPS -> {
                val binding: VaultPanelClipboardItemTurnOnLayoutBinding =
                    DataBindingUtil.inflateBinding(
                        LayoutInflater.from(parent.context),
                        R.layout.vault_panel_clipboard_item_turn_on_layout,
                        parent,
                        false
                    )
                ClipboardTipsViewHolder(binding)
            }

            ITEM_CLIPBOARD -> {
                val binding: VaultPanelClipboardItemViewBinding =
                    DataBindingUtil.inflateBinding(
                        LayoutInflater.from(parent.context),
                        R.layout.vault_panel_clipboard_item_view,
                        parent,
                        false
                    )
                ClipboardViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class ClipboardTipsViewHolder(private val binding: VaultPanelClipboardItemTurnOnLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onEnableNowClick(view: View) {
            FileStationManager.clipboardManager.cancelClipboardDowntime()
            EventDispatcher.input(Event.CloseEnableNowTips(ClipItemType.CLIP_ENABLE_NOW))
        }

        /**
         * The enable button ends downtime, while the close button only clears the tips-shown flag
         * and leaves downtime running. Both send the same CloseEnableNowTips event.
         */
        fun bind() {
            binding.clipEnableNowBtn.setOnClickListener(::onEnableNowClick)
            binding.clipEnableNowCloseBtn.apply {
                this.contentDescription = this.context.getString(R.string.close)
                setOnClickListener { view ->
                    SystemUtil.setIsEnableNowTipsShowed(this.context, false)
                    EventDispatcher.input(Event.CloseEnableNowTips(ClipItemType.CLIP_ENABLE_NOW))
                }
            }
        }
    }

    /**
     * Called from onClick and from the checkbox listener with the list index (not the adapter
     * position) and a checked state.
     */
    interface ItemClickedEvent {
        fun onClipboardItemClicked(
            clipItemData: ClipItemData,
            position: Int,
            isChecked: Boolean
        )
    }

    enum class State {
        IDLE,
        PRESS,
        LONG_PRESS,
        DRAG
    }

    inner class ClipboardViewHolder(private val binding: VaultPanelClipboardItemViewBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {
        /**
         * downX and downY hold the ACTION_DOWN point, and distances are measured from it on each
         * move. touchSlop is the device's scaled slop in pixels.
         */
        private var downX = 0f
        private var downY = 0f
        private var longPressed = false
        private var touchSlop = ViewConfiguration.get(itemView.context).scaledTouchSlop

        /**
         * onTouch always returns false, so touches still reach the click and long-click handlers
         * set here, and onLongClick is what arms longPressed.
         */
        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            itemView.setOnTouchListener(this)
        }

        override fun onClick(v: View?) {
            FSLog.d(TAG, "onClick: $absoluteAdapterPosition $isMultiSelectMode")
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                val newPosition =
                    getDataPosition(absoluteAdapterPosition)
                if (newPosition >= 0 && newPosition < clipItemDataList.size) {
                    val data = clipItemDataList[newPosition]
                    // The state sent is the item's stored isChecked, not a toggled value. Any
                    // change of selection is left to the listener.
                    val isChecked = data.isChecked
                    binding.checkbox.isChecked = isChecked
                    listener.onClipboardItemClicked(
                        data,
                        newPosition,
                        isChecked
                    )
                } else {
                    FSLog.w(TAG, "onClick: invalid data position: $newPosition")
                }
            }
        }

        override fun onLongClick(v: View?): Boolean {
            FSLog.d(TAG, "onLongClick: $absoluteAdapterPosition")
            longPressed = true
            SystemUtil.showVibrationEffect(context)
            // Returning true marks the long press as handled, so Android does not also fire
            // onClick when the finger lifts.
            return true // 处理了长按事件
        }

        /**
         * longPressed is cleared on DOWN, set by onLongClick, and cleared again once a drag starts
         * or a menu opens, so each press leads to at most one of the two.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    longPressed = false
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (longPressed) {
                        val dx = event.x - downX
                        val dy = event.y - downY
                        // For example, with a touchSlop of 8 a move of (6, 6) gives about 8.49 and
                        // starts the drag, while (5, 5) gives about 7.07 and does not.
                        if (hypot(dx.toDouble(), dy.toDouble()) > touchSlop) {
                            //自定义开始拖动事件
                            itemTouchHelper.startDrag(this)
                            // Clearing the flag here keeps the following ACTION_UP from also
                            // opening the popup menu.
                            longPressed = false
                        }
                    }
                    return false
                }

                MotionEvent.ACTION_UP -> {
                    if (longPressed) {
                        showPopupMenu(itemView)
                        longPressed = false
                    }
                    return false
                }

                // A cancelled gesture that was still long-pressed without a drag opens the menu
                // too, the same as a release.
                MotionEvent.ACTION_CANCEL -> {
                    if (longPressed) {
                        showPopupMenu(itemView)
                        longPressed = false
                    }
                    return false
                }
            }
            return false
        }

        /**
         * Both callers pass itemView, which the v!! assertion relies on. The item is stored in
         * longClickedItem before the menu opens because onMenuClicked reads it from there.
         */
        private fun showPopupMenu(v: View?) {
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                val newPosition =
                    getDataPosition(absoluteAdapterPosition)
                if (newPosition in clipItemDataList.indices) {
                    longClickedItem = clipItemDataList[newPosition]
                    longClickedItem?.let {
                        val popupMenu = ShareHubPopupManager(
                            context,
                            this@ClipboardAdapter
                        )
                        popupMenu.popupType = "menu_type_long_click_clipboard_item"
                        val position: PanelPosition =
                            windowTouchHelper?.currentPosition ?: PanelPosition.RIGHT
                        popupMenu.showPopupMenu(
                            v!!,
                            true,
                            position,
                            ShareHubUiManager.clipItemData2FileItemData(it)
                        )
                    }
                }
            }
        }

        fun bind(itemData: ClipItemData) {
            binding.itemRoot.visibility = View.VISIBLE
            binding.clipItemData = itemData
            binding.adapter = this@ClipboardAdapter
            bindImageRes(itemData)
            binding.executePendingBindings()
            // The old listener is detached before isChecked is set. Otherwise a recycled holder's
            // listener would fire for its previous item when the state is restored.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = itemData.isChecked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                itemView.parent.let {
                    // If the row is not attached to a RecyclerView, nothing is reported. post
                    // defers the report, and bindingAdapterPosition is read only when the runnable
                    // runs.
                    val rv: ViewGroup = it as? RecyclerView ?: return@let
                    rv.post {
                        val newPosition = getDataPosition(bindingAdapterPosition)
                        if (newPosition >= 0 && newPosition < clipItemDataList.size) {
                            listener.onClipboardItemClicked(itemData, newPosition, isChecked)
                        }
                    }
                }
            }
        }

        private fun bindImageRes(itemData: ClipItemData) {
            val sharedClipData = itemData.sharedClipData
            // Only fileType 1 gets a Glide load here. For other types this method leaves the
            // thumbnail view untouched.
            if (sharedClipData.fileType == 1) {
                // Using fileId as the Glide signature puts it into the cache key, so two items
                // that share a path or URI but have different ids do not share a cached image.
                val objectKey = ObjectKey(sharedClipData.fileId)
                if (sharedClipData.fileSource == 1) {
                    val localPath = sharedClipData.content
                    val file = File(localPath)
                    if (file.exists()) {
                        FSLog.d(TAG, "bindImageRes: local file.")
                        loadImage(binding.thumbnailImg, file, objectKey)
                    } else {
                        FSLog.w(TAG, "local file does not exist: $localPath")
                        // When given a null model, Glide shows the placeholder, because no
                        // fallback or error drawable is set.
                        loadImage(binding.thumbnailImg, null, objectKey)
                    }
                } else {
                    loadImage(binding.thumbnailImg, sharedClipData.uri, objectKey)
                }
            }
        }

        fun loadImage(imageView: ImageView, source: Any?, signature: ObjectKey) {
            Glide.with(imageView)
                .`as`(Drawable::class.java)
                .load(source)
                .signature(signature)
                .placeholder(R.drawable.fs_icon_file_known)
                .into(imageView)
        }

        fun clear() {
            binding.itemRoot.visibility = View.GONE
        }

        fun startDragAndDrop(position: Int) {
            // position is used directly as a list index without getDataPosition, so callers must
            // pass a list index. An index outside the list throws IndexOutOfBoundsException.
            val itemData = clipItemDataList[position]
            DragAndDropManager.startDragAndDropFile(
                itemView.context,
                itemView,
                ShareHubUiManager.clipItemData2FileItemData(itemData)
            )
            triggerClipboardLudp(itemData)
        }
    }

    override fun onMenuClicked(menuItemId: String, clickedItem: FileItemData) {
        FSLog.d(TAG, "onMenuClicked: menuItemId: $menuItemId, item: $longClickedItem")
        // Every branch acts on longClickedItem rather than on clickedItem. When no item is held,
        // delete receives an empty id list.
        val ids = longClickedItem?.let { listOf(it.sharedClipData.fileId) } ?: emptyList()
        when (menuItemId) {
            "delete" -> {
                FileStationManager.clipboardManager.removeClipboardItems(ids)
                // The delete origin is recorded right after the removal request is issued for the
                // held item.
                ShareHubClipboardManager.setClipboardDeleteFrom(ClipboardDeleteFrom.SHARE_HUB_PANEL)
            }

            "copy" -> {
                FileStationManager.clipboardManager.addClipboardItem(longClickedItem!!.sharedClipData.fileId)
            }

            "open" -> {
                longClickedItem?.let {
                    // Each "open" starts a new coroutine on the Main dispatcher through
                    // launchSafely, which collects the preview flow and logs each result it emits.
                    CoroutineScope(Dispatchers.Main).launchSafely {
                        ShareHubUiManager.previewFile(ShareHubUiManager.clipItemData2FileItemData(it).fileData)
                            .collect {
                                FSLog.d(TAG, "previewFile  result: $it")
                            }
                    }
                }

            }

            "info" -> {
                FileStationManager.clipboardManager.showClipboardInfo(longClickedItem!!.sharedClipData.fileId)
            }

            else -> {
                FSLog.d(TAG, "handleLongClickPopupMenuEvent. invalid position.")
            }
        }
    }

    /**
     * Call this before any long press if popups should follow the panel's current side, because
     * showPopupMenu reads the helper's currentPosition only when a menu opens.
     */
    fun setWindowTouchHelper(helper: WindowTouchHelper) {
        windowTouchHelper = helper
    }
}
