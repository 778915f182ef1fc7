/*
 * Lists cell value kinds and maps short string codes to some of them through a static table.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public enum CellType2 {
    STRING,
    DIRECT_STRING,
    NUMBER,
    BOOLEAN,
    EMPTY,
    ERROR,
    DATE,
    RICH_TEXT_STRING;

    public static final HashMap typeByCode;

    static {
        HashMap hashMap = new HashMap(16);
        typeByCode = hashMap;

        // Both "str" and "inlineStr" give DIRECT_STRING, and get returns null for any other code.
        hashMap.put("s", STRING);
        hashMap.put("str", DIRECT_STRING);
        hashMap.put("inlineStr", DIRECT_STRING);
        hashMap.put("e", ERROR);
        hashMap.put("b", BOOLEAN);
        hashMap.put("n", NUMBER);
    }
}
