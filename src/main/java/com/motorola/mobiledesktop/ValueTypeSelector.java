/*
 * Maps an integer kind to a fixed Java class for TypeProvider.getType. Kinds 0 to 6 give Byte[],
 * byte[], Date, File, InputStream, LocalDate and LocalDateTime, and any other value gives URL.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;

public final class ValueTypeSelector implements TypeProvider {
    /**
     * Set once in the constructor, so an instance always reports the same class; e.g. 3 gives
     * File, and -1 or 9 gives URL.
     */
    public final int kind;

    public ValueTypeSelector(int i) {
        this.kind = i;
    }

    @Override
    public final Class getType() {
        switch (this.kind) {
            case 0:
                return Byte[].class;
            case 1:
                return byte[].class;
            case 2:
                return Date.class;
            case 3:
                return File.class;
            case 4:
                return InputStream.class;
            case 5:
                return LocalDate.class;
            case 6:
                return LocalDateTime.class;
            default:
                return URL.class;
        }
    }
}
