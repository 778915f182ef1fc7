/*
 * A deferred Function0 whose behaviour is chosen by the constructor. Kind 0 posts a
 * CallbackNotifier (mode 2), built from an AppInfoManager and a set, onto that manager's main
 * handler and returns Unit. Kind 1 builds an array of object descriptors named after a parent
 * descriptor's elements.
 */
package com.motorola.mobiledesktop;

import java.util.HashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;

public final class DeferredInvoker implements Function0 {
    public final int kind;
    public final int count;
    public final Object first;
    public final Object second;

    public DeferredInvoker(int count, String first, SerialDescriptor second) {
        this.kind = 1;
        this.count = count;
        this.first = first;
        this.second = second;
    }

    public DeferredInvoker(AppInfoManager first, HashSet second, int count) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppInfoManager appInfoManager = (AppInfoManager) this.first;
                appInfoManager.mainHandler.post(new CallbackNotifier(appInfoManager, (HashSet) this.second, this.count, 2));
                return Unit.INSTANCE;
            default:
                // Builds count entries, each named prefix + "." + the element name at that index,
                // with no children; e.g. prefix Shape with elements Circle and Square and a count
                // of 2 gives Shape.Circle and Shape.Square.
                int size = this.count;
                SerialDescriptor[] declarations = new SerialDescriptor[size];
                for (int index = 0; index < size; index++) {
                    declarations[index] = SerialDescriptorsKt.buildSerialDescriptor(((String) this.first) + "." + ((SerialDescriptor) this.second).getElementName(index), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }
                return declarations;
        }
    }
}
