/*
 * Builds an encoding table whose integer-to-string mappings go in through the base class's
 * addMapping. The mappings come either from a device state's map or from a score holder's items.
 * Both sources set encodingType 1, and that type decides what getProvider does.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CharsetEncodingTable extends EncodingTableBase {
    public final int encodingType;

    public CharsetEncodingTable(int i) {
        this.encodingType = i;
    }

    public static CharsetEncodingTable fromMap(DeviceStateBase deviceState) {
        // deviceState.first must be a HashMap of Integer keys to String values, or the casts throw
        // ClassCastException.
        Map unmodifiableMap = Collections.unmodifiableMap((HashMap) deviceState.first);
        CharsetEncodingTable charsetEncodingTable = new CharsetEncodingTable(1);
        for (Map.Entry entry : (Set<Map.Entry>) unmodifiableMap.entrySet()) {
            charsetEncodingTable.addMapping((Integer) entry.getKey(), (String) entry.getValue());
        }
        return charsetEncodingTable;
    }

    public CharsetEncodingTable(ScoreHolder scoreHolder) {
        super();
        this.encodingType = 1;
        for (Object item : Collections.unmodifiableList(scoreHolder.items)) {
            ItemInfo itemInfo = (ItemInfo) item;
            addMapping(itemInfo.type, itemInfo.label);
        }
    }

    @Override
    public final ChainableBase getProvider() {
        switch (this.encodingType) {
            // Type 0 is refused with an exception; every other type, including the 1 set by both
            // builders, returns null.
            case 0:
                throw new UnsupportedOperationException("Built-in encodings cannot be serialized");
            default:
                return null;
        }
    }
}
