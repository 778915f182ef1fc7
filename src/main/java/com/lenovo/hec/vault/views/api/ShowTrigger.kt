/*
 * Two-value enum, USER_CLICK or RELOAD, with no fields or behaviour.
 */
package com.lenovo.hec.vault.views.api

enum class ShowTrigger {
    USER_CLICK,
    RELOAD
}
