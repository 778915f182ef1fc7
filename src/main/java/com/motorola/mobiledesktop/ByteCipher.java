/*
 * Contract for a byte-oriented cipher. It is initialised with a direction and BouncyCastle
 * parameters, processes single bytes or array ranges into an output array, and can be reset.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public interface ByteCipher
{
	String getAlgorithmName();

	void init(boolean forEncryption, CipherParameters params);

	byte processByte(byte in);

	int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff);

	void reset();
}
