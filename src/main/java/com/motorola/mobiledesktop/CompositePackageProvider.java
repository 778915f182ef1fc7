/*
 * Presents a list of nu6 providers as a single pu6 by sending each fqName query to every provider
 * in list order. The name-filtered lookup merges results into a set. The other lookups append
 * everything into one list, and b holds only when id2.y holds for every provider.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompositePackageProvider implements pu6 {
    public final List packageFragmentProviders;
    public final String debugName;

    public CompositePackageProvider(List packageFragmentProviders, String debugName) {
        Intrinsics.checkNotNullParameter(debugName, "debugName");
        this.packageFragmentProviders = packageFragmentProviders;
        this.debugName = debugName;
        packageFragmentProviders.size();
        jr1.v1(packageFragmentProviders).size();
    }

    @Override
    public final Collection a(ju3 fqName, Function1 nameFilter) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        // A HashSet drops fragments returned by more than one provider, so the result has no
        // defined order.
        AbstractCollection result = new HashSet();
        Iterator it = this.packageFragmentProviders.iterator();
        while (it.hasNext()) {
            result.addAll(((nu6) it.next()).a(fqName, nameFilter));
        }
        return result;
    }

    @Override
    public final boolean b(ju3 fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        List<nu6> providers = this.packageFragmentProviders;
        // An empty list answers true; otherwise the loop stops at the first provider for which
        // id2.y is false.
        if (providers.isEmpty()) {
            return true;
        }
        for (nu6 provider : providers) {
            if (!id2.y(provider, fqName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final List c(ju3 fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // All providers append into one shared list before jr1.r1 produces the returned list.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.packageFragmentProviders.iterator();
        while (it.hasNext()) {
            id2.d((nu6) it.next(), fqName, arrayList);
        }
        return jr1.r1(arrayList);
    }

    @Override
    public final void d(ju3 fqName, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Appends into the caller's list in place, in provider order.
        Iterator it = this.packageFragmentProviders.iterator();
        while (it.hasNext()) {
            id2.d((nu6) it.next(), fqName, arrayList);
        }
    }

    @Override
    public final String toString() {
        // Only the debug name given to the constructor is shown.
        return this.debugName;
    }
}
