/*
 * A FrameLayout that lets a caller see key events before the input method does.
 */
package com.motorola.mobiledesktop.screenshare

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

class ScreenShareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var onPreImeKeyEvent: Function1<Any?, Any?>? = null

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        // The event is consumed only when the listener returns exactly true. False, null, any
        // other value or no listener falls through to the normal dispatch.
        if (onPreImeKeyEvent?.invoke(event) == true) {
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }

    fun setOnPreImeKeyEventListener(listener: Function1<Any?, Any?>) {
        this.onPreImeKeyEvent = listener
    }
}
