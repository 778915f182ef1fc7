/*
 * ConnectionCallback that adds no members, so the interface's defaults apply.
 */
package com.motorola.mobiledesktop;

public final class NullListener implements ConnectionCallback {}
