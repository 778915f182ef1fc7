/*
 * Serial descriptor whose equality needs a matching serial name, an enabled other descriptor,
 * equal type-parameter descriptors and matching element names and kinds at each position. Only the
 * constructor sets the enabled flag, and it sets it to true. Hashing scales the parent's hash.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class PrimitiveDescriptorBuilder extends PluginGeneratedSerialDescriptor {
    public final boolean enabled;

    public PrimitiveDescriptorBuilder(String str, GeneratedSerializer generatedSerializer) {
        // Passes 1 to the parent as the element count.
        super(str, generatedSerializer, 1);
        this.enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        // z starts true so the identity case returns true, and every failed check falls through to
        // the line that sets it false.
        boolean z = true;
        if (this != obj) {
            if (obj instanceof PrimitiveDescriptorBuilder) {
                String str = this.fqName;
                SerialDescriptor annotatedDeclaration = (SerialDescriptor) obj;
                if (str.equals(annotatedDeclaration.getSerialName())) {
                    PrimitiveDescriptorBuilder primitiveDescriptorBuilder = (PrimitiveDescriptorBuilder) obj;
                    // Both lazies are forced here, so the type-parameter arrays are built on first
                    // comparison if they were not built already.
                    if (primitiveDescriptorBuilder.enabled && Arrays.equals((SerialDescriptor[]) ((Lazy) this.typeParameters).getValue(), (SerialDescriptor[]) ((Lazy) primitiveDescriptorBuilder.typeParameters).getValue())) {
                        // The other descriptor's element count must equal this arity before any
                        // element is compared; e.g. arity 1 against 2 elements is unequal.
                        int arity = annotatedDeclaration.getElementsCount();
                        int i = this.arity;
                        if (i == arity) {
                            int i2 = 0;
                            while (true) {
                                if (i2 >= i) {
                                    return z;
                                }
                                // Compares name and kind of element i, taken via getUpperBound on
                                // this side and getElementDescriptor on the other; the first
                                // mismatch ends the loop as unequal.
                                if (!Intrinsics.areEqual(getUpperBound(i2).getFqName(), annotatedDeclaration.getElementDescriptor(i2).getFqName()) || !Intrinsics.areEqual(getUpperBound(i2).getKind(), annotatedDeclaration.getElementDescriptor(i2).getKind())) {
                                    break;
                                }
                                i2++;
                            }
                        }
                    }
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Multiplies the parent's hash by 31; e.g. a parent hash of 2 gives 62.
        return super.hashCode() * 31;
    }
}
