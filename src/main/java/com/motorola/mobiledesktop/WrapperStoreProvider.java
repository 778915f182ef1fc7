/*
 * Store provider that wraps stores built by another provider. resolve picks a delegate provider
 * from the context and lets it build the store. It wraps that store in a MapWrapper and records
 * the inner store and the delegate in wrappedEntries. register and unregister look the wrapper up
 * there and forward to the delegate with the inner store. attach must run before resolve, and stop
 * clears both the table and the context.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WrapperStoreProvider implements StoreProvider {
    public volatile StatusEvent context;
    public final ProviderEntryMap wrappedEntries = new ProviderEntryMap();

    @Override // com.motorola.mobiledesktop.StoreProvider
    public final void attach(StatusEvent statusEvent) {
        this.context = statusEvent;
        final DesktopEventListener desktopEventListener = (DesktopEventListener) statusEvent.lookup(DesktopEventListener.class);
    }

    @Override // com.motorola.mobiledesktop.StoreProvider
    public final int rank(Set set, List list) {
        // Always throws, so this provider cannot take part in ordinary ranking.
        throw new UnsupportedOperationException("Its a Wrapper store provider, does not support regular ranking");
    }

    @Override // com.motorola.mobiledesktop.StoreProvider
    public final MutableMultiMap resolve(DisplayEventDispatcher displayEventDispatcher, StoreOption... options) {
        // The delegate is chosen from the keys of the dispatcher holder's target map and the given
        // options.
        ChannelRegistry provider = ByteOps.selectProvider(this.context, ((Map) ((AppHelper) displayEventDispatcher.holder).target).keySet(), Arrays.asList(options));
        MutableMultiMap resolve = provider.resolve(displayEventDispatcher, options);
        // A WrapperOption among the options ends resolve with ClassCastException, after the
        // delegate has already resolved.
        if (ByteOps.findOption(WrapperOption.class, Arrays.asList(options)) != null) {
            throw new ClassCastException();
        }
        MapWrapper mapWrapper = new MapWrapper(resolve, null, displayEventDispatcher.policy, (CacheWriter) displayEventDispatcher.writer);
        // The inner store and its wrapper are linked only when the context provides a
        // TrackingFeature.
        if (((TrackingFeature) this.context.lookup(TrackingFeature.class)) != null) {
            StoreLinker.link(resolve, mapWrapper);
        }
        // Keyed by the wrapper that callers hold, so register and unregister receive the wrapper
        // and still reach the inner store.
        this.wrappedEntries.put(mapWrapper, new KeyValuePair(resolve, provider));
        return mapWrapper;
    }

    @Override // com.motorola.mobiledesktop.StoreProvider
    public final void register(MutableMultiMap mutableMultiMap) {
        // Stores not created by resolve have no entry and are ignored.
        KeyValuePair keyValuePair = (KeyValuePair) this.wrappedEntries.get(mutableMultiMap);
        if (keyValuePair != null) {
            keyValuePair.second.register(keyValuePair.first);
        }
    }

    @Override // com.motorola.mobiledesktop.StoreProvider
    public final void unregister(MutableMultiMap mutableMultiMap) {
        // Uses remove rather than get, so a second unregister of the same wrapper does nothing.
        KeyValuePair keyValuePair = (KeyValuePair) this.wrappedEntries.remove(mutableMultiMap);
        if (keyValuePair != null) {
            keyValuePair.second.unregister(keyValuePair.first);
        }
    }

    @Override // com.motorola.mobiledesktop.StoreProvider
    public final void stop() {
        // The context becomes null, so attach must run again before the next resolve.
        this.wrappedEntries.clear();
        this.context = null;
    }
}
