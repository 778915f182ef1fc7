/*
 * Holds nullable icon, title and subtitle resource names plus title and subtitle overlays.
 */
package com.motorola.smartconnect.actioncore.beans

class ActionResource {
    var iconResName: String? = null
    var titleOverlay: String? = null
    var titleResName: String? = null
    var subTitleResName: String? = null
    var subTitleOverlay: String? = null
}
