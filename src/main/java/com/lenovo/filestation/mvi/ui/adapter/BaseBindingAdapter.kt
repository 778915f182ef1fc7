package com.lenovo.filestation.mvi.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.motorola.mobiledesktop.DataBindingUtil

/**
 * A RecyclerView adapter over [list] whose rows are data-binding layouts: the subclass names the
 * layout per view type and fills a row's binding; clicks, long clicks and touches on a row go to
 * the listeners set here with the row's item and position.
 */
abstract class BaseBindingAdapter<M, B : ViewDataBinding>(val list: List<M>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClick: ((View, M, Int) -> Unit)? = null
    private var onItemLongClick: ((View, Int, M, Int) -> Unit)? = null
    private var onItemTouch: ((View, MotionEvent, M) -> Boolean)? = null

    class BaseBindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    protected abstract fun getLayoutResId(viewType: Int): Int

    protected abstract fun onBindItem(binding: B, item: M, holder: RecyclerView.ViewHolder)

    fun setOnItemClick(listener: (view: View, item: M, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemLongClick(listener: (view: View, position: Int, item: M, itemViewType: Int) -> Unit) {
        onItemLongClick = listener
    }

    fun setOnItemTouchListener(listener: (view: View, event: MotionEvent, item: M) -> Boolean) {
        onItemTouch = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: B = DataBindingUtil.inflateBinding(LayoutInflater.from(parent.context), getLayoutResId(viewType), parent, false)
        return BaseBindingViewHolder(binding.root)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val binding = androidx.databinding.ViewDataBinding.getBinding(holder.itemView) as B
        val item = list[position]
        holder.itemView.setOnClickListener { view -> handleItemClick(this, holder, item, position, view) }
        holder.itemView.setOnLongClickListener { view ->
            val listener = onItemLongClick ?: return@setOnLongClickListener false
            listener(view, position, item, holder.itemViewType)
            true
        }
        holder.itemView.setOnTouchListener { view, event -> onItemTouch?.invoke(view, event, item) ?: false }
        onBindItem(binding, item, holder)
        binding.executePendingBindings()
    }

    companion object {
        /** A row was clicked: its item and the position it was bound at go to the click listener. */
        @JvmStatic
        fun <M> handleItemClick(adapter: BaseBindingAdapter<M, *>, holder: RecyclerView.ViewHolder, item: M, position: Int, view: View) {
            adapter.onItemClick?.invoke(view, item, position)
        }
    }
}
