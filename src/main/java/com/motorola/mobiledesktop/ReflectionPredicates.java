package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class holds many small functions. The kind, fixed at construction, picks which branch invoke
 * runs. Kinds 0 to 17 have named constants.
 */
public final class ReflectionPredicates implements Function1 {
    public static final ReflectionPredicates CLASS_TO_KCLASS = new ReflectionPredicates(0);
    public static final ReflectionPredicates NAME_TO_DESCRIPTOR = new ReflectionPredicates(1);
    public static final ReflectionPredicates BACKING_FIELD_TYPE = new ReflectionPredicates(2);
    public static final ReflectionPredicates RETURN_TYPE = new ReflectionPredicates(3);
    public static final ReflectionPredicates IS_FLEXIBLE_TYPE = new ReflectionPredicates(4);
    public static final ReflectionPredicates IS_ANY_CLASS = new ReflectionPredicates(5);
    public static final ReflectionPredicates IS_VALUE_CLASS_RETURN = new ReflectionPredicates(6);
    public static final ReflectionPredicates IS_DEPRECATED_SUPER = new ReflectionPredicates(7);
    public static final ReflectionPredicates OBJECT_PARAMETER_KIND = new ReflectionPredicates(8);
    public static final ReflectionPredicates PARAMETER_COUNT = new ReflectionPredicates(9);
    public static final ReflectionPredicates IDENTITY_DESCRIPTOR = new ReflectionPredicates(10);
    public static final ReflectionPredicates IDENTITY_FUNCTION_DESCRIPTOR = new ReflectionPredicates(11);
    public static final ReflectionPredicates IDENTITY_CALLABLE = new ReflectionPredicates(12);
    public static final ReflectionPredicates IS_CALLABLE = new ReflectionPredicates(13);
    public static final ReflectionPredicates IS_NOT_CLASS_LIKE = new ReflectionPredicates(14);
    public static final ReflectionPredicates HAS_TYPE_PARAMETERS = new ReflectionPredicates(15);
    public static final ReflectionPredicates IS_TYPE_ALIAS_EXPANDING_CLASS = new ReflectionPredicates(16);
    public static final ReflectionPredicates IS_CLASS_OR_TYPEALIAS = new ReflectionPredicates(17);
    public final int kind;

    public ReflectionPredicates(int i) {
        this.kind = i;
    }

    /**
     * The argument is ignored. Kind 18 only type-checks its input and returns null.
     */
    public ReflectionPredicates(LambdaOwner lambdaOwner) {
        this.kind = 18;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        // These defaults are only read by kind 8.
        ParameterKind parameterKind = null;
        boolean z = false;
        switch (this.kind) {
            case 0: {
                Class cls = (Class) obj;
                Intrinsics.checkNotNull(cls);
                return ReflectionFactory.getOrCreateKotlinClass(cls);
            }
            case 1: {
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Names of one character come back unchanged. Longer ones are wrapped using "L"
                // and ';'.
                if (it.length() > 1) {
                    return DebugLog.wrapWithPrefix(';', "L", it);
                }
                return it;
            }
            case 2: {
                FunctionDescriptor it2 = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                ReceiverParameter dispatchReceiverParameter = it2.getDispatchReceiverParameter();
                // Throws if the function has no dispatch receiver, so only pass members.
                Intrinsics.checkNotNull(dispatchReceiverParameter);
                return dispatchReceiverParameter.getType();
            }
            case 3: {
                FunctionDescriptor it3 = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                KotlinType returnType = it3.getReturnType();
                Intrinsics.checkNotNull(returnType);
                return returnType;
            }
            case 4: {
                ConfigBuilder3 it4 = (ConfigBuilder3) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                return Boolean.valueOf(it4 instanceof ClassNode);
            }
            case 5: {
                ClassifierDescriptor declarationDescriptor = ((ConfigBuilder3) obj).getTypeConstructor().getDeclarationDescriptor();
                // A type with no declaring classifier never counts as a match.
                if (declarationDescriptor == null) {
                    return Boolean.FALSE;
                }
                Name2 name = declarationDescriptor.getName();
                FqName fqName = StandardNames.STANDARD_FQ_NAME;
                // The cheap short-name test runs first. The full name is only computed when the
                // short names match.
                return Boolean.valueOf(Intrinsics.areEqual(name, fqName.unsafe.shortName()) && Intrinsics.areEqual(DescriptorUtils.getFqName(declarationDescriptor), fqName));
            }
            case 6: {
                KindedCollectionHolder it5 = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                return LazyFactory.isSimpleType(DescriptorUtils.getValueType(it5));
            }
            case 7: {
                KindedCollectionHolder it6 = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNullParameter(it6, "it");
                int i = ConstantFlagsBase.DEFAULT_FLAGS;
                SimpleFunctionDescriptor function = (SimpleFunctionDescriptor) it6;
                // Both conditions must hold. A non-function descriptor short-circuits before the
                // search.
                return Boolean.valueOf(AbstractSerialized.isFunctionDescriptor(function) && DescriptorUtils.findMatching(function, new ParameterFilter(function, 7)) != null);
            }
            case 8: {
                KindedCollectionHolder it7 = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNullParameter(it7, "it");
                if (AbstractSerialized.isFunctionDescriptor(it7)) {
                    int i2 = ConstantFlagsExtended.FLAGS;
                    Name2 name2 = it7.getName();
                    if (ConstantBase.SPECIAL_NAMES.contains(name2)) {
                        KindedCollectionHolder findMatching = DescriptorUtils.findMatching(it7, ClassFactory.CLASS_PREDICATE);
                        if (findMatching != null) {
                            String signatureName = ConnectErrorHelper.getSignatureName(findMatching);
                            if (signatureName != null) {
                                // When a signature name is found, one of the three kinds is always
                                // chosen. Which kind it is does not change the result.
                                parameterKind = ConstantBase.COLLECTION_NAMES.contains(signatureName) ? ParameterKind.ONE_COLLECTION_PARAMETER : (NullabilityKind) MapFactory.getOrNull(ConstantBase.NULLABILITY_BY_NAME, signatureName) == NullabilityKind.NULL ? ParameterKind.OBJECT_PARAMETER_GENERIC : ParameterKind.OBJECT_PARAMETER_NON_GENERIC;
                            }
                        }
                    }
                    // So the result is true exactly when the name is special, a match is found,
                    // and that match has a signature name.
                    if (parameterKind != null) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
            case 9: {
                MessageOptions it8 = (MessageOptions) obj;
                Intrinsics.checkNotNullParameter(it8, "it");
                return Integer.valueOf(it8.items.size());
            }
            case 10: {
                SimpleFunctionDescriptor it16 = (SimpleFunctionDescriptor) obj;
                Intrinsics.checkNotNullParameter(it16, "$this$selectMostSpecificInEachOverridableGroup");
                return it16;
            }
            case 11: {
                ServerNode it17 = (ServerNode) obj;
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
                return Boolean.valueOf(it10 instanceof FunctionDescriptor);
            }
            case 14: {
                TypeDescriptor it11 = (TypeDescriptor) obj;
                Intrinsics.checkNotNullParameter(it11, "it");
                return Boolean.valueOf(!(it11 instanceof FlagHolder));
            }
            case 15: {
                TypeDescriptor it12 = (TypeDescriptor) obj;
                Intrinsics.checkNotNullParameter(it12, "it");
                // The input must be a FunctionDescriptor or the cast throws. The result is true
                // when it declares any type parameters.
                List typeParameters = ((FunctionDescriptor) it12).getTypeParameters();
                Intrinsics.checkNotNullExpressionValue(typeParameters, "getTypeParameters(...)");
                return CollectionUtils2.isNotEmpty(typeParameters);
            }
            case 16: {
                KotlinType it13 = (ConfigBuilder3) obj;
                Intrinsics.checkNotNullParameter(it13, "it");
                ClassifierDescriptor declarationDescriptor2 = it13.getTypeConstructor().getDeclarationDescriptor();
                // True only for a type parameter reference whose unwrapped form is a
                // MarkerContract.
                return Boolean.valueOf(declarationDescriptor2 != null && declarationDescriptor2 instanceof TypeParameterRef && ((TypeParameterRef) declarationDescriptor2).unwrap() instanceof MarkerContract);
            }
            case 17: {
                KotlinType it14 = (ConfigBuilder3) obj;
                Intrinsics.checkNotNullParameter(it14, "it");
                ClassifierDescriptor declarationDescriptor3 = it14.getTypeConstructor().getDeclarationDescriptor();
                // True when the classifier is a MarkerContract or a TypeParameterRef. False when
                // there is none.
                return Boolean.valueOf((declarationDescriptor3 == null || (!(declarationDescriptor3 instanceof MarkerContract) && !(declarationDescriptor3 instanceof TypeParameterRef))) ? false : true);
            }
            // The getClass call forces the cast. Null input throws NullPointerException and a
            // wrong type throws ClassCastException.
            case 18: {
                ((IgnoredArgument) obj).getClass();
                return null;
            }
            case 19: {
                KindedCollectionHolder it15 = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNull(it15);
                return DescriptorUtils.resolveDescriptor(it15);
            }
            case 20:
                // Runs the initializer on every call. Nothing is cached here.
                return ((LazyHolder) obj).initializer.invoke();
            case 21:
                return (KindedCollectionHolder) obj;
            case 22:
                return (KindedCollectionHolder) obj;
            case 23: {
                FunctionSignatureBuilder builder = (FunctionSignatureBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$function");
                String type = "java/util/".concat("Spliterator");
                TypeQualifiers[] qualifiers = new TypeQualifiers[2];
                // Both qualifier slots hold the same default preset.
                qualifiers[1] = qualifiers[0] = QualifierPresets.DEFAULT;
                builder.addType(type, qualifiers);
                return UnitResult.INSTANCE;
            }
            default: {
                FqName name3 = (FqName) obj;
                // Null is rejected with the same message a @NotNull check would give.
                if (name3 == null) {
                    throw new IllegalArgumentException("Argument for @NotNull parameter 'name' of kotlin/reflect/jvm/internal/impl/types/TypeSubstitutor$1.invoke must not be null");
                }
                // Every name except the anonymous special name passes.
                return Boolean.valueOf(!name3.equals(SpecialNames.ANONYMOUS_NAME));
            }
        }
    }
}
