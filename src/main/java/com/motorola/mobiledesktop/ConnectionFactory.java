/*
 * Single-method factory that builds ClassData from a package-relative class id.
 */
package com.motorola.mobiledesktop;

public interface ConnectionFactory {
    ClassData create(PackageRelativeClassId classId);
}
