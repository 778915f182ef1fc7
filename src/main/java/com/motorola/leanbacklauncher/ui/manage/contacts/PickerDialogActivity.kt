/*
 * Shows one contact's phone numbers as expandable groups in a dialog-sized window and stores or
 * removes messaging entries for them. onCreate decodes the contact from the JSON "lookup" extra,
 * gives ExpandListAdapter a reference to this activity, and observes contactEntries. onResume then
 * loads the entry count and the entries on the IO dispatcher, keyed by the contact's lookUp value.
 * toggleGroup and updateContactState are public entry points that act on the list and on the
 * stored contacts. Both depend on mContactItem, which is set in onCreate.
 */
package com.motorola.leanbacklauncher.ui.manage.contacts

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.ContactItem
import com.motorola.mobiledesktop.ContactsLookup
import com.motorola.mobiledesktop.ContactsViewModel
import com.motorola.mobiledesktop.ContactsViewModelFactory
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.ExpandListAdapter
import com.motorola.mobiledesktop.ExpandableListBinding
import com.motorola.mobiledesktop.LiveDataObserver
import com.motorola.mobiledesktop.MimeItem
import com.motorola.mobiledesktop.MllContact
import com.motorola.mobiledesktop.MllContactsRepository
import com.motorola.mobiledesktop.CodecOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PickerDialogActivity : Hilt_PickerDialogActivity() {
    lateinit var binding: ExpandableListBinding
    lateinit var contactsRepository: MllContactsRepository
    lateinit var contactsLookup: ContactsLookup
    private val logTag = "DC_${CodecOptions.getTag()}"
    /**
     * The lambda reads viewModel only when a value arrives, so building this observer does not
     * create the lazy view model.
     */
    private val observer: Observer<Int> =
        Observer { maxLength -> viewModel.onReceiveMaxLength(maxLength) }

    private val viewModel: ContactsViewModel by lazy {
        ViewModelProvider(this, ContactsViewModelFactory(contactsLookup, contactsRepository)).get(ContactsViewModel::class.java)
    }
    lateinit var mContactItem : ContactItem

    /**
     * isExpanded is the group's state before the call, so the group's state is flipped.
     */
    fun toggleGroup(groupPosition: Int, isExpanded: Boolean) {
        if (isExpanded) {
            binding.listView.collapseGroup(groupPosition)
        } else {
            binding.listView.expandGroup(groupPosition)
        }
    }

    /**
     * Launches one write per MimeItem, so a number with two entries writes two MllContact rows.
     * The launches are independent and may finish in any order. Each entity copies the contact's
     * fields from mContactItem, pairs them with the item's contactId and packageName, and passes
     * the trailing 0L, 0, -1L as given.
     */
    fun updateContactState(number: String, mimeItems: ArrayList<MimeItem>, contactState: Boolean) {
        for(item in mimeItems) {
            val contactEntity = MllContact(mContactItem.lookUp, item.contactId,
                mContactItem.name, mContactItem.photoUri, mContactItem.starred, number, item.packageName,
                0L, 0, -1L)
            if (DebugFlags.debuggable) Log.d(logTag, "Number: $number, state:$contactState, " +
                    "mllContactEntity: $contactEntity")
            val value = viewModel
            if (contactState) {
                value.viewModelScope.launch(Dispatchers.IO) {
                    value.insertContactCoroutine(contactEntity)
                }
            } else {
                value.viewModelScope.launch(Dispatchers.IO) {
                    value.removeContactCoroutine(contactEntity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first content view is replaced by the binding root below; the window width is set
        // to dialog_box_width between the two calls.
        setContentView(R.layout.activity_pick_dialog)

        val configuration = this.window.attributes
        configuration.width = resources.getDimension(R.dimen.dialog_box_width).toInt()

        this.window.attributes = configuration
        val inflater = layoutInflater
        binding = ExpandableListBinding.inflate(inflater)
        val rootView = binding.root
        setContentView(rootView)
        binding.lifecycleOwner = this

        val contactString = intent.getStringExtra("lookup")
        // The contact arrives as JSON in the "lookup" extra and is decoded into a ContactItem.
        mContactItem = Gson().fromJson(contactString, ContactItem::class.java)
        val adapter = ExpandListAdapter(this)
        adapter.pickerActivity = this
        binding.listView.setAdapter(adapter)
        // The contact's numbers with their messengers' entries fill the list (LiveDataObserver 10).
        viewModel.contactEntries.observe(this, LiveDataObserver(this, 10))

        val closeButton = findViewById<View>(R.id.dialog_close_btn) as Button
        closeButton.setOnClickListener {
                close_dc_activity -> finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Observing with the same observer again on later resumes has no effect after the first
        // registration.
        viewModel.contactEntriesCount.observe(this, observer)
        val value = viewModel
        // The contact's lookUp key selects both the count and the entries loaded below.
        val ids = mContactItem.lookUp
        value.viewModelScope.launch(Dispatchers.IO) {
            value.getContactsCountCoroutine(ids)
        }
        // The entries are those of the messengers installed (their account types are their
        // packages); with none installed the contact has none.
        val messengers = arrayOf("com.whatsapp", "com.google.android.apps.tachyon", "org.thoughtcrime.securesms")
            .filter { AppModeUtils.isPackageInstalled(packageManager, it) }.toTypedArray()
        // This launch is separate from the count query, so the two results can arrive in either
        // order.
        value.viewModelScope.launch(Dispatchers.IO) {
            value.getContactEntriesCoroutine(this@PickerDialogActivity, ids, messengers)
        }
    }

    companion object {
        const val DEFAULT_VALUE : Int = 0
    }
}
