/*
 * Records changes by appending each DoubleArrayHolder to its own ChangeStore at the store's
 * current head.
 */
package com.motorola.mobiledesktop;

public final class DocumentChangeRecorder {
    public final ChangeStore store = new ChangeStore(0, false);

    public final void recordChange(DoubleArrayHolder doubleArrayHolder) {
        ChangeStore changeStore = this.store;
        changeStore.append(changeStore.head, doubleArrayHolder);
    }
}
