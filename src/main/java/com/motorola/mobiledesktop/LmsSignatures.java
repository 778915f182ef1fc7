package com.motorola.mobiledesktop;

import android.content.Context;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.window.embedding.SplitRule;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import org.apache.commons.lang3.StringUtils;

/**
 * BouncyCastle LMS/HSS (pqc.crypto.lms) signing and verification, split out of DeviceFeatures where R8 had merged it.
 */
public final class LmsSignatures {

    public static LmsSignature generateSignature(OtsSigningContext signingContext) {
        OtsPrivateKey otsPrivateKey = signingContext.otsPrivateKey;
        byte[] checksumInput = new byte[34];
        signingContext.digest.doFinal(checksumInput, 0);
        signingContext.digest = null;
        OtsParameters parameters = (OtsParameters) otsPrivateKey.parameters;
        int n = parameters.hashLength;
        byte[] chainValues = new byte[parameters.chainCount * n];
        HashDigest chainDigest = MatrixUtils.createDigest(n, parameters.digestOid);
        HashDigest seedDigest = MatrixUtils.createOtsDigest((OtsParameters) otsPrivateKey.parameters);
        byte[] identifier = (byte[]) otsPrivateKey.identifier;
        byte[] masterSecret = (byte[]) otsPrivateKey.masterSecret;
        SeedDeriver seedDeriver = new SeedDeriver(identifier, masterSecret, seedDigest);
        seedDeriver.leafIndex = otsPrivateKey.leafIndex;
        int total = DisplayConfigHolder.checksum(checksumInput, n, parameters);
        checksumInput[n] = (byte) ((total >>> 8) & 255);
        checksumInput[n + 1] = (byte) (total & 255);
        ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
        byte[] identifierBytes = (byte[]) otsPrivateKey.identifier;
        try {
            resultStream.write(identifierBytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        int leafIndex = otsPrivateKey.leafIndex;
        resultStream.write((byte) (leafIndex >>> 24));
        resultStream.write((byte) (leafIndex >>> 16));
        resultStream.write((byte) (leafIndex >>> 8));
        resultStream.write((byte) leafIndex);
        while (true) {
            int bufferLength = n + 23;
            if (resultStream.size() < bufferLength) {
                resultStream.write(0);
            } else {
                byte[] buffer = resultStream.toByteArray();
                seedDeriver.childIndex = 0;
                for (int chain = 0; chain < parameters.chainCount; chain++) {
                    StreamUtils.putShort((short) chain, buffer, 20);
                    seedDeriver.generateMac(23, buffer, chain < parameters.chainCount - 1);
                    int winternitz = parameters.winternitz;
                    int steps = DisplayConfigHolder.coefficient(chain, winternitz, checksumInput);
                    for (int j = 0; j < steps; j++) {
                        buffer[22] = (byte) j;
                        chainDigest.update(buffer, 0, bufferLength);
                        chainDigest.doFinal(buffer, 23);
                    }
                    System.arraycopy(buffer, 23, chainValues, chain * n, n);
                }
                byte[] randomizer = signingContext.randomizer;
                OtsSignature otsSignature = new OtsSignature(parameters, randomizer, chainValues);
                return new LmsSignature(signingContext.otsPrivateKey.leafIndex, otsSignature, signingContext.sigParameters, signingContext.path);
            }
        }
    }

    public static HssSignature signMessage(HssPrivateKey privateKey, byte[] message) {
        int levels = privateKey.levels;
        int i;
        LmsPrivateKey signingKey;
        SignedPublicKey[] signedKeys;
        synchronized (privateKey) {
            ensureKeysAvailable(privateKey);
            List keys;
            synchronized (privateKey) {
                keys = privateKey.keys;
            }
            List signatures;
            synchronized (privateKey) {
                signatures = privateKey.signatures;
            }
            List currentKeys;
            synchronized (privateKey) {
                currentKeys = privateKey.keys;
            }
            i = levels - 1;
            signingKey = (LmsPrivateKey) currentKeys.get(i);
            signedKeys = new SignedPublicKey[i];
            for (int level = 0; level < i; level++) {
                signedKeys[level] = new SignedPublicKey((LmsSignature) signatures.get(level), ((LmsPrivateKey) keys.get(level + 1)).getPublicKey());
            }
            synchronized (privateKey) {
                privateKey.index++;
            }
        }
        OtsSigningContext signatureGenerator = signingKey.generateLmsContext();
        signatureGenerator.signedPubKeys = signedKeys;
        signatureGenerator.update(message, 0, message.length);
        return new HssSignature(i, signatureGenerator.signedPubKeys, generateSignature(signatureGenerator));
    }

    public static void ensureKeysAvailable(HssPrivateKey privateKey) {
        synchronized (privateKey) {
            long index;
            synchronized (privateKey) {
                index = privateKey.index;
            }
            if (index >= privateKey.indexLimit) {
                throw new KeyExhaustedException(new StringBuilder("hss private key").append(privateKey.isShard ? " shard" : "").append(" is exhausted")
                        .toString());
            }
            int levels = privateKey.levels;
            List keys;
            synchronized (privateKey) {
                keys = privateKey.keys;
            }
            int level = levels;
            while (true) {
                int parent = level - 1;
                if (((LmsPrivateKey) keys.get(parent)).getIndex() != 1 << ((LmsPrivateKey) keys.get(parent)).parameters.height) {
                    break;
                }
                if (parent == 0) {
                    throw new KeyExhaustedException(new StringBuilder().append("hss private key").append(privateKey.isShard ? " shard" : "")
                            .append(" is exhausted the maximum limit for this HSS private key").toString());
                }
                level = parent;
            }
            for (; level < levels; level++) {
                privateKey.replaceConsumedKey(level);
            }
        }
    }

    public static boolean verifyHssSignature(HssPublicKey publicKey, HssSignature signature, byte[] message) {
        int signedKeyCount = signature.signedKeyCount;
        int levels = signedKeyCount + 1;
        if (levels != publicKey.levels) {
            return false;
        }
        LmsSignature[] signatures = new LmsSignature[levels];
        LmsPublicKey[] keys = new LmsPublicKey[signedKeyCount];
        for (int level = 0; level < signedKeyCount; level++) {
            SignedPublicKey[] signedKeys = signature.signedKeys;
            signatures[level] = signedKeys[level].signature;
            keys[level] = signedKeys[level].publicKey;
        }
        signatures[signedKeyCount] = signature.signature;
        LmsPublicKey currentKey = publicKey.publicKey;
        int level = 0;
        while (level < signedKeyCount) {
            if (!verifyLmsSignature(currentKey, signatures[level], keys[level].getEncoded())) {
                return false;
            }
            try {
                currentKey = keys[level];
                level++;
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return verifyLmsSignature(currentKey, signatures[signedKeyCount], message);
    }

    public static boolean verifyLmsSignature(LmsPublicKey publicKey, LmsSignature signature, byte[] message) {
        int otsType = publicKey.otsParameters.typeCode;
        if (signature.otsSignature.parameters.typeCode != otsType) {
            throw new IllegalArgumentException("ots type from lsm signature does not match ots signature type from embedded ots signature");
        }
        OtsParameters otsParameters = OtsParameters.forType(otsType);
        HashDigest messageDigest = MatrixUtils.createOtsDigest(otsParameters);
        byte[] identifier = publicKey.identifier;
        ByteHelper.writeBytes(identifier, messageDigest);
        int leafIndex = signature.leafIndex;
        ByteHelper.writeInt(leafIndex, messageDigest);
        ByteHelper.writeShort((short) -32383, messageDigest);
        OtsSignature otsSignature = signature.otsSignature;
        ByteHelper.writeBytes(otsSignature.randomizer, messageDigest);
        messageDigest.update(message, 0, message.length);
        LmsParameters lmsParameters = signature.parameters;
        int height = lmsParameters.height;
        byte[] checksumInput = new byte[34];
        messageDigest.doFinal(checksumInput, 0);
        int n = otsParameters.hashLength;
        int checksum = DisplayConfigHolder.checksum(checksumInput, n, otsParameters);
        checksumInput[n] = (byte) (checksum >>> 8 & 0xff);
        checksumInput[n + 1] = (byte) checksum;
        AlgorithmOid digestOid = otsParameters.digestOid;
        HashDigest publicKeyDigest = MatrixUtils.createDigest(n, digestOid);
        publicKeyDigest.update(identifier, 0, identifier.length);
        ByteHelper.writeInt(leafIndex, publicKeyDigest);
        ByteHelper.writeShort((short) -32640, publicKeyDigest);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(identifier);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        stream.write((byte) (leafIndex >>> 24));
        stream.write((byte) (leafIndex >>> 16));
        stream.write((byte) (leafIndex >>> 8));
        stream.write((byte) leafIndex);
        int bufferLength = n + 23;
        while (stream.size() < bufferLength) {
            stream.write(0);
        }
        byte[] buffer = stream.toByteArray();
        int winternitz = otsParameters.winternitz;
        int maxCoefficient = (1 << winternitz) - 1;
        byte[] chainValues = otsSignature.chainValues;
        HashDigest chainDigest = MatrixUtils.createDigest(n, digestOid);
        for (int chain = 0; chain < otsParameters.chainCount; chain++) {
            StreamUtils.putShort((short) chain, buffer, 20);
            System.arraycopy(chainValues, chain * n, buffer, 23, n);
            for (int step = DisplayConfigHolder.coefficient(chain, winternitz, checksumInput); step < maxCoefficient; step++) {
                buffer[22] = (byte) step;
                chainDigest.update(buffer, 0, bufferLength);
                chainDigest.doFinal(buffer, 23);
            }
            publicKeyDigest.update(buffer, 23, n);
        }
        byte[] otsPublicKey = new byte[n];
        publicKeyDigest.doFinal(otsPublicKey, 0);
        int node = (1 << height) + leafIndex;
        byte[] identifierCopy = ByteHelper.copy(identifier);
        HashDigest treeDigest = MatrixUtils.createDigest(lmsParameters.hashLength, lmsParameters.digestOid);
        int digestSize = treeDigest.getDigestSize();
        byte[] nodeHash = new byte[digestSize];
        treeDigest.update(identifierCopy, 0, identifierCopy.length);
        ByteHelper.writeInt(node, treeDigest);
        ByteHelper.writeShort((short) -32126, treeDigest);
        treeDigest.update(otsPublicKey, 0, n);
        treeDigest.doFinal(nodeHash, 0);
        int pathIndex = 0;
        boolean verified;
        while (node > 1) {
            byte[][] authPath = signature.authPath;
            if ((node & 1) == 1) {
                treeDigest.update(identifierCopy, 0, identifierCopy.length);
                ByteHelper.writeInt(node / 2, treeDigest);
                ByteHelper.writeShort((short) -31869, treeDigest);
                byte[] sibling = authPath[pathIndex];
                treeDigest.update(sibling, 0, sibling.length);
                treeDigest.update(nodeHash, 0, digestSize);
            } else {
                treeDigest.update(identifierCopy, 0, identifierCopy.length);
                ByteHelper.writeInt(node / 2, treeDigest);
                ByteHelper.writeShort((short) -31869, treeDigest);
                treeDigest.update(nodeHash, 0, digestSize);
                byte[] sibling = authPath[pathIndex];
                treeDigest.update(sibling, 0, sibling.length);
            }
            treeDigest.doFinal(nodeHash, 0);
            node /= 2;
            if (++pathIndex == authPath.length && node > 1) {
                verified = false;
                return verified;
            }
        }
        verified = ByteHelper.timingSafeEquals(publicKey.rootHash, nodeHash);
        return verified;
    }

    public static LmsPrivateKey createLmsPrivateKey(LmsParameters parameters, OtsParameters otsParameters, int leafIndex, byte[] identifier, byte[] rootSeed) {
        if (rootSeed == null || rootSeed.length < parameters.hashLength) {
            throw new IllegalArgumentException("root seed is less than " + parameters.hashLength);
        }
        int maxIndex = 1 << parameters.height;
        return new LmsPrivateKey(parameters, otsParameters, leafIndex, identifier, maxIndex, rootSeed);
    }
}
