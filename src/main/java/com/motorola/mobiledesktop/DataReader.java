package com.motorola.mobiledesktop;

/**
 * Release state of a pooled object (Provider3): the pool sets released when the object goes back
 * and clears it when the object is handed out again; check() fails on use after release.
 */
public final class DataReader {
    public volatile boolean released;

    public final void check() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
