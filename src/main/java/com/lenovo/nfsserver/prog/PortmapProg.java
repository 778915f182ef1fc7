/*
 * Answers portmapper calls from a ten-entry port table that set fills. process dispatches by
 * procedure number through reflection on a name table, and stores the streams and parameters in
 * fields for the procedure. GETPORT returns a program's port and DUMP lists fixed mappings, while
 * SET, UNSET and CALLIT answer 2.
 */
package com.lenovo.nfsserver.prog;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.utils.LogUtils;

public class PortmapProg implements IRPCProg {

	private static final String TAG =PortmapProg.class.getSimpleName();
	
	private boolean m_bLogOn;

	/**
	 * The index is the program number minus 100000, so program 100005 uses slot 5.
	 */
	private int m_nPortTable[] = new int[10];
	private IInputStream m_pInStream;
	private IOutputStream m_pOutStream;
	private ProcessParam m_pParam;
	private int m_nResult;
	
	private int getPortNum = 0;
	public PortmapProg() {
	}

	public void procedureCALLIT() {
		LogUtils.d(TAG, "CALLIT - NOIMP");
		m_nResult = 2;
	}

	public void procedureDUMP() {
		LogUtils.d(TAG, "DUMP");

		// Each entry begins with 1 to mean that another entry follows; 6 and 17 are the TCP and
		// UDP protocol numbers, and the final 0 ends the list.
		write(100000, 2, 6, m_nPortTable[0]);
		write(100000, 2, 17, m_nPortTable[0]);
		write(100003, 3, 6, m_nPortTable[3]);
		write(100003, 3, 17, m_nPortTable[3]);
		write(100005, 3, 6, m_nPortTable[5]);
		write(100005, 3, 17, m_nPortTable[5]);
		m_pOutStream.write(0);
	}

	public void procedureGETPORT() {
		PORTMAP_HEADER header;
		header = new PortmapProg.PORTMAP_HEADER();
		int port = 0;
		LogUtils.d(TAG, "GETPORT");

		header.prog = m_pInStream.readInt();
		// Skips the version, protocol and port words, since the lookup uses only the program.
		m_pInStream.skip(12);
		LogUtils.d(TAG, "procedureGETPORT: " + header.prog);
		// An unknown program gets port 0.
		if (header.prog >= 100000 && header.prog < 100010) {
			port = m_nPortTable[header.prog - 100000];
		}
		LogUtils.d(TAG, "header.prog: " + header.prog + "  nPort:" + port);
		m_pOutStream.write(port);
	}

	public void procedureNOIMP() {
		LogUtils.d(TAG, "NOIMP");
		m_nResult = 2;
	}

	public void procedureNULL() {
		LogUtils.d(TAG, "NULL");
	}

	public void procedureSET() {
		LogUtils.d(TAG, "SET - NOIMP");
		m_nResult = 2;
	}

	public void procedureUNSET() {
		LogUtils.d(TAG, "UNSET - NOIMP");
		m_nResult = 2;
	}

	@Override
	public int process(IInputStream inStream,
			IOutputStream outStream, ProcessParam param) {
		String[] procUtil = { "procedureNULL", "procedureSET",
				"procedureUNSET", "procedureGETPORT", "procedureDUMP",
				"procedureCALLIT" };
		LogUtils.d(TAG, "PORTMAP " + param.nProc);

		if (param.nProc >= 6) {
			procedureNOIMP();
			return 2;
		}

		m_pInStream = inStream;
		m_pOutStream = outStream;
		m_pParam = param;
		m_nResult = 0;

		try {
			PortmapProg.class.getMethod(procUtil[param.nProc]).invoke(this);
		} catch (Exception e) {
			procedureNOIMP();
			return 2;
		}
		// Every fourth GETPORT that does not throw returns 3 and restarts the counter, so calls 1
		// to 3 return 0 and call 4 returns 3.
		if (param.nProc == 3) {
			++getPortNum;
			if (getPortNum >= 4) {
				m_nResult = 3;
				getPortNum = 0;
			}
		}
		return m_nResult;
	}

	public void set(int prog, int port) {
		// A program outside 100000..100009 falls outside the array and throws.
		m_nPortTable[prog - 100000] = port;
	}

	@Override
	public void setLogOn(boolean isOn) {
		m_bLogOn = isOn;
	}

	public void write(int prog, int version, int protocol, int port) {
		m_pOutStream.write(1);
		m_pOutStream.write(prog);
		m_pOutStream.write(version);
		m_pOutStream.write(protocol);
		m_pOutStream.write(port);
	}

	public class PORTMAP_HEADER {
		int port;
		/**
		 * Only prog is filled, by GETPORT.
		 */
		int prog;
		int proto;
		int vers;
	}
}
