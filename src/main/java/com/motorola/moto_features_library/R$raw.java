/*
 * Holds one raw resource id, readable with Resources.openRawResource.
 */
package com.motorola.moto_features_library;

public final class R$raw {
    public static int keep = 0x7f130003;

    private R$raw() {
    }
}
