/*
 * Observes view-model data for the manage-contacts screen, with kind choosing how each value is
 * read: kind 0 treats it as a done flag, and any other kind treats it as a map of contacts. A true
 * done flag opens the desktop launcher dashboard in video chat mode, with extras marking the
 * contacts and manage screens, and then finishes this activity. A contact map either shows the
 * empty state or shows the list and hands the whole map to the list adapter.
 */
package com.motorola.mobiledesktop

import androidx.lifecycle.Observer
import android.app.ActivityOptions
import android.content.Intent
import android.util.Log
import android.view.View
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity
import java.util.LinkedHashMap

class ContactsObserver(val activity: ManageContactsActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(changed: Any?) {
        when (kind) {
            0 -> {
                val value = changed as Boolean?
                if (value == true) {
                    Log.d(activity.logTag, "Done click")
                    // The flag is set back to false before launching, so a later delivery of the
                    // stored value reads false and does not start the dashboard again.
                    activity.getViewModel().doneClicked.setValue(false)
                    val intent = Intent(activity, DesktopModeLauncherActivity::class.java)
                    intent.action = "com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD"
                    intent.putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", "videochat")
                    intent.putExtra("is_contacts_screen", true)
                    intent.putExtra("is_manage_screen", true)
                    val options = ActivityOptions.makeBasic()
                    val bundle = options.toBundle()
                    bundle.putInt("key_moto_flags", 4)
                    // The launch options come from makeBasic with one extra flag put into their
                    // bundle, and the bundle is passed together with the intent.
                    activity.startActivity(intent, bundle)
                    activity.finish()
                }
            }
            else -> {
                // The cast is to a non-null map type, so a null or non-map value for a nonzero
                // kind throws here.
                val contactMap = changed as LinkedHashMap<*, *>
                val contactsCount = contactMap.size
                // An empty map shows the no-contacts image, hides the progress bar and hides the
                // list.
                if (contactsCount == 0) {
                    Log.i(activity.logTag, "No contacts found")
                    activity.binding.emptyView.setBackgroundResource(R.drawable.ic_no_contact_found)
                    activity.binding.progressBar.visibility = View.GONE
                    activity.binding.contactsRecyclerView.visibility = View.GONE
                    activity.binding.loadingView.visibility = View.VISIBLE
                } else if (contactMap.size > 0) {
                    Log.i(activity.logTag, "Number of contacts:${contactMap.size}")
                    activity.binding.contactsRecyclerView.visibility = View.VISIBLE
                    activity.binding.loadingView.visibility = View.GONE
                    // The adapter gets the whole map and is told that every row changed, so each
                    // update redraws the full list.
                    val adapter = activity.binding.contactsRecyclerView.adapter as ContactListAdapter
                    adapter.contacts = contactMap
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
