package com.motorola.mobiledesktop;

import java.util.HashMap;

/**
 * The logger settings ConfigCallback's AndroidLogger constructor (mode 0) reads from
 * config.properties, by logger name ("" holds the defaults). A name set again keeps what it already
 * has and takes only the settings it still lacks.
 */
public final class DataHolder {
    public final int kind;
    public final HashMap<String, MergeableConfig> state = new HashMap<>();

    public DataHolder(int kind) {
        this.kind = kind;
    }

    public void addListener(String name, MergeableConfig config) {
        MergeableConfig existing = state.get(name);
        if (existing == null) {
            state.put(name, config);
        } else {
            existing.merge(config);
        }
    }
}
