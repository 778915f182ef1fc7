/*
 * Holds two mutable WrappedBinding fields, passable wherever Bouncy Castle expects
 * CipherParameters.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class PairHolder implements CipherParameters {
    public WrappedBinding first;
    public WrappedBinding second;
}
