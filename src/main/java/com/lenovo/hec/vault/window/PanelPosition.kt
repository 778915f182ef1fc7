/*
 * Enumerates two positions, LEFT and RIGHT.
 */
package com.lenovo.hec.vault.window

enum class PanelPosition {
    LEFT,
    RIGHT,
}
