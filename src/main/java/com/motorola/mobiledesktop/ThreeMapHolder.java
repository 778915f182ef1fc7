/*
 * Holds three HashMap references set once at construction; the maps are kept as passed in, so the
 * caller and this holder share them.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class ThreeMapHolder {
    public final HashMap firstMap;
    public final HashMap secondMap;
    public final HashMap thirdMap;

    public ThreeMapHolder(HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.firstMap = hashMap;
        this.secondMap = hashMap2;
        this.thirdMap = hashMap3;
    }
}
