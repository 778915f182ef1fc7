/*
 * Holds an X.500 issuer name and an ASN.1 integer serial number. getInstance reads them from an
 * ASN.1 sequence, and toASN1Primitive writes them back as a DER SEQUENCE in the same order.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class X500DirectoryName extends ASN1Object {
	public X500Name issuer;
	public ASN1Integer serialNumber;

	public static X500DirectoryName getInstance(ASN1Encodable encodable) {
		// An existing instance is returned unchanged, null gives null, and anything else is parsed
		// as a sequence.
		if (encodable instanceof X500DirectoryName) {
			return (X500DirectoryName) encodable;
		} else if (encodable != null) {
			ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(encodable);
			X500DirectoryName x500DirectoryName = new X500DirectoryName();
			x500DirectoryName.issuer = X500Name.getInstance(asn1Sequence.getObjectAt(0));
			// Element 1 must already be an ASN1Integer, or a ClassCastException is thrown. A
			// sequence with fewer than two elements fails in getObjectAt, and any elements after
			// the second are ignored.
			x500DirectoryName.serialNumber = (ASN1Integer) asn1Sequence.getObjectAt(1);
			return x500DirectoryName;
		} else {
			return null;
		}
	}

	@Override
	public final ASN1Primitive toASN1Primitive() {
		return new DERSequence(new ASN1Encodable[]{issuer, serialNumber});
	}
}
