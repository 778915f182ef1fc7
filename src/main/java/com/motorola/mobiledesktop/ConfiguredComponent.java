/*
 * Component contract that adds an enabled flag and accessors for a settings descriptor and a
 * configuration.
 */
package com.motorola.mobiledesktop;

public interface ConfiguredComponent extends Component {
    boolean isEnabled();

    ClassDescriptor getSettings();

    TaskListProvider getConfig();
}
