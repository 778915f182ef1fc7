/*
 * Sets and reads ALPN protocol names on TLS sockets through the SSLParameters and SSLSocket
 * methods introduced in Java 9. A static initializer decides once whether these methods are
 * present. It uses java.specification.version, or probes SSLSocket by reflection when that
 * property is missing or not an integer. configureTlsExtensions offers every requested protocol
 * except HTTP_1_0, using each protocol's name string. getSelectedProtocol reports the negotiated
 * name, or null when none was agreed or the socket does not support the query.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import kotlin.jvm.internal.Intrinsics;

public final class Jdk9AlpnSupport extends BaseCollector {

    /**
     * This is true when the spec version parses to 9 or more. When the version does not parse, it
     * is true if SSLSocket has getApplicationProtocol.
     */
    public static final boolean alpnSupported;

    static {
        String propJavaSpecVersion = System.getProperty("java.specification.version");
        Integer specVersions = null;
        if (propJavaSpecVersion != null) {
            specVersions = NumberParsingKt.toIntOrNull(propJavaSpecVersion);
        }
        boolean isAlpnSupported;
        if (specVersions != null) {
            // For example, "11" gives true and "8" gives false. "1.8" is not an integer, so the
            // reflection probe decides.
            isAlpnSupported = specVersions >= 9;
        } else {
            // Version unknown: probe for the ALPN accessor instead
            try {
                SSLSocket.class.getMethod("getApplicationProtocol");
                isAlpnSupported = true;
            } catch (NoSuchMethodException noSuchMethodException) {
                isAlpnSupported = false;
            }
        }
        alpnSupported = isAlpnSupported;
    }

    public Jdk9AlpnSupport() {
        super(0);
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String str, List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        SSLParameters sslParameters = socket.getSSLParameters();
        Iterator it = protocols.iterator();
        // HTTP_1_0 is removed by identity before names are taken. For example, [HTTP_1_0,
        // HTTP_1_1] offers only HTTP_1_1's name.
        Collection collection = new ArrayList();
        while (it.hasNext()) {
            Object nextIterator = it.next();
            if (nextIterator != HttpProtocol.HTTP_1_0) {
                collection.add(nextIterator);
            }
        }
        // The list is presized to the filtered count, or to 10 when that count is not available.
        Collection collection2 = new ArrayList(CollectionSizes.collectionSizeOrDefault(collection, 10));
        Iterator it2 = collection.iterator();
        while (it2.hasNext()) {
            collection2.add(((HttpProtocol) it2.next()).protocolName);
        }
        Object[] array = collection2.toArray(new String[0]);
        String[] strArr = (String[]) array;
        // getSSLParameters returns a copy, so the changed parameters have to be written back to
        // the socket to take effect.
        sslParameters.setApplicationProtocols(strArr);
        socket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String str;
        try {
            str = socket.getApplicationProtocol();
            // An empty string means no protocol was negotiated. It is returned as null, as is the
            // case where the socket throws UnsupportedOperationException.
            if (str == null || str.equals("")) {
                str = null;
            }
        } catch (UnsupportedOperationException unused) {
            str = null;
        }
        return str;
    }

}
