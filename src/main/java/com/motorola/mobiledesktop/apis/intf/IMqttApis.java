/*
 * One operation that sends a message string to the target named by msgTo.
 */
package com.motorola.mobiledesktop.apis.intf;

public interface IMqttApis {

    void sendMessage(String msg, String msgTo);

}
