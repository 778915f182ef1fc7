/*
 * Marker interface that adds no members, so implementing it also satisfies BaseContract.
 */
package com.motorola.mobiledesktop;

public interface ExtendedContract extends BaseContract {
}
