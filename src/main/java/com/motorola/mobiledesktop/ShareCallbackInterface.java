/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.motorola.mobiledesktop;

public interface ShareCallbackInterface {
}
