package com.motorola.smartconnect.actioncore.beans

/**
 * Only the class itself can assign metadata directly; outside code must use setMetadata.
 */
class NextAction {
    var name: String? = null
    var example: String? = null
    var type: String = "1"   //Always string 1
    var prompt: String? = null
    var resource: ActionResource? = null
    var description: String? = null
    var metadata: NextMeta? = null
        private set
    var packageName: String? = null
    /**
     * Fixed at "1.0" for every instance and cannot be reassigned.
     */
    val version = "1.0"
    var tag: String? = null

    // Metadata may be read as null but is only ever set to a non-null value
    fun setMetadata(metadata: NextMeta) {
        this.metadata = metadata
    }
}
