/*
 * Kotlin function with two behaviours chosen by variant. Variant 0 turns a module into a type
 * built on the module's descriptor from this holder's Any type. Any other variant resolves a
 * built-in class by name from the built-ins package's member scope. Lookup failures end in
 * exceptions, never in a null result.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ClassDescriptorMapper implements Function1 {
    public final int variant;
    public final BuiltInsHolder builtIns;

    public ClassDescriptorMapper(BuiltInsHolder builtInsHolder, int i) {
        this.variant = i;
        this.builtIns = builtInsHolder;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                TypeConstructorBridge module = (TypeConstructorBridge) obj;
                Intrinsics.checkNotNullParameter(module, "module");
                BuiltInsHolder descriptor = module.getDescriptor();
                TypePosition typePosition = TypePosition.INVARIANT;
                // The module argument must not be null. The returned type comes from the module's
                // own descriptor, while the Any type comes from this holder.
                return descriptor.createType(this.builtIns.getAnyType());
            default:
                Name2 className = (Name2) obj;
                ConfigData configData = this.builtIns.getBuiltInsModule();
                FqName fqName = SettingsRegistry.fqName;
                ClassifierScope memberScope = ((PackageView) configData.getPackage(fqName)).memberScope;
                // A missing scope reports error code 11 and then throws; throw null raises a
                // NullPointerException.
                if (memberScope == null) {
                    BuiltInsHolder.reportError(11);
                    throw null;
                }
                ClassifierEntry contributedClassifier = memberScope.getContributedClassifier(className, LookupLocationMarker.FROM_BUILTINS);
                if (contributedClassifier == null) {
                    // The message names the full package-qualified class that was searched for.
                    throw new AssertionError("Built-in class " + fqName.child(className) + " is not found");
                }
                // A classifier that is found but is not a ClassEntry is rejected with an
                // AssertionError.
                if (contributedClassifier instanceof ClassEntry) {
                    return (ClassEntry) contributedClassifier;
                }
                throw new AssertionError("Must be a class descriptor " + className + ", but was " + contributedClassifier);
        }
    }
}
