/*
 * An ItemTouchHelper callback that allows horizontal drag only and turns the start of a drag into
 * the clipboard view holder's own drag-and-drop. Swiping and long-press drag are both off, so a
 * drag must be started explicitly on the ItemTouchHelper. onMove returns true but reorders
 * nothing.
 */
package com.lenovo.hec.vault.window.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.hec.vault.views.base.ClipboardAdapter
import com.syteza.continuity.board.util.LogUtils

class RvItemTouchHelper : ItemTouchHelper.Callback() {
    companion object {
        private const val TAG = "RvItemTouchHelper"
    }
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag directions are left and right; the swipe flags are 0, so onSwiped is never
        // triggered.
        return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        LogUtils.d(TAG, "onMove")
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        LogUtils.d(TAG, "onSwiped")
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // This can be RecyclerView.NO_POSITION (-1) when the holder is no longer bound to an
            // adapter item.
            val position = viewHolder.bindingAdapterPosition
            LogUtils.d(TAG, "onSelectedChanged, position: $position")
            if (viewHolder is ClipboardAdapter.ClipboardViewHolder) {
                viewHolder.startDragAndDrop(position)
            }
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }
}
