/*
 * Shows the list of apps for one launch mode, with a tick on apps that support that mode and a
 * badge on some apps from other user profiles. The caller sets items, and onBindViewHolder fills
 * each row from its AppInfo2 and the view model's mode. Tick state is cached in tickStates across
 * binds. Focus is shared with ManageAppFragment through its static isDoUpdateFocus and
 * isDefaultFocusDone flags: binding a ticked row can store a focus position, and attaching the row
 * whose position matches that value requests focus and sets isDefaultFocusDone.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.pm.LauncherApps
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.ManageAppFragment
import java.util.concurrent.ConcurrentHashMap

class ManageAppsAdapter(
    @JvmField val context: Context?,
    val manageAppClickListener: SnWrapper,
    val mManageAppViewModel: AppItemRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val tag = "LCR_" + CodecOptions.tagSuffix()
    private val inflater: LayoutInflater
    /**
     * Keyed by package name and user id, so the same package in two profiles gets separate
     * entries. A value is written only on the first bind of that pair and is never recomputed
     * afterwards, even if the view model's mode changes.
     */
    @JvmField
    val tickStates: ConcurrentHashMap<ObjectPair, Boolean>
    var items: List<AppInfo2> = emptyList()

    init {
        inflater = LayoutInflater.from(context)
        tickStates = ConcurrentHashMap()
    }

    /**
     * Each position gets its own view type, so onViewAttachedToWindow can read a holder's position
     * back from itemViewType.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int {
        val size = items.size
        if (BuildFlags.isDevBuild) {
            Log.d(tag, MiscUtils.appendInt(size, "getItemCount:"))
        }
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (BuildFlags.isDevBuild) {
            Log.d(tag, "onBindViewHolder")
        }

        if (holder is BindingViewHolder2) {
            val binding = holder.binding

            binding.viewModel = items[position]

            // For example, if the item's modes are [1, 2] and the mode is 2, the first bind stores
            // true; later binds keep that cached value.
            val tickState = tickStates.containsKey(ObjectPair(items[position].packageName, items[position].userId))
            if (!tickState) {
                tickStates[ObjectPair(items[position].packageName, items[position].userId)] = items[position].modes.contains(mManageAppViewModel.mode)
            }

            val icon = binding.manageAppIcon
            val badge = binding.badge
            val launcherApps = context?.getSystemService(LauncherApps::class.java)
            val profiles = launcherApps?.profiles
            // Stays true unless one of the profiles is the primary user (id 0)
            var noUsers: Boolean = true
            // noUsers becomes false if any profile reported by LauncherApps has user id 0; with no
            // LauncherApps it stays true.
            profiles?.forEach {
                if (UserHandleAccess.toUserId(it) == 0) {
                    noUsers = false
                }
            }
            // Badge apps of a non-primary profile while the primary user is present
            if (!noUsers && items[position].userId != 0) {
                // The query result is cast to Boolean. The badge is shown only for a profile that
                // is not a clone user.
                if (!(AppModeUtils.queryAppCloneUser(items[position].userId, context!!) as Boolean)) {
                    badge.visibility = View.VISIBLE
                }
            }
            // Clone-user and primary-user rows hide the badge. When the primary user is absent and
            // the app is not a clone, neither branch touches the badge, so it keeps its current
            // visibility.
            if (items[position].userId != 0) {
                // For user profile apps
                if (AppModeUtils.queryAppCloneUser(items[position].userId, context!!) as Boolean) {
                    badge.visibility = View.GONE
                }
            } else {
                badge.visibility = View.GONE
            }

            var iconSet = false
            // "retry" and "not_found" are treated as having no icon string. Only strings that
            // begin with "file" are decoded, and a null decode result leaves iconSet false.
            if (items[position].base64Icon.isNotEmpty() &&
                items[position].base64Icon != "retry" &&
                items[position].base64Icon != "not_found"
            ) {
                if(items[position].base64Icon.startsWith("file")) {
                    // Decode the icon drawable from the file URL
                    AppModeUtils.decodeUriDrawable(items[position].base64Icon)?.also {
                        icon.setImageDrawable(it)
                        iconSet = true
                    }
                }
            }
            // The fallback uses the item's own drawable, centered inside a rounded outline
            // background.
            if (!iconSet) {
                Log.i(tag, "Base64Icon is null. using app icon")
                icon.setImageDrawable(items[position].icon)

                context?.let {
                    icon.background = ContextCompat.getDrawable(it, R.drawable.rounded_square_outline_small)
                }
                icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

            icon.clipToOutline = true

            val tickLayout = binding.manageTickLayout
            val appName = items[position].packageName
            // The non-null assertion holds because the entry for this pair was written above if it
            // was missing.
            val isShown = tickStates[ObjectPair(appName, items[position].userId)]!!
            if (isShown) {
                if (BuildFlags.isDevBuild) {
                    val appName = items[position].packageName
                    val currLaunchMode = mManageAppViewModel.mode
                    val supportedModes = items[position].modes
                    Log.d(tag, LogFormatter.buildMessage("manageTickIcon: App name:", currLaunchMode, appName, ", current launch mode:", ", supported modes:").append(supportedModes).toString())
                }
                tickLayout.visibility = View.VISIBLE

                // This only happens while the fragment is updating focus and the default focus is
                // not yet done. It stores position + 1, which is the value onViewAttachedToWindow
                // compares with itemViewType.
                if (ManageAppFragment.isDoUpdateFocus && !ManageAppFragment.isDefaultFocusDone) {
                    mManageAppViewModel.setFocusPosition(position + 1)
                }
            } else {
                tickLayout.visibility = View.GONE
            }

            if (BuildFlags.isDevBuild) {
                Log.d(tag, "onBindViewHolder:" + binding.appName.text + "," + position)
            }

            // Each listener receives this adapter, the binding, the row position and a fixed
            // integer.
            binding.root.setOnHoverListener(HoverListener2(this, binding, position, 1));
            binding.root.onFocusChangeListener = FocusChangeListener(this, position, binding, 2)
            binding.manageButton.setOnClickListener(ClickActionListener4(this, binding, position, 7))

            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (BuildFlags.isDevBuild) {
            Log.d(tag, "onCreateViewHolder")
        }

        val binding: CardBinding = CardBinding.inflate(inflater, parent, false)
        val maskView: View = binding.selectedMask
        // Modes 1, 2 and 3 each pick a selection-mask drawable; any other mode throws, so the view
        // model must hold one of these before rows are created.
        maskView.background = when (mManageAppViewModel.mode) {
            1 -> ContextCompat.getDrawable(context!!, R.drawable.cardview_bg_game_app_selected)
            2 -> ContextCompat.getDrawable(context!!, R.drawable.cardview_bg_tv_app_selected)
            3 -> ContextCompat.getDrawable(context!!, R.drawable.cardview_bg_vc_app_selected)
            else -> {
                throw IllegalArgumentException("initializeMaskedBackground -> Invalid Category")
            }
        }

        return BindingViewHolder2(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Attaching any row sets this flag, which lets later binds of ticked rows store a focus
        // position.
        ManageAppFragment.isDoUpdateFocus = true
        // Restore focus to the stored position
        val position = mManageAppViewModel.focusPosition.value
        if (BuildFlags.isDevBuild) {
            Log.d(tag, "onViewAttachedToWindow. Current focus pos: $position")
        }

        val posOfAttachedItem = holder.itemViewType
        // Focus is requested only when a focus position is stored and equals the attached row's
        // view type, that is, its position.
        if (null != position && posOfAttachedItem == position) {
            if (BuildFlags.isDevBuild) {
                Log.d(tag, "Set default focus to $position")
            }
            holder.itemView.requestFocus()
            ManageAppFragment.isDefaultFocusDone = true
        }
    }

}
