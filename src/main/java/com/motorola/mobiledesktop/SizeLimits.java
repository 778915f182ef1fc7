/*
 * Holds maxSize, 256 by default and 512 on API levels above TIRAMISU (33), plus DEFAULT_FLAG,
 * always 0.
 */
package com.motorola.mobiledesktop;

import android.os.Build;

@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public abstract class SizeLimits {

    public static final int DEFAULT_FLAG;
    public static long maxSize;

    static {
        maxSize = 256L;

        DEFAULT_FLAG = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            maxSize = 512L;
        }
    }
}
