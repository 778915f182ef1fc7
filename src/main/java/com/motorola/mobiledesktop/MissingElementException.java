/*
 * NoSuchElementException subtype with only a message, so any handler for NoSuchElementException
 * also catches it.
 */
package com.motorola.mobiledesktop;

import java.util.NoSuchElementException;

public final class MissingElementException extends NoSuchElementException {
    public MissingElementException(String str) {
        super(str);
    }
}
