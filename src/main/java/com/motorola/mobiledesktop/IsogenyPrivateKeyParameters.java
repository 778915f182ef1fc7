/*
 * Holds a private key as fixed-shape arrays of shorts plus seeds. It is built either by expanding
 * a version-3 encoding of secret and public seeds or by parsing a fully serialized key, and
 * getEncoded writes it back. Expansion seeds two CtrDrbgRandom generators, one per seed, draws
 * random matrices and tensors from them in a fixed order, and derives the stored tensors through
 * DescriptorNames products, sums, transposes and symmetrizations. The parameters' o1, o2 and v1
 * fix every shape, and the parsing constructor and getEncoded must keep the same field order.
 */
package com.motorola.mobiledesktop;

public final class IsogenyPrivateKeyParameters extends TypedHolder {
    /**
     * The 32 bytes that start every encoding; for version 3 this seed also drives the generator
     * for D, E, F and the intermediate T.
     */
    public final byte[] publicSeed;
    /**
     * Set only when the version-3 path reads it from bytes 0 to 32 of the encoding; the other
     * paths leave it null.
     */
    public final byte[] secretSeed;
    /**
     * Bytes that follow tensorP in a non-version-3 encoding, kept so that getEncoded writes them
     * back; null on the other paths.
     */
    public final byte[] tailBytes;
    public final short[][] matrixD;
    public final short[][][] tensorH;
    public final short[][][] tensorI;
    public final short[][] matrixE;
    public final short[][] matrixF;
    public final short[][] matrixG;
    public final short[][][] tensorJ;
    public final short[][][] tensorK;
    public final short[][][] tensorM;
    public final short[][][] tensorN;
    public final short[][][] tensorP;

    public IsogenyPrivateKeyParameters(IsogenyParameters parameters, byte[] encoding) {
        super(true, parameters);
        int version = parameters.version;
        int o2 = parameters.o2;
        int o1 = parameters.o1;
        int v1 = parameters.v1;
        // Version 3 reads only the first 64 bytes: the secret seed, then the public seed.
        if (version == 3) {
            byte[] secret = org.bouncycastle.util.Arrays.copyOfRange(encoding, 0, 32);
            this.secretSeed = secret;
            byte[] seed = org.bouncycastle.util.Arrays.copyOfRange(encoding, 32, 64);
            this.publicSeed = seed;
            // The generators receive clones, so they never hold the same arrays as the stored seed
            // fields.
            byte[] publicRandomSeed = org.bouncycastle.util.Arrays.clone(seed);
            byte[] secretRandomSeed = org.bouncycastle.util.Arrays.clone(secret);
            DrbgDigest digest = parameters.digest;
            CtrDrbgRandom publicRandom = new CtrDrbgRandom(publicRandomSeed, digest);
            CtrDrbgRandom secretRandom = new CtrDrbgRandom(secretRandomSeed, digest);
            // The draw order is part of the key: D, E, T and F come from the public stream in this
            // order, so swapping two calls gives different matrices for the same seed.
            short[][] randomD = MatrixUtils.randomMatrix(publicRandom, o1, o2);
            short[][] randomE = MatrixUtils.randomMatrix(publicRandom, v1, o1);
            short[][] randomT = MatrixUtils.randomMatrix(publicRandom, v1, o2);
            short[][] randomF = MatrixUtils.randomMatrix(publicRandom, o1, o2);
            // G = E·F + T; it is reused below for M and P.
            short[][] combinedG = DescriptorNames.add(DescriptorNames.multiply(randomE, randomF), randomT);
            // The secret stream yields seven tensors in this fixed order, and reordering them
            // changes every derived slice.
            short[][][] firstVV = MatrixUtils.randomTensor(secretRandom, o1, v1, v1, true);
            short[][][] firstVO = MatrixUtils.randomTensor(secretRandom, o1, v1, o1, false);
            short[][][] secondVV = MatrixUtils.randomTensor(secretRandom, o2, v1, v1, true);
            short[][][] secondVO1 = MatrixUtils.randomTensor(secretRandom, o2, v1, o1, false);
            short[][][] secondVO2 = MatrixUtils.randomTensor(secretRandom, o2, v1, o2, false);
            short[][][] secondOO1 = MatrixUtils.randomTensor(secretRandom, o2, o1, o1, true);
            short[][][] secondOO2 = MatrixUtils.randomTensor(secretRandom, o2, o1, o2, false);
            short[][][] combinedVV = DescriptorNames.combineTensors(randomD, secondVV, firstVV);
            short[][][] combinedVO = DescriptorNames.combineTensors(randomD, secondVO1, firstVO);
            short[][][] outH = MatrixUtils.copyTensor(combinedVV);
            short[][][] outI = new short[o1][][];
            for (int i = 0; i < o1; i++) {
                // I[i] = sym(H[i])·E + VO[i], where H is combinedVV and sym is
                // DescriptorNames.symmetrize.
                outI[i] = DescriptorNames.add(DescriptorNames.multiply(DescriptorNames.symmetrize(combinedVV[i]), randomE), combinedVO[i]);
            }
            short[][][] outK = new short[o2][][];
            short[][][] outM = new short[o2][][];
            short[][][] outN = new short[o2][][];
            short[][][] outP = new short[o2][][];
            short[][][] outJ = MatrixUtils.copyTensor(secondVV);
            for (int i = 0; i < o2; i++) {
                // Each index i builds K, M, N and P from the same J slice, and M[i] is finished
                // before P[i] because P[i] consumes it.
                short[][] symmetricVV = DescriptorNames.symmetrize(secondVV[i]);
                outK[i] = DescriptorNames.add(DescriptorNames.multiply(symmetricVV, randomE), secondVO1[i]);
                // M[i] = sym(J[i])·G + VO1[i]·F + VO2[i], assembled over these two assignments.
                outM[i] = DescriptorNames.multiply(symmetricVV, combinedG);
                outM[i] = DescriptorNames.add(DescriptorNames.add(outM[i], DescriptorNames.multiply(secondVO1[i], randomF)), secondVO2[i]);
                short[][] product = DescriptorNames.add(DescriptorNames.multiply(secondVV[i], randomE), secondVO1[i]);
                short[][] transposedE = DescriptorNames.transpose(randomE);
                // N[i] = Eᵀ·(J[i]·E + VO1[i]) + OO1[i]; the slice inside the brackets is not
                // symmetrized, unlike the one used for K and M.
                outN[i] = DescriptorNames.add(DescriptorNames.multiply(transposedE, product), secondOO1[i]);
                short[][] square = outN[i];
                // A non-square N[i] aborts the whole construction with a RuntimeException instead
                // of storing a partial key.
                if (square.length != square[0].length) {
                    throw new RuntimeException("Computation to upper triangular matrix is not possible!");
                }
                // Fold the square matrix into upper triangular form (lower entries are added onto the upper ones)
                short[][] upper = new short[square.length][square.length];
                // For [[a,b],[c,d]] this loop gives [[a, b^c],[0, d]]: the diagonal is kept, each
                // upper cell absorbs its mirror cell by XOR, and the lower cells stay zero from
                // allocation.
                for (int row = 0; row < square.length; row++) {
                    upper[row][row] = square[row][row];
                    for (int col = row + 1; col < square[0].length; col++) {
                        upper[row][col] = (short) (square[row][col] ^ square[col][row]);
                    }
                }
                outN[i] = upper;
                // P[i] = Eᵀ·M[i] + VO1[i]ᵀ·G + sym(OO1[i])·F + OO2[i].
                outP[i] = DescriptorNames.add(DescriptorNames.add(DescriptorNames.add(DescriptorNames.multiply(transposedE, outM[i]), DescriptorNames.multiply(DescriptorNames.transpose(secondVO1[i]), combinedG)), DescriptorNames.multiply(DescriptorNames.symmetrize(secondOO1[i]), randomF)), secondOO2[i]);
            }
            // The derived arrays pass through the copying constructor and its fields are taken
            // over; its tailBytes is null, while this object's secretSeed and publicSeed stay as
            // read from the encoding.
            IsogenyPrivateKeyParameters expanded = new IsogenyPrivateKeyParameters(parameters, publicRandomSeed, randomD, randomE, randomF, combinedG, outH, outI, outJ, outK, outM, outN, outP);
            this.tailBytes = expanded.tailBytes;
            this.matrixD = expanded.matrixD;
            this.matrixE = expanded.matrixE;
            this.matrixF = expanded.matrixF;
            this.matrixG = expanded.matrixG;
            this.tensorH = expanded.tensorH;
            this.tensorI = expanded.tensorI;
            this.tensorJ = expanded.tensorJ;
            this.tensorK = expanded.tensorK;
            this.tensorM = expanded.tensorM;
            this.tensorN = expanded.tensorN;
            this.tensorP = expanded.tensorP;
            return;
        }
        // Non-version-3 layout: the 32-byte public seed, then D, E, G, F (G before F), then H, I,
        // J, K, M, N, P, then any remaining bytes as tailBytes.
        this.matrixD = new short[o1][o2];
        this.matrixE = new short[v1][o1];
        this.matrixG = new short[v1][o2];
        this.matrixF = new short[o1][o2];
        this.tensorH = new short[o1][v1][v1];
        this.tensorI = new short[o1][v1][o1];
        this.tensorJ = new short[o2][v1][v1];
        this.tensorK = new short[o2][v1][o1];
        this.tensorM = new short[o2][v1][o2];
        this.tensorN = new short[o2][o1][o1];
        this.tensorP = new short[o2][o1][o2];
        this.secretSeed = null;
        this.publicSeed = org.bouncycastle.util.Arrays.copyOfRange(encoding, 0, 32);
        int offset = this.publicSeed.length;
        // readMatrix and readTensor return the number of bytes they consumed, so offset is a
        // running sum. H, J and N are read with the flag true, matching how getEncoded writes
        // them.
        offset = MatrixUtils.readMatrix(this.matrixD, encoding, offset) + offset;
        offset = MatrixUtils.readMatrix(this.matrixE, encoding, offset) + offset;
        offset = MatrixUtils.readMatrix(this.matrixG, encoding, offset) + offset;
        offset = MatrixUtils.readMatrix(this.matrixF, encoding, offset) + offset;
        offset = MatrixUtils.readTensor(this.tensorH, encoding, offset, true) + offset;
        offset = MatrixUtils.readTensor(this.tensorI, encoding, offset, false) + offset;
        offset = MatrixUtils.readTensor(this.tensorJ, encoding, offset, true) + offset;
        offset = MatrixUtils.readTensor(this.tensorK, encoding, offset, false) + offset;
        offset = MatrixUtils.readTensor(this.tensorM, encoding, offset, false) + offset;
        offset = MatrixUtils.readTensor(this.tensorN, encoding, offset, true) + offset;
        // Everything after P, possibly nothing, becomes tailBytes.
        this.tailBytes = org.bouncycastle.util.Arrays.copyOfRange(encoding, MatrixUtils.readTensor(this.tensorP, encoding, offset, false) + offset, encoding.length);
    }

    /**
     * Takes already derived arrays: it clones the seed, passes each array through the MatrixUtils
     * copy helpers, and leaves secretSeed and tailBytes null.
     */
    public IsogenyPrivateKeyParameters(IsogenyParameters parameters, byte[] seed, short[][] d, short[][] e, short[][] f, short[][] g, short[][][] h, short[][][] i, short[][][] j, short[][][] k, short[][][] m, short[][][] n, short[][][] p) {
        super(true, parameters);
        this.publicSeed = (byte[]) seed.clone();
        this.matrixD = MatrixUtils.copyMatrix(d);
        this.matrixE = MatrixUtils.copyMatrix(e);
        this.matrixF = MatrixUtils.copyMatrix(f);
        this.matrixG = MatrixUtils.copyMatrix(g);
        this.tensorH = MatrixUtils.copyTensor(h);
        this.tensorI = MatrixUtils.copyTensor(i);
        this.tensorJ = MatrixUtils.copyTensor(j);
        this.tensorK = MatrixUtils.copyTensor(k);
        this.tensorM = MatrixUtils.copyTensor(m);
        this.tensorN = MatrixUtils.copyTensor(n);
        this.tensorP = MatrixUtils.copyTensor(p);
        this.secretSeed = null;
        this.tailBytes = null;
    }

    public final byte[] getEncoded() {
        // The version stored in the holder's value chooses the layout; version 3 writes the secret
        // seed and then the public seed, the same 64 bytes the first constructor reads.
        IsogenyParameters parameters = (IsogenyParameters) this.value;
        int version = parameters.version;
        byte[] seed = this.publicSeed;
        byte[] secret = this.secretSeed;
        if (version == 3) {
            return org.bouncycastle.util.Arrays.concatenate(secret, seed);
        }
        byte[] encoded;
        if (version == 3) {
            encoded = org.bouncycastle.util.Arrays.concatenate(secret, seed);
        } else {
            // Writes fields in the order the parsing constructor reads them, with G before F and
            // the flag true on H, J and N, then appends tailBytes.
            encoded = org.bouncycastle.util.Arrays.concatenate(seed, MatrixUtils.encodeMatrix(this.matrixD));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeMatrix(this.matrixE));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeMatrix(this.matrixG));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeMatrix(this.matrixF));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorH, true));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorI, false));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorJ, true));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorK, false));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorM, false));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorN, true));
            encoded = org.bouncycastle.util.Arrays.concatenate(encoded, MatrixUtils.encodeTensor(this.tensorP, false));
        }
        return org.bouncycastle.util.Arrays.concatenate(encoded, this.tailBytes);
    }
}
