/*
 * Wraps another TypeMetadata, passing most lookups straight to it while adding its own field cache
 * and a list of decorators. The field cache is read from the delegate once, in the constructor;
 * after that this wrapper returns its own copy, even if the delegate's value changes. Decorators
 * change two results: the annotation index is rebuilt from them on every call, and the type
 * collection includes them.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigurationWrapper implements TypeMetadata {
    /**
     * Volatile, so a thread reading the field sees the most recent assignment; it also replaces
     * the delegate's field cache inside each annotation index built below.
     */
    public volatile AppHelper cachedConfig;
    public final TypeMetadata delegate;
    /**
     * The order matters: getAnnotationIndex chains decorators in this list's order.
     */
    public final ArrayList decorators = new ArrayList();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ConfigurationWrapper(TypeMetadata typeMetadata) {
        this.delegate = typeMetadata;
        this.cachedConfig = typeMetadata.getFieldCache();
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final CacheLoader getConstructorCache() {
        return this.delegate.getConstructorCache();
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final AppHelper getFieldCache() {
        return this.cachedConfig;
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final CacheWriter getMethodCache() {
        return this.delegate.getMethodCache();
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final ClientRegistry getAnnotationIndex() {
        ClientRegistry annotationIndex = this.delegate.getAnnotationIndex();
        Iterator it = this.decorators.iterator();
        while (it.hasNext()) {
            // Each withListener result becomes the base for the next decorator, so with decorators
            // A then B the index is delegate.withListener(A).withListener(B). With no decorators,
            // the delegate's index passes through unchanged.
            annotationIndex = annotationIndex.withListener((ClassCheckable) it.next());
        }
        ClientRegistry clientRegistry = new ClientRegistry(annotationIndex);
        // The copy carries this wrapper's cached field cache, not the one the delegate would
        // supply.
        clientRegistry.clientSet = this.cachedConfig;
        return clientRegistry;
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final Collection getAllTypes() {
        // The delegate's types come first and the decorators follow. The result is a fresh
        // unmodifiable copy, so callers cannot change either source through it.
        ArrayList arrayList = new ArrayList(this.delegate.getAllTypes());
        arrayList.addAll(this.decorators);
        return Collections.unmodifiableCollection(arrayList);
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final ClassLoader getClassLoader() {
        return this.delegate.getClassLoader();
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final Class getKeyType() {
        return this.delegate.getKeyType();
    }

    @Override // com.motorola.mobiledesktop.TypeMetadata
    public final Class getValueType() {
        return this.delegate.getValueType();
    }
}
