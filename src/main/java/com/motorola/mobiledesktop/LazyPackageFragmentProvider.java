/*
 * Serves package fragments for fully qualified names, each obtained through fragmentCache from a
 * factory over a fresh ReflectedJavaPackage. The list, collect and sub-package methods all go
 * through createPackageFragment, while matches reports false for every name.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function1;

public final class LazyPackageFragmentProvider implements ItemSink {
    public final AppInfoBinding resolver;
    public final NotNullCachedFunction fragmentCache;

    public LazyPackageFragmentProvider(ResolverComponents components) {
        this.resolver = new AppInfoBinding(components, AppDatabaseHelper.EMPTY, new NullValue(1));
        SerialDescriptorHolder storageManager = components.storageManager;
        this.fragmentCache = new NotNullCachedFunction(storageManager, new ConcurrentHashMap<>(3, 1.0f, 2), new ReflectionPredicates(20), 0);
    }

    @Override
    public final Collection getSubPackagesOf(FqName fqName, Function1 nameFilter) {
        // Yields the fragment's knownClassNames result, with an empty list in place of null.
        List lVarInvoke = (List) createPackageFragment(fqName).knownClassNames.invoke();
        if (lVarInvoke == null) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        return lVarInvoke;
    }

    @Override
    public final boolean matches(FqName fqName) {
        return false;
    }

    @Override
    public final List getPackageFragments(FqName fqName) {
        return CollectionUtilsKt.listOfNotNull(createPackageFragment(fqName));
    }

    @Override
    public final void collectInto(FqName fqName, ArrayList arrayList) {
        FeatureFlags.addIfNotNull(arrayList, createPackageFragment(fqName));
    }

    public final LazyPackageFragment createPackageFragment(FqName fqName) {
        ReflectedJavaPackage javaPackage = new ReflectedJavaPackage(fqName);
        DeferredTask factory = new DeferredTask(this, 14, javaPackage, false);
        CachedFunction cache = this.fragmentCache;
        // The cache receives the name paired with the factory; the package and factory objects are
        // built on every call, before the cache is asked.
        Object fragment = cache.invoke(new PairKey(fqName, factory));
        // A null from the cache is reported via reportNull(3), then throw null raises a
        // NullPointerException.
        if (fragment == null) {
            NotNullCachedFunction.reportNull(3);
            throw null;
        }
        return (LazyPackageFragment) fragment;
    }

    @Override
    public final String toString() {
        return "LazyJavaPackageFragmentProvider of module " + ((ResolverComponents) this.resolver.components).module;
    }
}
