/*
 * Wraps a BlockCipherEngine: the int constructor passes a new BlockCipher3(1) for 2 and
 * EngineFactory.newEngine() for any other value.
 */
package com.motorola.mobiledesktop;

public final class BaseSessionWrapper extends BlockCipherWrapper {
    public BaseSessionWrapper(int i) {
        super(i == 2 ? new BlockCipher3(1) : EngineFactory.newEngine());
    }

    public BaseSessionWrapper(BlockCipherEngine blockCipherEngine) {
        super(blockCipherEngine);
    }
}
