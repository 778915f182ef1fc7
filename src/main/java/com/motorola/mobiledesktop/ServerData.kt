/*
 * Holds a pair of stdin and stdout descriptor arrays together with a status. Equality and hashing
 * use array contents rather than array identity, so two holders of equal descriptors compare
 * equal.
 */
package com.motorola.mobiledesktop

import android.os.ParcelFileDescriptor

class ServerData {
    var stdinPipe: Array<ParcelFileDescriptor>? = null
    var stdoutPipe: Array<ParcelFileDescriptor>? = null
    var status: PipeStatus? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only exact ServerData instances can be equal; a subclass instance never equals a
        // ServerData.
        if (this.javaClass != other?.javaClass) {
            return false
        }
        other as ServerData
        if (this.stdinPipe != null) {
            // contentEquals compares the arrays element by element, so two distinct arrays with
            // equal descriptors match.
            if (!this.stdinPipe.contentEquals(other.stdinPipe)) {
                return false
            }
        } else if (other.stdinPipe != null) {
            return false
        }
        if (this.stdoutPipe != null) {
            if (!this.stdoutPipe.contentEquals(other.stdoutPipe)) {
                return false
            }
        } else if (other.stdoutPipe != null) {
            return false
        }
        // Status is compared by reference, not with equals.
        return this.status === other.status
    }

    override fun hashCode(): Int {
        val arrayHashCode: Int
        val arrayHashCode2: Int
        if (this.stdinPipe != null) {
            arrayHashCode = this.stdinPipe.contentHashCode()
        } else {
            arrayHashCode = 0
        }
        val i = arrayHashCode * 31
        if (this.stdoutPipe != null) {
            arrayHashCode2 = this.stdoutPipe.contentHashCode()
        } else {
            arrayHashCode2 = 0
        }
        // Mixes the fields as (stdinHash*31 + stdoutHash)*31 + statusHash, with any null field
        // counting as 0; for example, all three null gives 0.
        return (this.status?.hashCode() ?: 0) + ((i + arrayHashCode2) * 31)
    }

    override fun toString(): String {
        // contentToString renders array elements and prints "null" for a null array.
        return "ServerData(stdinPipe=" + this.stdinPipe.contentToString() + ", stdoutPipe=" + this.stdoutPipe.contentToString() + ", status=" + this.status + ")"
    }
}
