/*
 * Immutable holder for one ConfigData reference, set once in the constructor and never reassigned.
 */
package com.motorola.mobiledesktop;

public final class ConfigHolder {
    public ConfigHolder(ConfigData configData) {
        this.config = configData;
    }

    public final ConfigData config;
}
