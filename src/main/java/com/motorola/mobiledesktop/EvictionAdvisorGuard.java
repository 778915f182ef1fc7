package com.motorola.mobiledesktop;

public final class EvictionAdvisorGuard implements ra3 {
    public final ra3 advisor;
    public volatile boolean failed;

    public EvictionAdvisorGuard(ra3 advisor) {
        this.advisor = advisor;
    }

    /**
     * obj2 is unwrapped with get before the advisor sees it; any Exception is logged and read as
     * false.
     */
    @Override
    public final boolean m(Object obj, Object obj2) {
        try {
            return this.advisor.m(obj, ((KeyedValueBase) obj2).get());
        } catch (Exception e) {
            MapCache.LOGGER.error("Exception raised while running eviction advisor - Eviction will assume entry is NOT advised against eviction", e);
            return false;
        }
    }
}
