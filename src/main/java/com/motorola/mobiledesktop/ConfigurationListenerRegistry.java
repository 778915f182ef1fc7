/*
 * Lets callers add and remove Consumer listeners for configuration changes.
 */
package com.motorola.mobiledesktop;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(androidx.core.util.Consumer listener);

    void removeOnConfigurationChangedListener(androidx.core.util.Consumer listener);
}
