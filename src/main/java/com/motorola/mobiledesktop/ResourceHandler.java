package com.motorola.mobiledesktop;

public final class ResourceHandler extends DescriptorBase {

    public ResourceHandler(SerialDescriptorHolder func, Invoker trigger) {
        super(func, trigger);
    }

    @Override
    public final WaitLatch createSource(boolean increaseUsage) {
        return new WaitLatch(EmptyList2.INSTANCE, false);
    }

}
