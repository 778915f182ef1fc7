/*
 * Mutable KeySpec holding prime, subprime order, generator and public value as BigIntegers, all
 * null until assigned.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.spec.KeySpec;

public final class DsaKeySpec implements KeySpec {
    public BigInteger prime;
    public BigInteger subprimeOrder;
    public BigInteger generator;
    public BigInteger publicValue;

    public DsaKeySpec() {
    }
}
