/*
 * A closed set of window events, all of type IEvent, so a when over WindowEvent can cover every
 * case without else. Data classes carry a panel type, animation, touch rect or flags, while Remove
 * and SetNoneBlurBg hold no data.
 */
package com.lenovo.hec.vault.views.api

import android.graphics.Rect
import com.lenovo.hec.vault.window.AnimType
import com.lenovo.hec.vault.window.OtherMessage
import com.lenovo.hec.vault.window.PanelType
import com.syteza.continuity.board.StartFrom

sealed class WindowEvent : IEvent {

    /**
     * Only panelType is required; by default the show is not forced, uses TRANSLATE_X and is
     * tagged as a user click.
     */
    data class Show(
        val panelType: PanelType,
        val animType: AnimType = AnimType.TRANSLATE_X,
        val otherMessage: OtherMessage = OtherMessage.NULL,
        val isForce: Boolean = false,
        val trigger: ShowTrigger = ShowTrigger.USER_CLICK,
        val startFrom: StartFrom = StartFrom.Undefine
    ) :
        WindowEvent()

    data class Hide(
        val panelType: PanelType,
        val animType: AnimType = AnimType.TRANSLATE_X,
        val isForce: Boolean = false
    ) :
        WindowEvent()

    object Remove : WindowEvent()

    data class Add(val panelType: PanelType) : WindowEvent()

    data class TouchActionDown(val panelType: PanelType) : WindowEvent()

    /**
     * Move and up carry a Rect besides the panel, while down carries the panel alone.
     */
    data class TouchActionMove(val panelType: PanelType, val rect: Rect) :
        WindowEvent()

    data class TouchActionUp(val panelType: PanelType, val rect: Rect) : WindowEvent()
    data class HideFromItemTouch(val leftGesture: Boolean, val clickToHideLarge: Boolean = false) :
        WindowEvent()

    data class NotifyLoadingState(val isLoading: Boolean) : WindowEvent()

    //悬浮窗背景取消模糊
    object SetNoneBlurBg : WindowEvent()
}
