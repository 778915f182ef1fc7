package com.motorola.mobiledesktop;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt;

/**
 * The type-system queries of the bundled Kotlin type checker (kind 8 holds the equality axioms: primary an
 * optional descriptor map, secondary the predicate). Moved out of ListenerSet, whose R8 merge held them beside the
 * app roles; nothing in the app calls them.
 */
public final class TypeSystemContextImpl implements NodeMapper {
    public final int kind;
    public Object primary;
    public Object secondary;


    /**
     * Kind 8 is the one sameAs expects: primary is an optional descriptor map and secondary is the
     * predicate it tests.
     */
    public TypeSystemContextImpl(HashMap map, PairPredicate equalityAxioms) {
        this.kind = 8;
        Intrinsics.checkNotNullParameter(equalityAxioms, "equalityAxioms");
        this.primary = map;
        this.secondary = equalityAxioms;
    }

    @Override
    public AnnotatedType createNodeFor(ClientRoute clientRoute) {
        return MatrixUtils.findNode(clientRoute);
    }

    /**
     * Only NodeMarker and FilteredArrayList arguments are accepted; any other type throws
     * IllegalStateException with its class name.
     */
    @Override
    public int indexOfElement(TagMarker tagMarker) {
        Intrinsics.checkNotNullParameter(tagMarker, "<this>");
        if (tagMarker instanceof NodeMarker) {
            return MatrixUtils.childCount((cd5) tagMarker);
        }
        if (tagMarker instanceof FilteredArrayList) {
            return ((FilteredArrayList) tagMarker).size();
        }
        throw new IllegalStateException(("unknown type argument list type: " + tagMarker + ", " + ClassNameResolver.DEFAULT.resolve(tagMarker.getClass())).toString());
    }

    @Override
    public void reset(NodeMarker nodeMarker) {
        MatrixUtils.reset(nodeMarker);
    }

    /**
     * An index outside 0 to childCount minus 1 returns null instead of throwing.
     */
    @Override
    public EnhancedType getItemAt(NodeMarker nodeMarker, int i) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        if (i < 0 || i >= MatrixUtils.childCount(nodeMarker)) {
            return null;
        }
        return MatrixUtils.childAt(nodeMarker, i);
    }

    @Override
    public AnnotatedType wrapFrame(xp3 flexibleType) {
        return MatrixUtils.lowerFrame(flexibleType);
    }

    @Override
    public CaptureMode mapToCaptureMode(RangeMarker range) {
        return MatrixUtils.captureModeOf(range);
    }

    @Override
    public NodeHolder buildHolder(NodeMarker nodeMarker) {
        return MatrixUtils.buildHolder(this, nodeMarker);
    }

    @Override
    public boolean isEmptyRange(RangeMarker $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        return $receiver instanceof EmptyRange;
    }

    @Override
    public boolean containsPair(ParamRef paramRef, CallableBase context) {
        return MatrixUtils.containsPair(paramRef, context);
    }

    /**
     * Unlike getItemAt, this does no bounds check of its own.
     */
    @Override
    public EnhancedType getChildAt(TagMarker tagMarker, int i) {
        Intrinsics.checkNotNullParameter(tagMarker, "<this>");
        if (tagMarker instanceof NodeMarker) {
            return MatrixUtils.childAt((cd5) tagMarker, i);
        }
        if (tagMarker instanceof FilteredArrayList) {
            Object obj = ((FilteredArrayList) tagMarker).get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            return (EnhancedType) obj;
        }
        throw new IllegalStateException(("unknown type argument list type: " + tagMarker + ", " + ClassNameResolver.DEFAULT.resolve(tagMarker.getClass())).toString());
    }

    /**
     * True only when a node is found and it has a wrapper.
     */
    @Override
    public boolean isMarked(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        AnnotatedType annotatedType = MatrixUtils.findNode(kotlinTypeMarker);
        return (annotatedType != null ? MatrixUtils.wrapperOf(annotatedType) : null) != null;
    }

    @Override
    public RangeMarker unwrapRange(AnnotatedType annotatedType) {
        return MatrixUtils.rangeOf(this, annotatedType);
    }

    @Override
    public boolean isLinked(CallableBase callableBase) {
        return MatrixUtils.isLinked(callableBase);
    }

    @Override
    public RangeMarker getRange(NodeMarker nodeMarker) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        return MatrixUtils.rangeOf(this, getSpan(nodeMarker));
    }

    @Override
    public ConfigBuilder3 toSortedList(EnhancedType enhancedType) {
        return MatrixUtils.toSortedList(this, enhancedType);
    }

    @Override
    public Set collectKeys(NodeMarker nodeMarker) {
        return MatrixUtils.collectKeys(this, nodeMarker);
    }

    @Override
    public int countChildren(cd5 kotlinTypeMarker) {
        return MatrixUtils.childCount(kotlinTypeMarker);
    }

    @Override
    public ConfigBuilder3 listOfRange(RangeMarker range) {
        return MatrixUtils.listOfRange(range);
    }

    @Override
    public boolean hasContent(NodeMarker nodeMarker) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        return MatrixUtils.wrapperOf(nodeMarker) != null;
    }

    @Override
    public Collection valuesOf(CallableBase callableBase) {
        return MatrixUtils.valuesOf(callableBase);
    }

    @Override
    public ConfigBuilder3 mergeLists(AIFileImageSource aIFileImageSource, AIFileImageSource aIFileImageSource2) {
        return MatrixUtils.mergeLists(this, aIFileImageSource, aIFileImageSource2);
    }

    public CheckerState createTypeCheckerState(boolean z) {
        return new CheckerState(true, true, false, this, TypePreparer.INSTANCE, SharedInstance.instance);
    }

    /**
     * Uses the wrapper's delegate when there is one. Otherwise the marker itself must be an
     * AIFileImageSource, or the cast throws.
     */
    @Override
    public AIFileImageSource getSpan(NodeMarker nodeMarker) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        bi2 wrapper = MatrixUtils.wrapperOf(nodeMarker);
        if (wrapper != null) {
            AIFileImageSource delegate = wrapper.b;
            if (delegate != null) {
                return delegate;
            }
        }
        return (AIFileImageSource) nodeMarker;
    }

    /**
     * True when the nodes from toNodeFromKey and lookupNode disagree on isExpanded.
     */
    @Override
    public boolean isFilled(ConfigBuilder3 otherLayoutNodes) {
        Intrinsics.checkNotNullParameter(otherLayoutNodes, "<this>");
        return MatrixUtils.isExpanded(toNodeFromKey(otherLayoutNodes)) != MatrixUtils.isExpanded(lookupNode(otherLayoutNodes));
    }

    /**
     * An empty list throws and a one-element list returns that element unchanged. If any element
     * is an error, the result is an error type named by the list's text.
     */
    @Override
    public ConfigBuilder3 fromArrayList(ArrayList arrayList) {
        AnnotatedType annotatedType;
        if (arrayList.size() == 0) {
            throw new IllegalStateException("Expected some types");
        }
        if (arrayList.size() == 1) {
            return (ConfigBuilder3) CollectionUtils2.single(arrayList);
        }
        ArrayList arrayList2 = new ArrayList(CollectionSizes.sizeOrDefault(arrayList, 10));
        boolean z = false;
        boolean z2 = false;
        for (Object object : arrayList) {
            z = z || ErrorTypeChecks.isError((ConfigBuilder3) object);
            // Only AnnotatedType and xp3 elements are accepted. An xp3 element contributes its
            // field b and also switches on the second intersection over upper bounds.
            if (object instanceof AnnotatedType) {
                annotatedType = (AnnotatedType) object;
            } else if (object instanceof xp3) {
                Intrinsics.checkNotNullParameter(object, "<this>");
                annotatedType = ((xp3) object).b;
                z2 = true;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            arrayList2.add(annotatedType);
        }
        ConfigBuilder3 unsignedInt32ForRead;
        if (z) {
            unsignedInt32ForRead = ErrorTypes.createErrorType(l83.INTERSECTION_OF_ERROR_TYPES, arrayList.toString());
        } else {
            IntersectionBuilder builder = IntersectionBuilder.INSTANCE;
            // Example: [A, B] with no xp3 element yields intersect([A, B]) directly.
            if (!z2) {
                unsignedInt32ForRead = builder.intersect(arrayList2);
            } else {
                ArrayList arrayList3 = new ArrayList(CollectionSizes.sizeOrDefault(arrayList, 10));
                for (Object object : arrayList) {
                    arrayList3.add(FlexibleTypesKt.upperIfFlexible((ConfigBuilder3) object));
                }
                unsignedInt32ForRead = KotlinTypeFactory.flexibleType(builder.intersect(arrayList2), builder.intersect(arrayList3));
            }
        }
        return unsignedInt32ForRead;
    }

    @Override
    public boolean isAttached(CallableBase callableBase) {
        return MatrixUtils.isAttached(callableBase);
    }

    @Override
    public AnnotatedType rewrap(xp3 flexibleType) {
        return MatrixUtils.upperFrame(flexibleType);
    }

    @Override
    public boolean isVisible(CallableBase callableBase) {
        return MatrixUtils.isVisible(callableBase);
    }

    @Override
    public boolean isEnabled(CallableBase callableBase) {
        return MatrixUtils.isEnabled(callableBase);
    }

    /**
     * Prefers the lower frame of the marker's region and falls back to findNode when there is no
     * region or the frame is null.
     */
    @Override
    public AnnotatedType toNodeFromKey(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        xp3 flexibleType = MatrixUtils.regionOf(kotlinTypeMarker);
        AnnotatedType annotatedType;
        if (flexibleType != null) {
            annotatedType = MatrixUtils.lowerFrame(flexibleType);
            if (annotatedType != null) {
                return annotatedType;
            }
        }
        annotatedType = MatrixUtils.findNode(kotlinTypeMarker);
        Intrinsics.checkNotNull(annotatedType);
        return annotatedType;
    }

    /**
     * Both arguments must be CallableDescriptor, or IllegalArgumentException is thrown. After
     * areSame and the predicate, the map counts in either direction: map[c1] equal to c2, or
     * map[c2] equal to c1. A null map gives false.
     */
    @Override
    public boolean sameAs(CallableBase c1, CallableBase c2) {
        Intrinsics.checkNotNullParameter(c1, "c1");
        Intrinsics.checkNotNullParameter(c2, "c2");
        if (!(c1 instanceof CallableDescriptor)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(c2 instanceof CallableDescriptor)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (MatrixUtils.areSame(c1, c2)) {
            return true;
        }
        CallableDescriptor callableDescriptor = (CallableDescriptor) c1;
        CallableDescriptor callableDescriptor2 = (CallableDescriptor) c2;
        if (((PairPredicate) secondary).test(callableDescriptor, callableDescriptor2)) {
            return true;
        }

        HashMap hashMap = (HashMap) primary;
        if (hashMap != null) {
            CallableDescriptor descriptor1 = (CallableDescriptor) hashMap.get(callableDescriptor);
            CallableDescriptor descriptor2 = (CallableDescriptor) hashMap.get(callableDescriptor2);
            if (descriptor1 == null || !descriptor1.equals(callableDescriptor2)) {
                return descriptor2 != null && descriptor2.equals(callableDescriptor);
            }
            return true;
        }
        return false;
    }

    @Override
    public ConfigBuilder3 getSortedItems(cd5 kotlinTypeMarker) {
        return MatrixUtils.sortedItemsOf(kotlinTypeMarker);
    }

    @Override
    public int getDepth(CallableBase callableBase) {
        return MatrixUtils.depthOf(callableBase);
    }

    @Override
    public boolean overlaps(NodeMarker nodeMarker, NodeMarker other) {
        return MatrixUtils.overlaps(nodeMarker, other);
    }

    @Override
    public boolean isSelected(CallableBase callableBase) {
        return MatrixUtils.isSelected(callableBase);
    }

    @Override
    public AnnotatedType findNode(cd5 kotlinTypeMarker) {
        return MatrixUtils.findNode(kotlinTypeMarker);
    }

    @Override
    public TagMarker getParentRef(NodeMarker nodeMarker) {
        return MatrixUtils.parentRefOf(nodeMarker);
    }

    @Override
    public boolean isTerminal(EnhancedType enhancedType) {
        return MatrixUtils.isTerminal(enhancedType);
    }

    /**
     * Same as toNodeFromKey but prefers the upper frame.
     */
    @Override
    public AnnotatedType lookupNode(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        xp3 flexibleType = MatrixUtils.regionOf(kotlinTypeMarker);
        AnnotatedType annotatedType;
        if (flexibleType != null) {
            annotatedType = MatrixUtils.upperFrame(flexibleType);
            if (annotatedType != null) {
                return annotatedType;
            }
        }
        annotatedType = MatrixUtils.findNode(kotlinTypeMarker);
        Intrinsics.checkNotNull(annotatedType);
        return annotatedType;
    }

    @Override
    public boolean isLocked(CallableBase callableBase) {
        return MatrixUtils.isLocked(callableBase);
    }

    @Override
    public CapturedTypeConstructor2 toStyle(RangeMarker range) {
        return MatrixUtils.styleOf(range);
    }

    @Override
    public boolean isDirty(CallableBase callableBase) {
        return MatrixUtils.isDirty(callableBase);
    }

    @Override
    public boolean isBounded(RangeMarker range) {
        return MatrixUtils.isBounded(range);
    }

    @Override
    public boolean isPending(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "$receiver");
        return kotlinTypeMarker instanceof PendingType;
    }

    @Override
    public AnnotatedType unwrapFrame(xp3 flexibleType) {
        return MatrixUtils.lowerFrame(flexibleType);
    }

    @Override
    public AnnotatedType cloneFrame(xp3 flexibleType) {
        return MatrixUtils.upperFrame(flexibleType);
    }

    @Override
    public AnnotatedType getFrame(NodeMarker nodeMarker) {
        CaptureMode captureMode = CaptureMode.FOR_SUBTYPING;
        return MatrixUtils.frameOf(nodeMarker);
    }

    @Override
    public cd5 copyKey(cd5 kotlinTypeMarker) {
        return MatrixUtils.copyKey(this, kotlinTypeMarker);
    }

    @Override
    public boolean isRoot(NodeMarker nodeMarker) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        return MatrixUtils.isDirty(MatrixUtils.metricsOf(nodeMarker));
    }

    @Override
    public PropertySet getProperties(cd5 kotlinTypeMarker) {
        return MatrixUtils.propertiesOf(kotlinTypeMarker);
    }

    @Override
    public boolean isSorted(ConfigBuilder3 otherLayoutNodes) {
        Intrinsics.checkNotNullParameter(otherLayoutNodes, "<this>");
        return MatrixUtils.regionOf(otherLayoutNodes) != null;
    }

    @Override
    public boolean isReady(NodeMarker nodeMarker) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        AnnotatedType annotatedType = MatrixUtils.findNode(nodeMarker);
        return (annotatedType != null ? getRange(annotatedType) : null) != null;
    }

    @Override
    public CallableDescriptor getMetrics(NodeMarker node) {
        return MatrixUtils.metricsOf(node);
    }

    @Override
    public void recycle(NodeMarker nodeMarker) {
        MatrixUtils.recycle(nodeMarker);
    }

    @Override
    public boolean isExpanded(cd5 kotlinTypeMarker) {
        return MatrixUtils.isExpanded(kotlinTypeMarker);
    }

    @Override
    public boolean isCollapsed(NodeMarker nodeMarker) {
        Intrinsics.checkNotNullParameter(nodeMarker, "<this>");
        return MatrixUtils.isVisible(getSize(nodeMarker)) && !MatrixUtils.isExcluded(nodeMarker);
    }

    @Override
    public TypePosition getStatus(ParamRef paramRef) {
        Intrinsics.checkNotNullParameter(paramRef, "$receiver");
        ProjectionKind variance = paramRef.getVariance();
        Intrinsics.checkNotNullExpressionValue(variance, "getVariance(...)");
        return ConnectErrorHelper.toPosition(variance);
    }

    @Override
    public AnnotatedType getNodeAt(NodeMarker nodeMarker) {
        return MatrixUtils.nodeWith(nodeMarker, false);
    }

    @Override
    public boolean isHidden(NodeMarker nodeMarker) {
        return MatrixUtils.isLinked(MatrixUtils.metricsOf(nodeMarker));
    }

    @Override
    public void attachTo(NodeMarker node, CallableBase parent) {
    }

    /**
     * Falls back to toNodeFromKey when findNode finds nothing.
     */
    @Override
    public CallableDescriptor getSize(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        AnnotatedType annotatedType = MatrixUtils.findNode(kotlinTypeMarker);
        return MatrixUtils.metricsOf(annotatedType == null ? toNodeFromKey(kotlinTypeMarker) : annotatedType);
    }

    @Override
    public ParamRef getSlot(CallableBase node, int i) {
        return MatrixUtils.slotAt(node, i);
    }

    @Override
    public EnhancedType selectAt(cd5 kotlinTypeMarker, int i) {
        return MatrixUtils.childAt(kotlinTypeMarker, i);
    }

    @Override
    public EnhancedType toItem(ModelProvider modelProvider) {
        return MatrixUtils.itemOf(modelProvider);
    }

    @Override
    public AnnotatedType getChild(NodeMarker nodeMarker) {
        return MatrixUtils.nodeWith(nodeMarker, true);
    }

    @Override
    public xp3 getRegion(cd5 kotlinTypeMarker) {
        return MatrixUtils.regionOf(kotlinTypeMarker);
    }

    @Override
    public boolean isSelectable(NodeMarker nodeMarker) {
        return MatrixUtils.isSelectable(nodeMarker);
    }

    @Override
    public TypePosition getStateOf(EnhancedType enhancedType) {
        return MatrixUtils.stateOf(enhancedType);
    }

    /**
     * True when the lower and upper nodes have different metrics.
     */
    @Override
    public boolean isSet(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        return !Intrinsics.areEqual(MatrixUtils.metricsOf(toNodeFromKey(kotlinTypeMarker)), MatrixUtils.metricsOf(lookupNode(kotlinTypeMarker)));
    }

    @Override
    public void clearKey(cd5 kotlinTypeMarker) {
        Intrinsics.checkNotNullParameter(kotlinTypeMarker, "<this>");
        MatrixUtils.regionOf(kotlinTypeMarker);
    }
}
