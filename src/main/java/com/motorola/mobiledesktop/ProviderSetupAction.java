/*
 * A privileged action whose work depends on kind. Kind 0 loads post-quantum algorithm mappings
 * into a PostQuantumProvider. Kind 1 runs setup on a BouncyCastleProvider. Any other kind returns
 * the class loader of a Class. The target's type must match the kind, because each branch casts it
 * without a check.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.bouncycastle.jcajce.provider.util.AlgorithmProvider;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class ProviderSetupAction implements PrivilegedAction {
    public final int kind;
    public final Serializable target;

    public ProviderSetupAction(int i, Serializable serializable) {
        this.kind = i;
        this.target = serializable;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        switch (this.kind) {
            case 0: {
                PostQuantumProvider provider = (PostQuantumProvider) this.target;
                // Throws NullPointerException at once if the target is null.
                provider.getClass();
                int i = 0;
                // Loads and applies each "$Mappings" class of the listed algorithms
                while (true) {
                    String[] strArr = PostQuantumProvider.algorithmNames;
                    Class cls = null;
                    if (i == strArr.length) {
                        // Returns only after every listed name has been tried. The result for this
                        // kind is always null.
                        return null;
                    }
                    StringBuilder sb = new StringBuilder("org.bouncycastle.pqc.jcajce.provider.");
                    sb.append(strArr[i]);
                    sb.append("$Mappings");
                    String className = sb.toString();
                    try {
                        ClassLoader classLoader = PostQuantumProvider.class.getClassLoader();
                        // A null loader means the bootstrap loader, so the lookup goes through
                        // ClassLookupAction instead.
                        if (classLoader != null) {
                            cls = classLoader.loadClass(className);
                        } else {
                            cls = (Class) AccessController.doPrivileged(new ClassLookupAction(className, 0));
                        }
                    } catch (ClassNotFoundException unused) {
                    }
                    // A mappings class that is not found is skipped without error. One that exists
                    // but cannot be instantiated or configured stops the run with InternalError.
                    if (cls != null) {
                        try {
                            ((AlgorithmProvider) cls.newInstance()).configure(provider);
                        } catch (Exception e) {
                            throw new InternalError("cannot create instance of org.bouncycastle.pqc.jcajce.provider." + strArr[i] + "$Mappings : " + e);
                        }
                    }
                    i++;
                }
            }
            case 1:
                ((BouncyCastleProvider) this.target).setup();
                return null;
            default:
                return ((Class) this.target).getClassLoader();
        }
    }
}
