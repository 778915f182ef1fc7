/*
 * A Function whose behaviour is picked by kind: 0 returns the TypeStoreUser's store, and any other
 * kind passes the String to ZipFile.q.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.xmlbeans.impl.values.TypeStoreUser;

public final class StoreAccessFunction implements Function {
    public final int kind;

    /**
     * kind is fixed at construction, so each instance always takes the same branch.
     */
    public StoreAccessFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((TypeStoreUser) obj).get_store();
            default:
                return ZipFile.q((String) obj);
        }
    }
}
