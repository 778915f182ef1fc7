/*
 * Holds the RemoteClient that Gson fills from the "wsData" key of a barcode's JSON; it has a
 * getter but no setter.
 */
package com.motorola.mobiledesktop.scan;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public class ScanBean<D> {

    private RemoteClient<D> wsData;

    public RemoteClient<D> getWsData() {
        return wsData;
    }

    @Override
    public String toString() {
        return "ScanBean{" +
                "wsData=" + wsData +
                '}';
    }


}
