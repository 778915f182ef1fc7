/*
 * Supplies BaseFileUnionTile with its label from a string resource; the tile inherits all its
 * behavior.
 */
package com.motorola.readyfor.tile;

import com.motorola.mobiledesktop.R;

public class FileUnionTile extends BaseFileUnionTile {

    @Override
    public final String getTileLabel() {
        return getString(R.string.moto_share_chinese);
    }
}
