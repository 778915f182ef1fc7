/*
 * Subclass of FontCache that only fixes its constructor argument at 10.
 */
package com.google.android.gms.internal.base;

import com.motorola.mobiledesktop.FontCache;

public final class zam extends FontCache {
    public zam() {
        super(10);
    }
}
