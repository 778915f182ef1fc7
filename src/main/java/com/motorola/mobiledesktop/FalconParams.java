/*
 * Names a Falcon parameter set by its log2 degree, with shared constants for logN 9 (degree 512)
 * and 10 (degree 1024). The constructor rejects logN outside 1 to 10.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class FalconParams implements CipherParameters {
    public static final FalconParams FALCON512 = new FalconParams("falcon-512", 9);
    public static final FalconParams FALCON1024 = new FalconParams("falcon-1024", 10);
    public final String name;
    public final int logN;

    public FalconParams(String str, int i) {
        if (i < 1 || i > 10) {
            throw new IllegalArgumentException("Log N degree should be between 1 and 10");
        }
        this.name = str;
        this.logN = i;
    }
}
