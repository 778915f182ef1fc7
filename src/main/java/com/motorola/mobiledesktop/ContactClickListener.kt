package com.motorola.mobiledesktop

/**
 * Click listener of the launcher's contact cards: the item binding invokes onClick with the
 * card's contact (ContactItemBinding.onStatus).
 */
class ContactClickListener(@JvmField val onClick: (ContactInfo) -> Unit)
