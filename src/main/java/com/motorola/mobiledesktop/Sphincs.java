package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Shared SLH-DSA signing and verification over an abstract hash engine; subclasses supply the
 * hashes. All fields are fixed per parameter set.
 */
public abstract class Sphincs {
    public final int n;
    public final int logW;
    public final int wotsLen1;
    public final int wotsLen2;
    public final int wotsLen;
    public final int layers;
    public final int forsHeight;
    public final int forsTrees;
    public final int totalHeight;
    public final int treeHeight;

    public Sphincs(int n, int layers, int forsHeight, int forsTrees, int totalHeight) {
        this.n = n;
        logW = 4;
        // With logW 4 each byte gives two base-16 digits, so wotsLen1 is 2n; n = 16 gives 32.
        wotsLen1 = n * 8 / 4;
        // wotsLen2 is the digit count of the checksum, which is at most wotsLen1 * 15. n = 8 gives
        // 240 (two digits), n = 136 gives 4080 (three) and n = 137 gives 4110 (four).
        if (n <= 8) {
            wotsLen2 = 2;
        } else if (n > 136) {
            if (n > 256) {
                throw new IllegalArgumentException("cannot precompute SPX_WOTS_LEN2 for n outside {2, .., 256}");
            }
            wotsLen2 = 4;
        } else {
            wotsLen2 = 3;
        }
        wotsLen = wotsLen1 + wotsLen2;
        this.layers = layers;
        this.forsHeight = forsHeight;
        this.forsTrees = forsTrees;
        this.totalHeight = totalHeight;
        // Integer division: totalHeight 63 over 7 layers gives 9; any remainder is dropped.
        treeHeight = totalHeight / layers;
    }

    /**
     * Performs signature generation.
     */
    public static byte[] sign(SlhDsaParameters parameters, byte[] skSeed, byte[] skPrf,
            byte[] pkSeed, byte[] pkRoot, byte[] msgPrefix, byte[] msg,
            byte[] optRand) {
        // Each call builds its own engine and keys it with pkSeed before any hashing.
        Sphincs shaSphincs = parameters.engineProvider.createEngine();
        shaSphincs.setSeed(pkSeed);
        ChannelHandler forsTree = new ChannelHandler(shaSphincs, 9);
        // r is the randomizer. It is fed to splitDigest and also output as the first part of the
        // signature.
        byte[] r = shaSphincs.hMsg(skPrf, optRand, msgPrefix, msg);
        // splitDigest yields the FORS message bits plus the tree and leaf indices used for every
        // address below.
        LongBufferWriter digestResult = shaSphincs.splitDigest(r, pkSeed, pkRoot, msgPrefix, msg);

        byte[] digest = (byte[]) digestResult.target;
        QuickSettingsNavigator tmpAdrs = new QuickSettingsNavigator();
        tmpAdrs.writeInt16AndClear(3);
        long treeIndex = digestResult.offset;
        tmpAdrs.writeLong8(treeIndex);
        int leafIndex = digestResult.length;
        tmpAdrs.writeInt20(leafIndex);

        // Sign the message with FORS.
        QuickSettingsNavigator forsTreeAdrs = new QuickSettingsNavigator(tmpAdrs);
        int k = shaSphincs.forsTrees, a = shaSphincs.forsHeight;
        // One a-bit index per FORS tree, k in all.
        int[] messageIndices = ChannelHandler.unpackBits(a, k, digest);

        ListenerSet[] forsSignature = new ListenerSet[k];
        for (int i = 0; i < k; i++) {
            int treeIndices = messageIndices[i];
            byte[] privateSeed;
            byte[][] authPath;

            // Compute secret seed.
            forsTreeAdrs.writeInt16AndClear(6);
            forsTreeAdrs.writeInt20(tmpAdrs.readInt20());
            forsTreeAdrs.writeInt24(0);
            // Leaves of tree i occupy the global range from i << a up to (i + 1) << a; a = 12, i =
            // 2, index 5 gives 8197.
            forsTreeAdrs.writeInt28((i << a) + treeIndices);
            privateSeed = shaSphincs.prf(forsTreeAdrs, pkSeed, skSeed);
            // Switch the address type in place, keeping the other fields.
            org.bouncycastle.util.Pack.intToBigEndian(3, (byte[]) forsTreeAdrs.state, 16);
            authPath = new byte[a][];
            for (int j = 0; j < a; j++) {
                // Calculate the path and select the correct part.
                int mode = (treeIndices >>> j) ^ 1;
                int indexOffset = mode << j;
                indexOffset += (i << a);
                byte[] pathData = null;
                int isValid = indexOffset >>> j << j;
                if (isValid != indexOffset) {
                    continue;
                }
                LinkedList<NodeEntry> stack = new LinkedList<>();
                QuickSettingsNavigator keyGenAdrs = new QuickSettingsNavigator(forsTreeAdrs);
                // Hash the sibling subtree up to its root.
                for (int step = 0; step < (1 << j); step++) {
                    int indexesmode;
                    // Generate a secret seed for each leaf.
                    keyGenAdrs.writeInt16AndClear(6);
                    keyGenAdrs.writeInt20(forsTreeAdrs.readInt20());
                    keyGenAdrs.writeInt24(0);
                    indexesmode = indexOffset + step;
                    keyGenAdrs.writeInt28(indexesmode);

                    byte[] secret = shaSphincs.prf(keyGenAdrs, pkSeed, skSeed);
                    // prf ran under another type, so the leaf hash needs the tree type again, as
                    // after the secret seed above.
                    org.bouncycastle.util.Pack.intToBigEndian(3, (byte[]) keyGenAdrs.state, 16);
                    byte[] leafNode = shaSphincs.hashLeaf(keyGenAdrs, pkSeed, secret);

                    // Combine nodes of equal height from the stack.
                    keyGenAdrs.writeInt24(1);
                    // Stack heights are one above tree height: leaves are stored as 1.
                    int minHeight = 1;
                    while (!stack.isEmpty() && stack.get(0).height == minHeight) {
                        // A merge happens only for a right child, whose index is odd, so (x - 1) /
                        // 2 is its parent: leaf 7 goes to 3, then to 1.
                        indexesmode = (indexesmode - 1) / 2;
                        keyGenAdrs.writeInt28(indexesmode);

                        leafNode = shaSphincs.hashNode(pkSeed, keyGenAdrs, stack.remove(0).value, leafNode);
                        keyGenAdrs.writeInt24(++minHeight);
                    }
                    // The head of the list is the stack top.
                    stack.add(0, new NodeEntry(leafNode, minHeight));
                }
                // After all 2^j leaves exactly one node remains: the sibling subtree root.
                pathData = stack.get(0).value;

                authPath[j] = pathData;
            }
            ListenerSet signatureComponent = new ListenerSet(privateSeed, authPath);
            forsSignature[i] = signatureComponent;
        }

        // Compute the FORS public key.
        QuickSettingsNavigator indexRetriever = new QuickSettingsNavigator();
        indexRetriever.writeInt16AndClear(3);
        indexRetriever.writeLong8(treeIndex);
        indexRetriever.writeInt20(leafIndex);
        byte[] forsPK = forsTree.recoverSecret(forsSignature, digest, pkSeed, indexRetriever);

        // Sign FORS root using hypertree.
        byte[] treeAdrsConstant = new byte[32];
        org.bouncycastle.util.Pack.intToBigEndian(2,
                treeAdrsConstant,
                16);
        Arrays.fill(treeAdrsConstant, 20, 32, (byte) 0);
        FileTransferManager hypertree = new FileTransferManager(shaSphincs, skSeed, pkSeed);

        QuickSettingsNavigator adrs = new QuickSettingsNavigator();

        adrs.writeInt0(0);
        adrs.writeLong8(treeIndex);
        // Layer 0 signs the FORS public key at the leaf taken from the digest.
        MultiPurposeHolder layerSignature = hypertree.signLayer(
                forsPK, skSeed, leafIndex, pkSeed, adrs);
        int layers = shaSphincs.layers;
        MultiPurposeHolder[] hyperSig = new MultiPurposeHolder[layers];
        hyperSig[0] = layerSignature;
        adrs.writeInt0(0);
        adrs.writeLong8(treeIndex);
        // The layer-0 root becomes the message signed on layer 1.
        byte[] htRoot = hypertree.computeRoot(leafIndex, layerSignature, forsPK, pkSeed, adrs);

        for (int i = 1; i < layers; i++) {
            int treeHeightInBits = shaSphincs.treeHeight;
            // The low treeHeight bits pick the leaf and the rest pick the next layer's tree. With
            // treeHeight 9, tree 1000 gives leaf 488 and then tree 1.
            int currentLeafIndex = (int) ((1 << treeHeightInBits) - 1 & treeIndex);
            treeIndex >>>= treeHeightInBits;
            adrs.writeInt0(i);
            adrs.writeLong8(treeIndex);
            layerSignature = hyperSig[i] = hypertree.signLayer(
                    htRoot, (byte[]) hypertree.secretSeed, currentLeafIndex, (byte[]) hypertree.publicSeed, adrs);
            // The top root is not computed because nothing after the loop uses it.
            if (i < layers - 1) {
                htRoot = hypertree.computeRoot(currentLeafIndex, layerSignature, htRoot, (byte[]) hypertree.publicSeed, adrs);
            }
        }

        // Output: randomizer, FORS signature, then hypertree signature.
        byte[][] hypertreeBytes = new byte[layers][];
        for (int s = 0; s != layers; s++) {
            MultiPurposeHolder co = hyperSig[s];
            // Each layer is its WOTS signature followed by its authentication path.
            hypertreeBytes[s] = org.bouncycastle.util.Arrays.concatenate((byte[]) co.second, org.bouncycastle.util.Arrays.concatenate((byte[][]) co.third));
        }

        byte[] hypertreeSig = org.bouncycastle.util.Arrays.concatenate(hypertreeBytes);

        byte[][] sig = new byte[2 + k][];
        sig[0] = r;
        for (int si = 0, sj = 1; si != k; si++, sj++) {
            ListenerSet sigValue = forsSignature[si];
            // Each FORS part is the leaf secret followed by its a-node path.
            sig[sj] = org.bouncycastle.util.Arrays.concatenate((byte[]) sigValue.secondary, org.bouncycastle.util.Arrays.concatenate((byte[][]) sigValue.primary));
        }
        sig[1 + k] = hypertreeSig;
        return org.bouncycastle.util.Arrays.concatenate(sig);
    }

    /**
     * Performs signature validation.
     */
    public static boolean verify(SlhDsaParameters parameters, byte[] pkSeed, byte[] pkRoot,
            byte[] msgPrefix, byte[] msg, byte[] signature) {
        Sphincs shaSphincs = parameters.engineProvider.createEngine();
        shaSphincs.setSeed(pkSeed);
        QuickSettingsNavigator tmpAdrs = new QuickSettingsNavigator();
        int forsTreeLength = shaSphincs.forsHeight;
        int k = shaSphincs.forsTrees;
        // Counted in n-byte blocks: k(a + 1) for FORS, 1 for the randomizer, and totalHeight for
        // all hypertree paths.
        int forsSigLen = (forsTreeLength + 1) * k + 1 + shaSphincs.totalHeight;
        // Adds one WOTS signature per layer; multiplying by n gives bytes. For n 16, k 14, a 12, 7
        // layers of height 9 and wotsLen 35: 246 + 245 = 491 blocks, 7856 bytes.
        int hypertreeSigLen = shaSphincs.layers * shaSphincs.wotsLen + forsSigLen;
        int expectedSigLen = hypertreeSigLen * shaSphincs.n;
        // A wrong length is rejected first, so the parse below only sees input of the exact size.
        if (expectedSigLen != signature.length) {
            return false;
        }

        VirtualPhoneManager cast = new VirtualPhoneManager(
                shaSphincs.n, k, forsTreeLength,
                shaSphincs.layers, shaSphincs.treeHeight, shaSphincs.wotsLen, signature);

        byte[] rBytes = (byte[]) cast.source;

        LongBufferWriter digestResult = shaSphincs.splitDigest(rBytes, pkSeed, pkRoot, msgPrefix, msg);
        byte[] digest = (byte[]) digestResult.target;
        tmpAdrs.writeInt16AndClear(3);
        tmpAdrs.writeInt0(0);
        long treeIndex = digestResult.offset;
        tmpAdrs.writeLong8(treeIndex);
        int leafIndex = digestResult.length;
        tmpAdrs.writeInt20(leafIndex);

        ChannelHandler forsTree = new ChannelHandler(shaSphincs, 9);
        byte[] forsPK = forsTree.recoverSecret((ListenerSet[]) cast.target, digest, pkSeed, tmpAdrs);

        // Verify the signature using the hypertree.
        tmpAdrs.writeInt16AndClear(2);
        tmpAdrs.writeInt0(0);
        tmpAdrs.writeLong8(treeIndex);
        tmpAdrs.writeInt20(leafIndex);
        // No secret seed is given, since verification only recomputes roots.
        FileTransferManager hypertree = new FileTransferManager(shaSphincs, null, pkSeed);
        QuickSettingsNavigator adrs = new QuickSettingsNavigator();
        MultiPurposeHolder[] hyperSigCo =
                (MultiPurposeHolder[]) cast.extra;
        MultiPurposeHolder layerSig = hyperSigCo[0];
        adrs.writeInt0(0);
        adrs.writeLong8(treeIndex);
        byte[] nextRoot = hypertree.computeRoot(leafIndex, layerSig, forsPK, pkSeed, adrs);
        for (int i = 1; i < ((Sphincs) hypertree.engine).layers; i++) {
            int treeHeightInBits = ((Sphincs) hypertree.engine).treeHeight;
            // This leaf and tree split must match signing, or valid signatures fail.
            int currentLeafIndex = (int) ((1 << treeHeightInBits) - 1 & treeIndex);
            treeIndex >>>= treeHeightInBits;
            layerSig = hyperSigCo[i];
            adrs.writeInt0(i);
            adrs.writeLong8(treeIndex);
            nextRoot = hypertree.computeRoot(currentLeafIndex, layerSig, nextRoot, pkSeed, adrs);
        }
        // The signature is valid only if the recomputed top root equals the public root.
        return Arrays.equals(pkRoot, nextRoot);
    }

    //
    // Abstract Methods
    //
    public abstract byte[] hashLeaf(QuickSettingsNavigator adrs, byte[] pkSeed, byte[] inData);

    /**
     * Callers pass the earlier, left node first; swapping the two changes the hash.
     */
    public abstract byte[] hashNode(byte[] pkSeed, QuickSettingsNavigator adrs, byte[] left, byte[] right);

    public abstract LongBufferWriter splitDigest(byte[] randomizer, byte[] pkSeed, byte[] pkRoot,
            byte[] msgPrefix, byte[] msg);

    public abstract byte[] prf(QuickSettingsNavigator adrs, byte[] pkSeed, byte[] skSeed);

    public abstract byte[] hMsg(byte[] skPrf, byte[] optRand, byte[] msgPrefix, byte[] msg);

    public abstract byte[] prfKeyGen(QuickSettingsNavigator adrs, byte[] seed, byte[] data);

    public abstract void setSeed(byte[] pkSeed);
}
