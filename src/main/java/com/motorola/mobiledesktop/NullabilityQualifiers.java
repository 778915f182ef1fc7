/*
 * Builds static tables at class load that map qualifier names to QualifierConfig entries. Not-null
 * entries apply to five annotation targets, and nullable entries apply only to VALUE_PARAMETER.
 * The two maps are then merged into allDefaults.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Collections;

public abstract class NullabilityQualifiers {
    public static final List memberTargets;
    public static final List parameterTargets;
    public static final Object notNullDefaults;
    public static final Object nullableDefaults;
    public static final LinkedHashMap allDefaults;

    static {
        // The five targets are fields, return types, value parameters, type-parameter bounds and
        // type uses, and every not-null entry shares them.
        memberTargets = CollectionUtilsKt.listOf(new AnnotationTarget[]{AnnotationTarget.FIELD, AnnotationTarget.METHOD_RETURN_TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE_PARAMETER_BOUNDS, AnnotationTarget.TYPE_USE});
        // A single-element immutable list, so adding to or removing from it throws
        // UnsupportedOperationException.
        parameterTargets = Collections.singletonList(AnnotationTarget.VALUE_PARAMETER);
        // There are three entries: the first two pass an explicit false third argument, while
        // FORCE_FLEXIBILITY uses the two-argument constructor.
        notNullDefaults = MapsKt.mapOf(new ObjectPair[]{new ObjectPair(QualifierNames.NOT_NULL, new QualifierConfig(new NullabilityQualifier(FlexibilityMode.NOT_NULL), memberTargets, false)), new ObjectPair(QualifierNames.NOT_NULL_DEFAULT, new QualifierConfig(new NullabilityQualifier(FlexibilityMode.NOT_NULL), memberTargets, false)), new ObjectPair(QualifierNames.FORCE_FLEXIBILITY, new QualifierConfig(new NullabilityQualifier(FlexibilityMode.FORCE_FLEXIBILITY), memberTargets))});
        nullableDefaults = MapsKt.mapOf(new ObjectPair(QualifierNames.NULLABLE, new QualifierConfig(new NullabilityQualifier(FlexibilityMode.NULLABLE), parameterTargets)), new ObjectPair(QualifierNames.NULLABLE_DEFAULT, new QualifierConfig(new NullabilityQualifier(FlexibilityMode.NOT_NULL), parameterTargets)));
        // The not-null entries are copied first, so iterating allDefaults lists them before the
        // nullable ones. The casts are needed because the fields are typed Object.
        LinkedHashMap linkedHashMap = new LinkedHashMap((Map) notNullDefaults);
        // If a key were in both maps, putAll would replace its value with the nullable entry but
        // keep the key's original position.
        linkedHashMap.putAll((Map) nullableDefaults);
        allDefaults = linkedHashMap;
    }
}
