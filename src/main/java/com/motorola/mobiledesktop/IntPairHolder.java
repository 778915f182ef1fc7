/*
 * Final wrapper that hands its two ints straight to DataFrame's constructor.
 */
package com.motorola.mobiledesktop;

public final class IntPairHolder extends DataFrame {
	public IntPairHolder(int first, int second) {
		super(first, second);
	}
}
