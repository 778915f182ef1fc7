/*
 * Shows a list of menu entries in a RecyclerView, with an optional divider row and greyed-out
 * entries. For the func-switch popup with more than two entries, a divider takes adapter position
 * 2, so each adapter position above it maps to data index minus one. The counting, binding,
 * greying and click code all apply this same shift. Greyed-out state is read on each bind from two
 * places: alpha keyed by data index and enabled state keyed by menu id.
 */
package com.lenovo.hec.vault.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.utils.FSLog

class MenuAdapter(
    private var menuItems: List<MenuItem>,
    private var clickedItem: FileItemData = FileItemData(),
    private val popupType: String,
    private var listener: MenuAdapterEvent
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ids of greyed-out entries; rows bound with one of these ids are neither enabled nor
     * clickable.
     */
    private val greyOutMenuIds = mutableSetOf<String>()
    /**
     * Alpha keyed by data index, not adapter position; greyed entries get 0.38 and all others fall
     * back to 1.0 on bind.
     */
    private val itemAlphaMap = mutableMapOf<Int, Float>()

    companion object {
        private const val TAG = "MenuAdapter"
        private const val DIVIDER_POSITION = 2
        private const val TYPE_MENU = 0
        private const val TYPE_DIVIDER = 1
    }

    /**
     * Example: a func-switch menu with 8 entries has 9 rows; with 2 or fewer entries no divider
     * row is added.
     */
    override fun getItemCount(): Int = if (isShowDivider() && menuItems.size > 2) {
        menuItems.size + 1 // add one divider
    } else {
        menuItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowDivider() && menuItems.size > 2 && position == DIVIDER_POSITION) {
            TYPE_DIVIDER
        } else {
            TYPE_MENU
        }
    }

    fun greyOutItem(menuItemIds: List<String>) {
        menuItemIds.forEach {
            // Finds the data index by id; the row to refresh is one higher once the index reaches
            // the divider, so data index 2 is redrawn at adapter position 3.
            val position = menuItems.map { item -> item.id }.indexOf(it)
            FSLog.d(TAG, "greyOutItem, menuItemId: $it, position: $position")
            itemAlphaMap[position] = 0.38f
            notifyItemChanged(if (isShowDivider() && position >= DIVIDER_POSITION) position + 1 else position)
        }
        // The ids are recorded after the notify calls, but RecyclerView rebinds the changed rows
        // later, so onBindViewHolder still sees them.
        greyOutMenuIds.addAll(menuItemIds)
    }

    fun isShowDivider(): Boolean {
        return popupType == MENU_TYPE_FUNC_SWITCH
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuHolder -> {
                // need to subtract divider position
                val dataIndex = if (isShowDivider() && position > DIVIDER_POSITION) {
                    position - 1
                } else {
                    position
                }

                // The bounds check stops a stale or shifted position from indexing past the list.
                if (dataIndex in 0..<menuItems.size) {
                    val item = menuItems[dataIndex]
                    holder.bind(item)
                    holder.itemView.alpha = itemAlphaMap[dataIndex] ?: 1.0f
                    holder.itemView.isEnabled = item.id !in greyOutMenuIds
                    holder.itemView.isClickable = item.id !in greyOutMenuIds
                    // Both indices are passed because the top corner is chosen by adapter position
                    // and the bottom corner by data index.
                    holder.setItemBackground(position, dataIndex)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == TYPE_MENU) {
            val view = inflater.inflate(R.layout.menu_item_layout, parent, false)
            MenuHolder(view)
        } else {
            val dividerView = inflater.inflate(R.layout.item_divider, parent, false)
            DividerViewHolder(dividerView)
        }
    }

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface MenuAdapterEvent {
        fun onItemClick(menuItemId: String, clickedItem: FileItemData)
    }

    inner class MenuHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val menuName: TextView = itemView.findViewById(R.id.menu_name)
        private val menuIcon: ImageView = itemView.findViewById(R.id.menu_icon)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(menuItem: MenuItem) {
            menuName.text = itemView.context.getString(menuItem.name)
            menuIcon.setImageResource(menuItem.icon)
        }

        override fun onClick(v: View) {
            // This is an adapter position, so the same divider shift used in onBindViewHolder is
            // undone here before the lookup.
            val position = absoluteAdapterPosition

            // null when the position is out of bounds
            val item = menuItems.getOrNull(if (isShowDivider() && position > DIVIDER_POSITION) {
                position - 1
            } else {
                position
            })

            if (item != null) {
                listener.onItemClick(item.id, clickedItem)
            } else {
                FSLog.i(TAG, "onClick, position out of bounds, return.")
            }
        }

        fun setItemBackground(position: Int, dataIndex: Int){
            // The first row gets rounded top corners and the last entry gets rounded bottom
            // corners; with a single entry position 0 wins, so only the top is rounded.
            val drawable = when {
                position == 0 -> R.drawable.menu_state_selector_top_radius
                dataIndex == menuItems.size - 1 -> R.drawable.menu_state_selector_bottom_radius
                else -> R.drawable.menu_state_selector
            }
            itemView.setBackgroundResource(drawable)
        }
    }
}
