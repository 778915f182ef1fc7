/*
 * Bouncy Castle parameter object that just holds two DhPublicKey fields, first and second.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class DualNodeHolder implements CipherParameters {
    public DhPublicKey first;

    public DhPublicKey second;
}
