/*
 * Names three ML-KEM parameter sets as CipherParameters, each with a display name and an integer
 * keyParam.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class MlKemParameterSet2 implements CipherParameters {

   public final String name;
   public final int keyParam;

   public MlKemParameterSet2(String name, int keyParam) {
      this.name = name;
      this.keyParam = keyParam;
   }


    /**
     * keyParam steps 2, 3, 4 alongside the 512, 768 and 1024 sizes. With no equals override, the
     * shared constants compare by identity.
     */
    public static final MlKemParameterSet2 ML_KEM_512 = new MlKemParameterSet2("ML-KEM-512", 2);

    public static final MlKemParameterSet2 ML_KEM_768 = new MlKemParameterSet2("ML-KEM-768", 3);
    public static final MlKemParameterSet2 ML_KEM_1024 = new MlKemParameterSet2("ML-KEM-1024", 4);
}
