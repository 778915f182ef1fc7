/*
 * Declares one accessor that hands callers a ContentSource configuration.
 */
package com.motorola.mobiledesktop;

public interface ConfigProvider {
    ContentSource getConfig();
}
