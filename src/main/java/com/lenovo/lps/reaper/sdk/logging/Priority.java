package com.lenovo.lps.reaper.sdk.logging;

/**
 * Event priority, stored by ordinal (EventDao's PRIO column). LV0 is the high priority sent without waiting.
 */
public enum Priority {
    LV0,
    LV1
}
