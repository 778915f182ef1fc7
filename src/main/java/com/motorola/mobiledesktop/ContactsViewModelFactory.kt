package com.motorola.mobiledesktop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the contact screens' ContactsViewModel over the injected lookup and repository
 * (LazyInitializer2 kinds 14 and 19).
 */
class ContactsViewModelFactory(
    private val contactsLookup: ContactsLookup,
    private val contactsRepository: MllContactsRepository,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ContactsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ContactsViewModel(contactsLookup, contactsRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
