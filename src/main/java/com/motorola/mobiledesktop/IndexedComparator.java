package com.motorola.mobiledesktop;

import java.util.Comparator;

/**
 * Comparator picked by kind. Written so far: 27 orders share-hub files (SharehubFilesOriginalBean)
 * newest first by fileModifyDate, for the Files tab's recent files and photo gallery (which keep
 * the first entries after sorting) and MultiSharehubFilesRequest's merged results. 3 orders
 * ClientStateManager's client keys (device id + four-digit service id) by the service id's place in
 * the owner list (ClientStateManager's allowedServiceIds), then by the key itself, so no two keys compare equal.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public IndexedComparator(int kind) {
        this.kind = kind;
        this.owner = null;
    }

    public IndexedComparator(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 3: {
                String key = (String) obj;
                String key2 = (String) obj2;
                java.util.List<Integer> order = (java.util.List<Integer>) this.owner;
                int byService = Integer.compare(serviceRank(order, key), serviceRank(order, key2));
                return byService != 0 ? byService : key.compareTo(key2);
            }
            case 27:
            default:
                long date = ((SharehubFilesOriginalBean) obj).fileModifyDate;
                long date2 = ((SharehubFilesOriginalBean) obj2).fileModifyDate;
                return Long.compare(date2, date);
        }
    }

    /** The place of a client key's service id (its last four digits) in order; unknown ids go last. */
    private static int serviceRank(java.util.List<Integer> order, String key) {
        if (key != null && key.length() >= 4) {
            try {
                int index = order.indexOf(Integer.parseInt(key.substring(key.length() - 4)));
                if (index >= 0) {
                    return index;
                }
            } catch (NumberFormatException e) {
                // not a client key: ranked last
            }
        }
        return order.size();
    }
}
