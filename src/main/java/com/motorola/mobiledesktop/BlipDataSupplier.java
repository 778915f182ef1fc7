/*
 * Returns one value from an Escher bitmap blip on each get call, picked by the selector given at
 * construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBitmapBlip;

public final class BlipDataSupplier implements Supplier {
    public final int selector;
    public final EscherBitmapBlip blip;

    public BlipDataSupplier(EscherBitmapBlip escherBitmapBlip, int i) {
        this.selector = i;
        this.blip = escherBitmapBlip;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int selector = this.selector;
        EscherBitmapBlip blip = this.blip;
        // Selector 0 passes the blip to the static EscherBitmapBlip.b, 1 returns its UID, and any
        // other value returns its marker.
        switch (selector) {
            case 0:
                return EscherBitmapBlip.b(blip);
            case 1:
                return blip.getUID();
            default:
                return blip.getMarker();
        }
    }
}
