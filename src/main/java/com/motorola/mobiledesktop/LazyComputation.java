/*
 * Produces one of three values from a LazyAnnotationDescriptor, chosen by mode. Mode 0 gives the
 * fully qualified name of the annotation's class. Mode 1 resolves that name to a class type
 * through a chain of lookups, or gives an error type when there is no name. Any other mode builds
 * a map from argument names to resolved argument values. Each instance is meant to be run once as
 * a lazy initializer.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.JvmClassMappingKt;

public final class LazyComputation implements Function0 {
    /**
     * 0 gives the name, 1 gives the type, and every other value gives the argument map.
     */
    public final int mode;
    public final LazyAnnotationDescriptor context;

    public LazyComputation(LazyAnnotationDescriptor context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LazyAnnotationDescriptor annotationDescriptor = this.context;
                return ClassIds.classIdOf(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotationDescriptor.javaAnnotation.annotation))).asFqName();
            case 1:
                LazyAnnotationDescriptor typeDescriptor = this.context;
                FqName fqName = typeDescriptor.getFqName();
                AnnotationResult annotationResult = typeDescriptor.javaAnnotation;
                // A null name yields an error type that carries the annotation's text, so
                // resolution goes on instead of throwing.
                if (fqName == null) {
                    AnnotatedType createErrorType = ErrorTypes.createErrorType(ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, annotationResult.toString());
                    return createErrorType;
                }
                AppInfoBinding appInfoBinding = typeDescriptor.resolverContext;
                ModuleDescriptor moduleDescriptor = ((ResolverComponents) appInfoBinding.components).module.descriptor;
                ClassDescriptor classDescriptor = null;
                // The lookup order is: the module by qualified name, then the resolver by the
                // reflected Java class, and last findOrCreateClass. Each later step runs only when
                // the one before returned null.
                ClassDescriptor mappedClass = NotificationState.findClassDescriptor(fqName, moduleDescriptor);
                if (mappedClass == null) {
                    ReflectedJavaClass javaClass = new ReflectedJavaClass(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotationResult.annotation)));
                    ResolverComponents components = (ResolverComponents) appInfoBinding.components;
                    DesktopEventHandler desktopEventHandler = components.resolverHolder;
                    QuickSettingsNavigator quickSettingsNavigator = (QuickSettingsNavigator) desktopEventHandler.state;
                    // An unset resolver fails with Kotlin's UninitializedPropertyAccessException
                    // naming "resolver".
                    if (quickSettingsNavigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resolver");
                        throw null;
                    }
                    ClassDescriptor resolveClassDescriptor = quickSettingsNavigator.resolveClassDescriptor(javaClass);
                    if (resolveClassDescriptor == null) {
                        PackageRelativeClassId packageRelativeClassId = new PackageRelativeClassId(fqName.parent(), fqName.a.f());
                        classDescriptor = DescriptorLookup.findOrCreateClass(components.module, packageRelativeClassId, (BleDeviceManager) components.deserialization.getComponents().classes);
                    } else {
                        classDescriptor = resolveClassDescriptor;
                    }
                } else {
                    classDescriptor = mappedClass;
                }
                return classDescriptor.getDefaultType();
            default:
                LazyAnnotationDescriptor argumentDescriptor = this.context;
                ArrayList arguments = argumentDescriptor.javaAnnotation.getArguments();
                ArrayList arrayList = new ArrayList();
                Iterator<Object> it = ((ArrayList) arguments).iterator();
                while (it.hasNext()) {
                    AnnotationArgument argument = (AnnotationArgument) it.next();
                    // Every argument is cast to NamedArgument, so any other argument type throws
                    // ClassCastException.
                    NamedArgument namedArgument = (NamedArgument) argument;
                    Name2 name2 = namedArgument.name;
                    if (name2 == null) {
                        // An argument with no name is stored under the default member name.
                        name2 = AnnotationNames.defaultMemberName;
                    }
                    KeyedValue2 value = argumentDescriptor.resolveArgument(argument);
                    // Arguments whose value resolves to null are left out of the map. An
                    // annotation with no arguments gives an empty map.
                    ObjectPair objectPair = value != null ? new ObjectPair(name2, value) : null;
                    if (objectPair != null) {
                        arrayList.add(objectPair);
                    }
                }
                return MapsKt.toMap(arrayList);
        }
    }
}
