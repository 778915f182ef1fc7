/*
 * Hides a text view and its text from accessibility services. At construction it marks itself as
 * not important for accessibility. The node info it reports is blanked, the events it sends carry
 * no content, and it gives the plain View class as its class name.
 */
package com.lenovo.hec.vault.views.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.appcompat.widget.AppCompatTextView

/**
 * 对无障碍服务隐藏的 TextView
 */
class AccessibilityBlockingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // 彻底关闭无障碍
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    @SuppressLint("UseKtx")
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // If a service still queries this node, it is reported as invisible and unfocused, with no
        // text or description, so the displayed text never reaches the accessibility tree.
        info.isVisibleToUser = false
        info.isFocusable = false
        info.isAccessibilityFocused = false
        info.text = null
        info.contentDescription = null
    }

    @SuppressLint("UseKtx")
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)
    }

    /**
     * Returning true without calling super marks the event as fully populated, so no text from
     * this view is added to outgoing events.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        return true
    }

    /**
     * Reporting the base View class means the node does not advertise itself as a text widget.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return View::class.java.name
    }
}
