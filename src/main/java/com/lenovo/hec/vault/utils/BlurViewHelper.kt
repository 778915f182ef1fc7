/*
 * Puts a cross-window background blur behind one view's own background on Android 12 (API S) and
 * later. initBlur must run first, because it fills the lateinit fields and installs the base
 * background. A blur-state listener is then registered by enableCrossWindowBlur, or on attach if
 * enableBlurOnAttachedToWindow was called. Each enabled event lowers the background's alpha and
 * stacks a reflectively created blur drawable beneath it, while a disabled event or failed
 * creation sends SetNoneBlurBg. Detaching unregisters the listener.
 */
package com.lenovo.hec.vault.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.views.api.WindowEvent
import com.lenovo.hec.vault.views.api.WindowEventDispatcher
import java.util.function.Consumer

class BlurViewHelper(private val context: Context) {
    private lateinit var windowManager: WindowManager
    private lateinit var toBlurView: View
    private var windowBackgroundDrawable: Drawable? = null
    private var backgroundBlurRadius = 0
    private var backgroundCornersRadius = 0
    /**
     * Out of 255, so 170 leaves the base background about two thirds opaque and lets the blur show
     * through.
     */
    private val windowBackgroundAlphaWithBlur = 170
    private val windowBackgroundAlphaNoBlur = 255
    private var isEnableBlurOnAttachedToWindow = false
    private lateinit var callback: () -> Unit
    /**
     * One listener instance is kept so that the same object can be removed on detach.
     */
    private val windowBlurEnabledListener = Consumer<Boolean> { b -> updateWindowForBlurs(b) }
    /**
     * Calls createBackgroundBlurDrawable on the given object, then setBlurRadius and
     * setCornerRadius on the result, all by reflection. Any exception is printed and whatever
     * exists at that point is returned: null if creation failed, otherwise the drawable as far as
     * it was configured.
     */
    private fun getBackgroundBlurDrawableByReflect(viewRootImpl: Any): Drawable? {
        var blurDrawable: Drawable? = null
        try {
            // 1.使用反射调用viewRoot的createBackgroundBlurDrawable方法，创建 BackgroundBlurDrawable
            var method = viewRootImpl.javaClass.getDeclaredMethod("createBackgroundBlurDrawable")
            method.isAccessible=true
            blurDrawable = method.invoke(viewRootImpl) as Drawable
            FSLog.d(TAG, "createBackgroundBlurDrawable: $blurDrawable")

            // 2.创建成功后，使用反射调用setBlurRadius方法，设置BlurRadius
            method = blurDrawable!!.javaClass.getDeclaredMethod("setBlurRadius", Int::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(blurDrawable, backgroundBlurRadius)
            FSLog.d(TAG, "setBlurRadius: $method")

            // 3.创建成功后，使用反射调用setCornerRadius方法，设置CornerRadius
            method = blurDrawable.javaClass.getDeclaredMethod("setCornerRadius", Float::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(blurDrawable, backgroundCornersRadius)
            FSLog.d(TAG, "setCornerRadius: $method")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FSLog.d(TAG, "getBackgroundBlurDrawableByReflect: $blurDrawable")
        return blurDrawable
    }

    /**
     * Treats a LayerDrawable background as a sign that setBackgroundBlurRadius has already stacked
     * the blur layer.
     */
    private fun isBlurEnable(): Boolean {
        return toBlurView.background is LayerDrawable
    }

    fun enableBlurOnAttachedToWindow() {
        isEnableBlurOnAttachedToWindow = true
    }

    /**
     * Below API S nothing is registered, so neither blur nor the fallback event happens.
     * Registering makes the WindowManager report the current blur state, and later changes, to
     * updateWindowForBlurs.
     */
    fun enableCrossWindowBlur() {
        FSLog.d(TAG, "enableCrossWindowBlur")
        if (isBlurEnable()) {
            FSLog.d(TAG, "isBlurEnable = true")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            windowManager.addCrossWindowBlurEnabledListener(windowBlurEnabledListener)
        }
    }
    private fun removeCrossWindowBlur() {
        FSLog.d(TAG, "removeCrossWindowBlur")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            windowManager.removeCrossWindowBlurEnabledListener(windowBlurEnabledListener)
        }
    }

    /**
     * Needs the view attached, with a parent that declares createBackgroundBlurDrawable. The blur
     * becomes layer 0 and the old background layer 1, so the background draws over the blur, and
     * then the callback runs.
     */
    private fun setBackgroundBlurRadius() {
        val parent = toBlurView.parent
        if (parent == null) {
            FSLog.d(TAG, "setBackgroundBlurRadius. parent is null, return")
            return
        }
        val blurDrawable = getBackgroundBlurDrawableByReflect(parent)
        if (blurDrawable != null) {
            val originDrawable = toBlurView.background
            FSLog.d(TAG, "blurDrawable: $blurDrawable, originDrawable: $originDrawable")
            val destDrawable =
                LayerDrawable(
                    arrayOf(
                        blurDrawable,
                        originDrawable
                    )
                )
            FSLog.d(TAG, "destDrawable: $destDrawable")
            toBlurView.background = destDrawable

            callback.invoke()
        } else {
            FSLog.w(TAG, "blurDrawable is null")
            WindowEventDispatcher.input(WindowEvent.SetNoneBlurBg)
        }
    }

    private fun updateWindowForBlurs(blursEnabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FSLog.d(TAG, "updateWindowForBlurs. blursEnabled: $blursEnabled")
            if (blursEnabled) {
                if (windowBackgroundDrawable != null) {
                    // Lowered before the blur layer is added so that the blur shows through the
                    // background.
                    windowBackgroundDrawable!!.alpha = windowBackgroundAlphaWithBlur
                }

                setBackgroundBlurRadius()
            } else {
                WindowEventDispatcher.input(WindowEvent.SetNoneBlurBg)
            }
        }
    }

    /**
     * Radii are dp converted to px with rounding. At density 2.75, 45 dp gives 45*2.75+0.5 =
     * 124.25, so 124 px, and 24 dp gives 66.5, so 66 px.
     */
    fun initBlur(
        view: View,
        callback: () -> Unit
    ) {
        toBlurView = view
        this.callback = callback

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val density = context.resources.displayMetrics.density
        backgroundBlurRadius = (45 * density + 0.5f).toInt()
        backgroundCornersRadius = (24 * density + 0.5f).toInt()

        FSLog.d(TAG, "initBlur. backgroundBlurRadius: $backgroundBlurRadius, backgroundCornersRadius: $backgroundCornersRadius")

        windowBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.vault_radius24_bg)
        toBlurView.background = windowBackgroundDrawable

        toBlurView.addOnAttachStateChangeListener(onAttachStateChangeListener)
    }
    private val onAttachStateChangeListener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            FSLog.d(TAG, "==== onViewAttachedToWindow: $v")
            if (isEnableBlurOnAttachedToWindow) {
                enableCrossWindowBlur()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            FSLog.d(TAG, "==== onViewDetachedFromWindow: $v")
            // A later attach registers again only when the flag is set.
            removeCrossWindowBlur()
        }
    }

    companion object {
        private const val TAG = "BlurViewHelper"
    }
}
