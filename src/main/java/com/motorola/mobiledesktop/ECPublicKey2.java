/*
 * Public key that also holds parameters and exposes a Q value through getQ.
 */
package com.motorola.mobiledesktop;

import java.security.PublicKey;

public interface ECPublicKey2 extends ParametersHolder, PublicKey {
    MkmsDocumentImpl getQ();
}
