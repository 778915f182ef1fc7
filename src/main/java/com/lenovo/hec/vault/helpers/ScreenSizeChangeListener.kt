/*
 * Receives the new LogicDisplayInfo when the screen size changes.
 */
package com.lenovo.hec.vault.helpers

import com.lenovo.hec.vault.data.LogicDisplayInfo

interface ScreenSizeChangeListener {
    fun onScreenSizeChange(displayInfo: LogicDisplayInfo)
}
