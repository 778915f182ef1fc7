/*
 * Enumerates keys passed to IResourceProvider.getDrawableResId to look up drawable resource ids.
 */
package com.syteza.continuity.board.impl;

public enum AppDrawableKey {
    IC_FILE_TRANSFER_NTF,
}
