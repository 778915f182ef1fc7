/*
 * Adapts a static two-Area helper to a BiConsumer, casting both arguments to java.awt.geom.Area
 * before passing them on.
 */
package com.motorola.mobiledesktop;

import java.awt.geom.Area;
import java.util.function.BiConsumer;

import org.apache.poi.hemf.record.emfplus.HemfPlusRegion;

public final class AreaMerger implements BiConsumer {
    @Override
    public final void accept(Object left, Object right) {
        HemfPlusRegion.EmfPlusRegionNodeDataType.d((Area) left, (Area) right);
    }
}
