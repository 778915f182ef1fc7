package com.motorola.mobiledesktop;

/**
 * A four-arity function to compute a result.
 */
public interface QuadFunction extends kotlin.Function {
    /**
     * Compute a result based on the inputs.
     * @param a the first argument
     * @param b the second argument
     * @param c the third argument
     * @param d the fourth argument
     * @return the result
     */
    Object apply(Object a, Object b, Object c, Object d);
}
