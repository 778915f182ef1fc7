/*
 * Fixed ML-KEM parameter sets, each pairing its standard name with MlKemParams built from k. The
 * value of k is 2 for ML-KEM-512, 3 for ML-KEM-768 and 4 for ML-KEM-1024.
 */
package com.motorola.mobiledesktop;

public final class MlKemParameterSet implements Parameters {

    public static final MlKemParameterSet ML_KEM_512 = new MlKemParameterSet("ML-KEM-512", 2);

    public static final MlKemParameterSet ML_KEM_768 = new MlKemParameterSet("ML-KEM-768", 3);

    public static final MlKemParameterSet ML_KEM_1024 = new MlKemParameterSet("ML-KEM-1024", 4);

    public final String algorithmName;
    public final MlKemParams params;

    public MlKemParameterSet(String algorithmName, int k) {
        this.algorithmName = algorithmName;
        this.params = new MlKemParams(k);
    }
}
