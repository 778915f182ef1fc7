/*
 * A single-method contract: for a given Uri, resolve returns a CancellableTask.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;

public interface UriResolver {

    CancellableTask resolve(Uri uri);
}
