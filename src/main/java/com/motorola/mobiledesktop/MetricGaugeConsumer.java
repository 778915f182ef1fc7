/*
 * Registers one cache gauge in a shared registry each time it is invoked. The mode picks which
 * statistic of the owner store is exposed, under the prefix plus a fixed suffix.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;
import java.util.function.Consumer;

public final class MetricGaugeConsumer implements Consumer {
    public final int mode;
    public final CacheStore owner;
    /**
     * Shared map of metric name to gauge. put replaces any gauge already registered under the same
     * name, so repeated calls don't add duplicates.
     */
    public final HashMap registry;
    public final String prefix;

    public MetricGaugeConsumer(CacheStore owner, HashMap registry, String str, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.registry = registry;
        this.prefix = str;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        CacheStore owner = this.owner;
        switch (mode) {
            case 0:
                // The number passed to CacheStatsSupplier selects the statistic: 2 here, 1 for the
                // allocated size and 8 for the occupied size.
                this.registry.put(LogFormatter2.concat(new StringBuilder(), this.prefix, ":MappingCount"), new MetricGauge(MetricType.GAUGE, new CacheStatsSupplier(owner, 2)));
                return;
            case 1:
                this.registry.put(LogFormatter2.concat(new StringBuilder(), this.prefix, ":AllocatedByteSize"), new MetricGauge(MetricType.GAUGE, new CacheStatsSupplier(owner, 1)));
                return;
            default:
                // Any mode other than 0 or 1 registers the occupied-size gauge.
                this.registry.put(LogFormatter2.concat(new StringBuilder(), this.prefix, ":OccupiedByteSize"), new MetricGauge(MetricType.GAUGE, new CacheStatsSupplier(owner, 8)));
                return;
        }
    }
}
