package com.motorola.mobiledesktop

import android.content.res.Resources
import android.content.res.Resources.Theme
import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable.ConstantState
import android.graphics.drawable.DrawableWrapper
import com.motorola.leanbacklauncher.toolkit.CustomProgressDrawable

/**
 * kind selects the behaviour. 1 unwraps a DrawableWrapper's inner drawable into a
 * CustomProgressDrawable (CustomProgressDrawable's constant state); delegate must be a ConstantState.
 * (Kinds 0 and 2 were the library copies AnimatedVectorDrawableCompat's delegate state and Glide's
 * GifDrawable state, which only those libraries construct.)
 */
class DrawableStateWrapper(val delegate: Any, val kind: Int) :
    ConstantState() {
    override fun newDrawable(res: Resources?, theme: Theme?): Drawable {
        return when (kind) {
            1 -> {
                val drawable =
                    (delegate as ConstantState).newDrawable(res, theme) as DrawableWrapper
                CustomProgressDrawable(drawable.drawable)
            }

            else -> super.newDrawable(res, theme)
        }
    }

    override fun newDrawable(): Drawable {
        return newDrawable(null, null)
    }

    /**
     * Kind 1 falls to super, which calls newDrawable() and then the themed overload with null
     * resources and theme.
     */
    override fun newDrawable(res: Resources?): Drawable {
        return super.newDrawable(res)
    }

    override fun canApplyTheme(): Boolean {
        return super.canApplyTheme()
    }

    /**
     * Kinds other than 1 report no changing configurations.
     */
    override fun getChangingConfigurations(): Int {
        return when (kind) {
            1 -> (delegate as ConstantState).changingConfigurations
            else -> 0
        }
    }
}
