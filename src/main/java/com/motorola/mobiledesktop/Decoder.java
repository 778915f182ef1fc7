package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import java.io.IOException;

/**
 * The handles method reports whether this decoder accepts an object for a given Options.
 */
public interface Decoder {
    ElementSource decode(Object obj, int i, int i2, Options aSN1ObjectIdentifier) throws IOException;

    boolean handles(Object obj, Options aSN1ObjectIdentifier) throws IOException;
}
