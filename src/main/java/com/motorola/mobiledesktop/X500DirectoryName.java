package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x500.X500Name;

public final class X500DirectoryName extends Asn1Object {
	public X500Name issuer;
	public Asn1Integer serialNumber;

	/**
	 * Returns the same object if it is already this type, and null for null input. Otherwise it
	 * expects a sequence of issuer name then serial number.
	 */
	public static X500DirectoryName getInstance(Asn1Encodable3 encodable) {
		if (encodable instanceof X500DirectoryName) {
			return (X500DirectoryName) encodable;
		} else if (encodable != null) {
			Asn1Sequence asn1Sequence = Asn1Sequence.getInstance(encodable);
			X500DirectoryName x500DirectoryName = new X500DirectoryName();
			x500DirectoryName.issuer = X500Name.getInstance(asn1Sequence.getObjectAt(0));
			// The second element must already be an Asn1Integer, or the cast throws
			// ClassCastException.
			x500DirectoryName.serialNumber = (Asn1Integer) asn1Sequence.getObjectAt(1);
			return x500DirectoryName;
		} else {
			return null;
		}
	}

	@Override
	public final Asn1Primitive toASN1Primitive() {
		return new DerSet(issuer, serialNumber);
	}
}
