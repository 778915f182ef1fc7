/*
 * Mutable holder of a bounding box, offsets, scales, text fields and weighted entries; its one
 * computation is the average of the positive entry weights.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScoreHolder {
    public BoundingBox fontBBox;
    public String description;
    public ArrayList entries;
    public final ArrayList items;
    public String id;
    public String title;

    public HashMap index;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float threshold;
    public String name;
    public ScoreHolder() {
        items = new ArrayList();
        entries = new ArrayList();
        index = new HashMap();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    public final float averagePositive() {
        float num = 0.0F, sum = 0.0F;
        // entries must hold ItemInfo objects, or the loop throws ClassCastException.
        for (ItemInfo item : (ArrayList<ItemInfo>) this.entries) {
            float weight = item.weight;
            if (weight > 0.0F) {
                sum += weight;
                num++;
            }
        }
        // Zero and negative weights are ignored. For example, weights 2, -1 and 4 give 6 / 2 = 3,
        // and no positive weights gives 0.
        return (sum > 0.0F) ? (sum / num) : num;
    }


}
