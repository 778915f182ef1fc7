/*
 * Builds int tables once, at class initialization, for seven enum types; each table is indexed by
 * ordinal and gives each constant a case number starting at 1. Each table is sized from its enum's
 * values(), so an ordinal that gets no assignment keeps 0, which no case number uses. Every store
 * sits in its own try that swallows NoSuchFieldError, so an unresolved constant leaves only its
 * slot at 0 rather than failing initialization. Only the StatusType and LookupType tables are
 * published, through the two static fields.
 */
package com.motorola.mobiledesktop;

/**
 * Tables mapping enum ordinals to switch case labels.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$StatusType;
    public static final int[] $SwitchMap$com$motorola$mobiledesktop$LookupType;

    static {
        // StatusType ordinals 0 to 3 map in order to cases 1 to 4; for example, ordinal 2 yields
        // 3.
        int[] statusTypeMap = new int[StatusType.values().length];
        try {
            // The indices are fixed, and the catch covers only NoSuchFieldError: an enum with
            // fewer constants than an index used here raises ArrayIndexOutOfBoundsException, and
            // class initialization fails.
            statusTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$motorola$mobiledesktop$StatusType = statusTypeMap;
        // LookupType cases are not in ordinal order: ordinal 0 gives 1, ordinal 2 gives 2, ordinal
        // 3 gives 3 and ordinal 1 gives 4.
        int[] lookupTypeMap = new int[LookupType.values().length];
        try {
            lookupTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LookupTypeCompanion companion = LookupType.Companion;
            lookupTypeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LookupTypeCompanion companion = LookupType.Companion;
            lookupTypeMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LookupTypeCompanion companion = LookupType.Companion;
            lookupTypeMap[1] = 4;
        } catch (NoSuchFieldError e) {}
        // ActionType ordinals 0, 1, 4, 2, 3 and 5 receive cases 1 to 6 in that order, so ordinal 4
        // maps to 3 and ordinal 5 maps to 6.
        int[] actionTypeMap = new int[ActionType.values().length];
        try {
            actionTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypeMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypeMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypeMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // EventType ordinals 0 to 6 map in order to cases 1 to 7.
        int[] eventTypeMap = new int[EventType.values().length];
        try {
            eventTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        // The LookupType table is published only after the ActionType and EventType tables are
        // built; other classes see the field once class initialization has completed.
        $SwitchMap$com$motorola$mobiledesktop$LookupType = lookupTypeMap;
        // DeclarationKind ordinals 0 to 5 map in order to cases 1 to 6.
        int[] declarationKindMap = new int[DeclarationKind.values().length];
        try {
            declarationKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind declarationKind = DeclarationKind.CLASS;
            declarationKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind declarationKind = DeclarationKind.CLASS;
            declarationKindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind declarationKind = DeclarationKind.CLASS;
            declarationKindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind declarationKind = DeclarationKind.CLASS;
            declarationKindMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DeclarationKind declarationKind = DeclarationKind.CLASS;
            declarationKindMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        // LevelType ordinals 0 to 2 map to cases 1 to 3, and the StageType table below maps
        // ordinals 0 to 3 onto cases 1 to 4.
        int[] levelTypeMap = new int[LevelType.values().length];
        try {
            levelTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            levelTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            levelTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] stageTypeMap = new int[StageType.values().length];
        try {
            stageTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stageTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stageTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stageTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // TypeVariance is reordered: ordinal 1 gives 1, ordinal 2 gives 2 and ordinal 0 gives 3.
        int[] varianceMap = new int[TypeVariance.values().length];
        try {
            varianceMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TypeVariance variance = TypeVariance.INVARIANT;
            varianceMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TypeVariance variance = TypeVariance.INVARIANT;
            varianceMap[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
