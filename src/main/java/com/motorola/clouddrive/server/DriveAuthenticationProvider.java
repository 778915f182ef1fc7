/*
 * Decides whether a given token is approved, returning true to accept it.
 */
package com.motorola.clouddrive.server;

public interface DriveAuthenticationProvider {

    boolean approve(String token);
}
