/*
 * A function descriptor subclass that checks its required arguments and routes every violation
 * through throwNullArgument, which maps an integer check index to a parameter and method name and
 * throws. Instances come from createInstance or newCopy through the checked constructor.
 * Initialization flows from initialize to initializeDescriptor to initializeWithContext to
 * super.initialize, and each layer checks the lists and the visibility under its own index range.
 * The typed self accessors all go through getSelf, which turns a null from the superclass into an
 * IllegalStateException.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public class SimpleFunctionDescriptor extends AbstractFunctionDescriptor {
    // Formats and throws the @NotNull violation that belongs to the given check index.
    public static void throwNullArgument(int i) {
        // Indexes 13, 18, 23, 24, 29 and 30 are return-value checks and get the two-slot "must not
        // return null" message; every other index is a parameter check with three slots.
        String message = i != 13 && i != 18 && i != 23 && i != 24 && i != 29 && i != 30 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[i != 13 && i != 18 && i != 23 && i != 24 && i != 29 && i != 30 ? 3 : 2];
        // args[0] is the parameter name for parameter checks and the class path for return checks;
        // indexes not listed, such as 0 and 5, fall through to containingDeclaration.
        switch (i) {
            case 1:
            case 6:
            case 27:
                args[0] = "annotations";
                break;
            case 2:
            case 7:
                args[0] = "name";
                break;
            case 3:
            case 8:
            case 26:
                args[0] = "kind";
                break;
            case 4:
            case 9:
            case 28:
                args[0] = "source";
                break;
            case 10:
            case 15:
            case 20:
                args[0] = "typeParameters";
                break;
            case 11:
            case 16:
            case 21:
                args[0] = "unsubstitutedValueParameters";
                break;
            case 12:
            case 17:
            case 22:
                args[0] = "visibility";
                break;
            case 13:
            case 18:
            case 23:
            case 24:
            case 29:
            case 30:
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/SimpleFunctionDescriptorImpl";
                break;
            case 14:
            case 19:
                args[0] = "contextReceiverParameters";
                break;
            case 25:
                args[0] = "newOwner";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }
        // For return checks args[1] names the method (initialize, getOriginal, copy or
        // newCopyBuilder); for parameter checks it holds the class path.
        if (i != 13 && i != 18 && i != 23) {
            if (i != 24) {
                if (i != 29) {
                    if (i != 30) {
                        args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/SimpleFunctionDescriptorImpl";
                    } else {
                        args[1] = "newCopyBuilder";
                    }
                } else {
                    args[1] = "copy";
                }
            } else {
                args[1] = "getOriginal";
            }
        } else {
            args[1] = "initialize";
        }
        // args[2] names the method that owns the parameter, and return checks leave it unset since
        // their message has only two slots. Example: index 0 reaches the default and yields
        // "Argument for @NotNull parameter 'containingDeclaration' of
        // kotlin/.../SimpleFunctionDescriptorImpl.<init> must not be null".
        switch (i) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                args[2] = "create";
                break;
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
                args[2] = "initialize";
                break;
            case 13:
            case 18:
            case 23:
            case 24:
            case 29:
            case 30:
                break;
            case 25:
            case 26:
            case 27:
            case 28:
                args[2] = "createSubstitutedCopy";
                break;
            default:
                args[2] = "<init>";
                break;
        }
        String formatted = String.format(message, args);
        // Return checks throw IllegalStateException and parameter checks throw
        // IllegalArgumentException, so this method never returns normally.
        throw ((i == 13 || i == 18 || i == 23 || i == 24 || i == 29 || i == 30) ? new IllegalStateException(formatted) : new IllegalArgumentException(formatted));
    }

    /**
     * The superclass constructor runs before these checks, so it receives the arguments unchecked.
     * A kind i of 0 counts as missing (index 3). throwNullArgument always throws, so the throw
     * null after each call only ends the branch for Java's flow analysis.
     */
    public SimpleFunctionDescriptor(Callback callback, SimpleFunctionDescriptor simpleFunctionDescriptor, AnnotationList annotationList, ElementSource elementSource, int i, ValueConstants valueConstants) {
        super(i, annotationList, callback, simpleFunctionDescriptor, elementSource, valueConstants);
        if (callback == null) {
            throwNullArgument(0);
            throw null;
        } else if (annotationList == null) {
            throwNullArgument(1);
            throw null;
        } else if (elementSource == null) {
            throwNullArgument(2);
            throw null;
        } else if (i == 0) {
            throwNullArgument(3);
            throw null;
        } else if (valueConstants == null) {
            throwNullArgument(4);
            throw null;
        }
    }

    /**
     * Creates a descriptor with empty annotations and no original. The annotations are fixed, so
     * index 6 is never raised here. Example: a null elementSource throws with index 7, which names
     * the parameter 'name' of create.
     */
    public static SimpleFunctionDescriptor createInstance(JavaClassDescriptor javaClassDescriptor, ElementSource elementSource, int i, ValueConstants valueConstants) {
        EmptyAnnotations emptyAnnotations = NotificationState.EMPTY;
        if (javaClassDescriptor == null) {
            throwNullArgument(5);
            throw null;
        } else if (elementSource == null) {
            throwNullArgument(7);
            throw null;
        } else if (i == 0) {
            throwNullArgument(8);
            throw null;
        } else if (valueConstants != null) {
            return new SimpleFunctionDescriptor(javaClassDescriptor, null, emptyAnnotations, elementSource, i, valueConstants);
        } else {
            throwNullArgument(9);
            throw null;
        }
    }

    /**
     * Builds a copy with the given kind, annotations and owner. original must be a
     * SimpleFunctionDescriptor or the cast fails, and a null elementSource is replaced by
     * getName(); valueConstants is checked by the constructor with index 4.
     */
    @Override
    public AbstractFunctionDescriptor newCopy(int i, AnnotationList annotationList, Callback callback, FunctionDescriptorApi original, ElementSource elementSource, ValueConstants valueConstants) {
        if (callback == null) {
            throwNullArgument(25);
            throw null;
        } else if (i == 0) {
            throwNullArgument(26);
            throw null;
        } else if (annotationList == null) {
            throwNullArgument(27);
            throw null;
        } else {
            SimpleFunctionDescriptor simpleFunctionDescriptor = new SimpleFunctionDescriptor(callback, (SimpleFunctionDescriptor) original, annotationList, elementSource == null ? getName() : elementSource, i, valueConstants);
            return simpleFunctionDescriptor;
        }
    }

    /**
     * The three typed views all return getSelf, so they share its null check.
     */
    @Override
    public final Callback getSelfAsCallback() {
        return getSelf();
    }

    @Override
    public final SourceElement getSelfAsElement() {
        return getSelf();
    }

    @Override
    public final SourceHolder getOriginalSelf() {
        return getSelf();
    }

    /**
     * A null from the superclass throws an IllegalStateException with index 24, reported as
     * "getOriginal must not return null".
     */
    @Override
    public final SimpleFunctionDescriptor getSelf() {
        SimpleFunctionDescriptor simpleFunctionDescriptor = (SimpleFunctionDescriptor) super.getSelf();
        if (simpleFunctionDescriptor != null) {
            return simpleFunctionDescriptor;
        }
        throwNullArgument(24);
        throw null;
    }

    /**
     * Starts a builder from the CopyDefaults.DEFAULT settings through withDefaults.
     */
    @Override
    public DescriptorBuilder getSourceInfo() {
        return withDefaults(CopyDefaults.DEFAULT);
    }

    /**
     * Entry point of the chain through initializeDescriptor and initializeWithContext to
     * super.initialize. The two ClientRoute arguments, the return type and the modality may be
     * null, while the three lists and the visibility are checked at each step.
     */
    @Override
    public final void initialize(ClientRoute clientRoute, ClientRoute clientRoute2, List list, List list2, List list3, KotlinType KotlinType, DescriptorModality modality, Visibility visibility) {
        initializeDescriptor(clientRoute, clientRoute2, list, list2, list3, KotlinType, modality, visibility);
    }

    /**
     * Checks with indexes 14 to 17, then passes a null context on.
     */
    public final SimpleFunctionDescriptor initializeDescriptor(ClientRoute clientRoute, ClientRoute clientRoute2, List list, List list2, List list3, KotlinType KotlinType, DescriptorModality modality, Visibility visibility) {
        if (list == null) {
            throwNullArgument(14);
            throw null;
        } else if (list2 == null) {
            throwNullArgument(15);
            throw null;
        } else if (list3 == null) {
            throwNullArgument(16);
            throw null;
        } else if (visibility != null) {
            return initializeWithContext(clientRoute, clientRoute2, list, list2, list3, KotlinType, modality, visibility, null);
        } else {
            throwNullArgument(17);
            throw null;
        }
    }

    /**
     * Checks again with indexes 19 to 22, then hands the eight values to super.initialize and
     * returns this for chaining.
     */
    public SimpleFunctionDescriptor initializeWithContext(ClientRoute clientRoute, ClientRoute clientRoute2, List list, List list2, List list3, KotlinType KotlinType, DescriptorModality modality, Visibility visibility, DescriptorContext context) {
        if (list == null) {
            throwNullArgument(19);
            throw null;
        } else if (list2 == null) {
            throwNullArgument(20);
            throw null;
        } else if (list3 == null) {
            throwNullArgument(21);
            throw null;
        } else if (visibility != null) {
            super.initialize(clientRoute, clientRoute2, list, list2, list3, KotlinType, modality, visibility);
            return this;
        } else {
            throwNullArgument(22);
            throw null;
        }
    }

    /**
     * Takes the kind first and runs no null checks, unlike the other constructor.
     */
    public SimpleFunctionDescriptor(int i, AnnotationList annotationList, Callback callback, FunctionDescriptorApi original, ElementSource elementSource, ValueConstants valueConstants) {
        super(i, annotationList, callback, original, elementSource, valueConstants);
    }
}
