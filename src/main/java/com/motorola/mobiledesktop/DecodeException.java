/*
 * An IOException subtype that carries a message and no cause.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class DecodeException extends IOException {
    public DecodeException(String str) {
        super(str);
    }
}
