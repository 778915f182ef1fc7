/*
 * Per-call data the handlers read: procedure, version and caller address.
 */
package com.lenovo.nfsserver.prog;

public class ProcessParam {
	public int dt2type;
	public String deviceId;
	public String remoteAddr;

	public int nProc;
	public int nVersion;
}
