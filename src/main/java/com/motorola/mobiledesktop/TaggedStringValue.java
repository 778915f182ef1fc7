/*
 * Holds one String value and passes the fixed code 9 to CodecOptions.
 */
package com.motorola.mobiledesktop;

public final class TaggedStringValue extends CodecOptions {
    public final String value;

    public TaggedStringValue(String str) {
        super(9);
        this.value = str;
    }
}
