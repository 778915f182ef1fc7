/*
 * Describes which TLS versions and cipher suites a connection may use, stored as name arrays where
 * null means no restriction. A static initializer builds specs through ConnectionSpecBuilder and
 * keeps one as MODERN_TLS, while CLEARTEXT stands for a non-TLS spec. supportsSocket checks a
 * socket's enabled protocols and suites against these lists. equals, hashCode and toString look at
 * the lists and the extension flag only for TLS specs.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class TlsConnectionSpec {
    /**
     * A non-TLS spec with no lists. Every non-TLS spec equals it and hashes to 17.
     */
    public static final TlsConnectionSpec CLEARTEXT = new TlsConnectionSpec(false, false, null, null);
    public static final TlsConnectionSpec MODERN_TLS;
    public final String[] cipherSuites;
    public final boolean supportsTlsExtensions;
    public final boolean tls;
    public final String[] tlsVersions;

    // Three specs are built; only the second one is kept.
    static {
        // Both arrays get the same first 9 suites; the 16-entry array adds 7 more after them.
        CipherSuite[] cipherSuiteArr = new CipherSuite[16];
        CipherSuite[] cipherSuiteArr2 = new CipherSuite[9];
        System.arraycopy(new CipherSuite[]{CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n, CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p}, 0, cipherSuiteArr, 0, 9);
        System.arraycopy(new CipherSuite[]{CipherSuite.j, CipherSuite.k, CipherSuite.h, CipherSuite.i, CipherSuite.f, CipherSuite.g, CipherSuite.e}, 0, cipherSuiteArr, 9, 7);
        System.arraycopy(cipherSuiteArr, 0, cipherSuiteArr2, 0, 9);
        ConnectionSpecBuilder connectionSpecBuilder = new ConnectionSpecBuilder();
        connectionSpecBuilder.cipherSuites(Arrays.copyOf(cipherSuiteArr2, 9));
        TlsVersion[] tlsVersionArr = new TlsVersion[2];
        tlsVersionArr[0] = TlsVersion.TLS_1_3;
        tlsVersionArr[1] = TlsVersion.TLS_1_2;
        connectionSpecBuilder.tlsVersions(tlsVersionArr);
        // A builder that is not in TLS mode makes the static initializer throw, so loading the
        // class fails with ExceptionInInitializerError.
        if (!connectionSpecBuilder.tls) {
            throw new IllegalArgumentException("no TLS extensions for cleartext connections");
        }
        connectionSpecBuilder.supportsTlsExtensions = true;
        connectionSpecBuilder.build();
        ConnectionSpecBuilder connectionSpecBuilder2 = new ConnectionSpecBuilder();
        connectionSpecBuilder2.cipherSuites(Arrays.copyOf(cipherSuiteArr, 16));
        connectionSpecBuilder2.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2);
        if (!connectionSpecBuilder2.tls) {
            throw new IllegalArgumentException("no TLS extensions for cleartext connections");
        }
        connectionSpecBuilder2.supportsTlsExtensions = true;
        // Built with all 16 suites and TLS 1.3 and 1.2.
        MODERN_TLS = connectionSpecBuilder2.build();
        ConnectionSpecBuilder connectionSpecBuilder3 = new ConnectionSpecBuilder();
        connectionSpecBuilder3.cipherSuites(Arrays.copyOf(cipherSuiteArr, 16));
        connectionSpecBuilder3.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
        if (!connectionSpecBuilder3.tls) {
            throw new IllegalArgumentException("no TLS extensions for cleartext connections");
        }
        connectionSpecBuilder3.supportsTlsExtensions = true;
        connectionSpecBuilder3.build();
    }

    /**
     * The arrays are stored as given, not copied.
     */
    public TlsConnectionSpec(boolean z, boolean z2, String[] strArr, String[] strArr2) {
        this.tls = z;
        this.supportsTlsExtensions = z2;
        this.cipherSuites = strArr;
        this.tlsVersions = strArr2;
    }

    /**
     * Null means no restriction; otherwise each name is converted through CipherSuite.b.t, in
     * array order.
     */
    public final List getCipherSuites() {
        String[] strArr = this.cipherSuites;
        if (strArr == null) {
            return null;
        }
        Collection collection = new ArrayList(strArr.length);
        for (String str : strArr) {
            collection.add(CipherSuite.b.t(str));
        }
        return CollectionUtils2.toList(collection);
    }

    /**
     * Any non-TLS spec returns false. A null list skips its check; otherwise Util.j must accept
     * the list against the socket's enabled list, using dc6.NATURAL for protocols and
     * CipherSuite.c for suites.
     */
    public final boolean supportsSocket(SSLSocket sSLSocket) {
        if (!this.tls) {
            return false;
        }
        String[] strArr = this.tlsVersions;
        if (strArr != null && !Util.j(strArr, sSLSocket.getEnabledProtocols(), dc6.NATURAL)) {
            return false;
        }
        String[] strArr2 = this.cipherSuites;
        return strArr2 == null || Util.j(strArr2, sSLSocket.getEnabledCipherSuites(), CipherSuite.c);
    }

    /**
     * Each name is converted with io8.B; the result is null when no version list is set.
     */
    public final List getTlsVersions() {
        if (this.tlsVersions == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(this.tlsVersions.length);
        for (String str : this.tlsVersions) {
            arrayList.add(io8.B(str));
        }
        return CollectionUtils2.toList(arrayList);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TlsConnectionSpec)) {
            return false;
        }
        // The instanceof test runs first, so null returns false.
        if (obj == this) {
            return true;
        }
        TlsConnectionSpec tlsConnectionSpec = (TlsConnectionSpec) obj;
        if (this.tls != tlsConnectionSpec.tls) {
            return false;
        }
        // Non-TLS specs compare equal whatever their lists and flag hold.
        if (this.tls) {
            if (!Arrays.equals(this.cipherSuites, tlsConnectionSpec.cipherSuites)) {
                return false;
            }
            if (!Arrays.equals(this.tlsVersions, tlsConnectionSpec.tlsVersions)) {
                return false;
            }
            if (this.supportsTlsExtensions != tlsConnectionSpec.supportsTlsExtensions) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int i = 17;
        if (this.tls) {
            String[] strArr = this.cipherSuites;
            // For TLS specs the result is ((17*31 + suitesHash) * 31 + versionsHash) * 31 +
            // flagTerm, where 527 is 17*31 and a null array hashes as 0. flagTerm is 1 when
            // extensions are off and 0 when they are on.
            i = (527 + (strArr == null ? 0 : Arrays.hashCode(strArr))) * 31;
            String[] strArr2 = this.tlsVersions;
            return ((i + (strArr2 != null ? Arrays.hashCode(strArr2) : 0)) * 31) + (!this.supportsTlsExtensions ? 1 : 0);
        }
        return 17;
    }

    public final String toString() {
        // A non-TLS spec prints no fields; for TLS specs, a null list prints as [all enabled].
        if (!this.tls) {
            return "ConnectionSpec()";
        }
        return MiscUtils.appendBoolAndChar(new StringBuilder("ConnectionSpec(cipherSuites=").append(Objects.toString(getCipherSuites(), "[all enabled]"))
                .append(", tlsVersions=").append(Objects.toString(getTlsVersions(), "[all enabled]"))
                .append(", supportsTlsExtensions="), this.supportsTlsExtensions, ')');
    }
}
