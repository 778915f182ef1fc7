/*
 * Builds a text-reply RemoteInput under the result key key_text_reply from the stored choices and
 * extras, with free-form input on, no label, and each MIME type in allowedKeys accepted as data.
 */
package com.motorola.mobiledesktop;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

public final class RemoteInputFactory {
    public final HashSet allowedKeys;
    public final CharSequence[] choices;
    public final Bundle extras;

    public RemoteInputFactory(CharSequence[] charSequenceArr, Bundle bundle, HashSet hashSet) {
        this.choices = charSequenceArr;
        this.extras = bundle;
        this.allowedKeys = hashSet;
    }

    public static RemoteInput buildRemoteInput(RemoteInputFactory remoteInputFactory) {
        // getClass is a null check, so a null factory fails here before any builder is made.
        remoteInputFactory.getClass();
        RemoteInput.Builder addExtras = new RemoteInput.Builder("key_text_reply").setLabel(null).setChoices(remoteInputFactory.choices).setAllowFreeFormInput(true).addExtras(remoteInputFactory.extras);
        Iterator<String> it = remoteInputFactory.allowedKeys.iterator();
        while (it.hasNext()) {
            addExtras.setAllowDataType(it.next(), true);
        }
        addExtras.setEditChoicesBeforeSending(0);
        return addExtras.build();
    }
}
