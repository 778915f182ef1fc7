/*
 * Weak reference to an IntBuffer that can serve as a hash key. Its hash is the referent's identity
 * hash, fixed at construction. Equality means both references still point to the very same buffer.
 * A key therefore keeps its hash after its buffer is collected.
 */
package com.motorola.mobiledesktop;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;

public final class IntBufferRef extends WeakReference<IntBuffer> {
    public final int identityHash;

    public IntBufferRef(IntBuffer referent, ReferenceQueue<? super IntBuffer> queue) {
        super(referent, queue);
        // Captured now because get() returns null once the buffer is cleared; a null referent
        // hashes to 0.
        this.identityHash = referent == null ? 0 : System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntBufferRef)) {
            return false;
        }
        IntBufferRef osKeyRef = (IntBufferRef) obj;

        IntBuffer intBuffer = get();
        // A cleared reference equals only itself, so two cleared keys never match and a stale
        // entry is reachable only through the same reference object.
        if (intBuffer == null || intBuffer != osKeyRef.get()) {
            return false;
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.identityHash;
    }
}
