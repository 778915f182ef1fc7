package com.motorola.mobiledesktop

import android.content.res.Resources
import android.content.res.Resources.Theme
import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable.ConstantState
import android.graphics.drawable.DrawableWrapper
import com.motorola.leanbacklauncher.toolkit.CustomProgressDrawable

/**
 * kind selects the behaviour. 0 wraps the delegate's drawable in a CallbackDrawable. 1 unwraps a
 * DrawableWrapper's inner drawable into a CustomProgressDrawable. 2 yields an AnimatedDrawable.
 * For kinds 0 and 1, delegate must be a ConstantState.
 */
class DrawableStateWrapper(val delegate: Any, val kind: Int) :
    ConstantState() {
    /**
     * For other kinds, super chains to newDrawable(res), so kind 2 still ends in an
     * AnimatedDrawable.
     */
    override fun newDrawable(res: Resources?, theme: Theme?): Drawable {
        return when (kind) {
            0 -> {
                val callbackDrawable = CallbackDrawable(null)
                val drawable = (delegate as ConstantState).newDrawable(res, theme)
                callbackDrawable.drawable = drawable
                drawable.callback = callbackDrawable.callback
                callbackDrawable
            }

            1 -> {
                val drawable =
                    (delegate as ConstantState).newDrawable(res, theme) as DrawableWrapper
                CustomProgressDrawable(drawable.drawable)
            }

            else -> super.newDrawable(res, theme)
        }
    }

    override fun newDrawable(): Drawable {
        return when (kind) {
            0 -> {
                val callbackDrawable = CallbackDrawable(null)
                val drawable = (delegate as ConstantState).newDrawable()
                callbackDrawable.drawable = drawable
                drawable.callback = callbackDrawable.callback
                callbackDrawable
            }
            1 -> newDrawable(null, null)
            else -> AnimatedDrawable(this)
        }
    }

    /**
     * Kind 1 falls to super, which calls newDrawable() and then the themed overload with null
     * resources and theme.
     */
    override fun newDrawable(res: Resources?): Drawable {
        return when (kind) {
            0 -> {
                val callbackDrawable = CallbackDrawable(null)
                val drawable = (delegate as ConstantState).newDrawable(res)
                callbackDrawable.drawable = drawable
                drawable.callback = callbackDrawable.callback
                callbackDrawable
            }
            2 -> AnimatedDrawable(this)
            else -> super.newDrawable(res)
        }
    }

    override fun canApplyTheme(): Boolean {
        return when (kind) {
            0 -> (delegate as ConstantState).canApplyTheme()
            else -> super.canApplyTheme()
        }
    }

    /**
     * Kinds other than 0 and 1 report no changing configurations.
     */
    override fun getChangingConfigurations(): Int {
        return when (kind) {
            0 -> (delegate as ConstantState).changingConfigurations
            1 -> (delegate as ConstantState).changingConfigurations
            else -> 0
        }
    }
}
