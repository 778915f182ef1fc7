package com.motorola.mobiledesktop;

/**
 * Add and remove pair for configuration change listeners.
 */
public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(ConfigurationChangeListener listener);

    void removeOnConfigurationChangedListener(ConfigurationChangeListener listener);
}
