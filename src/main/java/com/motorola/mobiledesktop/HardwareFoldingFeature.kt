/*
 * Holds one folding feature's bounds, type and posture. The bounds are validated on construction,
 * and two instances are equal when all three values match.
 */
package com.motorola.mobiledesktop

import androidx.window.layout.FoldingFeature

class HardwareFoldingFeature(
    val bounds: FoldBounds,
    val type: FoldingFeatureType,
    val state: FoldingFeature.State
) {
    /**
     * Throws only when width and height are both 0, or when left and top are both nonzero. For
     * example, left 0 with top 500 passes, but left 10 with top 10 throws.
     */
    init {
        if (bounds.width == 0 && bounds.height == 0) {
            throw IllegalArgumentException("Bounds must be non zero")
        }
        if (bounds.left != 0 && bounds.top != 0) {
            throw IllegalArgumentException("Bounding rectangle must start at the top or left window edge for folding features")
        }
    }

    /**
     * && binds tighter than ||, so any HINGE returns true whatever its state, while a FOLD needs
     * HALF_OPENED.
     */
    fun a(): Boolean {
        return type == FoldingFeatureType.HINGE || type == FoldingFeatureType.FOLD && state == FoldingFeature.State.HALF_OPENED
    }

    override fun toString(): String {
        return "${HardwareFoldingFeature::class.java.simpleName} { $bounds, type=$type, state=$state }"
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this::class.java != other?.javaClass) return false

        other as HardwareFoldingFeature

        if (bounds != other.bounds) return false
        if (type != other.type) return false
        if (state != other.state) return false

        return true
    }
}
