/*
 * Provides single-argument functions over Kotlin reflection classes, descriptors, types and names
 * as shared constants of one class, and each constant picks its branch by kind. The branches map a
 * Java class to its Kotlin class, rewrite a name string, return a function's receiver or return
 * type, or pass a descriptor through unchanged. The remaining branches test descriptors, types or
 * names and return a Boolean. Each branch casts its argument to the type it expects, so a non-null
 * value of another type fails with a ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * One class holds many small functions. The kind, fixed at construction, picks which branch invoke
 * runs. Kinds 0 to 3 and 10 to 17 have named constants.
 */
public final class ReflectionPredicates implements Function1 {
    /**
     * Kinds 4 to 9 and 18 to 20 have no constant and fall to the default branch; kinds 21 and 22
     * also have no constant, but each has its own branch.
     */
    public static final ReflectionPredicates CLASS_TO_KCLASS = new ReflectionPredicates(0);
    public static final ReflectionPredicates NAME_TO_DESCRIPTOR = new ReflectionPredicates(1);
    public static final ReflectionPredicates BACKING_FIELD_TYPE = new ReflectionPredicates(2);
    public static final ReflectionPredicates RETURN_TYPE = new ReflectionPredicates(3);
    public static final ReflectionPredicates IDENTITY_DESCRIPTOR = new ReflectionPredicates(10);
    public static final ReflectionPredicates IDENTITY_FUNCTION_DESCRIPTOR = new ReflectionPredicates(11);
    public static final ReflectionPredicates IDENTITY_CALLABLE = new ReflectionPredicates(12);
    public static final ReflectionPredicates IS_CALLABLE = new ReflectionPredicates(13);
    public static final ReflectionPredicates IS_NOT_CLASS_LIKE = new ReflectionPredicates(14);
    public static final ReflectionPredicates HAS_TYPE_PARAMETERS = new ReflectionPredicates(15);
    public static final ReflectionPredicates IS_TYPE_ALIAS_EXPANDING_CLASS = new ReflectionPredicates(16);
    public static final ReflectionPredicates IS_CLASS_OR_TYPEALIAS = new ReflectionPredicates(17);
    /**
     * Set once by the constructor, which accepts any int; every value not listed in the switch
     * runs the default branch.
     */
    public final int kind;

    public ReflectionPredicates(int i) {
        this.kind = i;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Class cls = (Class) obj;
                // A null class fails this check before it reaches getOrCreateKotlinClass.
                Intrinsics.checkNotNull(cls);
                return Reflection.getOrCreateKotlinClass(cls);
            }
            case 1: {
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // A name of two or more characters goes through wrapWithPrefix with ';' and "L";
                // an empty or one-character name, such as "I", is returned unchanged.
                if (it.length() > 1) {
                    return DebugLog.wrapWithPrefix(';', "L", it);
                }
                return it;
            }
            case 2: {
                FunctionDescriptor it2 = (FunctionDescriptor) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                ReceiverParameterDescriptor dispatchReceiverParameter = it2.getDispatchReceiverParameter();
                // A function without a dispatch receiver fails here instead of yielding a null
                // type.
                Intrinsics.checkNotNull(dispatchReceiverParameter);
                return dispatchReceiverParameter.getType();
            }
            case 3: {
                FunctionDescriptor it3 = (FunctionDescriptor) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                KotlinType returnType = it3.getReturnType();
                // A function whose return type is null fails here instead of returning null.
                Intrinsics.checkNotNull(returnType);
                return returnType;
            }
            case 10: {
                SimpleFunctionDescriptor it16 = (SimpleFunctionDescriptor) obj;
                // Kinds 10, 11 and 12 only check the argument and return it unchanged; they differ
                // only in the cast, to a simple function, a property or a function descriptor.
                Intrinsics.checkNotNullParameter(it16, "$this$selectMostSpecificInEachOverridableGroup");
                return it16;
            }
            case 11: {
                PropertyDescriptor it17 = (PropertyDescriptor) obj;
                Intrinsics.checkNotNullParameter(it17, "$this$selectMostSpecificInEachOverridableGroup");
                return it17;
            }
            case 12: {
                FunctionDescriptor it9 = (FunctionDescriptor) obj;
                Intrinsics.checkNotNullParameter(it9, "$this$selectMostSpecificInEachOverridableGroup");
                return it9;
            }
            case 13: {
                TypeDescriptor it10 = (TypeDescriptor) obj;
                Intrinsics.checkNotNullParameter(it10, "it");
                // True only for function descriptors; any other descriptor gives false.
                return Boolean.valueOf(it10 instanceof FunctionDescriptor);
            }
            case 14: {
                TypeDescriptor it11 = (TypeDescriptor) obj;
                Intrinsics.checkNotNullParameter(it11, "it");
                // False only for FlagHolder instances; every other descriptor gives true.
                return Boolean.valueOf(!(it11 instanceof FlagHolder));
            }
            case 15: {
                TypeDescriptor it12 = (TypeDescriptor) obj;
                Intrinsics.checkNotNullParameter(it12, "it");
                // The descriptor is assumed to be a function, so any other descriptor throws
                // ClassCastException here. The result is true when the function declares at least
                // one type parameter: a generic function gives true and a non-generic one gives
                // false.
                List typeParameters = ((FunctionDescriptor) it12).getTypeParameters();
                Intrinsics.checkNotNullExpressionValue(typeParameters, "getTypeParameters(...)");
                return Boolean.valueOf(!typeParameters.isEmpty());
            }
            case 16: {
                KotlinType it13 = (KotlinType) obj;
                Intrinsics.checkNotNullParameter(it13, "it");
                ClassifierDescriptor declarationDescriptor2 = it13.getConstructor().getDeclarationDescriptor();
                // True only for a type parameter declared by a type alias.
                return Boolean.valueOf(declarationDescriptor2 != null && declarationDescriptor2 instanceof TypeParameterDescriptor && ((TypeParameterDescriptor) declarationDescriptor2).getContainingDeclaration() instanceof TypeAliasDescriptor);
            }
            case 17: {
                KotlinType it14 = (KotlinType) obj;
                Intrinsics.checkNotNullParameter(it14, "it");
                ClassifierDescriptor declarationDescriptor3 = it14.getConstructor().getDeclarationDescriptor();
                // True when the classifier is a type alias or a type parameter. False when
                // there is none.
                return Boolean.valueOf((declarationDescriptor3 == null || (!(declarationDescriptor3 instanceof TypeAliasDescriptor) && !(declarationDescriptor3 instanceof TypeParameterDescriptor))) ? false : true);
            }
            // Kinds 21 and 22 only cast to a callable member descriptor, and unlike the other
            // branches they let null through.
            case 21:
                return (CallableMemberDescriptor) obj;
            case 22:
                return (CallableMemberDescriptor) obj;
            default: {
                FqName name3 = (FqName) obj;
                // Null fails with an IllegalArgumentException rather than a NullPointerException.
                if (name3 == null) {
                    throw new IllegalArgumentException("Argument for @NotNull parameter 'name' of kotlin/reflect/jvm/internal/impl/types/TypeSubstitutor$1.invoke must not be null");
                }
                // Every name except the UnsafeVariance annotation's passes.
                return Boolean.valueOf(!name3.equals(StandardNames.FqNames.unsafeVariance));
            }
        }
    }
}
