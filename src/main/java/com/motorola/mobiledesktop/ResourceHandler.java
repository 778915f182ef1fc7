/*
 * DescriptorBase subclass whose createSource always returns a new WaitLatch over an empty list
 * with false, and ignores increaseUsage.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class ResourceHandler extends DescriptorBase {

    public ResourceHandler(SerialDescriptorHolder func, Function0 trigger) {
        super(func, trigger);
    }

    @Override
    public final WaitLatch createSource(boolean increaseUsage) {
        return new WaitLatch(kotlin.collections.EmptyList.INSTANCE, false);
    }

}
