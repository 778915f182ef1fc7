/*
 * Adapts one field of a POI Escher file ID cluster to a Supplier. Selector 0 yields the drawing
 * group ID, and any other selector the number of shape IDs used. Each get reads the cluster afresh
 * and boxes the int as an Integer.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherDggRecord;

public final class FileIdClusterSupplier implements Supplier {
    public final EscherDggRecord.FileIdCluster cluster;
    public final int selector;

    public FileIdClusterSupplier(EscherDggRecord.FileIdCluster fileIdCluster, int i) {
        this.selector = i;
        this.cluster = fileIdCluster;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return Integer.valueOf(this.cluster.getDrawingGroupId());
            default:
                return Integer.valueOf(this.cluster.getNumShapeIdsUsed());
        }
    }
}
