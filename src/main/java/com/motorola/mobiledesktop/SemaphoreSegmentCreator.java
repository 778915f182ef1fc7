/*
 * Exposes segment creation as a two-argument Kotlin function reference through the shared
 * SEGMENT_CREATOR instance. invoke takes a segment id and the previous segment and returns a new
 * PermitSegment linked to that previous segment.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SemaphoreSegmentCreator extends FunctionReferenceImpl implements Function2 {
    public static final SemaphoreSegmentCreator SEGMENT_CREATOR = new SemaphoreSegmentCreator(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentCreator(int arity, Class<?> owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        PermitSegment previousSegment = (PermitSegment) obj2;
        int segmentSize = SemaphoreSupport.segmentSize;
        // obj must be a Number and obj2 a PermitSegment or null, or the casts throw. Each new
        // segment gets 0 as its third argument.
        return new PermitSegment(longValue, previousSegment, 0);
    }
}
