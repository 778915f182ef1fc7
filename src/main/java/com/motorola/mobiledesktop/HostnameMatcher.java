/*
 * HostnameVerifier whose rule depends on mode. Mode 0 accepts only a host name equal to the stored
 * String. Any other mode accepts a host found in the EcdsaSigner's params list, or one equal to
 * Utils.defaultStringValue when the list is null or lacks it. The SSL session is never consulted.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
    public final int mode;
    public final Object source;

    public HostnameMatcher(Object obj, int i) {
        this.mode = i;
        this.source = obj;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        int i = this.mode;
        Object obj = this.source;
        switch (i) {
            case 0:
                return ((String) obj).equals(str);
            default:
                ArrayList list = (ArrayList) ((EcdsaSigner) obj).params;
                return list != null && list.contains(str) ? true : Utils.defaultStringValue.equals(str);
        }
    }
}
