package com.motorola.mobiledesktop;

/**
 * Kind of a cache event: an entry was created, updated, removed, expired or evicted.
 */
public enum EventType {
    CREATED,
    UPDATED,
    REMOVED,
    EXPIRED,
    EVICTED
}
