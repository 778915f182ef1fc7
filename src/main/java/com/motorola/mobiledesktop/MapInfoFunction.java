/*
 * Exposes four indexed operations of a spreadsheet map-info XML element as a Function that takes
 * the position: reading a schema, inserting a schema, reading a map or inserting a map.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;

public final class MapInfoFunction implements Function {

    public final CTMapInfoImpl impl;
    public final int index;

    public MapInfoFunction(CTMapInfoImpl impl, int index) {
        this.index = index;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object obj) {
        CTMapInfoImpl impl = this.impl;
        int index = this.index;
        // The argument must be an Integer: any other type throws ClassCastException, and null
        // throws NullPointerException when it is unboxed.
        int intValue = ((Integer) obj).intValue();
        switch (index) {
            case 0:
                return impl.getSchemaArray(intValue);
            case 1:
                return impl.insertNewSchema(intValue);
            case 2:
                return impl.getMapArray(intValue);
            default:
                return impl.insertNewMap(intValue);
        }
    }
}
