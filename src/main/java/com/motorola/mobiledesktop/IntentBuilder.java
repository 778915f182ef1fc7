/*
 * Collects a data Uri, an extras Bundle and int flags, and yields a Wrapper2 from build.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.os.Bundle;

public interface IntentBuilder {
    Wrapper2 build();

    void setData(Uri uri);

    void setExtras(Bundle bundle);

    void setFlags(int flags);
}
