/*
 * Lists four panel layouts as singletons coded 0 to 3, from side panel down to hidden.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class PanelState(value: Int) : State(value) {
    object SidePanel : PanelState(0)//侧边面板
    object MidSize: PanelState(1)//中间大小
    object Bar: PanelState(2)//bar
    object Disappear: PanelState(3)//隐藏

}
