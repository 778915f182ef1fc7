/*
 * Shared contract for the RPC program handlers: decode a call from one stream, answer on another.
 */
package com.lenovo.nfsserver.prog;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;

public interface IRPCProg {
	public abstract void setLogOn(boolean isOn);
	public abstract int process(IInputStream inStream, IOutputStream outStream, ProcessParam param);
}
