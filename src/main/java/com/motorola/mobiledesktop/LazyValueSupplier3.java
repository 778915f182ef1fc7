/*
 * Supplies a value on demand, with kind choosing the branch: kind 0 builds an error type from the
 * target's text, and any other kind returns the type-variable list held in the target's lazy
 * value.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier3 implements Function0 {
    public final int kind;
    /**
     * Its runtime class must match kind, or invoke throws ClassCastException.
     */
    public final Object target;

    public LazyValueSupplier3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ErrorTypes.createErrorType(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, ((IotTempDeviceDao)this.target).toString());
            default:
                TypeVariableHolder holder = (TypeVariableHolder)this.target;
                List typeVariables = (List) holder.lazyValue.getValue();
                return typeVariables;
        }
    }
}
