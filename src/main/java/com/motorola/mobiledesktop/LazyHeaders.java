/*
 * Supplies request headers from a fixed default map of header names to value lists, joining each
 * list into one comma-separated string. The joined map is built on the first getHeaders call under
 * double-checked locking on the volatile cache, then returned as an unmodifiable view. Equality,
 * hashing and toString use only the source headers, never the cache.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements com.bumptech.glide.load.model.Headers {
    public volatile Map cachedHeaders;
    public final Map headers;

    public LazyHeaders() {
        Map map = HeaderDefaults.DEFAULT_HEADERS;
        this.headers = Collections.unmodifiableMap(map);
    }

    // Joins each header's non-empty values with commas.
    public final HashMap buildHeaders() {
        HashMap map = new HashMap();
        Map map2 = this.headers;
        for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
            List list2 = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list2.size();
            for (int i = 0; i < size; i++) {
                String str = ((StringHeader) list2.get(i)).value;
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                    // A comma follows each non-empty value except the list's last, so values a,
                    // empty, b give "a,b".
                    if (i != list2.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String string = sb.toString();
            // A header whose values are all empty is left out of the result entirely.
            if (!TextUtils.isEmpty(string)) {
                map.put(entry.getKey(), string);
            }
        }
        return map;
    }

    public final Map getHeaders() {
        if (this.cachedHeaders == null) {
            synchronized (this) {
                // Rechecked inside the lock so that threads waiting on the first check do not
                // rebuild the map.
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof LazyHeaders)) {
            return false;
        }
        return this.headers.equals(((LazyHeaders) obj).headers);
    }

    public final int hashCode() {
        return this.headers.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LazyHeaders{headers=");
        sb.append(this.headers);
        sb.append('}');
        return sb.toString();
    }
}
