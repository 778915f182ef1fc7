package com.motorola.mobiledesktop;

import java.io.IOException;

public interface LoadedObjectProvider {
    /**
     * The object may be read on demand, so failures surface as IOException.
     */
    Asn1Primitive getLoadedObject() throws IOException;
}
