/*
 * Computes one cache statistic on each get call, with the selector choosing it from the outcome
 * counters and latency values of a CacheStore. Counts are summed across operation kinds, so one
 * operation can feed several statistics. Nothing is cached, and every call reads the current
 * counters.
 */
package com.motorola.mobiledesktop;

import java.util.EnumSet;
import java.util.function.Supplier;

public final class CacheStatsSupplier implements Supplier {
    public final int selector;
    public final CacheStore stats;

    public CacheStatsSupplier(CacheStore cacheStore, int i) {
        this.selector = i;
        this.stats = cacheStore;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                CacheStore cacheStore = this.stats;
                // Hits add each operation's found-key outcome, including successful replaces and
                // conditional removes. For example, one get HIT and one compute HIT give 2.
                return Long.valueOf(cacheStore.getStats.sum(EnumSet.of(GetOutcome.HIT)) + cacheStore.putIfAbsentStats.sum(EnumSet.of(PutIfAbsentOutcome.HIT)) + cacheStore.replaceStats.sum(EnumSet.of(ReplaceOutcome.REPLACED)) + cacheStore.computeStats.sum(EnumSet.of(ComputeOutcome.HIT)) + cacheStore.computeIfAbsentStats.sum(EnumSet.of(ComputeIfAbsentOutcome.HIT)) + cacheStore.conditionalReplaceStats.sum(EnumSet.of(ConditionalReplaceOutcome.REPLACED)) + cacheStore.conditionalRemoveStats.sum(EnumSet.of(ConditionalRemoveOutcome.REMOVED)));
            case 1:
                // Latency is -1 when the optional holds no value; otherwise it is the value mapped
                // through ValueExtractor(20).
                return (Long) this.stats.putLatency.map(new ValueExtractor(20)).orElse(-1L);
            case 2:
                return (Long) this.stats.getLatency.map(new ValueExtractor(20)).orElse(-1L);
            case 3:
                CacheStore cacheStore2 = this.stats;
                // Misses count operations that found no key. A putIfAbsent that stored a value
                // counts here and also as a put in selector 4.
                return Long.valueOf(cacheStore2.getStats.sum(EnumSet.of(GetOutcome.MISS)) + cacheStore2.putIfAbsentStats.sum(EnumSet.of(PutIfAbsentOutcome.PUT)) + cacheStore2.replaceStats.sum(EnumSet.of(ReplaceOutcome.MISS)) + cacheStore2.computeIfAbsentStats.sum(EnumSet.of(ComputeIfAbsentOutcome.NOOP)) + cacheStore2.conditionalReplaceStats.sum(EnumSet.of(ConditionalReplaceOutcome.MISS)) + cacheStore2.conditionalRemoveStats.sum(EnumSet.of(ConditionalRemoveOutcome.MISS)));
            case 4:
                CacheStore cacheStore3 = this.stats;
                // A REPLACED replace is counted both here and among the hits of selector 0.
                return Long.valueOf(cacheStore3.putStats.sum(EnumSet.of(PutOutcome.PUT)) + cacheStore3.putIfAbsentStats.sum(EnumSet.of(PutIfAbsentOutcome.PUT)) + cacheStore3.computeStats.sum(EnumSet.of(ComputeOutcome.PUT)) + cacheStore3.computeIfAbsentStats.sum(EnumSet.of(ComputeIfAbsentOutcome.PUT)) + cacheStore3.replaceStats.sum(EnumSet.of(ReplaceOutcome.REPLACED)) + cacheStore3.conditionalReplaceStats.sum(EnumSet.of(ConditionalReplaceOutcome.REPLACED)));
            case 5:
                CacheStore cacheStore4 = this.stats;
                // Removals add plain removes, computes that removed, and conditional removes that
                // succeeded.
                return Long.valueOf(cacheStore4.removeStats.sum(EnumSet.of(RemoveOutcome.REMOVED)) + cacheStore4.computeStats.sum(EnumSet.of(ComputeOutcome.REMOVED)) + cacheStore4.conditionalRemoveStats.sum(EnumSet.of(ConditionalRemoveOutcome.REMOVED)));
            case 6:
                CacheStore cacheStore5 = this.stats;
                cacheStore5.getClass();
                return Long.valueOf(cacheStore5.clearStats.sum(EnumSet.of(ClearOutcome.SUCCESS)));
            case 7:
                return this.stats.evictionCounter.count();
            default:
                // Any selector above 7 returns the remove latency, or -1 when none is present.
                return (Long) this.stats.removeLatency.map(new ValueExtractor(20)).orElse(-1L);
        }
    }
}
