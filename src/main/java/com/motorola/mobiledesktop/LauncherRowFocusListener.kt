package com.motorola.mobiledesktop

import android.view.View
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity

/**
 * Focus listener of the desktop launcher's views, the focus twin of HoverActionListener: a view
 * gaining focus raises its row's FocusRequest, which LauncherObserver animates. kind 0 is the main
 * content container and 1 its focus view (row 104, as their hover), 2 the focus anchor (row 111,
 * the content left, as a hover exit), 3 the chooser (row 101, as its hover).
 */
class LauncherRowFocusListener(val activity: DesktopModeLauncherActivity, val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        val rowId = when (kind) {
            0, 1 -> 104
            2 -> 111
            else -> 101
        }
        val model = DisplayConfigHolder.getAppListViewModel()
        model.onRowFocusChanged(activity, FocusRequest(rowId, model.selectedCategory), view, false)
    }
}
