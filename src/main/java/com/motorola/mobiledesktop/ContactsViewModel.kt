package com.motorola.mobiledesktop

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of the launcher's contact screens (ManageContactsActivity, PickerDialogActivity),
 * built by ContactsViewModelFactory. Counts and writes go through the MLL contacts repository;
 * the coroutine members are called on Dispatchers.IO, so results are posted.
 */
class ContactsViewModel(
    val contactsLookup: ContactsLookup,
    val contactsRepository: MllContactsRepository,
) : ViewModel() {

    /** Set to true when the user is done; ManageContactsActivity resets it to false once handled. */
    val doneClicked = MutableLiveData<Boolean>(false)

    /** The phone's contacts, one ContactItem per lookup key, selected when stored. */
    val contactsCount = MutableLiveData<LinkedHashMap<String, ContactItem>>()

    /** The entries of the contact PickerDialogActivity shows: each number with its messengers' entries. */
    val contactEntries = MutableLiveData<LinkedHashMap<String, ArrayList<MimeItem>>>()

    /** The number of stored entries of the contact PickerDialogActivity shows. */
    val contactEntriesCount = MutableLiveData<Int>()

    /** The last entry count PickerDialogActivity received. */
    var maxLength = 0

    fun onDoneClicked() {
        doneClicked.value = true
    }

    fun onReceiveMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    /** Posts the phone's contacts, those with a stored entry selected. */
    fun getContactsCountCoroutine() {
        @Suppress("UNCHECKED_CAST")
        contactsCount.postValue(contactsLookup.queryContacts(contactsRepository.getAllContacts() as List<MllContact>))
    }

    /** Posts the contact's numbers with their entries in the messengers (account types) given, stored ones selected. */
    fun getContactEntriesCoroutine(context: Context, lookUp: String, accountTypes: Array<String>) {
        @Suppress("UNCHECKED_CAST")
        contactEntries.postValue(contactsLookup.queryPhoneContacts(context, lookUp, accountTypes,
            contactsRepository.searchContacts(lookUp) as List<MllContact>))
    }

    /** Posts how many entries of the contact with this lookup key are stored. */
    fun getContactsCountCoroutine(lookUp: String) {
        contactEntriesCount.postValue(contactsRepository.searchContacts(lookUp).size)
    }

    /** Stores the entry and posts the contact's new entry count. */
    fun insertContactCoroutine(contact: MllContact) {
        contactsRepository.insertContact(contact)
        getContactsCountCoroutine(contact.lookUp)
    }

    /** Removes the entry and posts the contact's new entry count. */
    fun removeContactCoroutine(contact: MllContact) {
        contactsRepository.deleteContact(contact)
        getContactsCountCoroutine(contact.lookUp)
    }
}
