/*
 * A function descriptor whose operations reduce to argument checks. getData yields null,
 * overridden descriptors given to addAll are dropped, isSuspend is false, and each call to
 * getSourceInfo builds a new builder around this descriptor.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

// Every copy operation hands back this same instance.
public final class NoOpDescriptor extends SimpleFunctionDescriptor {
    @Override
    public final Object getData(SingletonHolder singletonHolder) {
        // Returns null for every holder passed in, including null.
        return null;
    }

    @Override
    public final SimpleFunctionDescriptor copyFunction(DeclarationOwner newOwner, DescriptorModality modality, DescriptorVisibility visibility) {
        Intrinsics.checkNotNullParameter(newOwner, "newOwner");
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        ToolHelper.checkNotNullWithMessage(2, "kind");
        // Modality is neither checked nor used, and the other arguments are only null-checked.
        return this;
    }

    @Override
    public final FunctionDescriptorBase createCopy(int kind, AnnotationSet annotations, ContainingDeclaration newOwner, FunctionDeclaration declaration, DescriptorName name, DescriptorSource source) {
        Intrinsics.checkNotNullParameter(newOwner, "newOwner");
        ToolHelper.checkNotNullWithMessage(kind, "kind");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        // The name, declaration and source arguments are not inspected at all.
        return this;
    }

    @Override
    public final void addAll(Collection collection) {
        // Only the null check runs; the collection is neither stored nor read.
        Intrinsics.checkNotNullParameter(collection, "overriddenDescriptors");
    }

    @Override
    public final ConfigBuilder getSourceInfo() {
        return new DescriptorConfigBuilder(this, 8);
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final SourceElement withOptions(DeclarationOwner newOwner, DescriptorModality modality, DescriptorVisibility visibility) {
        // Delegating reruns the null checks on newOwner and visibility, so a null in either still
        // throws even though the result is discarded.
        copyFunction(newOwner, modality, visibility);
        return this;
    }

    public NoOpDescriptor(int kind, AnnotationSet annotations, ContainingDeclaration containingDeclaration, FunctionDeclaration declaration, DescriptorName name, DescriptorSource source) {
        super(kind, annotations, containingDeclaration, declaration, name, source);
    }
}
