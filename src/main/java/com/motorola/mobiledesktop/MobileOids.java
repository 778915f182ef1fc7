/*
 * Builds a fixed set of BouncyCastle object identifiers from dotted strings when the interface is
 * initialized. That happens the first time a non-constant field such as initialized or
 * defaultIndex is read. The constructor parses each string and throws on malformed input, so a bad
 * literal would surface as an initialization error.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface MobileOids {

    /**
     * The value comes from a method call rather than a literal, so it is not a compile-time
     * constant and reading it triggers the interface's initialization.
     */
    static int defaultIndex = initDefaultIndex();
    
    static int initDefaultIndex(){
        return 0;
    }
    
    boolean initialized = initialize();
    
    static boolean initialize(){
        
        ASN1ObjectIdentifier root = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.5.3.2");
        // branch returns a new identifier with the arc appended, e.g. the root plus ".1"; root
        // itself is left unchanged.
        root.branch("1");
        root.branch("2");
        root.branch("3");
        root.branch("4");
        root.branch("5");
        
        ASN1ObjectIdentifier secondRoot = new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.3");
        secondRoot.branch("1");
        secondRoot.branch("2");
        secondRoot.branch("3");
        secondRoot.branch("4");
        secondRoot.branch("5");
        
        new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.2");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.3");
        // Reading OidTable.identifier initializes OidTable if it has not been already.
        ASN1ObjectIdentifier defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
        defaultOid = OidTable.identifier;
                
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.1");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.2");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.3");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.4");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.5");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.6");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.7");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.8");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.9");
        new ASN1ObjectIdentifier("2.16.840.1.114027.80.5.1.10");
        
        // Reached only if every identifier above parsed, so initialized reads true after a
        // successful load.
        return true;
    }
}
