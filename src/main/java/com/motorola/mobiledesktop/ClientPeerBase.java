/*
 * Declares an empty marker interface with no methods for implementers to provide.
 */
package com.motorola.mobiledesktop;

public interface ClientPeerBase {

}
