/*
 * Each new instance takes one object from a shared ObjectPool built with argument 7.
 */
package com.motorola.mobiledesktop;

public final class PoolHolder {
    public static final ObjectPool pool = new ObjectPool(7);

    public final PooledObject cached = (PooledObject) PoolHolder.pool.get();
}
