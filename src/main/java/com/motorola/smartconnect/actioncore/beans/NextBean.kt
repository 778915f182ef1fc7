/*
 * Wraps a hint, description, version and a NextAction list that starts empty.
 */
package com.motorola.smartconnect.actioncore.beans

class NextBean() {
    var textHint: String? = null
    var description: String? = null
    var version: String = "1.0"
    var nextaction: ArrayList<NextAction> = ArrayList()
}
