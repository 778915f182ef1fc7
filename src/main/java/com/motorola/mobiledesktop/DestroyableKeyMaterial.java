/*
 * Wraps two byte arrays, held without copying, so the standard Destroyable contract can zero them.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.security.auth.Destroyable;

/**
 * Holds two byte arrays that are wiped once, on the first call to {@link #destroy()}.
 */
public final class DestroyableKeyMaterial implements Destroyable {
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public DestroyableKeyMaterial(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    @Override
    public void destroy() {
        // getAndSet lets exactly one caller see false, so concurrent or repeated destroy calls
        // clear the arrays only once, and isDestroyed turns true at that same moment.
        if (!destroyed.getAndSet(true)) {
            org.bouncycastle.util.Arrays.clear(firstBytes);
            org.bouncycastle.util.Arrays.clear(secondBytes);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed.get();
    }
}
