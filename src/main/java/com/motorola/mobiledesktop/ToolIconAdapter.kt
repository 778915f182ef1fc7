/*
 * RecyclerView adapter for a row of tool buttons. Titles come from titleList by position, and
 * icons come from the keys of imageList in insertion order, with each key's Boolean as its state.
 * Binding tints the circle view with a colour picked from that state and the device mode.
 * setIconState changes one state and rebinds just that row. The two collections must stay aligned,
 * because the item count comes from titleList while icons are looked up by the same index in
 * imageList.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.overlay.OverlayService
import java.util.ArrayList
import java.util.LinkedHashMap

class ToolIconAdapter(
    val context: Context,
    val titleList: ArrayList<String>,
    val imageList: LinkedHashMap<Int, Boolean>,
    val mode: DeviceMode,
    val overlayService: OverlayService?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * NO_POSITION is ignored, so a holder that is not bound can be passed without effect.
     */
    fun setIconState(position: Int, enable: Boolean) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, String.format("toggleIconStateDesktopMode: %s, pos: %s", enable, position))
        }
        if (position != RecyclerView.NO_POSITION) {
            // The entries are copied to an array to reach the entry at the position index, which
            // relies on LinkedHashMap's insertion order. Replacing the value of an existing key
            // keeps that order, so positions stay stable.
            val entry = imageList.entries.toTypedArray()[position]
            imageList[entry.key] = enable
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0.
        return 0L
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CardViewHolder4
        val binding = vh.binding
        // Row binding fields in row_item.xml order: state = button_layout, lock = button_text,
        // secondaryHandler = button_image, primaryHandler = button_circle.
        val itemView = binding.state as ConstraintLayout
        // Listeners are set again on each bind, so the click and focus handlers always carry the
        // current position.
        itemView.setOnHoverListener(HoverDispatcher(this, 9))
        itemView.onFocusChangeListener = FocusChangeListener(this, position, binding, 6)
        itemView.setOnClickListener(ClickDispatcher2(this, position, 12))
        (binding.lock as TextView).text = titleList[position]
        val icon = imageList.entries.toTypedArray()[position].key
        (binding.secondaryHandler as ImageView).setImageResource(icon)
        val selected = imageList[icon]!!
        val imageView = binding.primaryHandler as ImageView

        // A true state uses the mode's unselected tool colour, and false uses the mode's theme
        // colour. Any mode other than game, TV or VC throws while binding.
        if (selected) {
            when (mode) {
                DeviceMode.MODE_GAME -> imageView.setColorFilter(context.getColor(R.color.unselected_tool_game_colour))
                DeviceMode.MODE_TV -> imageView.setColorFilter(context.getColor(R.color.unselected_tool_tv_colour))
                DeviceMode.MODE_VC -> imageView.setColorFilter(context.getColor(R.color.unselected_tool_vc_colour))
                else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
            }
        } else {
            when (mode) {
                DeviceMode.MODE_GAME -> imageView.setColorFilter(context.getColor(R.color.theme_color_game))
                DeviceMode.MODE_TV -> imageView.setColorFilter(context.getColor(R.color.theme_color_tv))
                DeviceMode.MODE_VC -> imageView.setColorFilter(context.getColor(R.color.theme_color_vc))
                else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
            }
        }
        itemView.nextFocusDownId = R.id.audio_device_1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The row binding comes from ProtoAnnotationLoader and is held by the new CardViewHolder4,
        // which onBindViewHolder casts back.
        val binding = ProtoAnnotationLoader.inflateRowItem(inflater, parent)
        return CardViewHolder4(binding)
    }

    companion object {
        @JvmField
        val TAG: String = CodecOptions.tag()
    }
}
