/*
 * Describes a captured type over the projection a and prints as CapturedType. Its c() list comes
 * from a lazy value in PUBLICATION mode, falling back to k53.a when that value is null.
 */
package com.motorola.mobiledesktop

class ze6(
    projection: bh9,
    b: Function0<Any?>? = null,
    c: ze6? = null,
    d: wg9? = null
    ) : gh1 {

    val a: bh9 = projection
    var b: Function0<Any?>? = b
    val c: ze6? = c
    val d: wg9? = d

    val e: Any = lazy(LazyThreadSafetyMode.PUBLICATION, n8(this, 25))

    override fun f(): qc5 {
        val type = a.type
        return t54.F(type)
    }

    override fun a(): jo1? {
        return null
    }

    override fun d(): Boolean {
        return false
    }

    override fun c(): Collection<*> {
        val value = (e as Lazy<*>).value as List<*>?
        return value ?: k53.a
    }

    override fun getParameters(): List<*> {
        return k53.a
    }

    override fun b(): bh9 {
        return a
    }

    /**
     * Hashes by the same root that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        val capture = c
        return capture?.hashCode() ?: System.identityHashCode(this)
    }

    /**
     * Instances are equal when their roots are the same object, where the root is c if set and
     * otherwise the instance itself. For example, x with c null equals y when y.c is x.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val otherCls = other as ze6
        val cls: ze6 = c ?: this
        var other: ze6? = otherCls.c
        if (other == null) other = otherCls
        return cls === other
    }

    override fun toString(): String {
        return "CapturedType($a)"
    }

}
