/*
 * Maps an AppDrawableKey to an int drawable resource id.
 */
package com.syteza.continuity.board.impl;

public interface IResourceProvider {
    int getDrawableResId(AppDrawableKey key);
}
