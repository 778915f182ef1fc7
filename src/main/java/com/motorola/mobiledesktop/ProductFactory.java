/*
 * Produces a new Product, but only when given a null provider; any non-null provider throws
 * IllegalArgumentException.
 */
package com.motorola.mobiledesktop;

public final class ProductFactory implements Converter {
    @Override
    public Class getType() {
        return Product.class;
    }

    @Override
    public BaseCallback convert(ClassProvider classProvider) {
        if (classProvider != null) {
            throw new IllegalArgumentException();
        }
        return new Product();
    }
}
