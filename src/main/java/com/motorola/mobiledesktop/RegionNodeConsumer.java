/*
 * Consumer that passes each EmfPlusRegionNodeData it receives, together with the stored
 * EmfPlusRegionNode, to one of two static methods of the node class: b in mode 0 and a in any
 * other mode. The argument is cast before the switch, so an object of another type throws
 * ClassCastException in either mode.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.poi.hemf.record.emfplus.HemfPlusRegion;

public final class RegionNodeConsumer implements Consumer {
    public final int mode;
    public final HemfPlusRegion.EmfPlusRegionNode node;

    public RegionNodeConsumer(HemfPlusRegion.EmfPlusRegionNode emfPlusRegionNode, int i) {
        this.mode = i;
        this.node = emfPlusRegionNode;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        HemfPlusRegion.EmfPlusRegionNode emfPlusRegionNode = this.node;
        HemfPlusRegion.EmfPlusRegionNodeData emfPlusRegionNodeData = (HemfPlusRegion.EmfPlusRegionNodeData) obj;
        switch (i) {
            case 0:
                HemfPlusRegion.EmfPlusRegionNode.b(emfPlusRegionNode, emfPlusRegionNodeData);
                return;
            default:
                HemfPlusRegion.EmfPlusRegionNode.a(emfPlusRegionNode, emfPlusRegionNodeData);
                return;
        }
    }
}
