package com.motorola.mobiledesktop;

public final class ObjectPool2 {
    public final PoolFactory factory;
    public final long size;
    public final Enum kind;

    @Override
    public final String toString() {
        // Renders as size, kind, then factory, for example "Pool {8 A F}".
        return
            "Pool {"
                +
                    size
                + " "
                + kind
                + " "
                + factory
                + "}";
                }

    /**
     * A size of zero or below throws IllegalArgumentException. The resolver must be an Enum, or
     * the cast throws.
     */
    public ObjectPool2(
        PoolFactory factory,
        long size,
        Resolver resolver
    ) {
        this.factory = factory;
        if (size <= 0L) {
            throw
                new IllegalArgumentException("Size must be greater than 0");
        }
        this.size = size;
        this.kind = (Enum) resolver;
    }
}
