/*
 * Holds a stream app's package, user id and task id, which defaults to -1.
 */
package com.motorola.mobiledesktop.apis.data;

public class AppStreamApp {
    public String pkg;
    public int userId;

    public int taskId = -1;
}
