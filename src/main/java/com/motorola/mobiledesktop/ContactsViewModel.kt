package com.motorola.mobiledesktop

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

    /** The stored contacts, one ContactItem per lookup key, in the order the repository returns them. */
    val contactsCount = MutableLiveData<LinkedHashMap<String, ContactItem>>()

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

    /** Posts the stored contacts, grouped by lookup key (a contact stored under several numbers counts once). */
    fun getContactsCountCoroutine() {
        val contacts = LinkedHashMap<String, ContactItem>()
        @Suppress("UNCHECKED_CAST")
        for (contact in contactsRepository.getAllContacts() as List<MllContact>) {
            if (!contacts.containsKey(contact.lookUp)) {
                contacts[contact.lookUp] = ContactItem(contact.lookUp, contact.starred, contact.displayName, true, contact.photoUri)
            }
        }
        contactsCount.postValue(contacts)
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
