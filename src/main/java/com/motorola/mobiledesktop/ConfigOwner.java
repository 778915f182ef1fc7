package com.motorola.mobiledesktop;

/**
 * Type of the owner DatabaseQueryFunction's second constructor takes (and does not read); no
 * members of it are called.
 */
public interface ConfigOwner {
}
