/*
 * Static string helpers: a SHA-256 certificate fingerprint rendered as uppercase hex, path cleanup
 * to single forward slashes with no trailing slash, and the byte-to-hex encoder the fingerprint
 * uses.
 */
package com.lenovo.nfsserver.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class StringUtils {

    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    /**
     * Hashes the certificate's encoded form, giving 64 hex characters. A null certificate, or a
     * digest or encoding failure, returns null.
     */
    public static String getCertificateFp(X509Certificate cert) {
        if (cert == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(cert.getEncoded());
            return printHexBinary(md.digest());
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            LogUtils.e("NFSServer", "getCertificateFp error!", e);
        }
        return null;
    }

    /**
     * Trims first, then normalizes slashes, so " a\b//c/ " becomes "a/b/c" and "/" alone becomes
     * an empty string.
     */
    public static String normalizePath(String path) {
        String normalized = path;
        normalized = normalized.trim();
        normalized = normalized.replaceAll("\\\\+", "/");   // convert back slash to front slash
        normalized = normalized.replaceAll("//+", "/");     // remove duplicate front slash
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);      // remove trailing slash if any
        }
        return normalized;
    }

    public static String printHexBinary(byte[] data) {

        StringBuilder r = new StringBuilder(data.length * 2);

        for (byte b : data) {

            // The mask drops the sign bits a negative byte carries after the shift: byte 0xFF
            // shifts to -1, and & 0xF turns that into 15, giving "F".
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);

        }

        return r.toString();

    }

}
