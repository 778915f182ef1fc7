/*
 * Backs a list of apps with checkboxes: mList holds the rows, mSelectedList holds the chosen
 * entries, and each row's isChecked is recomputed from mSelectedList on bind. Taps on the checkbox
 * or on the row container both go through toggleSelection, which adds or removes an entry,
 * enforces the limit cap and redraws the affected row. The checkbox style depends on mode, and a
 * badge is shown for some non-primary users. mList must be assigned before rows are bound, while
 * mSelectedList is created on the first toggle if it is unset.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.pm.LauncherApps
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R

class FreeformAppListAdapter(
    val context: Context,
    appListUpdater: AppListUpdater,
    val settings: LauncherPrefs,
    val mode: DeviceMode,
    val toastDuration: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows shown in the list; getItemCount reports zero until it is assigned, and binding indexes
     * it by position.
     */
    lateinit var mList: ArrayList<ItemAppSelection>
    lateinit var mSelectedList: ArrayList<ItemAppSelection>
    /**
     * Maximum number of selected entries; 0 means no cap and also skips the preference flag below.
     */
    var limit = 0

    fun toggleSelection(appSelection: ItemAppSelection, checkBox: CheckBox) {
        // With a cap set, the first toggle stores game_mode_freeform_apps as true; it is written
        // even if the add is then refused, and later toggles leave it alone.
        if (limit != 0) {
            val debug = DebugFlags.debuggable
            if (debug) {
                Log.d(LauncherPrefs.TAG, "getIsFirstLaunchAppSelected")
            }
            val firstLaunchAppSelected: Boolean =
                settings.getSharedPreferences().getBoolean("game_mode_freeform_apps", false)
            if (!firstLaunchAppSelected) {
                if (debug) {
                    Log.d(LauncherPrefs.TAG, "setIsFirstLaunchAppSelected = true")
                }
                settings.getSharedPreferences().edit().putBoolean("game_mode_freeform_apps", true).apply()
            }
        }
        if (!::mSelectedList.isInitialized) mSelectedList = ArrayList()
        // Refuses only an add once the cap is reached, and removals always pass. For example, with
        // limit 3 and three entries selected, checking a fourth shows the toast, while unchecking
        // one proceeds.
        if (limit == 0 || mSelectedList.size != limit || appSelection.isChecked) {
            val selectedUserId: Int = appSelection.userId
            val selectedPkgName: String = appSelection.pkgName
            if (appSelection.isChecked) {
                // Matches by package name and user id rather than by instance; the row index is
                // looked up before removal, and -1 skips the redraw.
                val toRemove: ItemAppSelection? =
                    mSelectedList.find { it.pkgName == selectedPkgName && it.userId == selectedUserId }
                val index: Int = mList.indexOf(toRemove)
                mSelectedList.remove(toRemove)
                appSelection.isChecked = false
                if (index != -1) {
                    notifyItemChanged(index)
                }
            } else {
                mSelectedList.add(appSelection)
                // Finds the first selected entry with this package and user id to locate its row
                // for a redraw.
                val toAdd: ItemAppSelection? =
                    mSelectedList.find { it.pkgName == selectedPkgName && it.userId == selectedUserId }
                val index: Int = mList.indexOf(toAdd)
                appSelection.isChecked = true
                if (index != -1) {
                    notifyItemChanged(index)
                }
            }
        } else {
            // Clears the checkbox again, because a row click has already flipped it before calling
            // here.
            checkBox.setChecked(false)
            ToastHelper.getInstance(context).showToast(R.string.add_app_toast, toastDuration)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.freeform_app_list_item, parent, false)
        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
        when (mode) {
            DeviceMode.MODE_GAME -> checkBox.background =
                context.getDrawable(R.drawable.checkbox_selector_game)

            DeviceMode.MODE_VC -> checkBox.background =
                context.getDrawable(R.drawable.checkbox_selector_vc)

            DeviceMode.MODE_TV -> checkBox.background =
                context.getDrawable(R.drawable.checkbox_selector_tv)

            // The default mode has no checkbox style and is rejected with an exception.
            DeviceMode.MODE_DEFAULT -> throw IllegalArgumentException("onCreateViewHolder -> MODE_DEFAULT")
        }
        return AppItemViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Stays true, hiding every badge, unless LauncherApps lists a profile with user id 0.
        var systemLauncher = true
        val viewHolder = holder as AppItemViewHolder?
        val clickListener: View.OnHoverListener =
            object : View.OnHoverListener {
                override fun onHover(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_HOVER_ENTER -> v.setHovered(true)
                        MotionEvent.ACTION_HOVER_EXIT -> v.setHovered(false)
                    }
                    return true
                }
            }

        viewHolder!!.itemContainer.setOnHoverListener(clickListener)
        viewHolder.itemContainer.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    v.setHovered(true)
                } else {
                    v.setHovered(false)
                }
            }
        })

        val devicePolicyManager = context.getSystemService(
            LauncherApps::class.java
        )

        val systemPkgUserProfiles = devicePolicyManager?.profiles
        if (systemPkgUserProfiles != null) {
            for (userHandle in systemPkgUserProfiles) {
                if (UserHandleAccess.toUserId(userHandle) == 0) {
                    systemLauncher = false
                }
            }
        }

        if (systemLauncher) {
            viewHolder.badgeView.visibility = View.GONE
        } else {
            // Shows the badge only for entries under a nonzero user id for which queryAppCloneUser
            // returns false.
            if (mList[position].userId != 0) {
                if (!(AppModeUtils.queryAppCloneUser(
                        mList.get(position).userId,
                        context
                    ) as Boolean)
                ) {
                    viewHolder.badgeView.visibility = View.VISIBLE
                } else {
                    viewHolder.badgeView.visibility = View.GONE
                }
            } else {
                viewHolder.badgeView.visibility = View.GONE
            }
        }

        viewHolder.nameView.setText(mList[position].appName)
        // Checked state is recomputed from mSelectedList on every bind, so the selection list
        // decides what a reused row shows.
        mList[position].isChecked =
            ::mSelectedList.isInitialized && mSelectedList.contains(mList[position])
        val checked: Boolean = mList[position].isChecked
        viewHolder.checkBox.setChecked(checked)


        //Quick pick app
        viewHolder.checkBox.setOnClickListener {
            toggleSelection(mList[position], viewHolder.checkBox)
        }
        viewHolder.itemContainer.setOnClickListener {
            // Flips the checkbox first so that a row click matches a direct checkbox tap before
            // toggling.
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked)
            toggleSelection(mList[position], viewHolder.checkBox)
        }
    }

    override fun getItemCount(): Int {
        return if (::mList.isInitialized) mList.size else 0
    }
}
