package com.motorola.mobiledesktop;

import java.io.IOException;

/**
 * The handles method reports whether this decoder accepts an object for a given SortItem.
 */
public interface Decoder {
    ElementSource decode(Object obj, int i, int i2, SortItem aSN1ObjectIdentifier) throws IOException;

    boolean handles(Object obj, SortItem aSN1ObjectIdentifier) throws IOException;
}
