package com.motorola.mobiledesktop;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Glide's default request headers: a User-Agent taken from the http.agent property (when set),
 * and the LazyHeaders built from them that UrlKey uses when no headers are given.
 */
public final class HeaderDefaults {
    public static final Map DEFAULT_HEADERS;
    public static final LazyHeaders DEFAULT;

    static {
        String userAgent = getSanitizedUserAgent();
        HashMap map = new HashMap(2);
        if (!TextUtils.isEmpty(userAgent)) {
            map.put("User-Agent", Collections.singletonList(new StringHeader(userAgent)));
        }
        DEFAULT_HEADERS = Collections.unmodifiableMap(map);
        DEFAULT = new LazyHeaders();
    }

    private HeaderDefaults() {
    }

    // Characters a header value may not hold (controls other than tab, and non-ASCII) become '?'.
    public static String getSanitizedUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            return agent;
        }
        int length = agent.length();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = agent.charAt(i);
            if ((c > 31 || c == '\t') && c < 127) {
                sb.append(c);
            } else {
                sb.append('?');
            }
        }
        return sb.toString();
    }
}
