package com.motorola.mobiledesktop;

/**
 * The companion object of ToolSchema (its static Companion field); callers call nothing on it.
 */
public final class ToolSchemaCompanion {
}
