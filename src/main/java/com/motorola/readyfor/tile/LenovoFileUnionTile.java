/*
 * Behaves like FileUnionTile, but reads its label from a different string resource.
 */
package com.motorola.readyfor.tile;

import com.motorola.mobiledesktop.R;

public class LenovoFileUnionTile extends BaseFileUnionTile {

    @Override
    public final String getTileLabel() {
        return getString(R.string.lenovo_share_chinese);
    }
}
