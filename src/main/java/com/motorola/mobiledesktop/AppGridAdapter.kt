/*
 * Binds a list of app entries to grid tiles in a RecyclerView. Each tile shows the app's file-URI
 * icon when one decodes, or else the app's own icon in a rounded outline. A clone badge appears
 * for some users other than 0. Hover moves focus to a tile. Focus changes report the tile's
 * position and the selected category to the launcher and scale the tile. Every item-count query
 * also sends the launcher a default-focus request, unless a launch is pending.
 */
package com.motorola.mobiledesktop

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.pm.LauncherApps
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherAppsFragment

class AppGridAdapter(
    @JvmField val context: Context,
    private val appClickListener: Wrapper,
    @JvmField val focusCallback: FocusRequest,
    @JvmField val launcher: AppsViewModel,
    fragment: DesktopModeLauncherAppsFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logTag: String = AppGridAdapter::class.java.simpleName
    /**
     * Assigning a new list does not notify RecyclerView by itself, so whoever replaces it has to
     * signal the change.
     */
    public var items: List<AppInfo3> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated with attachToParent false because RecyclerView attaches item
        // views itself.
        val binding: ItemViewBinding = ItemViewBinding.inflate(
            LayoutInflater.from(context), parent, false
        )

        // viewType is ignored, so every position gets the same holder type.
        return AppViewHolder(binding)
    }

    /**
     * RecyclerView queries the count repeatedly, so the focus request below repeats on each call
     * while no launch is pending.
     */
    override fun getItemCount(): Int {
        // Moves the default focus depending on whether the grid has any items
        if (!DesktopModeLauncherActivity.launchPending) {
            // An empty list sends code 105 and any non-empty list sends 104. Both requests carry
            // the selected category, no view and false.
            if (items.isEmpty()) {
                if (BuildFlags.isDevBuild) Log.d(logTag, "Default focus to empty used")
                launcher.onRowFocusChanged(
                    context,
                    FocusRequest(
                        105,
                        launcher.selectedCategory
                    ),
                    null,
                    false
                )
            } else {
                if (BuildFlags.isDevBuild) Log.d(logTag, "Default focus to last used")
                launcher.onRowFocusChanged(
                    context,
                    FocusRequest(
                        104,
                        launcher.selectedCategory
                    ),
                    null,
                    false
                )
            }
        }
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppViewHolder) {
            // Item data and the click wrapper are bound first. executePendingBindings at the end
            // applies them immediately rather than on a later frame.
            holder.binding.setItemData(items[position])
            holder.binding.setUserInfo(appClickListener)
            val icon = holder.binding.thumbnailView
            // iconView holds the clone badge.
            val cloneBadge = holder.binding.iconView

            // With the main user present, badge apps of other users that are not the clone user
            val launcherApps = context.getSystemService(LauncherApps::class.java)
            // The loop only looks for a profile with identifier 0 and stops at the first match.
            // For example, userId 10 that is not the clone user shows the badge only if such a
            // profile exists.
            for (userHandle in launcherApps?.profiles.orEmpty()) {
                if (userHandle.identifier == 0) {
                    if(items[position].userId != 0) {
                        if (!(AppModeUtils.queryAppCloneUser(items[position].userId, context) as Boolean)) {
                            cloneBadge.visibility = View.VISIBLE
                        }
                    }
                    break
                }
            }
            // This second check hides the badge for user 0 and for the clone user, whatever the
            // loop above did.
            if(items[position].userId != 0) {
                if (AppModeUtils.queryAppCloneUser(items[position].userId, context) as Boolean) {
                    cloneBadge.visibility = View.GONE
                }
            } else {
                cloneBadge.visibility = View.GONE
            }
            // Only a non-empty value starting with "file" is decoded as a URI. Anything else,
            // including the retry and not_found markers, falls back to the app's own icon.
            if (items[position].base64Icon.isNotEmpty() &&
                items[position].base64Icon!="retry" &&
                items[position].base64Icon!="not_found" &&
                items[position].base64Icon.startsWith("file")
            ) {
                var iconDrawable: Drawable? =
                    AppModeUtils.decodeUriDrawable(items[position].base64Icon)
                // A null from decoding takes the same fallback as a value that is not a file URI.
                if (iconDrawable != null) {
                    icon.setImageDrawable(iconDrawable)
                } else {
                    Log.i(logTag, "Base64Icon is null. using app icon")
                    icon.setImageDrawable(items[position].icon)
                    // The fallback centres the app icon inside a rounded outline. The decoded-icon
                    // path sets neither the background nor the scale type.
                    icon.background =
                        ContextCompat.getDrawable(context, R.drawable.rounded_square_outline_small)
                    icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            } else {
                Log.i(logTag, "Base64Icon is null. using app icon")
                icon.setImageDrawable(items[position].icon)
                icon.background =
                    ContextCompat.getDrawable(context, R.drawable.rounded_square_outline_small)
                icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            // Clipping to the outline trims the icon to its background's shape.
            icon.setClipToOutline(true)
            // Hover enter requests focus, which triggers the focus listener below. Returning false
            // leaves the hover event unconsumed.
            holder.binding.root.setOnHoverListener { v: View?, event: MotionEvent? ->
                if (v != null) {
                    if (event != null) {
                        when (event.action) {
                            MotionEvent.ACTION_HOVER_ENTER -> holder.binding.root.requestFocus()
                        }
                    }
                }
                false
            }
            // The position reported here is the one captured when this holder was bound.
            holder.binding.root.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    launcher.onRowFocusChanged(
                        context, FocusRequest(
                            position, launcher.selectedCategory
                        ), v, false
                    )
                    // On gaining focus, the tile grows from 1.0 to 1.1 on both axes over 50 ms.
                    val scale = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f)
                    val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f)
                    val scaleUp = ObjectAnimator.ofPropertyValuesHolder(v, scale, scaleY)
                    scaleUp.duration = 50
                    scaleUp.start()
                } else {
                    // On losing focus, the background is cleared and the scale snaps back to 1.0
                    // without animation.
                    v.setBackgroundResource(0)
                    v.scaleX = 1.0f
                    v.scaleY = 1.0f
                }
            }
            holder.binding.executePendingBindings()
        }
    }

    /** Holds one grid item's binding; its root is the item view. */
    class AppViewHolder(val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
