package com.lenovo.hec.vault.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * Intercepts all touch events so that child views never receive them.
 */
class ItemRootView : RoundLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returning true for every event, ACTION_DOWN included, means no child ever gets a touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
