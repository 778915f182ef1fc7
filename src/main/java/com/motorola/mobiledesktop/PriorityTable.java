package com.motorola.mobiledesktop;

public abstract class PriorityTable {
    /**
     * Ranks visibilities from narrowest to widest: the private kinds 0, internal and protected 1,
     * public 2.
     */
    public static final CollectionStorage priorityByKind;

    static {
        CollectionStorage table = new CollectionStorage();
        table.put(PrivateToThisVisibility.INSTANCE, 0);
        table.put(PrivateVisibility.PRIVATE, 0);
        table.put(InternalVisibility.INTERNAL, 1);
        table.put(ProtectionLevel.PROTECTED, 1);
        table.put(AccessModifier.PUBLIC, 2);
        priorityByKind = table.build();
    }
}
