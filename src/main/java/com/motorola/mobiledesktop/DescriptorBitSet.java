/*
 * Builds a TurnToTransferCallback used as a bit set, with one bit per descriptor element, bound to
 * this object's readIfAbsent. Elements 0 to 63 use startTimeMillis, and later ones use the task
 * array.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DescriptorBitSet {

    public final TurnToTransferCallback bitSet;
    public boolean initialized;

    public DescriptorBitSet(SerialDescriptor errorDeclaration) {
        Intrinsics.checkNotNullParameter(errorDeclaration, "descriptor");

        BiFunctionAdapter readIfAbsent = new BiFunctionAdapter(2, this,
                DescriptorBitSet.class, "readIfAbsent",
                "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 0);
        Intrinsics.checkNotNullParameter(errorDeclaration, "descriptor");


        TurnToTransferCallback paymentResult = new TurnToTransferCallback();
        paymentResult.contextRef = errorDeclaration;
        paymentResult.client = readIfAbsent;


        int size = errorDeclaration.getElementsCount();

        // Bits past the element count start out set.
        if (size <= 64) {

            // A long shift uses only six bits of its count, so -1L << 64 is -1L; hence 0 for
            // exactly 64 elements. With 3 elements, bits 0 to 2 stay clear.
            paymentResult.startTimeMillis = size != 64 ? -1L << size : 0L;
            paymentResult.task = TurnToTransferCallback.EMPTY_LONG_ARRAY;
        } else {
            paymentResult.startTimeMillis = 0L;

            // For 100 elements: 99 >>> 6 = 1 extra long, and 100 & 63 = 36, so its bits from 36
            // up, elements 100 to 127, start set.
            int numSlots = (size - 1) >>> 6;
            long[] slots = new long[numSlots];


            int slotBits = size & 63;
            if (slotBits != 0) {
                slots[numSlots - 1] = -1L << slotBits;
            }

            paymentResult.task = slots;
        }

        this.bitSet = paymentResult;
    }
}
