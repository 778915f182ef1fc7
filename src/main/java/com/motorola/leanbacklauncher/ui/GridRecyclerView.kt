/*
 * Gives a RecyclerView grid-aware layout-animation parameters, so a GridLayoutAnimationController
 * can stagger children by row and column. With no adapter, or with a layout manager that is not a
 * GridLayoutManager, the default parameters are used.
 */
package com.motorola.leanbacklauncher.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    override fun attachLayoutAnimationParameters(
        child: View,
        params: ViewGroup.LayoutParams,
        index: Int,
        count: Int
    ) {
        val adapter = adapter
        val lm = layoutManager
        if (adapter != null && lm is GridLayoutManager) {
            var animationParams =
                params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
            // Reuses parameters already on the LayoutParams, and creates and stores new ones only
            // the first time.
            if (animationParams == null) {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }
            val columns = lm.spanCount
            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = columns
            animationParams.rowsCount = count / columns
            // Cells are counted back from the last child, so it lands bottom-right. With count 6
            // and 3 columns there are 2 rows: index 4 gives inverted 1, column 1, row 1; index 0
            // gives inverted 5, column 0, row 0.
            val invertedIndex = count - 1 - index
            animationParams.column = columns - 1 - invertedIndex % columns
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }
}
