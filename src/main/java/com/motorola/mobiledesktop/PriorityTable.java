/*
 * Ranks five visibility constants in a read-only map built once at class load. The two private
 * kinds rank 0, internal and protected rank 1, and public ranks 2.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.collections.builders.MapBuilder;

public abstract class PriorityTable {
    public static final Map priorityByKind;

    static {
        MapBuilder table = new MapBuilder();
        table.put(PrivateToThisVisibility.INSTANCE, 0);
        table.put(PrivateVisibility.PRIVATE, 0);
        table.put(InternalVisibility.INSTANCE, 1);
        table.put(ProtectionLevel.PROTECTED, 1);
        table.put(AccessModifier.PUBLIC, 2);
        priorityByKind = table.build();
    }
}
