package com.motorola.motoaccount.utils;

import com.motorola.mobiledesktop.MatrixUtils;
import com.motorola.mobiledesktop.l73;

public enum MotoDeviceType {
    MOTO_PRC,
    MOTO_ROW,
    MOTO_FCNT,
    OTHER,
    MOTO_IOT_PRC,
    MOTO_IOT_ROW;

    /**
     * This is built once from values(), so it follows declaration order. Reordering or inserting
     * constants changes it.
     */
    private static final l73 ENTRIES = MatrixUtils.createEntries(values());

    public static l73 getEntries() {
        return ENTRIES;
    }
}
