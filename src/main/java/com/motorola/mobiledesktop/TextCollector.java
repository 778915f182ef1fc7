/*
 * Collects text from batches of map values into builder until maxLength is reached, and hasNext
 * reports whether more batches are wanted. builder must be set before onBatch runs.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TextCollector implements ItemCallback {

    public StringBuilder builder;
    public boolean hasMore;
    public int maxLength;

    @Override
    public final void onItem(ItemEntry key) {}

    @Override
    public final void onItemWithMap(LinkedHashMap map, ItemEntry key) {
        // Conversion is handed off, and nothing is added to builder here.
        CellConverterUtils.convertMapToStrings(map, key);
    }

    @Override
    public final void onBatch(LinkedHashMap map, ItemEntry key) {
        // A null map adds nothing and leaves hasMore unchanged.
        if (map != null) {
            Iterator it = map.values().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Only String values count. Each is trimmed and, if anything is left, appended
                // with a trailing newline.
                if (next instanceof String) {
                    String obj = StringUtils3.trim((String) next).toString();
                    if (obj.length() > 0) {
                        this.builder.append(obj.concat("\n"));
                    }
                }
            }
            // Stop once enough text has been collected.
            if (this.builder.length() >= this.maxLength) {
                this.hasMore = false;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

}
