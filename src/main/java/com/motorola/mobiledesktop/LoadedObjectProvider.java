/*
 * Supplies an ASN.1 primitive on request; loading it may throw IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Primitive;

public interface LoadedObjectProvider {
    ASN1Primitive getLoadedObject() throws IOException;
}
