/*
 * Adds each accepted object to the wrapped collection in a way chosen by the mode given at
 * construction. Mode 0 adds the object unchanged. Any other mode first casts it to log4j Provider,
 * so a non-Provider object throws ClassCastException before the add happens.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.function.Consumer;

import org.apache.logging.log4j.spi.Provider;

public final class CollectionAdder implements Consumer {
    public final Collection collection;
    public final int mode;

    public CollectionAdder(Collection collection, int i) {
        this.mode = i;
        this.collection = collection;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                this.collection.add(obj);
                return;
            default:
                this.collection.add((Provider) obj);
                return;
        }
    }
}
