/*
 * Elliptic-curve point held as an octet string whose decoded form is built lazily. One constructor
 * keeps a copy of the raw bytes and the curve that will decode them. The other takes a ready
 * point, normalizes it, and encodes it compressed or uncompressed. getParsed is synchronized, so
 * concurrent first calls decode only once.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.Arrays;

public final class LazyParsedObject extends u3 {
    public final DEROctetString encoded;
    public BufferEntry parsed;
    public ECCurveConfig source;

    public LazyParsedObject(ECCurveConfig source, byte[] encoding) {
        this.source = source;
        // The clone means later changes to the caller's array cannot alter the stored encoding.
        this.encoded = new DEROctetString(Arrays.clone(encoding));
    }

    public LazyParsedObject(BufferEntry point, boolean compressed) {
        // source stays null on this path, which is fine because parsed is already set and
        // getParsed never decodes.
        this.parsed = point.normalize();
        this.encoded = new DEROctetString(point.getEncoded(compressed));
    }

    // Decodes the point from its encoding on first access
    public final synchronized BufferEntry getParsed() {
        if (this.parsed == null) {
            ECCurveConfig curve = this.source;
            this.parsed = curve.decode(this.encoded.a).normalize();
        }
        return this.parsed;
    }

    @Override
    public final c4 toASN1Primitive() {
        return this.encoded;
    }
}
