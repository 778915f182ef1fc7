package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Prepares types by rebuilding captured types and pushing nullability into nullable intersections;
 * a single shared INSTANCE is used.
 */
public final class TypePreparer {
    public static final TypePreparer INSTANCE = new TypePreparer();

    /**
     * Only captured constructors and nullable intersections are rebuilt; any other type is
     * returned as the same object.
     */
    public static AnnotatedType prepareSimpleType(AnnotatedType annotatedType) {
        TypeConstructorNode constructor = annotatedType.getConstructor();
        IntersectionConstructor newIntersection = null;
        UnwrappedTypeNode lowerType = null;
        if (constructor instanceof CapturedConstructor) {
            CapturedConstructor captured = (CapturedConstructor) constructor;
            ArgumentProjection projection = captured.projection;
            // only contravariant projections provide a lower bound
            if (projection.getVariance() != VarianceKind.IN_VARIANCE) {
                projection = null;
            }
            if (projection != null) {
                TypeNode projectedType = projection.getType();
                if (projectedType != null) {
                    lowerType = projectedType.unwrap();
                }
            }
            // The new constructor is built once and cached on the captured constructor, so later
            // calls reuse the same instance.
            if (captured.newConstructor == null) {
                Iterable supertypes = captured.getSupertypes();
                int size = IterableHelpers.collectionSizeOrDefault(supertypes, 10);
                ArrayList arrayList = new ArrayList<>(size);
                for (TypeNode supertype : (Iterable<TypeNode>) supertypes) {
                    arrayList.add(supertype.unwrap());
                }
                ArgumentProjection capturedProjection = captured.projection;
                Intrinsics.checkNotNullParameter(capturedProjection, "projection");
                ListSupplier supplier = new ListSupplier(1, arrayList);
                captured.newConstructor = new NewCapturedConstructor(capturedProjection, supplier, null, null, 8);
            }
            CaptureMode captureMode = CaptureMode.FOR_SUBTYPING;
            NewCapturedConstructor newConstructor = captured.newConstructor;
            Intrinsics.checkNotNull(newConstructor);
            TypeAttributeSet attributes = annotatedType.getAttributes();
            boolean markedNullable = annotatedType.isMarkedNullable();
            // The result is always marked FOR_SUBTYPING and keeps the original attributes and
            // nullability.
            return new CapturedSimpleType(captureMode, newConstructor, lowerType, attributes, markedNullable, 32);
        }
        if (constructor instanceof IntersectionConstructor && annotatedType.isMarkedNullable()) {
            IntersectionConstructor intersection = (IntersectionConstructor) constructor;
            Iterable supertypes = intersection.supertypes;
            int size = IterableHelpers.collectionSizeOrDefault(supertypes, 10);
            ArrayList arrayList2 = new ArrayList<>(size);
            boolean changed = false;
            // Each supertype is made nullable, so a nullable intersection becomes an intersection
            // of nullable members.
            for (TypeNode supertype : (Iterable<TypeNode>) supertypes) {
                arrayList2.add(TypeHelpers.makeNullable(supertype));
                changed = true;
            }
            if (changed) {
                TypeNode alternative = intersection.alternative;
                UnwrappedTypeNode nullableAlternative = alternative != null ? NullabilityHelpers.withNullability(alternative, true) : lowerType;
                arrayList2.isEmpty();
                // LinkedHashSet keeps the supertype order and drops duplicates that become equal
                // once made nullable.
                LinkedHashSet set = new LinkedHashSet<>(arrayList2);
                set.hashCode();
                newIntersection = new IntersectionConstructor(set);
                newIntersection.alternative = nullableAlternative;
            }
            annotatedType = (newIntersection != null ? newIntersection : intersection).createType();
        }
        return annotatedType;
    }

    /**
     * Accepts only TypeNode markers; anything else fails with IllegalArgumentException.
     */
    public final UnwrappedTypeNode prepareType(TypeMarker type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (!(type instanceof TypeNode)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        UnwrappedTypeNode unwrapped = ((TypeNode) type).unwrap();
        UnwrappedTypeNode prepared;
        if (unwrapped instanceof AnnotatedType) {
            prepared = prepareSimpleType((AnnotatedType) unwrapped);
        } else {
            // After unwrapping, only simple or flexible types are expected; anything else throws
            // NoMatchException.
            if (!(unwrapped instanceof FlexibleTypeNode)) {
                throw new NoMatchException(7);
            }
            FlexibleTypeNode flexible = (FlexibleTypeNode) unwrapped;
            AnnotatedType lowerBound = flexible.lowerBound;
            AnnotatedType preparedLower = prepareSimpleType(lowerBound);
            AnnotatedType upperBound = flexible.upperBound;
            AnnotatedType preparedUpper = prepareSimpleType(upperBound);
            // The original flexible type is reused when both prepared bounds are the same objects
            // as before, checked by identity.
            prepared = preparedLower == lowerBound && preparedUpper == upperBound ? unwrapped : CoreHelpers.createFlexibleType(preparedLower, preparedUpper);
        }
        FunctionRef prepareReference = new FunctionRef(1, this, TypePreparer.class, "prepareType",
                "prepareType(Lorg/jetbrains/kotlin/types/model/KotlinTypeMarker;)Lorg/jetbrains/kotlin/types/UnwrappedType;",
                0, 5);
        TypeNode enhancement = EnhancementHelpers.getEnhancement(unwrapped);
        // Any enhancement is prepared by the same method, recursively, before being attached to
        // the prepared type.
        return EnhancementHelpers.inheritEnhancement(prepared, enhancement != null ? (TypeNode) prepareReference.invoke(enhancement) : null);
    }
}
