package com.motorola.mobiledesktop;

/**
 * Format of the contents the MCP tools hand back (SmartConnectSender.defaultType): markdown or
 * plain text. The MCP debug screen offers these names in its response-format list.
 */
public enum ContentFormat {
    MARKDOWN,
    RAWTEXT
}
