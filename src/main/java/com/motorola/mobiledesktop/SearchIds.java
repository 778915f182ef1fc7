package com.motorola.mobiledesktop;

/**
 * The id of the last AI file search started; SearchTextWatcher advances it (modulo Integer.MAX_VALUE)
 * for each new search so that late results of older searches can be told apart.
 */
public final class SearchIds {
    public static long lastId;
}
