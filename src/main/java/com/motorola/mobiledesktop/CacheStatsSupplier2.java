/*
 * Computes aggregate cache statistics on demand: the kind passed to the constructor picks which
 * figure get() returns. Each figure adds a bulk-operation count to chosen outcome counts from the
 * per-operation statistics held by the shared stats object. Kinds 0 to 3 total hits, misses, puts
 * and removals. Kind 4 reads store successes, and any other kind reads the store counter. Every
 * result is clamped at zero and returned boxed as a Long.
 */
package com.motorola.mobiledesktop;

import java.util.EnumSet;
import java.util.function.Supplier;

public final class CacheStatsSupplier2 implements Supplier {
    public final int kind;
    public final AppDao stats;

    public CacheStatsSupplier2(AppDao appDao, int i) {
        this.kind = i;
        this.stats = appDao;
    }

    // Sums the bulk count and the matching per-operation outcome counts, never below zero.
    @Override // java.util.function.Supplier
    public final Object get() {
        AppDao appDao = this.stats;
        // The kind is fixed at construction, so each instance always reports the same statistic.
        switch (this.kind) {
            case 0: {
                long bulk = appDao.bulkCount(CacheOperation2.GET_ALL_HITS);
                long total = ((OutcomeStatistic) appDao.getStats).count(EnumSet.of(LookupResult.HIT)) + bulk;
                long total1 = ((OutcomeStatistic) appDao.putIfAbsentStats).count(EnumSet.of(PutIfAbsentResult.HIT)) + total;
                // For replace, both the HIT and MISS_PRESENT outcomes count toward hits; for
                // example, bulk 2, get hits 3 and one replace of each outcome gives 7 before the
                // remove counts are added.
                long total2 = ((OutcomeStatistic) appDao.replaceStats).count(EnumSet.of(LookupResult2.HIT, LookupResult2.MISS_PRESENT)) + total1;
                return Math.max(0L, ((OutcomeStatistic) appDao.conditionalRemoveStats).count(EnumSet.of(KeyOperationResult.SUCCESS, KeyOperationResult.FAILURE_KEY_PRESENT)) + total2);
            }
            case 1: {
                long bulk = appDao.bulkCount(CacheOperation2.GET_ALL_MISS);
                long total = ((OutcomeStatistic) appDao.getStats).count(EnumSet.of(LookupResult.MISS)) + bulk;
                // A putIfAbsent that actually stored a value counts as a miss here and also as a
                // put in kind 2.
                long total1 = ((OutcomeStatistic) appDao.putIfAbsentStats).count(EnumSet.of(PutIfAbsentResult.PUT)) + total;
                long total2 = ((OutcomeStatistic) appDao.replaceStats).count(EnumSet.of(LookupResult2.MISS_NOT_PRESENT)) + total1;
                return Math.max(0L, ((OutcomeStatistic) appDao.conditionalRemoveStats).count(EnumSet.of(KeyOperationResult.FAILURE_KEY_MISSING)) + total2);
            }
            case 2: {
                long bulk = appDao.bulkCount(CacheOperation2.PUT_ALL);
                long total = ((OutcomeStatistic) appDao.putStats).count(EnumSet.of(UpdateResult.PUT)) + bulk;
                long total1 = ((OutcomeStatistic) appDao.putIfAbsentStats).count(EnumSet.of(PutIfAbsentResult.PUT)) + total;
                return Math.max(0L, ((OutcomeStatistic) appDao.replaceStats).count(EnumSet.of(LookupResult2.HIT)) + total1);
            }
            case 3: {
                long bulk = appDao.bulkCount(CacheOperation2.REMOVE_ALL);
                long total = ((OutcomeStatistic) appDao.removeStats).count(EnumSet.of(RemoveResult.SUCCESS)) + bulk;
                // Only successful conditional removes are added; conditional removes that fail are
                // left out of the removal total.
                return Math.max(0L, ((OutcomeStatistic) appDao.conditionalRemoveStats).count(EnumSet.of(KeyOperationResult.SUCCESS)) + total);
            }
            case 4: {
                CacheStore cacheStore = (CacheStore) appDao.store;
                // getClass() is called only so that a null store throws NullPointerException
                // before the count is read.
                cacheStore.getClass();
                return Math.max(0L, cacheStore.outcomeStats.count(EnumSet.of(StoreResult.SUCCESS)));
            }
            default:
                // Every kind outside 0 to 4 lands here and reports the store counter's current
                // value, floored at zero.
                return Math.max(0L, ((CacheStore) appDao.store).counter.value());
        }
    }
}
