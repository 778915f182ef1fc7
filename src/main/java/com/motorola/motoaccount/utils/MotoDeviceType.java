/*
 * Enum of seven device type constants, with a Kotlin EnumEntries view over values() built once
 * when the class initializes and returned by getEntries.
 */
package com.motorola.motoaccount.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MotoDeviceType {
    MOTO_PRC,
    MOTO_ROW,
    MOTO_FCNT,
    OTHER,
    MOTO_IOT_PRC,
    MOTO_IOT_ROW,
    MOTO_HUTTON;

    private static final EnumEntries<MotoDeviceType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MotoDeviceType> getEntries() {
        return ENTRIES;
    }
}
