package com.motorola.mobiledesktop;

public abstract class DeviceConstants {
	
	public static final String deviceName;

	static {
		// Reading the flag makes sure DebugFlags is initialized first
		boolean debugEnabled = DebugFlags.debuggable;
		// Read once at class load; later changes to the name are not seen.
		deviceName = com.syteza.continuity.board.util.BoardUtils.getDeviceNameFromModel();
	}
}
