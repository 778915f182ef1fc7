/*
 * Identifies a panel's kind: delete, small, medium, large or detection.
 */
package com.lenovo.hec.vault.window

enum class PanelType {

    DELETE,

    SMALL,

    MEDIUM,

    LARGE,

    DETECTION,
}
