/*
 * Rewrites Kotlin types into forms built from the checker package's classes: captured types become
 * NewCapturedType instances, and nullable intersection types get nullable members. prepareType is
 * the entry point. It unwraps the input, sends simple types and both bounds of flexible types
 * through prepareSimpleType, then prepares and reattaches any enhancement the original carried.
 * Input that is neither simple nor flexible throws, and prepareSimpleType returns other simple
 * types unchanged.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorImpl;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

public final class TypePreparer {
    /**
     * Shared instance for calling prepareType, which is an instance method; prepareSimpleType is
     * static.
     */
    public static final TypePreparer INSTANCE = new TypePreparer();

    /**
     * Handles two cases and returns any other simple type exactly as passed in. A captured
     * constructor is converted every time it is seen, while an intersection is rebuilt only when
     * the type is marked nullable.
     */
    public static SimpleType prepareSimpleType(SimpleType annotatedType) {
        TypeConstructor constructor = annotatedType.getConstructor();
        IntersectionTypeConstructor newIntersection = null;
        UnwrappedType lowerType = null;
        if (constructor instanceof CapturedTypeConstructorImpl) {
            CapturedTypeConstructorImpl captured = (CapturedTypeConstructorImpl) constructor;
            TypeProjection projection = captured.getProjection();
            // only contravariant projections provide a lower bound
            if (projection.getProjectionKind() != Variance.IN_VARIANCE) {
                projection = null;
            }
            // For an in projection such as in String, the lower type becomes the unwrapped String;
            // for out or invariant projections it stays null.
            if (projection != null) {
                KotlinType projectedType = projection.getType();
                if (projectedType != null) {
                    lowerType = projectedType.unwrap();
                }
            }
            // The new constructor is built once and stored on the captured constructor, so later
            // calls for the same constructor reuse it along with its supertype list.
            if (captured.getNewTypeConstructor() == null) {
                Iterable supertypes = captured.getSupertypes();
                // Uses the supertype count as initial capacity when supertypes is a Collection,
                // and 10 otherwise.
                int size = CollectionsKt.collectionSizeOrDefault(supertypes, 10);
                ArrayList arrayList = new ArrayList<>(size);
                for (KotlinType supertype : (Iterable<KotlinType>) supertypes) {
                    arrayList.add(supertype.unwrap());
                }
                TypeProjection capturedProjection = captured.getProjection();
                Intrinsics.checkNotNullParameter(capturedProjection, "projection");
                captured.setNewTypeConstructor(new NewCapturedTypeConstructor(capturedProjection, arrayList, null));
            }
            // The result keeps the input's attributes and nullability, and the last argument is
            // always false here.
            CaptureStatus captureMode = CaptureStatus.FOR_SUBTYPING;
            NewCapturedTypeConstructor newConstructor = captured.getNewTypeConstructor();
            Intrinsics.checkNotNull(newConstructor);
            TypeAttributes attributes = annotatedType.getAttributes();
            boolean markedNullable = annotatedType.isMarkedNullable();
            return new NewCapturedType(captureMode, newConstructor, lowerType, attributes, markedNullable, false);
        }
        // Intersections that are not marked nullable skip this branch and are returned as they
        // are.
        if (constructor instanceof IntersectionTypeConstructor && annotatedType.isMarkedNullable()) {
            IntersectionTypeConstructor intersection = (IntersectionTypeConstructor) constructor;
            Iterable supertypes = intersection.getSupertypes();
            int size = CollectionsKt.collectionSizeOrDefault(supertypes, 10);
            ArrayList arrayList2 = new ArrayList<>(size);
            // changed becomes true as soon as one supertype exists, so only an empty supertype
            // list keeps the original constructor.
            boolean changed = false;
            for (KotlinType supertype : (Iterable<KotlinType>) supertypes) {
                arrayList2.add(TypeUtils.makeNullable(supertype));
                changed = true;
            }
            if (changed) {
                KotlinType alternative = intersection.getAlternativeType();
                // lowerType is still null here, since the captured branch has already returned, so
                // an intersection with no alternative type gets a null alternative.
                KotlinType nullableAlternative = alternative != null ? TypeUtils.makeNullableAsSpecified(alternative, true) : lowerType;
                arrayList2.isEmpty();
                // The LinkedHashSet keeps the supertypes in their original order while removing
                // equal entries.
                LinkedHashSet set = new LinkedHashSet<>(arrayList2);
                set.hashCode();
                newIntersection = new IntersectionTypeConstructor(set);
                newIntersection.setAlternative(nullableAlternative);
            }
            // When changed stays false, the result of createType on the original constructor
            // replaces the input, rather than the input itself being returned.
            annotatedType = (newIntersection != null ? newIntersection : intersection).createType();
        }
        return annotatedType;
    }

    public final UnwrappedType prepareType(KotlinTypeMarker type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Markers that are not KotlinType instances throw IllegalArgumentException with the
        // message Failed requirement.
        if (!(type instanceof KotlinType)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        UnwrappedType unwrapped = ((KotlinType) type).unwrap();
        UnwrappedType prepared;
        if (unwrapped instanceof SimpleType) {
            prepared = prepareSimpleType((SimpleType) unwrapped);
        } else {
            if (!(unwrapped instanceof FlexibleType)) {
                // Any unwrapped type other than simple or flexible throws
                // NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
            }
            FlexibleType flexible = (FlexibleType) unwrapped;
            SimpleType lowerBound = flexible.getLowerBound();
            SimpleType preparedLower = prepareSimpleType(lowerBound);
            SimpleType upperBound = flexible.getUpperBound();
            SimpleType preparedUpper = prepareSimpleType(upperBound);
            // Identity comparison: if neither bound changed, the original flexible type is reused
            // instead of a new one being built.
            prepared = preparedLower == lowerBound && preparedUpper == upperBound ? unwrapped : KotlinTypeFactory.flexibleType(preparedLower, preparedUpper);
        }
        // The enhancement is read from the unwrapped input, prepared recursively by this same
        // method, and attached to the prepared result; a type without an enhancement passes null.
        KotlinType enhancement = TypeWithEnhancementKt.getEnhancement(unwrapped);
        return TypeWithEnhancementKt.inheritEnhancement(prepared, enhancement != null ? prepareType(enhancement) : null);
    }
}
