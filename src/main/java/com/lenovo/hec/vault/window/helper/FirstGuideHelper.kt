/*
 * Shows first-use swipe hint toasts next to the side panel and counts how often each one has been
 * shown. Construction builds one ToastFormat with an inflated custom view. Each show call sets the
 * background, text and position, then shows the toast and increments its stored count through
 * FileStationUtils. The alreadyGuide checks compare those counts with MAX_SHOW_TIMES. The show
 * methods never check the limit themselves, so callers must do it.
 */
package com.lenovo.hec.vault.window.helper

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.helpers.DragDropPreferences
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.FileStationUtils

class FirstGuideHelper {
    private val context: Context
    private val toastFormat: ToastFormat

    init {
        context = DragDropApplication.context.applicationContext
        toastFormat = ToastFormat.initInstance(context)
        // Must run before any setter, because setText, setGravity, show and cancel dereference
        // toast and tipsText with !!.
        toastFormat.initToast()
    }

    fun alreadyGuideMinimize(): Boolean {
        val showMinimizeCount = FileStationUtils.getShowBarTipsCount()
        FSLog.d(TAG, "showMinimizeCount: $showMinimizeCount")
        // Example: a stored count of 3 returns true and 2 returns false, so each hint is meant to
        // appear three times.
        return showMinimizeCount >= MAX_SHOW_TIMES
    }

    fun alreadyGuideOpen(): Boolean {
        val showOpenCount = FileStationUtils.getShowMiniTrayTipsCount()
        FSLog.d(TAG, "showOpenCount: $showOpenCount")
        return showOpenCount >= MAX_SHOW_TIMES
    }

    fun cancelToast() {
        toastFormat.cancel()
    }

    fun showMinimizeToast(left: Boolean) {
        toastFormat.setToastBackground(left)
        toastFormat.setText(context.getString(R.string.first_toast_swipe_to_minimize))

        // With a left-side panel the offset is measured from the left edge; otherwise it is
        // measured from the right edge.
        val gravity = if (left) Gravity.TOP or Gravity.LEFT else Gravity.TOP or Gravity.RIGHT

        // The x offset is the small panel width plus two window margins, which places the toast
        // past the minimized panel; y follows the stored panel position.
        toastFormat.setGravity(
            gravity,
            context.resources.getDimensionPixelOffset(R.dimen.vault_panel_small_width) + context.resources.getDimensionPixelOffset(
                R.dimen.vault_window_margin
            ) * 2,
            DragDropPreferences.panelY
        )
        toastFormat.show()
        // The count goes up as soon as show is called, whether or not the toast was visibly
        // displayed.
        FileStationUtils.setShowBarTipsCount(FileStationUtils.getShowBarTipsCount() + 1)
    }

    fun showOpenToast(left: Boolean) {
        toastFormat.setToastBackground(left)
        toastFormat.setText(context.getString(R.string.first_toast_swipe_to_open))
        val gravity = if (left) Gravity.TOP or Gravity.LEFT else Gravity.TOP or Gravity.RIGHT

        // Only the two margins are used here, with no panel width, because this hint appears when
        // the panel is not shown.
        toastFormat.setGravity(
            gravity,
            context.resources.getDimensionPixelOffset(R.dimen.vault_window_margin) * 2,
            DragDropPreferences.panelY
        )
        toastFormat.show()
        FileStationUtils.setShowMiniTrayTipsCount(FileStationUtils.getShowMiniTrayTipsCount() + 1)
    }

    /**
     * Wraps a single Toast with a custom view. Every setter except setToastBackground throws if
     * initToast has not run.
     */
    class ToastFormat(private val context: Context) {
        private var toast: Toast? = null
        private var tipsText: TextView? = null

        fun initToast() {
            // Repeated calls keep the existing toast and text view.
            if (toast == null) {
                toast = Toast(context)
                val view = LayoutInflater.from(context).inflate(LAYOUT_ID, null, false)
                toast!!.view = view
                tipsText = view.findViewById(R.id.prompt_info)
            }
        }

        fun setText(tips: String?) {
            tipsText!!.text = tips
        }

        fun setTextSize(size: Float) {
            tipsText!!.textSize = size
        }

        fun setTextColor(color: Int) {
            tipsText!!.setTextColor(context.resources.getColor(color))
        }

        fun setShowTime(time: Int) {
            toast!!.duration = time
        }

        fun setGravity(gravity: Int, x: Int, y: Int) {
            toast!!.setGravity(gravity, x, y)
        }

        fun setToastBackground(isLeft: Boolean) {
            val bkResId =
                if (isLeft) R.drawable.share_hub_swipe_tip_left else R.drawable.share_hub_swipe_tip
            // This is the only setter that checks for null, so before initToast it does nothing.
            if (null != toast && null != toast!!.view) {
                toast!!.view!!.setBackgroundResource(bkResId)
            }
        }

        fun show() {
            toast!!.show()
        }

        fun cancel() {
            toast!!.cancel()
        }

        companion object {
            private val LAYOUT_ID = R.layout.prompt_toast_layout
            /**
             * Returns a new instance on every call, not a shared one.
             */
            fun initInstance(context: Context): ToastFormat {
                return ToastFormat(context)
            }
        }
    }

    companion object {
        private const val TAG = "FirstGuideHelper"
        const val MAX_SHOW_TIMES = 3
    }
}
