/*
 * Lazily builds a message about a list of items of one registered type. Kind 0 uses the prefix
 * "Adding " and any other kind uses "Added ".
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class MessageBuilder3 implements Function0 {
    public final FeatureRegistry2 registry;
    public final ArrayList items;
    public final int kind;

    @Override // com.motorola.mobiledesktop.Invoker
    public final Object invoke() {
        // Both branches pass the list's size at invoke time, the registry's typeName and the
        // suffix "s: " to CommonHelpers.describeCount.
        switch (this.kind) {
            case 0:
                String str = this.registry.typeName;
                return CommonHelpers.describeCount(this.items.size(), "Adding ", str, "s: ");
            default:
                String str2 = this.registry.typeName;
                return CommonHelpers.describeCount(this.items.size(), "Added ", str2, "s: ");
        }
    }

    public MessageBuilder3(FeatureRegistry2 featureRegistry2, ArrayList list, int i) {
        this.kind = i;
        this.registry = featureRegistry2;
        this.items = list;
    }
}
