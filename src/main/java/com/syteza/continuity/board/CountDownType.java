/*
 * Three countdown kinds: clipboard pause, share hub cache pause, ALL.
 */
package com.syteza.continuity.board;

/**
 * Countdown type
 */
public enum CountDownType {
    CLIPBOARD_PAUSE,
    SHARE_HUB_CACHE_PAUSE,
    ALL,
}
