/*
 * Holds a request's URL, retry count and multi-valued headers. Header names are stored in the case
 * first used and looked up ignoring case. The URL starts as a sentinel, and getUrl refuses it
 * until a real URL has been assigned.
 */
package com.motorola.mobiledesktop;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HttpRequestBuilder {
    /**
     * Sentinel compared by identity in getUrl, so only this exact object counts as unset.
     */
    public static final URL PLACEHOLDER_URL;
    public URL url = PLACEHOLDER_URL;
    public int retryCount = 1;
    public final LinkedHashMap headers = new LinkedHashMap();
    public final LinkedHashMap extraHeaders = new LinkedHashMap();

    static {
        try {
            PLACEHOLDER_URL = new URL("http://undefined/");
        } catch (MalformedURLException e) {
            // MalformedURLException is checked and a static initializer cannot throw it, so it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null value becomes an empty string and the name must be non-empty. Adding "Accept"/"a" and
     * then "accept"/"b" gives one key, "Accept", holding [a, b].
     */
    public final void addHeader(String name, String value) {
        org.jsoup.helper.Validate.notEmptyParam(name, "name");
        if (value == null) {
            value = "";
        }
        org.jsoup.helper.Validate.notEmptyParam(name, "name");
        List<String> headerValues = getHeaderValues(name);
        // No existing header returns the immutable empty list, so a new list is created and put
        // under the given name.
        if (headerValues.isEmpty()) {
            headerValues = new ArrayList<>();
            this.headers.put(name, headerValues);
        }
        headerValues.add(value);
    }

    /**
     * Linear scan that returns the live list of the first key equal to name ignoring case, or an
     * immutable empty list.
     */
    public final List getHeaderValues(String name) {
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            if (name.equalsIgnoreCase((String) entry.getKey())) {
                return (List) entry.getValue();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Each header value is compared whole, so a single value "gzip, br" does not match "gzip".
     */
    public final boolean hasContentEncoding(String encoding) {
        org.jsoup.helper.Validate.notEmpty("Content-Encoding");
        org.jsoup.helper.Validate.notEmpty(encoding);
        org.jsoup.helper.Validate.notEmptyParam("Content-Encoding", "name");
        for (String headerValue : (List<String>) getHeaderValues("Content-Encoding")) {
            if (encoding.equalsIgnoreCase(headerValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first key whose lowercased form equals "content-type" is removed.
     */
    public final void removeContentType() {
        org.jsoup.helper.Validate.notEmptyParam("Content-Type", "name");
        String lowerCaseOrEmpty = DeviceFeatures.lowerCaseOrEmpty("Content-Type");
        LinkedHashMap headers = this.headers;
        Iterator it = headers.entrySet().iterator();
        Map.Entry entry;
        while (true) {
            if (!it.hasNext()) {
                entry = null;
                break;
            }
            entry = (Map.Entry) it.next();
            if (DeviceFeatures.lowerCaseOrEmpty((String) entry.getKey()).equals(lowerCaseOrEmpty)) {
                break;
            }
        }

        // The removal comes after the loop ends, so the iterator is not advanced after the map
        // changes.
        if (entry != null) {
            headers.remove(entry.getKey());
        }
    }

    public final URL getUrl() {
        URL url = this.url;
        if (url == PLACEHOLDER_URL) {
            throw new IllegalArgumentException("URL not set. Make sure to call #url(...) before executing the request.");
        }
        return url;
    }
}
