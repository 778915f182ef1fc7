/*
 * Handles mount-protocol calls. process picks a procedure by number from a table of method names
 * and invokes it by reflection, after storing the streams and parameters in fields that each
 * procedure reads. Exported directories live in a map from alias to path, filled by export
 * directly or from a path file that MNT rereads on every call through refresh. The addresses of
 * MNT callers sit in a 100-slot array with a separate count; MNT takes the first free slot and
 * UMNT clears the first slot that holds the caller's address.
 */
package com.lenovo.nfsserver.prog;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.utils.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class MountProg implements IRPCProg {

	private static final String TAG = MountProg.class.getSimpleName();

	private ProcessParam m_pParam;
	private IInputStream m_pInStream;
	private IOutputStream m_pOutStream;
	private int m_nResult;
	private final static int MOUNT_PATH_MAX = 100;
	private final static int MOUNT_NUM_MAX = 100;
	private int m_nMountNum = 0;
	private String m_pPathFile = null;
	/**
	 * After a UMNT, null slots can sit between used ones, so m_nMountNum counts the filled slots
	 * and does not mark the end of the used range.
	 */
	private final String[] m_pClientAddr = new String[MOUNT_NUM_MAX];
	private HashMap<String, String> m_PathMap = new HashMap<String, String>();

	public MountProg() {
	}

	public void export(String path, String alias) {
		if (path == null || alias == null) {
			return;
		}
		// The map is keyed by alias, so exporting the same alias again replaces its path.
		m_PathMap.put(alias, path);
		LogUtils.d(TAG, "Path #" + m_PathMap.size() + " is: " + path + ", path alias is: " + alias);
	}

	public String formatPath(String path) {
		return "";
	}

	/**
	 * Returns the index-th non-null slot and skips holes; for slots [null, A, B], index 1 yields
	 * B.
	 */
	public String getClientAddr(int index) {
		if (index < 0 || index >= m_nMountNum)
			return null;
		for (int i = 0; i < MOUNT_NUM_MAX; i++) {
			if (m_pClientAddr[i] == null)
				continue;
			if (index == 0)
				return m_pClientAddr[i];
			--index;
		}
		return null;
	}

	public int getMountNumber() {
		return m_nMountNum;
	}

	public String getPath() {
		byte[] buf = new byte[1024 + 1];
		// The length is clamped to 0..1024 so that it fits the 1025-byte buffer.
		int len = m_pInStream.readInt();
		if (len < 0) {
			len = 0;
		} else if (len > 1024) {
			len = 1024;
		}
		m_pInStream.read(buf, len);
		// Consumes the pad up to a 4-byte boundary; for len 5, 5 & 3 is 1, so 3 bytes are read.
		if ((len & 3) != 0) // Need align
		{
			m_pInStream.read(buf, 4 - (len & 3));
		}
		String path = new String(buf, 0, len);
		LogUtils.d(TAG, "MountProg getPath: " + path);
		return path;
	}

	public void procedureEXPORT() {
		LogUtils.d(TAG, "procedureEXPORT: ");
		// Only aliases go on the wire, so a client sees and mounts the alias and never the real
		// path.
		for (String pathKey : m_PathMap.keySet()) {
			m_pOutStream.write(1);
			int len = pathKey.getBytes().length;
			m_pOutStream.write(len);
			m_pOutStream.write(pathKey.getBytes(), len);
			// Pads the alias to a multiple of 4; a 6-byte alias gets 6 % 4 = 2, so 4 - 2 = 2 pad
			// bytes.
			if ((len % 4) > 0)
				m_pOutStream.write("...".getBytes(), (4 - len % 4));
			m_pOutStream.write(1);// value follow
			m_pOutStream.write(1); // group follows
			// The single group "*" takes one byte, is padded with 3 bytes, and is followed by 0 to
			// end its group list.
			m_pOutStream.write("*".getBytes(), 1); // group name
			m_pOutStream.write("...".getBytes(), 3);// align
			m_pOutStream.write(0);// value
		}
		m_pOutStream.write(0); // value no follows
		m_pOutStream.write(0);
	}

	public void procedureMNT() {
		try {
			refresh();// Refresh path file
			String path = getPath();
			LogUtils.d(TAG, "procedureMNT from " + m_pParam.remoteAddr);
			LogUtils.d(TAG, "procedureMNT path: " + path);
			// The reply is status 0 followed by an all-zero handle: 32 raw bytes for version 1, or
			// for any other version a length of 64, 64 bytes and a trailing 0.
			m_pOutStream.write(0);
			byte[] arrayOfByte1 = new byte[32];
			for (int i = 0; i < 32; i++) {
				arrayOfByte1[i] = 0x0;
			}
			byte[] arrayOfByte2 = new byte[64];
			for (int i = 0; i < 64; i++) {
				arrayOfByte2[i] = 0x0;
			}
			if (m_pParam.nVersion == 1) {
				LogUtils.d(TAG, "procedureMNT: version=1!!!");
				m_pOutStream.write(arrayOfByte1, 32);
			} else {
				m_pOutStream.write(64);
				m_pOutStream.write(arrayOfByte2, 64);
				m_pOutStream.write(0);
			}
			// The count is raised only when a free slot is found.
			for (int i = 0; i < MOUNT_NUM_MAX; i++) {
				if (m_pClientAddr[i] == null) {
					m_pClientAddr[i] = m_pParam.remoteAddr;
					m_nMountNum++;
					break;
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "procedureMNT: ", e);
		}
		return;

	}

	public void procedureNOIMP() {
	}

	public void procedureNULL() {
		LogUtils.d(TAG, "procedureNULL");
	}

	public void procedureUMNT() {

		LogUtils.d(TAG, "procedureUMNT: ");
		// The path argument must still be consumed from the stream, but it is used only for
		// logging.
		LogUtils.d(TAG, "from: " + getPath());
		int i = 0;
		while (true) {
			if (i >= MOUNT_NUM_MAX)
				return;
			// Only the first matching slot is cleared, so a client that mounted twice needs two
			// UMNT calls.
			if (m_pClientAddr[i] != null && m_pClientAddr[i].equals(m_pParam.remoteAddr)) {
				m_pClientAddr[i] = null;
				m_nMountNum -= 1;
				return;
			}
			i++;
		}
	}

	public void procedureUMNTALL() {
	}

	@Override
	public int process(IInputStream inStream, IOutputStream outStream, ProcessParam param) {

		String[] procUtil = { "procedureNULL", "procedureMNT", "procedureNOIMP", "procedureUMNT", "procedureUMNTALL",
				"procedureEXPORT" };
		LogUtils.d(TAG, "MOUNT " + param.nProc);

		// Procedure 6 or above returns 2 without touching the streams. A negative number throws on
		// the array index inside the try below and also yields 2.
		if (param.nProc >= 6) {
			procedureNOIMP();
			return 2;
		}

		m_pInStream = inStream;
		m_pOutStream = outStream;
		m_pParam = param;
		m_nResult = 0;
		if (param.nProc == 3) {
			m_nResult = 3;
		}
		try {
			// getMethod finds only public methods, so each procedure must stay public and take no
			// arguments.
			MountProg.class.getMethod(procUtil[param.nProc]).invoke(this);
		} catch (Exception e) {
			LogUtils.e(TAG, "process:", e);
			procedureNOIMP();
			return 2;
		}
		return m_nResult;
	}

	public boolean readPathsFromFile(String filePath) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(filePath));
			String mountPath;
			ArrayList<String> splits = new ArrayList<String>();
			while ((mountPath = reader.readLine()) != null) {
				splits.clear();
				// Lines have the form "path>alias". Empty lines produce no tokens and are skipped,
				// and tokens after the second are ignored.
				StringTokenizer st = new StringTokenizer(mountPath, ">");
				while (st.hasMoreTokens()) {
					splits.add(st.nextToken());
				}
				if (splits.size() < 1) {
					continue;
				} else if (splits.size() < 2) {
					// With no alias, the untrimmed path becomes the alias; "/sdcard/" exports path
					// "/sdcard" under alias "/sdcard/".
					splits.add(splits.get(0)); // no alias specified
				}
				mountPath = splits.get(0).replaceAll(" $", "");
				// A drive root such as "C:\" keeps its backslash. Other paths lose any trailing
				// slashes, backslashes and spaces.
				if (!mountPath.endsWith(":\\")) {
					mountPath = mountPath.replaceAll("[/\\\\ ]+$", "");
				}
				// The map is never cleared, so entries from earlier reads stay exported.
				export(mountPath, splits.get(1));
			}
			reader.close();
			reader = null;
			return true;
		} catch (IOException e) {
			LogUtils.e(TAG, "Can't open file " + filePath, e);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					LogUtils.e(TAG, "pathFile close error!", e);
				}
		}
		return false;
	}

	public boolean refresh() {
		// Returns true whenever a path file is set, even when reading it fails.
		if (m_pPathFile != null) {
			readPathsFromFile(m_pPathFile);
			return true;
		}
		return false;
	}

	@Override
	public void setLogOn(boolean isOn) {
	}

	public boolean setPathFile(String filePath) {
		if (filePath == null)
			return false;
		m_pPathFile = filePath;
		return true;
	}
}
