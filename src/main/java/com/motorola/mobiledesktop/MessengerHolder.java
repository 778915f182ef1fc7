/*
 * Immutable wrapper around one Messenger, set in the constructor.
 */
package com.motorola.mobiledesktop;

import android.os.Messenger;

public final class MessengerHolder {

    public final Messenger messenger;

    public MessengerHolder(Messenger messenger) {
        this.messenger = messenger;
    }
}
