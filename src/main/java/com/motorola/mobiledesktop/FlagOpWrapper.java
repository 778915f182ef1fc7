/*
 * Adapts a FlagOp with a fixed flag: apply passes the wrapped op, the flag and the input to
 * FlagOp.a when mode is 0, and to FlagOp.c for every other mode.
 */
package com.motorola.mobiledesktop;

import com.android.launcher3.util.FlagOp;

public final class FlagOpWrapper implements FlagOp {
    public final int mode;
    public final FlagOp op;
    public final int flag;

    public FlagOpWrapper(FlagOp flagOp, int flag, int mode) {
        this.mode = mode;
        this.op = flagOp;
        this.flag = flag;
    }

    @Override // com.android.launcher3.util.FlagOp
    public final int apply(int i) {
        switch (this.mode) {
            case 0:
                return FlagOp.a(this.op, this.flag, i);
            default:
                return FlagOp.c(this.op, this.flag, i);
        }
    }
}
