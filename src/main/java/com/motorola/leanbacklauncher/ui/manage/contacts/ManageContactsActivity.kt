/*
 * Shows the launcher's contacts in a horizontal five-row grid and keeps their count current.
 * onCreate binds the layout to the ContactsViewModel, wires the help view's hover and focus
 * handlers and the done-click observer, and centres the recycler view and title on the real screen
 * size. The grid layout manager is attached last. Each onResume registers the count observer and
 * reloads the count on the IO dispatcher, so the observer gets a fresh value whenever the screen
 * returns. contactsLookup and contactsRepository must be set before the view model is first read
 * in onCreate.
 */
package com.motorola.leanbacklauncher.ui.manage.contacts

import android.graphics.Point
import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.ContactListAdapter
import com.motorola.mobiledesktop.ContactsLookup
import com.motorola.mobiledesktop.ContactsViewModel
import com.motorola.mobiledesktop.ContactsViewModelFactory
import com.motorola.mobiledesktop.ContactsObserver
import com.motorola.mobiledesktop.DataBindingUtil
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.FocusChangeListener
import com.motorola.mobiledesktop.HoverDispatcher
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.ManageContactsActivityBinding
import com.motorola.mobiledesktop.MllContactsRepository
import com.motorola.mobiledesktop.CodecOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManageContactsActivity : Hilt_ManageContactsActivity() {
    lateinit var binding: ManageContactsActivityBinding
    lateinit var mContactsManageRecyclerView: RecyclerView
    lateinit var layoutManager: GridLayoutManager
    lateinit var mAdapter: ContactListAdapter
    lateinit var contactsRepository: MllContactsRepository
    lateinit var contactsLookup: ContactsLookup
    @JvmField
    val logTag = "DC_${CodecOptions.getTag()}"
    /**
     * First created at binding.setViewModel in onCreate, using the two lateinit dependencies.
     */
    private val contactsViewModel: ContactsViewModel by lazy {
        ViewModelProvider(this, ContactsViewModelFactory(contactsLookup, contactsRepository)).get(ContactsViewModel::class.java)
    }

    fun getViewModel(): ContactsViewModel {
        return contactsViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.bindActivity(this, R.layout.manage_contacts_activity)
        binding.lifecycleOwner = this
        binding.setViewModel(contactsViewModel)
        binding.tutorialHelp.setOnHoverListener(HoverDispatcher(this, 5))

        binding.tutorialHelp.setOnFocusChangeListener(FocusChangeListener(this, 4))

        contactsViewModel.doneClicked.observe(this, ContactsObserver(this, 0))

        mContactsManageRecyclerView = binding.contactsRecyclerView
        val suggestionText = binding.manageTitle
        mContactsManageRecyclerView.requestFocus()

        mAdapter = ContactListAdapter(this, contactsViewModel)
        // Stable ids let the recycler view keep item views and focus across refreshes. This relies
        // on the adapter's getItemId returning a fixed id for each contact.
        mAdapter.setHasStableIds(true)
        mContactsManageRecyclerView.setAdapter(mAdapter)

        // With no display, both views take the fixed main_content_width instead of being padded.
        val systemDisplay = display
        if (systemDisplay == null) {
            Log.e(logTag, "Display is NULL. Setting Width to Fixed Size")
            val layoutParams: ConstraintLayout.LayoutParams =
                mContactsManageRecyclerView.layoutParams as ConstraintLayout.LayoutParams
            val textViewParams: ConstraintLayout.LayoutParams = suggestionText.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = resources.getDimension(R.dimen.main_content_width).toInt()
            textViewParams.width = resources.getDimension(R.dimen.main_content_width).toInt()
            mContactsManageRecyclerView.setLayoutParams(layoutParams)
            suggestionText.setLayoutParams(textViewParams)
        } else {
            // getRealSize reports the full screen size, including areas taken by system
            // decorations, so the padding comes from the physical width.
            val displayManager = Point()
            display?.getRealSize(displayManager)

            val screenResolutionWidth = displayManager.x
            val screenResolutionHeight = displayManager.y
            if (DebugFlags.debuggable) LogUtil.logValues(screenResolutionWidth, screenResolutionHeight, "Display Resolution ==>  ", " and ", logTag)

            // For example, a 1920 px screen and a 1600 px content width give 160 px on each side.
            // On a narrower screen the value is negative and no padding is applied.
            val padding = (screenResolutionWidth -
                    resources.getDimension(R.dimen.main_content_width).toInt()) / 2

            if (DebugFlags.debuggable) LogUtil.logValue(padding, "Apps List Padding : ", logTag)
            if (padding > 0) {
                mContactsManageRecyclerView.setPadding(padding, mContactsManageRecyclerView.paddingTop,
                    padding, mContactsManageRecyclerView.paddingBottom)
                suggestionText.setPadding(padding, suggestionText.paddingTop,
                    padding, suggestionText.paddingBottom)
            }
        }

        // Five spans in a horizontal grid give five rows, filled column by column.
        layoutManager = GridLayoutManager(this, 5, RecyclerView.HORIZONTAL, false)
        mContactsManageRecyclerView.setLayoutManager(layoutManager)
    }


    /**
     * The same observer instance is reused on every resume. LiveData ignores a repeat observe call
     * with the same observer and owner, so deliveries do not stack.
     */
    private val observer = ContactsObserver(this, 1)

    override fun onResume() {
        super.onResume()
        if (DebugFlags.debuggable) Log.d(logTag, "onResume")
        getViewModel().contactsCount.observe(this, observer)
        val contactsViewModel = getViewModel()
        // The count query runs off the main thread, and its result reaches the screen only through
        // the contactsCount LiveData observed above.
        contactsViewModel.viewModelScope.launch(Dispatchers.IO) {
            contactsViewModel.getContactsCountCoroutine()
        }
    }

    companion object {
        @JvmField
        var pending = false
        var firstLaunch = true
    }
}
