/*
 * Maps a DatabaseHelperConfig request to a SupportDatabase through one transform method.
 */
package com.motorola.mobiledesktop;

public interface Transformer2 {
    SupportDatabase transform(DatabaseHelperConfig request);
}
