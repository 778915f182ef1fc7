/*
 * Interface whose field initialisers run when it is first initialised; they call registerOids,
 * which derives child object identifiers under several parents with BouncyCastle's branch.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;

public interface OidRegistration {
   /**
    * Neither initialiser is a compile-time constant, so reading zero or registered initialises the
    * interface and runs registerOids once.
    */
   int zero = zeroValue();
   boolean registered = registerOids();

   static int zeroValue() {
      return 0;
   }

   static boolean registerOids() {
      ASN1ObjectIdentifier first = Oids.oid13;
      ASN1ObjectIdentifier root = BaseOids.root;
      root.branch("66.16");
      root.branch("66.30");
      // The arcs that follow are branched under id_pkix's child arc 4, some singly and some four
      // per ProviderUtils.branchAll call.
      ASN1ObjectIdentifier pkixBranch = X509ObjectIdentifiers.id_pkix.branch("4");
      pkixBranch.branch("1");
      pkixBranch.branch("2");
      pkixBranch.branch("3");
      ProviderUtils.branchAll(pkixBranch, "4", "5", "6", "7");
      ProviderUtils.branchAll(pkixBranch, "10", "11", "12", "13");
      ProviderUtils.branchAll(pkixBranch, "14", "15", "16", "17");
      ProviderUtils.branchAll(pkixBranch, "18", "19", "20", "21");
      pkixBranch.branch("22");
      pkixBranch.branch("23");
      ASN1ObjectIdentifier second = Oids.oid14;
      second.branch("7");
      second.branch("11");
      second.branch("12");
      return true;
   }
}
