/*
 * Holds one integer resource ID, referenced by name, for an XML resource.
 */
package com.motorola.checkinSDK;

public final class R$xml {
    public static int data_extraction_rules = 2132213764;

    private R$xml() {
    }
}
