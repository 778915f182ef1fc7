/*
 * Binder-style callback interface through which a received Uri is delivered to the implementer.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.os.IInterface;

public interface AidlUriCallback extends IInterface {
    void onUriReceived(Uri uri);
}
