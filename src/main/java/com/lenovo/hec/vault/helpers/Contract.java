/*
 * Holds two public string constants, an extra name and a key name, for shared use.
 */
package com.lenovo.hec.vault.helpers;

/**
 * Constants
 */
public class Contract {
    public static final String CLIPDATA_EXTRA_FROM_SMART_CONNECT_SHAREHUB_TRAY = "clipdata_extra_from_smart_connect_sharehub_tray";

    public static final String KEY_CLIP_DATA_FROM = "isFromFS";

}
