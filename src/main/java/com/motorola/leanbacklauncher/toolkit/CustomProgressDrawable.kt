/*
 * Wraps a drawable as a progress bar whose inner drawable widens with the drawable level.
 * onLevelChange derives the inner width from the outer bounds. A bounds change or a layout
 * direction change reruns it with the current level, so the inner bounds stay in step. Dev builds
 * log each call.
 */
package com.motorola.leanbacklauncher.toolkit

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.Log
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.DrawableStateWrapper
import com.motorola.mobiledesktop.LogUtils

class CustomProgressDrawable(drawable: Drawable? = null) : InsetDrawable(drawable, 0) {

    companion object {
        val TAG = LogUtils.createTag()
    }

    override fun getChangingConfigurations(): Int {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "getChangingConfigurations() called")
        }
        return super.getChangingConfigurations() or 4096
    }

    override fun getConstantState(): ConstantState {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "getConstantState() called");
        }
        super.getConstantState()!!.also {
            // The !! throws if the parent has no constant state; otherwise that state is wrapped
            // before it is returned.
            return DrawableStateWrapper(it, 1)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The width depends on the outer bounds, so it must be recomputed after each resize at the
        // unchanged level.
        onLevelChange(i = level)
    }

    override fun onLayoutDirectionChanged(i: Int): Boolean {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "onLayoutDirectionChanged() called")
        }
        onLevelChange(i = level)
        return super.onLayoutDirectionChanged(i)
    }

    override fun onLevelChange(i: Int): Boolean {
        // The copy keeps the inner drawable's current top and bottom, and only the left and right
        // edges are replaced.
        Rect(this.drawable!!.bounds).let { rect ->
            Rect(bounds).run {
                (bounds.width() - bounds.height()).let { rect2 ->
                    ((rect2 * i) / 10000 + height()).let { height ->
                        if (BuildFlags.isDevBuild) {
                            "width = ${height} level =${i}".also {
                                Log.d(TAG, it)
                            }
                        }
                        drawable?.setBounds(
                            bounds.left,
                            rect.top,
                            bounds.left + height,
                            rect.bottom
                        )

                    }
                }
            }
        }
        return super.onLevelChange(i)
    }
}
