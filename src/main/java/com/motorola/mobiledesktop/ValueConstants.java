/*
 * Holds one shared ConnectionManager, built with argument 14 when the interface is first
 * initialized.
 */
package com.motorola.mobiledesktop;

public interface ValueConstants
{
	public static final ConnectionManager defaultInstance = new ConnectionManager(14);
}
