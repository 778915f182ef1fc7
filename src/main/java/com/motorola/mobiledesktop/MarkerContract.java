/*
 * Adds no members to TaskListProvider and only names that contract under another type.
 */
package com.motorola.mobiledesktop;

public interface MarkerContract extends TaskListProvider {
}
