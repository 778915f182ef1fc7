/*
 * Plain holder pairing a package and user id with an integer action.
 */
package com.motorola.mobiledesktop.apis.data;

public class AppStreamIncomingResponse {
    public String pkg;
    public int userId;

    public int action;
}
