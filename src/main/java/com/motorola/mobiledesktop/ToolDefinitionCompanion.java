package com.motorola.mobiledesktop;

/**
 * The companion object of ToolDefinition (its static Companion field); callers call nothing on it.
 */
public final class ToolDefinitionCompanion {
}
