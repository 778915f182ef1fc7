package com.lenovo.lps.reaper.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters carried with one analytics event, as name to string value. A later value under the
 * same name replaces the earlier one.
 */
public class ParamMap {
    private final LinkedHashMap<String, String> extras = new LinkedHashMap<>();

    public void putExtra(String name, String value) {
        extras.put(name, value);
    }

    public void putExtras(Map<String, String> values) {
        extras.putAll(values);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
