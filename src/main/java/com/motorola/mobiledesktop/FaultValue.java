/*
 * Lazily loads an Identifiable value from a Supplier at most once and caches either the value or
 * the failure. resolve is the only working entry point. It locks the fault, calls the supplier on
 * first use, and afterwards returns the cached value or rethrows the cached failure. The
 * store-entry methods inherited from SizedStoreEntry mostly throw UnsupportedOperationException,
 * except getEnd, getSize, equals and toString. So a fault can sit among sized entries without
 * taking part in size or position logic.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

public final class FaultValue extends SizedStoreEntry {
    public Identifiable value;
    public Throwable failure;
    public final Supplier supplier;
    /**
     * Becomes true after either outcome, so a failing supplier is never retried. Later calls
     * rethrow the same failure.
     */
    public boolean loaded;

    public FaultValue(Supplier supplier) {
        this.supplier = supplier;
    }

    // loads the value once from the supplier, rethrowing any failure as a RuntimeException
    public static Identifiable resolve(FaultValue fault) {
        // The fault's monitor is held while the supplier runs. Concurrent resolve calls on the
        // same fault therefore wait and then see the cached result rather than loading again.
        synchronized (fault) {
            if (!fault.loaded) {
                try {
                    // The cast is inside the try block, so a supplier returning a non-Identifiable
                    // is cached as a ClassCastException failure. A null result is cached as a
                    // valid value.
                    Identifiable loadedValue = (Identifiable) fault.supplier.get();
                    synchronized (fault) {
                        fault.value = loadedValue;
                        fault.loaded = true;
                        fault.notifyAll();
                    }
                } catch (Throwable e) {
                    synchronized (fault) {
                        fault.failure = e;
                        fault.loaded = true;
                        fault.notifyAll();
                    }
                    Throwable failure = fault.failure;
                    if (failure != null) {
                        // A RuntimeException is rethrown as is. Checked exceptions and errors are
                        // wrapped, so callers never need to declare them.
                        if (failure instanceof RuntimeException) {
                            throw (RuntimeException) failure;
                        }
                        throw new RuntimeException("Faulting from repository failed", fault.failure);
                    }
                }
            }
        }
        // This path serves every call after the first load, and also the successful first load.
        Throwable failure = fault.failure;
        if (failure != null) {
            if (failure instanceof RuntimeException) {
                throw (RuntimeException) failure;
            }
            throw new RuntimeException("Faulting from repository failed", fault.failure);
        }
        return fault.value;
    }

    @Override
    public final long getId() {
        throw new UnsupportedOperationException("You should NOT call that?!");
    }

    @Override
    public final boolean contains(long position) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getEnd() {
        // Reports an unbounded end, with a size of zero below, so a fault never looks expired or
        // counts toward capacity.
        return Long.MAX_VALUE;
    }

    @Override
    public final long getLength() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality is identity only, so two faults with the same supplier are different entries.
        return o == this;
    }

    @Override
    public final void extendExpiration(long position) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void updateTouched(long position) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setSize(long size) {
        throw new UnsupportedOperationException("Faults should not be sized");
    }

    @Override
    public final long getSize() {
        return 0L;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[Fault : ");
        // Prints "???" before loading, the value after success, or the failure message after a
        // failed load.
        stringBuilder.append(this.loaded ? this.failure == null ? String.valueOf(this.value) : this.failure.getMessage() : "???");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
