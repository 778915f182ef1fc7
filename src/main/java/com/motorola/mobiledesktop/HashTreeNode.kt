package com.motorola.mobiledesktop

/**
 * A node of an XMSS hash tree (RFC 8391): its height in the tree and its n-byte hash value.
 * DataSourceFactory.computeTreeRoot/computeTreeNode build L-trees from these.
 */
class HashTreeNode(@JvmField val height: Int, value: ByteArray) {
    private val value: ByteArray = value.clone()

    /** A copy, so the node stays immutable. */
    fun getValue(): ByteArray = value.clone()
}
