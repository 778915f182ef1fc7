/*
 * Holds one ContactFragmentCallback in a final field so it can be passed around as one value.
 */
package com.motorola.mobiledesktop;

public final class ContactCallbackHolder {
    public final ContactFragmentCallback value;

    public ContactCallbackHolder(ContactFragmentCallback contactFragmentCallback) {
        this.value = contactFragmentCallback;
    }
}
