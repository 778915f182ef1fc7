/*
 * Declares four constants whose ordinals run 0 to 3 in the order written.
 */
package com.motorola.mobiledesktop;

public enum CacheStatus {
	HIT,
	MISS,
	PUT,
	REMOVED
}
