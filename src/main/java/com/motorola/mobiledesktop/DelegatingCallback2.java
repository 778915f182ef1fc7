package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class DelegatingCallback2 implements Function1 {
    public final WfdConnectedDevice handler;
    public final int kind;
    public final RadioButtonItemBinding owner;

    public DelegatingCallback2(RadioButtonItemBinding radioButtonItemBinding, WfdConnectedDevice displayDeviceState, int i) {
        this.kind = i;
        this.owner = radioButtonItemBinding;
        this.handler = displayDeviceState;
    }

    /**
     * Kind 0 registers obj through owner.third as a SetFactory. Any other kind registers
     * through second as a ListFactory. obj must be a DbConnection, and the result is
     * always null.
     */
    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((SetFactory) this.owner.third).handle((DbConnection) obj, this.handler);
                return null;
            default:
                ((ListFactory) this.owner.second).insert((DbConnection) obj, this.handler);
                return null;
        }
    }
}
