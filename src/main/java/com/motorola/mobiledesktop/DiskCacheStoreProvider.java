/*
 * Converter whose type is DiskCacheStore and whose convert returns a new DiskCacheStore on each
 * call, ignoring its class provider argument.
 */
package com.motorola.mobiledesktop;

public final class DiskCacheStoreProvider implements Converter {

    @Override
    public Class getType() {

        return DiskCacheStore.class;

    }

    @Override
    public BaseCallback convert(ClassProvider registeredClassProvider) {

        return new DiskCacheStore();

    }

}
