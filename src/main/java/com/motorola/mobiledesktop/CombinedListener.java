/*
 * Joins SizedRecord and ResettableCopyable into one type and adds no members of its own.
 */
package com.motorola.mobiledesktop;

public interface CombinedListener extends SizedRecord, ResettableCopyable {
}
