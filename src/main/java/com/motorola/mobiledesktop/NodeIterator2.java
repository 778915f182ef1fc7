/*
 * Iterator and Enumeration over ChainedEntry2 nodes walked by IteratorBase; it returns each
 * entry's key when kind is 0 and its value for any other kind.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator2 extends IteratorBase implements Iterator, Enumeration {
    public final int kind;

    public NodeIterator2(ChainedEntry2[] chainedEntry2Arr, int i, int i2, ConcurrentMapImpl concurrentMapImpl, int i3) {
        super(chainedEntry2Arr, i, i2, concurrentMapImpl);
        kind = i3;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                // The entry is recorded as lastReturned before advance moves next on; once next is
                // null, NoSuchElementException is thrown.
                ChainedEntry2 chainedEntry2 = next;
                if (chainedEntry2 != null) {
                    lastReturned = chainedEntry2;
                    advance();
                    return chainedEntry2.key;
                }
                throw new NoSuchElementException();
            }

            default: {
                ChainedEntry2 chainedEntry2 = next;
                if (chainedEntry2 != null) {
                    // Same steps as the key case, but the entry's value is returned.
                    Object value = chainedEntry2.value;
                    lastReturned = chainedEntry2;
                    advance();
                    return value;
                }
                throw new NoSuchElementException();
            }
        }
    }


    @Override
    public final Object nextElement() {
        // Both branches delegate to next, so the Enumeration view yields the same keys or values
        // as the Iterator.
        switch (kind) {
            case 0: {
                return next();
            }
            default: {
                return next();
            }
        }
    }
}
