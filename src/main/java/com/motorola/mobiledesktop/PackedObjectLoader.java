/*
 * Builds the loaded object for a tagged ASN.1 element from the stream parser, keeping the tag
 * class and number given at construction.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import org.bouncycastle.asn1.DEROctetString;

public final class PackedObjectLoader extends xx {
    public final boolean packed;

    public PackedObjectLoader(int tagClass, int tagNo, boolean isExplicit, i4 asn1StreamParser) {
        super(tagClass, tagNo, asn1StreamParser);
        this.packed = isExplicit;
    }

    @Override
    public final c4 getLoadedObject() throws IOException {
        m82 obj;
        i4 oInParser = this.c;
        boolean eIsExplicit = this.packed;
        int eTagClass = this.a;
        int eTagNo = this.b;
        // Without the explicit flag, the body is read through ai2.o() and wrapped in a
        // DEROctetString.
        if (!eIsExplicit) {
            obj = new m82(4, eTagClass, eTagNo, new DEROctetString(((ai2) (nh5) oInParser.d).o(), 0));
        } else {
            m3 vector = oInParser.d();
            // When vector.b is 1, the sole entry c(0) is stored itself; other values go through
            // i82.a instead.
            if (vector.b == 1) {
                obj = new m82(3, eTagClass, eTagNo, vector.c(0));
            } else {
                obj = new m82(4, eTagClass, eTagNo, i82.a(vector));
            }
        }
        return obj;
    }
}
