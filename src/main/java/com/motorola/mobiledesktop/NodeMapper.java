/*
 * Contract, with no default methods, for converting between several node-like types (KotlinType,
 * KotlinTypeMarker, NodeHolder, TagMarker, RangeSpec, FlexibleType, TypeProjection, CallableBase)
 * and answering questions about them. Most methods return a converted value, a count, an index or
 * a flag. reset, recycle, attachTo and clearKey return nothing, so they can act only through side
 * effects. Many methods share one argument type, such as the CallableBase predicates, so callers
 * choose by method name rather than by overload.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface NodeMapper {
    AnnotatedType createNodeFor(KotlinType kotlinType);

    int indexOfElement(TagMarker tagMarker);

    /**
     * Returns nothing, so its only effect is a change to the holder or to the implementation's own
     * state.
     */
    void reset(NodeHolder nodeHolder);

    /**
     * Position-based access into a holder. The interface does not fix which indexes are valid.
     */
    TypeProjection getItemAt(NodeHolder root, int i);

    AnnotatedType wrapFrame(FlexibleType frame);

    DhType mapToDhType(RangeSpec range);

    HolderInfo buildHolder(NodeHolder root);

    boolean isEmptyRange(RangeSpec range);

    boolean containsPair(TypeParameterRef start, CallableBase signature);

    TypeProjection getChildAt(TagMarker tagMarker, int i);

    boolean isMarked(KotlinTypeMarker node);

    RangeSpec unwrapRange(AnnotatedType wrapper);

    boolean isLinked(CallableBase signature);

    RangeSpec getRange(NodeHolder root);

    ConfigBuilder3 toSortedList(TypeProjection projection);

    Set collectKeys(NodeHolder holder);

    int countOf(KotlinTypeMarker node);

    ConfigBuilder3 listOfRange(RangeSpec range);

    boolean hasContent(NodeHolder holder);

    Collection valuesOf(CallableBase signature);

    /**
     * Combines two AIFileImageSource values into one ConfigBuilder3; getSpan is the method that
     * yields such a value from a holder.
     */
    ConfigBuilder3 mergeLists(AIFileImageSource descriptionTextField, AIFileImageSource questionToExpertTextField);

    AIFileImageSource getSpan(NodeHolder holder);

    boolean isFilled(ConfigBuilder3 model);

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    ConfigBuilder3 fromArrayList(ArrayList list);

    boolean isAttached(CallableBase signature);

    AnnotatedType rewrap(FlexibleType wrapper);

    boolean isVisible(CallableBase signature);

    boolean isEnabled(CallableBase signature);

    AnnotatedType toNodeFromKey(KotlinTypeMarker node);

    boolean sameAs(CallableBase lhs, CallableBase rhs);

    ConfigBuilder3 getSortedItems(KotlinTypeMarker node);

    int getDepth(CallableBase signature);

    boolean overlaps(NodeHolder nodeHolder, NodeHolder nodeHolder2);

    boolean isSelected(CallableBase signature);

    AnnotatedType findNode(KotlinTypeMarker node);

    TagMarker getParentRef(NodeHolder root);

    boolean isTerminal(TypeProjection projection);

    AnnotatedType lookupNode(KotlinTypeMarker key);

    boolean isLocked(CallableBase signature);

    CapturedTypeConstructor2 toStyle(RangeSpec range);

    boolean isDirty(CallableBase signature);

    boolean isBounded(RangeSpec range);

    boolean isPending(KotlinTypeMarker node);

    AnnotatedType unwrapFrame(FlexibleType wrapper);

    AnnotatedType cloneFrame(FlexibleType wrapper);

    AnnotatedType getFrame(NodeHolder root);

    KotlinTypeMarker copyKey(KotlinTypeMarker node);

    boolean isRoot(NodeHolder root);

    PropertyValue getProperties(KotlinTypeMarker node);

    boolean isSorted(ConfigBuilder3 model);

    boolean isReady(NodeHolder root);

    CallableDescriptor getMetrics(NodeHolder root);

    void recycle(NodeHolder tree);

    boolean isExpanded(KotlinTypeMarker node);

    boolean isCollapsed(NodeHolder root);

    TypeState getStatus(TypeParameterRef ref);

    AnnotatedType getNodeAt(NodeHolder root);

    boolean isHidden(NodeHolder root);

    /**
     * Returns nothing, so it can link a signature to a holder only through side effects.
     */
    void attachTo(NodeHolder root, CallableBase signature);

    CallableDescriptor getSize(KotlinTypeMarker context);

    /**
     * Position-based slot access within a signature. getDepth also takes a signature and returns
     * an int.
     */
    TypeParameterRef getSlot(CallableBase signature, int i);

    TypeProjection selectAt(KotlinTypeMarker context, int index);

    TypeProjection toItem(ModelProvider viewModel);

    AnnotatedType getChild(NodeHolder root);

    FlexibleType getRegion(KotlinTypeMarker context);

    boolean isSelectable(NodeHolder root);

    TypeState getStateOf(TypeProjection projection);

    boolean isSet(KotlinTypeMarker node);

    void clearKey(KotlinTypeMarker node);
}
