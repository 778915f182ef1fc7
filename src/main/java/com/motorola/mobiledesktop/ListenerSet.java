package com.motorola.mobiledesktop;

import kotlin.NoWhenBranchMatchedException;
import android.app.slice.SliceManager;
import android.app.slice.SliceSpec;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.collection.ArraySet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.slice.SliceProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.window.embedding.EmbeddingRule;

import com.motorola.readyforassist.beans.DeviceBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves several unrelated roles chosen by kind, and each constructor fixes what primary
 * and secondary hold. Methods cast those fields to the types their constructor stored, so calling
 * a method meant for another kind throws ClassCastException.
 */
public final class ListenerSet implements NodeMapper, WindowInsetsListener2 {
    public static ListenerSet instance;

    public final int kind;
    public Object primary;
    public Object secondary;

    public ListenerSet(int i) {
        this.kind = i;
    }

    public ListenerSet(Object obj, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kind 9 stores glyphData in primary and cmap in secondary, the reverse of the parameter
     * order.
     */
    public ListenerSet(byte[] cmap, byte[][] glyphData) {
        this.kind = 9;
        this.primary = glyphData;
        this.secondary = cmap;
    }

    /**
     * Kind 8 is the one sameAs expects: primary is an optional descriptor map and secondary is the
     * predicate it tests.
     */
    public ListenerSet(HashMap map, PairPredicate equalityAxioms) {
        this.kind = 8;
        Intrinsics.checkNotNullParameter(equalityAxioms, "equalityAxioms");
        this.primary = map;
        this.secondary = equalityAxioms;
    }

    /**
     * Kind 10 backs push, pop and getStack. getStack casts the thread-local value to
     * SoftReference, so the initial value must always be a SoftReference.
     */
    public ListenerSet(Supplier initialBackupValueSupplier) {
        this.kind = 10;
        this.secondary = initialBackupValueSupplier;
        this.primary = ThreadLocal.withInitial(new ValueSupplierFunction(18));
    }

    /**
     * Kind 1 keeps the layout in primary and the switch in secondary.
     */
    public ListenerSet(CoordinatorLayout coordinatorLayout, RelativeLayout relativeLayout, Switch switchView) {
        this.kind = 1;
        this.primary = relativeLayout;
        this.secondary = switchView;
    }

    /**
     * Kind 7 collects the pinned specs and creates a builder for the best one it supports. It
     * throws if none of the three choices is supported.
     */
    public ListenerSet(Context context, Uri uri) {
        this.kind = 7;
        CfbParameters parameters = new CfbParameters(uri);
        ArrayList pinnedSpecs;
        // Specs held on SliceProvider take precedence over the platform's pinned specs and are
        // copied into a new list.
        if (SliceProvider.f != null) {
            pinnedSpecs = new ArrayList<>(SliceProvider.f);
        } else {
            Set<SliceSpec> platformSpecs = context.getSystemService(SliceManager.class).getPinnedSpecs(uri);
            ArraySet converted = new ArraySet(0);
            if (platformSpecs != null) {
                for (SliceSpec platformSpec : platformSpecs) {
                    androidx.slice.SliceSpec converted1;
                    if (platformSpec == null) {
                        converted1 = null;
                    } else {
                        // Keeps the type and revision of each platform spec in the androidx form
                        // that supportsSpec compares.
                        converted1 = new androidx.slice.SliceSpec(platformSpec.getType(), platformSpec.getRevision());
                    }
                    converted.add(converted1);
                }
            }
            pinnedSpecs = new ArrayList<>(converted);
        }

        // Must be set before the supportsSpec calls below, which read primary.
        this.primary = pinnedSpecs;

        SpecBuilder builder = null;

        // Picks the first supported spec in order of preference.
        if (supportsSpec(DeviceIdProvider.SPEC_FIRST_CHOICE)) {
            builder = new CfbParameters2(parameters, DeviceIdProvider.SPEC_FIRST_CHOICE, new ConnectionManager(20));
        } else if (supportsSpec(DeviceIdProvider.SPEC_SECOND_CHOICE)) {
            builder = new CfbParameters2(parameters, DeviceIdProvider.SPEC_SECOND_CHOICE, new ConnectionManager(20));
        } else if (supportsSpec(DeviceIdProvider.SPEC_FALLBACK)) {
            builder = new TitleSliceProvider(parameters, DeviceIdProvider.SPEC_FALLBACK, new ConnectionManager(20));
        }

        if (builder == null) {
            throw new IllegalArgumentException("No valid specs found");
        }

        // Stored before onComplete runs, so secondary already refers to the builder during that
        // call.
        this.secondary = builder;
        builder.onComplete();
    }

    /**
     * Kind 4 is the state for registerRules: a rule list and a tag-to-rule map, both filled only
     * there.
     */
    public ListenerSet() {
        this.kind = 4;
        this.primary = new ArraySet(0);
        this.secondary = new HashMap<>();
    }

    /**
     * Kind 11 handles the pager's insets. The Rect is scratch space that each onApplyWindowInsets
     * call overwrites.
     */
    public ListenerSet(ViewPager viewPager) {
        this.kind = 11;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Kind 0 singleton built once under the class lock, with both maps created before it is
     * published. findLegacyDevice reads primary and findDevice reads secondary.
     */
    public static ListenerSet getInstance() {
        if (instance == null) {
            synchronized (ListenerSet.class) {
                if (instance == null) {
                    ListenerSet newInstance = new ListenerSet(0);
                    newInstance.primary = new ConcurrentHashMap<String, DeviceBean>();
                    newInstance.secondary = new ConcurrentHashMap<String, DeviceBean>();
                    instance = newInstance;
                }
            }
        }
        return instance;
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

    /**
     * A null or empty id returns null before the lookup, because ConcurrentHashMap.get throws on a
     * null key.
     */
    public DeviceBean findDevice(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return (DeviceBean) ((ConcurrentHashMap) secondary).get(str);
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
        if (tagMarker instanceof AIFileImageSource) {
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

    /**
     * Each thread's stack sits behind a SoftReference. If the collector has cleared it, a new
     * empty stack replaces it, and pooled items are lost.
     */
    public Stack getStack() {
        ThreadLocal threadLocal = (ThreadLocal) primary;
        Stack stack = (Stack) ((SoftReference) threadLocal.get()).get();
        if (stack == null) {
            stack = new Stack();
            threadLocal.set(new SoftReference(stack));
        }
        return stack;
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
                    arrayList3.add(ViewFinder.upperBound((ConfigBuilder3) object));
                }
                unsignedInt32ForRead = ev4.G(builder.intersect(arrayList2), builder.intersect(arrayList3));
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

    /**
     * The stack holds at most 12 entries per thread. Further pushes are dropped silently.
     */
    public void push(Object obj) {
        Stack stack = getStack();
        if (stack.size() < 12) {
            stack.push(obj);
        }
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
     * An empty stack falls back to the supplier passed to the kind 10 constructor.
     */
    public Object pop() {
        Stack stack = getStack();
        if (!stack.isEmpty()) {
            return stack.pop();
        }
        return ((Supplier) secondary).get();
    }

    /**
     * Both collections are cleared first. Adding the same rule twice is ignored, and untagged
     * rules skip the tag check. A second rule with an already-used tag throws, leaving the earlier
     * rules registered and the later ones absent.
     */
    public void registerRules(Set set) {
        ArraySet rules = (ArraySet) primary;
        rules.clear();
        HashMap tagToRuleMap = (HashMap) secondary;
        tagToRuleMap.clear();
        for (EmbeddingRule reflectionTarget : (Set<EmbeddingRule>) set) {
            Intrinsics.checkNotNullParameter(reflectionTarget, "rule");
            if (!rules.contains(reflectionTarget)) {
                String tag = reflectionTarget.getTag();
                if (tag == null) {
                    rules.add(reflectionTarget);
                } else if (tagToRuleMap.containsKey(tag)) {
                    throw new IllegalArgumentException("Duplicated tag: ".concat(tag).concat(". Tag must be unique among all registered rules"));
                } else {
                    tagToRuleMap.put(tag, reflectionTarget);
                    rules.add(reflectionTarget);
                }
            }
        }
    }

    /**
     * Matches a pinned spec with an equal field a and a field b at least the requested one.
     * Example: a pinned b of 2 satisfies a request for 1 or 2 but not 3.
     */
    public boolean supportsSpec(androidx.slice.SliceSpec sliceSpec) {
        List list = (ArrayList) this.primary;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            androidx.slice.SliceSpec sliceSpec2 = (androidx.slice.SliceSpec) list.get(i);
            if (sliceSpec2.a.equals(sliceSpec.a) && sliceSpec2.b >= sliceSpec.b) {
                return true;
            }
        }
        return false;
    }

    public DeviceBean findLegacyDevice(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return (DeviceBean) ((ConcurrentHashMap) primary).get(str);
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

    /**
     * Consumed insets pass through untouched. Otherwise each side becomes the minimum of the
     * pager's inset and every child's dispatched inset. Example: a pager top of 80 with children
     * reporting 80 and 0 returns top 0.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (insets.isConsumed()) {
            return insets;
        }
        Rect bounds = (Rect) primary;
        bounds.left = insets.getSystemWindowInsetLeft();
        bounds.top = insets.getSystemWindowInsetTop();
        bounds.right = insets.getSystemWindowInsetRight();
        bounds.bottom = insets.getSystemWindowInsetBottom();
        ViewPager vp = (ViewPager) secondary;

        int count = vp.getChildCount();
        for (int i = 0; i < count; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(vp.getChildAt(i), insets);
            bounds.left = Math.min(childInsets.getSystemWindowInsetLeft(), bounds.left);
            bounds.top = Math.min(childInsets.getSystemWindowInsetTop(), bounds.top);
            bounds.right = Math.min(childInsets.getSystemWindowInsetRight(), bounds.right);
            bounds.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), bounds.bottom);
        }

        WindowInsetsCompat.Builder defaultWrapper = new WindowInsetsCompat.Builder(insets);
        defaultWrapper.setSystemWindowInsets(Insets.of(bounds.left, bounds.top, bounds.right, bounds.bottom));
        return defaultWrapper.build();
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

    /**
     * Only kind 5 has its own text, and that case expects primary to hold a String.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 5:
                return "LangSysRecord[langSysTag=" + (String) primary + "]";
            default:
                return super.toString();
        }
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
