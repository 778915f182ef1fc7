/*
 * Declares an abstract type that adds no members of its own to CollectionSizes.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractBaseModel extends CollectionSizes {
}
