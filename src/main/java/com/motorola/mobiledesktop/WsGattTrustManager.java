/*
 * X509TrustManager that checks a server's first certificate by its SHA-256 hash against the
 * hostName of an NsdReadyForDevice. The int kind picks only the log tag: 0 logs as
 * UsbWsGattManager and any other value as MdnsWsGattManager, with the same logic for both. Client
 * checks only log and return, and no accepted issuers are listed.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class WsGattTrustManager implements X509TrustManager {
   public final int kind;
   /**
    * Supplies hostName, the string the computed fingerprint must equal.
    */
   public final NsdReadyForDevice device;

   public WsGattTrustManager(NsdReadyForDevice device, int kind) {
      this.kind = kind;
      this.device = device;
   }

   @Override
   public final void checkClientTrusted(X509Certificate[] chain, String authType) {
      // Both branches log and return without throwing, so any client chain passes.
      switch (this.kind) {
         case 0:
            MotoDesktopLog.debug("UsbWsGattManager", "checkClientTrusted: no need handle, so exception");
            return;
         default:
            MotoDesktopLog.debug("MdnsWsGattManager", "checkClientTrusted: no need handle, so exception");
            return;
      }
   }

   // The server certificate is accepted only if its SHA-256 fingerprint matches the one known for the device.
   @Override
   public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      switch (this.kind) {
         case 0:
            try {
               // Digests chain[0], the first certificate, over its encoded bytes; the hex text is
               // lowercased, though the comparison below ignores case anyway.
               String fingerprint = Utils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded())).toLowerCase();
                    MotoDesktopLog.debug("UsbWsGattManager" , "checkServerTrusted, fingerPrint:" + fingerprint);
                    // An empty or null fingerprint fails, and a null hostName also fails because
                    // equalsIgnoreCase returns false for null.
                    if (TextUtils.isEmpty(fingerprint) || !fingerprint.equalsIgnoreCase(this.device.hostName)) {
                        MotoDesktopLog.debug("UsbWsGattManager", "checkServerTrusted: failed");
                        throw new CertificateException("WsGattCertException");
                    }

                    MotoDesktopLog.debug("UsbWsGattManager", "checkServerTrusted: pass");
               return;
            } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                    MotoDesktopLog.debug("UsbWsGattManager", "checkServerTrusted: Exception");
               throw new CertificateException("WsGattCertException");
            }
         // Same check as kind 0, differing only in the log tag.
         default:
            try {
               String fingerprint = Utils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded())).toLowerCase();
                    MotoDesktopLog.debug("MdnsWsGattManager" , "checkServerTrusted, fingerPrint:" + fingerprint);
                    if (TextUtils.isEmpty(fingerprint) || !fingerprint.equalsIgnoreCase(this.device.hostName)) {
                        MotoDesktopLog.debug("MdnsWsGattManager", "checkServerTrusted: failed");
                        throw new CertificateException("WsGattCertException");
                    }

                    MotoDesktopLog.debug("MdnsWsGattManager", "checkServerTrusted: pass");
               return;
            } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                    MotoDesktopLog.debug("MdnsWsGattManager", "checkServerTrusted: Exception");
               throw new CertificateException("WsGattCertException");
            }
      }
   }

   @Override
   public final X509Certificate[] getAcceptedIssuers() {
      // Every kind returns a new empty array, listing no accepted issuers.
      switch (this.kind) {
         case 0:
            return new X509Certificate[0];
         default:
            return new X509Certificate[0];
      }
   }
}
