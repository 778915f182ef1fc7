/*
 * Builds a lookup from AttributeKey to StreamFilter once, at construction, and shares it through
 * INSTANCE. Eight IndexedStreamFilter objects, indexed 0 to 7, each sit under a key and an alias,
 * except index 3, which has only FILTER_3. One ExtendedStreamFilter sits under EXTENDED_FILTER.
 * getFilter returns the registered filter or fails with an IOException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.HashMap;

/**
 * Maps filter keys to their stream filters.
 */
public final class FilterRegistry {
    /**
     * Keys are AttributeKey values and values are StreamFilter instances, filled in the
     * constructor.
     */
    public final HashMap filtersByType = new HashMap();

    public static final FilterRegistry INSTANCE = new FilterRegistry();

    public FilterRegistry() {
        // Each IndexedStreamFilter gets its own index from 0 to 7, one object per index.
        IndexedStreamFilter Md5SigFilter = new IndexedStreamFilter(5);
        IndexedStreamFilter Sha256SigInfoFilter = new IndexedStreamFilter(4);
        IndexedStreamFilter Md5SigInfoFilter = new IndexedStreamFilter(2);
        IndexedStreamFilter AuthorizationPolicyFilter2 = new IndexedStreamFilter(6);
        IndexedStreamFilter GroupnameFilter = new IndexedStreamFilter(0);
        IndexedStreamFilter NodeConfigUri3 = new IndexedStreamFilter(1);
        IndexedStreamFilter TuiToaCard = new IndexedStreamFilter(7);
        IndexedStreamFilter PathWonRandomSrv = new IndexedStreamFilter(3);
        ExtendedStreamFilter DeviceCallbackImpl = new ExtendedStreamFilter();

        // A key and its alias map to the same filter object.
        filtersByType.put(AttributeKey.FILTER_5, Md5SigFilter);
        filtersByType.put(AttributeKey.FILTER_5_ALIAS, Md5SigFilter);
        filtersByType.put(AttributeKey.FILTER_4, Sha256SigInfoFilter);
        filtersByType.put(AttributeKey.FILTER_4_ALIAS, Sha256SigInfoFilter);
        filtersByType.put(AttributeKey.FILTER_2, Md5SigInfoFilter);
        filtersByType.put(AttributeKey.FILTER_2_ALIAS, Md5SigInfoFilter);
        filtersByType.put(AttributeKey.FILTER_6, AuthorizationPolicyFilter2);
        filtersByType.put(AttributeKey.FILTER_6_ALIAS, AuthorizationPolicyFilter2);
        filtersByType.put(AttributeKey.FILTER_0, GroupnameFilter);
        filtersByType.put(AttributeKey.FILTER_0_ALIAS, GroupnameFilter);
        filtersByType.put(AttributeKey.FILTER_1, NodeConfigUri3);
        filtersByType.put(AttributeKey.FILTER_1_ALIAS, NodeConfigUri3);
        filtersByType.put(AttributeKey.FILTER_7, TuiToaCard);
        filtersByType.put(AttributeKey.FILTER_7_ALIAS, TuiToaCard);
        // FILTER_3 has no alias entry, so only this key reaches index 3.
        filtersByType.put(AttributeKey.FILTER_3, PathWonRandomSrv);
        filtersByType.put(AttributeKey.EXTENDED_FILTER, DeviceCallbackImpl);
    }

    /**
     * Any key that is not registered, null included, gives an IOException naming the key.
     */
    public final StreamFilter getFilter(AttributeKey attributeKey) throws IOException {
        StreamFilter Filter = (StreamFilter) filtersByType.get(attributeKey);
        if (Filter == null) {
            throw new IOException("Invalid filter: " + attributeKey);
        }
        return Filter;
    }
}
