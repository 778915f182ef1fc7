/*
 * Wraps an Ehcache eviction advisor. Stored values are unwrapped before the advisor sees them, and
 * any exception it throws is logged and treated as "not advised against eviction".
 */
package com.motorola.mobiledesktop;

public final class EvictionAdvisorGuard implements org.ehcache.config.EvictionAdvisor {
    public final org.ehcache.config.EvictionAdvisor advisor;
    public volatile boolean failed;

    public EvictionAdvisorGuard(org.ehcache.config.EvictionAdvisor advisor) {
        this.advisor = advisor;
    }

    @Override
    public final boolean adviseAgainstEviction(Object obj, Object obj2) {
        try {
            // The stored value must be a KeyedValueBase, and the wrapped advisor sees the result
            // of its get(). A ClassCastException from this cast is also caught below.
            return this.advisor.adviseAgainstEviction(obj, ((KeyedValueBase) obj2).get());
        } catch (Exception e) {
            MapCache.LOGGER.error("Exception raised while running eviction advisor - Eviction will assume entry is NOT advised against eviction", e);
            return false;
        }
    }
}
