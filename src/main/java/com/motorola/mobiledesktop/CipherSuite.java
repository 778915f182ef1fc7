/*
 * Defines a fixed set of Parameters constants, each built with a flag that picks one of two digest
 * families. The constants keep no state, so they can be told apart only by reference identity.
 * Building one creates digest engines and discards them, so construction has only the side effects
 * of those constructors and of DigestSupport.initialize.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

public final class CipherSuite implements Parameters {
    /**
     * Six constants (suiteJ, K, M, R, S and T) pass true and take the SHA-2 branch; the other
     * twelve pass false.
     */
    public static final CipherSuite suiteA = new CipherSuite(false);
    public static final CipherSuite suiteB = new CipherSuite(false);
    public static final CipherSuite suiteC = new CipherSuite(false);
    public static final CipherSuite suiteD = new CipherSuite(false);
    public static final CipherSuite suiteE = new CipherSuite(false);
    public static final CipherSuite suiteF = new CipherSuite(false);
    public static final CipherSuite suiteG = new CipherSuite(false);
    public static final CipherSuite suiteH = new CipherSuite(false);
    public static final CipherSuite suiteI = new CipherSuite(false);
    public static final CipherSuite suiteJ = new CipherSuite(true);
    public static final CipherSuite suiteK = new CipherSuite(true);
    public static final CipherSuite suiteM = new CipherSuite(true);
    public static final CipherSuite suiteN2 = new CipherSuite(false);
    public static final CipherSuite suiteP = new CipherSuite(false);
    public static final CipherSuite suiteQ = new CipherSuite(false);
    public static final CipherSuite suiteR = new CipherSuite(true);
    public static final CipherSuite suiteS = new CipherSuite(true);
    public static final CipherSuite suiteT = new CipherSuite(true);

    // Instantiates the digest engines of the chosen family; the instances are not kept.
    public CipherSuite(boolean c512) {
        // True runs DigestSupport.initialize after the SHA engines; false never calls it.
        if (c512) {
            new SHA256Digest();
            new SHA512Digest();
            DigestSupport.initialize();
        } else {
            new ShakeDigest(128);
            new HashEngine(256);
            new HashEngine(512);
        }
    }
}
