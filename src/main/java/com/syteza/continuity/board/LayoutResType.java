package com.syteza.continuity.board;

/**
 * Popup layout display type
 */
public enum LayoutResType {
    /**
     * Undefine type
     */
    Undefine,

    /**
     * Clipboard pause popup layout type
     */
    ClipboardDowntimePopup,

    /**
     * Share hub cache pause popup layout type
     */
    ShareHubPauseCachePopup,
}
