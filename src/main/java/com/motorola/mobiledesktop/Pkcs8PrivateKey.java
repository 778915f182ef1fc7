/*
 * Exposes a BouncyCastle post-quantum private key value as a java.security.PrivateKey. getEncoded
 * builds a PKCS#8 PrivateKeyInfo from the stored key value and the ASN1Set attributes. Equality
 * and hashing compare only the key's encoded bytes. Both fields are transient, so Java
 * serialization does not write them.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Set;

public final class Pkcs8PrivateKey implements PrivateKey, Key
{
	public transient ByteArrayEncodedValue privateKeyInfo;
	public transient ASN1Set parameters;

	@Override // java.lang.Object
	public final boolean equals(Object obj)
	{
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof Pkcs8PrivateKey)) {
			return false;
		}
		Pkcs8PrivateKey pkcs8PrivateKey = (Pkcs8PrivateKey) obj;
		// Only another Pkcs8PrivateKey can be equal, and the parameters are ignored. Two keys that
		// differ only in their attribute sets therefore compare equal.
		return Arrays.equals(org.bouncycastle.util.Arrays.clone(this.privateKeyInfo.encodedBytes), org.bouncycastle.util.Arrays.clone(pkcs8PrivateKey.privateKeyInfo.encodedBytes));
	}

	@Override // java.security.Key
	public final String getAlgorithm()
	{
		return StringHelper.normalizeAlgorithm(this.privateKeyInfo.tagInfo.name);
	}

	@Override // java.security.Key
	public final byte[] getEncoded()
	{
		try {
			return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(this.privateKeyInfo, this.parameters).getEncoded();
		} catch(IOException e) {
			// An IOException during encoding gives null rather than propagating.
			return null;
		}
	}

	@Override // java.security.Key
	public final String getFormat()
	{
		return "PKCS#8";
	}

	@Override // java.lang.Object
	public final int hashCode()
	{
		// The hash uses the same bytes as equals, which keeps the two consistent.
		return org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.clone(this.privateKeyInfo.encodedBytes));
	}
}
