/*
 * Computes, on demand, reflection data for one ReflectedCallable, with the mode chosen at
 * construction picking which value invoke builds. Mode 0 builds the KType, 1 the parameter list, 2
 * the return type, 3 the type parameters, 4 an array of default arguments followed by mask words,
 * and 5 whether any parameter type is optional. Any other mode gives the Java return type. Mode 2
 * wraps the return type with a mode 6 computer, so its Java type comes from that last branch only
 * when asked for.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallableDataComputer implements Function0 {
    /**
     * Fixed at construction; any value outside 0 to 5 falls to the default branch.
     */
    public final int mode;
    public final ReflectedCallable callable;

    public CallableDataComputer(ReflectedCallable reflectedCallable, int i2) {
        this.mode = i2;
        this.callable = reflectedCallable;
    }

    @Override // com.motorola.mobiledesktop.Thunk
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ReflectHelpers.createKType(this.callable.getDescriptor());
            case 1:
                CallableInfo descriptor = this.callable.getDescriptor();
                int i2 = 0;
                ArrayList arrayList0 = new ArrayList();
                // Receiver parameters are added only when hasNoDispatchReceiver is false; i2 holds
                // the next free parameter index.
                if (!this.callable.hasNoDispatchReceiver()) {
                    ReceiverParameter instanceReceiver = ReflectHelpers.findExtensionReceiver(descriptor);
                    if (instanceReceiver != null) {
                        // An instance receiver takes index 0 and moves the extension receiver to
                        // 1; without one, the extension receiver takes 0.
                        i2 = 1;
                        arrayList0.add(new ReflectedParameterImpl(this.callable, 0, ParameterKind.INSTANCE, new ParamValueGetter(instanceReceiver, 0)));
                    }
                    ReceiverParameter extensionReceiver = descriptor.getExtensionReceiverParameter();
                    if (extensionReceiver != null) {
                        arrayList0.add(new ReflectedParameterImpl(this.callable, i2, ParameterKind.EXTENSION_RECEIVER, new ParamValueGetter(extensionReceiver, 1)));
                        i2++;
                    }
                }
                // Value parameters follow the receivers. With both receivers and two values, the
                // indices are 0, 1, 2 and 3.
                int size = descriptor.getValueParameters().size();
                int i3 = i2;
                for (int i4 = 0; i4 < size; i4++) {
                    arrayList0.add(new ReflectedParameterImpl(this.callable, i3, ParameterKind.VALUE, new IndexedItemGetter(descriptor, i4)));
                    i3++;
                }
                // Sorting uses comparator mode 20, and only for function descriptors holding at
                // least two parameters when sortsParameters is true.
                if (this.callable.sortsParameters() && (descriptor instanceof FunctionInfo) && arrayList0.size() > 1) {
                    CollectionSorter.sortWith(arrayList0, new SwitchComparator(20));
                }
                // Drops spare capacity, since this list is returned and kept as the result.
                arrayList0.trimToSize();
                return arrayList0;
            case 2:
                ResolvedType type = this.callable.getDescriptor().getReturnType();
                Intrinsics.checkNotNull(type);
                // The Java type is not resolved here; the mode 6 computer resolves it through the
                // default branch when it is first needed.
                return new ReflectedType(type, new CallableDataComputer(this.callable, 6));
            case 3:
                Iterable typeParameters = this.callable.getDescriptor().getTypeParameters();
                Intrinsics.checkNotNullExpressionValue(typeParameters, "getTypeParameters(...)");
                ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(typeParameters, 10));
                Iterator it = typeParameters.iterator();
                while (it.hasNext()) {
                    arrayList.add(new ReflectedTypeParameter(this.callable, (TypeParameterRef) it.next()));
                }
                return arrayList;
            case 4:
                List parameters = this.callable.getParameters();
                int size2 = parameters.size();
                ReflectedCallable reflectedCallable = this.callable;
                // Suspend callables get one more argument slot than their parameter count.
                int zSize = size2 + (!reflectedCallable.isSuspend() ? 0 : 1);
                i2 = 0;
                // When inlineFlag is true, each value parameter adds its slotCount; otherwise each
                // value parameter adds one.
                if (((Boolean) ((Lazy) reflectedCallable.inlineFlag).getValue()).booleanValue()) {
                    Iterator it2 = parameters.iterator();
                    i2 = 0;
                    while (it2.hasNext()) {
                        ReflectedParameter parameter = (ReflectedParameter) it2.next();
                        i2 += (((ReflectedParameterImpl) parameter).kind == ParameterKind.VALUE ? this.callable.slotCount(parameter) : 0);
                    }
                } else if (!parameters.isEmpty()) {
                    Iterator it3 = parameters.iterator();
                    while (it3.hasNext()) {
                        if (((ReflectedParameterImpl) ((ReflectedParameter) it3.next())).kind == ParameterKind.VALUE) {
                            i2++;
                            // A negative count means the int wrapped, and throwCountOverflow is
                            // called.
                            if (i2 < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }
                // One mask word for every 32 counted slots, rounded up: 33 slots give (33 + 31) /
                // 32 = 2 words, and 0 slots give 0.
                int i5 = (i2 + 31) / 32;
                // Layout: zSize argument slots, then i5 mask words, then one last slot that stays
                // null.
                Object[] objArr = new Object[zSize + i5 + 1];
                Iterator it4 = parameters.iterator();
                while (it4.hasNext()) {
                    ReflectedParameterImpl parameterImpl = (ReflectedParameterImpl) ((ReflectedParameter) it4.next());
                    // An optional parameter that is not an inline class gets a wrapped default for
                    // its Java type. Other parameters, including optional inline-class ones, go on
                    // to the vararg check.
                    if (parameterImpl.isOptional()) {
                        ReflectedType type2 = parameterImpl.getType();
                        ResolvedType kotlinType = type2.kotlinType;
                        // Inline class parameters fall through to the vararg check below
                        if (kotlinType == null || !InlineClassUtils.isInlineClassType(kotlinType)) {
                            ReflectedType type3 = parameterImpl.getType();
                            ValueProvider provider = type3.javaTypeProvider;
                            // The provider is asked twice before computeJavaType derives the Java
                            // type from the Kotlin type.
                            Type javaType = provider != null ? (Type) provider.invoke() : null;
                            if (javaType == null) {
                                javaType = provider != null ? (Type) provider.invoke() : null;
                                if (javaType == null) {
                                    javaType = JavaTypeResolver.computeJavaType(type3, false);
                                }
                            }
                            objArr[parameterImpl.index] = ReflectHelpers.wrapDefault(javaType);
                            continue;
                        }
                    }
                    if (parameterImpl.isVarargDefault()) {
                        objArr[parameterImpl.index] = ReflectedCallable.defaultValueFor(parameterImpl.getType());
                    }
                }
                // Every mask word starts as a boxed zero.
                for (int i7 = 0; i7 < i5; i7++) {
                    objArr[zSize + i7] = 0;
                }
                return objArr;
            case 5:
                List parameters2 = this.callable.getParameters();
                if (!parameters2.isEmpty()) {
                    Iterator it5 = parameters2.iterator();
                    while (it5.hasNext()) {
                        // Returns true at the first parameter whose type isOptional accepts; an
                        // empty list gives false.
                        if (ReflectHelpers.isOptional(((ReflectedParameterImpl) ((ReflectedParameter) it5.next())).getType())) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                Type suspendReturnType = null;
                // For suspend callables the type comes from the last Java parameter when it is a
                // SuspendContinuation: the lower bound of its wildcard argument is used, so
                // SuspendContinuation<? super String> yields String.
                if (this.callable.isSuspend()) {
                    Object objLastElement = ArrayExtras.lastElement(this.callable.getJavaMember().getParameterTypes());
                    ParameterizedType parameterizedType = (ParameterizedType) (objLastElement instanceof ParameterizedType ? objLastElement : null);
                    if (Intrinsics.areEqual(parameterizedType != null ? parameterizedType.getRawType() : null, SuspendContinuation.class)) {
                        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                        Intrinsics.checkNotNullExpressionValue(actualTypeArguments, "getActualTypeArguments(...)");
                        Object objM = ArrayHelper.firstOf(actualTypeArguments);
                        WildcardType wildcardType = (WildcardType) (objM instanceof WildcardType ? objM : null);
                        if (wildcardType != null) {
                            Type[] lowerBounds = wildcardType.getLowerBounds();
                            if (lowerBounds != null) {
                                suspendReturnType = (Type) ArrayHelper.firstOfArray(lowerBounds);
                            }
                        }
                    }
                }
                // Without such a bound, the member's declared Java return type is used.
                return suspendReturnType == null ? this.callable.getJavaMember().getReturnType() : suspendReturnType;
        }
    }
}
