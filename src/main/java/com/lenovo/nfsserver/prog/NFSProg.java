/*
 * Routes NFS calls by version. Only version 3 is served, through an NFS3Prog built on the first
 * such call from the stored context, version, dependency, catalog, user and group IDs, and log
 * flag; any other version is logged and gets 2.
 */
package com.lenovo.nfsserver.prog;

import android.content.Context;

import com.lenovo.nfsserver.IInputStream;
import com.lenovo.nfsserver.IOutputStream;
import com.lenovo.nfsserver.smartshare.CategoryCatalogManagement;
import com.lenovo.nfsserver.utils.LogUtils;

public class NFSProg implements IRPCProg {
	private static final String TAG = NFSProg.class.getSimpleName();

	private boolean m_bLogOn;

	/**
	 * Both IDs default to 0 when setUserID is never called.
	 */
	private int m_nUID = 0, m_nGID = 0;

	private NFS3Prog m_pNFS3Prog = null;
	private Context mContext;
	private int mNfsVersion;
	private long mNfsDependency;
	private CategoryCatalogManagement mCategoryManagement;

	public NFSProg(Context ctx, int version, long dependency,
			CategoryCatalogManagement catalogManagement) {
		this.mCategoryManagement = catalogManagement;
		this.mContext = ctx;
		this.mNfsVersion = version;
		this.mNfsDependency = dependency;
	}

	@Override
	public int process(IInputStream inStream, IOutputStream outStream,
			ProcessParam param) {
		if (param.nVersion == 3) {
			// The instance is created once, so setUserID or setLogOn called after the first
			// version-3 call does not reach it.
			if (m_pNFS3Prog == null) {
				m_pNFS3Prog = new NFS3Prog(mContext, mNfsVersion,
						mNfsDependency, mCategoryManagement);
				m_pNFS3Prog.setUserID(m_nUID, m_nGID);
				m_pNFS3Prog.setLogOn(m_bLogOn);
			}
			return m_pNFS3Prog.process(inStream, outStream, param);
		} else {
			LogUtils.e(TAG, "Client requested NFS version "
					+ param.nVersion + " not supported");
			return 2;
		}
	}

	@Override
	public void setLogOn(boolean isOn) {
		this.m_bLogOn = isOn;

	}

	public void setUserID(int uid, int gid) {
		this.m_nUID = uid;
		this.m_nGID = gid;
	}

}
