/*
 * Declares a message enum whose only constant is NULL.
 */
package com.lenovo.hec.vault.window

enum class OtherMessage {
    NULL
}
