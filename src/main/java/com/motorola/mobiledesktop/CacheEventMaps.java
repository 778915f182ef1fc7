/*
 * Builds read-only lookup tables once, at class load. Each table groups detailed result enums
 * under a coarse outcome. The bandwidth, overlay, removal and fault result enums are keyed by
 * CacheLookupOutcome HIT or MISS, and operation statuses are keyed by SUCCESS or FAILURE. Each
 * value is an EnumSet of the detailed results that belong to that outcome.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public abstract class CacheEventMaps {
    public static final Map bwResultMap;
    public static final Map faultResultMap;
    public static final Map outcomeResultMap;
    public static final Map ovResultMap;
    public static final Map removalResultMap;

    static {
        EnumMap enumMap = new EnumMap(CacheLookupOutcome.class);
        enumMap.put(CacheLookupOutcome.HIT, EnumSet.of(BandwidthResult.HIT));
        // Timeouts are counted as misses, both here and for overlay results.
        enumMap.put(CacheLookupOutcome.MISS, EnumSet.of(BandwidthResult.MISS, BandwidthResult.TIMEOUT));
        // Only the unmodifiable view is published, and the EnumMap itself never leaves this block,
        // so the tables cannot change after initialisation.
        bwResultMap = Collections.unmodifiableMap(enumMap);
        EnumMap enumMap2 = new EnumMap(CacheLookupOutcome.class);
        enumMap2.put(CacheLookupOutcome.HIT, EnumSet.of(OverlayResult.HIT));
        enumMap2.put(CacheLookupOutcome.MISS, EnumSet.of(OverlayResult.MISS, OverlayResult.TIMEOUT));
        ovResultMap = Collections.unmodifiableMap(enumMap2);
        EnumMap enumMap3 = new EnumMap(CacheLookupOutcome.class);
        enumMap3.put(CacheLookupOutcome.HIT, EnumSet.of(RemovalResult.HIT_REMOVED));
        enumMap3.put(CacheLookupOutcome.MISS, EnumSet.of(RemovalResult.MISS));
        removalResultMap = Collections.unmodifiableMap(enumMap3);
        EnumMap enumMap4 = new EnumMap(CacheLookupOutcome.class);
        enumMap4.put(CacheLookupOutcome.HIT, EnumSet.of(FaultResult.HIT));
        // Every fault result except HIT falls under MISS, including the faulted and failed-fault
        // cases.
        enumMap4.put(CacheLookupOutcome.MISS, EnumSet.of(FaultResult.FAULTED, FaultResult.FAULT_FAILED, FaultResult.FAULT_FAILED_MISS, FaultResult.MISS));
        faultResultMap = Collections.unmodifiableMap(enumMap4);
        EnumMap enumMap5 = new EnumMap(OperationResult.class);
        enumMap5.put(OperationResult.SUCCESS, EnumSet.of(OperationStatus.SUCCESS));
        enumMap5.put(OperationResult.FAILURE, EnumSet.of(OperationStatus.FAILURE));
        outcomeResultMap = Collections.unmodifiableMap(enumMap5);
    }
}
