/*
 * Receives socket messages with either a byte array or a string as second value.
 */
package com.motorola.mobiledesktop.mdns;

public interface WsGattMsgListener {

	public void onMessage(String msg, byte[] nst);

	public void onMessage(String json_msg, String nst);

}
