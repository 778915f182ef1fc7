/*
 * Exposes a CTDataBarImpl as a Function over an Integer index: mode 0 returns the cfvo at that
 * index, and any other mode returns insertNewCfvo's result for that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl;

public final class DataBarCfvoFunction implements Function {
    public final CTDataBarImpl dataBar;
    public final int mode;

    public DataBarCfvoFunction(CTDataBarImpl dataBarImpl, int mode) {
        this.mode = mode;
        this.dataBar = dataBarImpl;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be an Integer; anything else fails the cast.
                return this.dataBar.getCfvoArray(((Integer) obj).intValue());
            default:
                return this.dataBar.insertNewCfvo(((Integer) obj).intValue());
        }
    }
}
