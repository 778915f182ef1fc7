package com.motorola.mobiledesktop;

import com.syteza.continuity.board.ShareData;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.ehcache.core.spi.service.ServiceUtils;
import org.ehcache.impl.internal.store.loaderwriter.LoaderWriterStoreProvider;
import org.ehcache.spi.loaderwriter.CacheLoaderWriterConfiguration;

/**
 * kind picks the function, and target must be the type that case casts to. Any kind without a
 * case falls to the default branch.
 */
public final class FunctionDispatcher2 implements Function {
    public final int kind;
    public final Object target;

    public FunctionDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                String str = (String) obj;
                // The input string does not affect the result. Every call returns the next counter
                // value, so repeated calls with the same key give different ids.
                return Integer.valueOf(((DeviceBeanCache) this.target).nextId.incrementAndGet());
            case 15:
                // This mapping always fails.
                this.target.getClass();
                // throw null raises NullPointerException, which is caught and rethrown inside
                // ExceptionWrapper. Callers therefore see ExceptionWrapper, never a bare
                // NullPointerException.
                try {
                    throw null;
                } catch (Exception exc) {
                    throw new ExceptionWrapper(new org.ehcache.spi.resilience.StoreAccessException(exc));
                }
            case 22:
                // target is the base path. relativize throws IllegalArgumentException when the two
                // paths differ in root or kind.
                return ((Path) this.target).relativize((Path) obj);
            case 23:
                String str2 = (String) obj;
                // Same counter rule as case 3: the key is ignored and each call gets a new id.
                return Integer.valueOf(((Pc2PhoneFileStateCache) this.target).nextRequestId.incrementAndGet());
            case 24:
                // An absent key yields null, not an empty list.
                return (List) ((Map) this.target).get((String) obj);
            case 26:
                // A null input passes through as null. A value of another type throws
                // ClassCastException.
                return ((Class) this.target).cast(obj);
            case 27:
                ShareHubDetailViewModel shareHubDetailViewModel = (ShareHubDetailViewModel) this.target;
                String str3 = (String) obj;
                shareHubDetailViewModel.getClass();
                // A null id returns null without scanning.
                if (str3 != null) {
                    // Scans a copy of shareHubList. The first entry whose id matches wins, and no
                    // match returns null.
                    Iterator it = new ArrayList(shareHubDetailViewModel.shareHubList).iterator();
                    while (it.hasNext()) {
                        ShareData shareData = (ShareData) it.next();
                        if (shareData != null && str3.equals(shareData.getId())) {
                            return shareData.getName();
                        }
                    }
                }
                return null;
            default:
                // Ehcache StoreSupport's wrapper-store ranking (provider -> (provider, rank)) with
                // LoaderWriterStoreProvider.wrapperStoreRank inlined; target is the service
                // configurations.
                LoaderWriterStoreProvider itemValue = (LoaderWriterStoreProvider) obj;
                itemValue.getClass();
                // 0 when findSingletonAmongst finds no CacheLoaderWriterConfiguration in target,
                // otherwise 2. For example, a list holding one such configuration gives 2.
                Integer numValueOf = ServiceUtils.findSingletonAmongst(CacheLoaderWriterConfiguration.class, (ArrayList) this.target) == null ? 0 : 2;
                return new IndexedValue2(itemValue, numValueOf);
        }
    }
}
