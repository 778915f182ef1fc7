/*
 * Supplies a list of items for the owner's binding when invoked. It resolves a container from the
 * binding's declaration and then asks the binding's loader for forward or default results,
 * depending on the forward flag given at construction. The result is copied into a list, and
 * EmptyItems.INSTANCE is returned when no container is found.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ListSupplier2 implements Function0 {
    public final TaskOwner owner;
    public final boolean forward;
    public final RequestHolder request;

    public ListSupplier2(TaskOwner spinnerAdapter, boolean z, RequestHolder notificationAdapter) {
        this.owner = spinnerAdapter;
        this.forward = z;
        this.request = notificationAdapter;
    }

    @Override
    public final Object invoke() {
        TaskOwner spinnerAdapter = this.owner;
        ItemBinding2 spinnerController = spinnerAdapter.binding;
        // A null container skips loading entirely, so the loader is never asked.
        Owner callback = spinnerAdapter.resolveContainer((Callback) spinnerController.declaration);
        List iterable;
        if (callback != null) {
            boolean z = this.forward;
            RequestHolder notificationAdapter = this.request;
            if (z) {
                // components must be a LoaderHolder whose loader is a ResolverExtension, or these
                // casts throw ClassCastException.
                iterable = CollectionsKt.toList(((ResolverExtension) ((LoaderHolder) spinnerController.components).loader).loadForward(callback, notificationAdapter));
            } else {
                iterable = CollectionsKt.toList(((ResolverExtension) ((LoaderHolder) spinnerController.components).loader).loadDefault(callback, notificationAdapter));
            }
        } else {
            iterable = null;
        }
        return iterable == null ? EmptyItems.INSTANCE : iterable;
    }
}
