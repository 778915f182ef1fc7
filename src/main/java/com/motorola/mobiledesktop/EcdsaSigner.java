package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.net.Proxy;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import kotlin.jvm.internal.Intrinsics;

public final class EcdsaSigner implements BigIntegerConstants, DsaSigner {
    public Object params;
    public Object random;
    public Object state;
    public static EcdsaSigner instance;

    public EcdsaSigner(LinearLayout linearLayout, View view, TextView textView) {
        this.state = linearLayout;
        this.params = view;
        this.random = textView;
    }

    public EcdsaSigner(StateSource stateSource) {
        this.state = stateSource;
    }

    /**
     * Creates the shared instance on first call through the variant-0 constructor, which builds
     * the HTTP client.
     */
    public static EcdsaSigner getInstance() {
        if (instance == null) {
            synchronized (EcdsaSigner.class) {
                if (instance == null) {
                    instance = new EcdsaSigner(0);
                }
            }
        }
        return instance;
    }

    @Override // com.motorola.mobiledesktop.DsaSigner
    public BigInteger[] generateSignature(byte[] bArr) {
        CurveParams curveParams = ((AbstractParametersHolder) this.params).parameters;
        BigInteger bigIntegerD = curveParams.order;
        int iBitLength = bigIntegerD.bitLength();
        // Keeps only the leftmost order-length bits of the hash. Example: a 512-bit hash with a
        // 256-bit order shifts right by 256.
        int length = bArr.length * 8;
        BigInteger bigInteger = new BigInteger(1, bArr);
        if (iBitLength < length) {
            bigInteger = bigInteger.shiftRight(length - iBitLength);
        }
        BigInteger bigIntegerD2 = ((PrivateKeyParams) (AbstractParametersHolder) this.params).secret;
        SecretAgreement secretAgreement = (SecretAgreement) this.state;
        // A valid SecretAgreement derives k from key and message; otherwise k comes from the
        // random source kept by init.
        if (secretAgreement.isValid()) {
            secretAgreement.validate(bigIntegerD, bigIntegerD2, bArr);
        } else {
            secretAgreement.initialize(bigIntegerD, (SecureRandom) this.random);
        }
        RoomQueryHelper roomQueryHelperC = new FixedPointMultiplier(0);
        // Retries with a fresh k until both r = x(kG) mod n and s = k⁻¹(e + d·r) mod n are
        // nonzero.
        while (true) {
            BigInteger value = secretAgreement.getValue();
            BufferEntry bufferEntryP = roomQueryHelperC.multiply(curveParams.generator, value).normalize();
            bufferEntryP.checkNormalized();
            BigInteger bigIntegerMod = bufferEntryP.x.toBigInteger().mod(bigIntegerD);
            BigInteger bigInteger2 = BigIntegerConstants.ZERO;
            if (!bigIntegerMod.equals(bigInteger2)) {
                BigInteger bigIntegerMod2 = ModularMath.modInverse(bigIntegerD, value).multiply(bigInteger.add(bigIntegerD2.multiply(bigIntegerMod))).mod(bigIntegerD);
                if (!bigIntegerMod2.equals(bigInteger2)) {
                    return new BigInteger[]{bigIntegerMod, bigIntegerMod2};
                }
            }
        }
    }

    @Override // com.motorola.mobiledesktop.DsaSigner
    public BigInteger getOrder() {
        return ((AbstractParametersHolder) this.params).parameters.order;
    }

    @Override // com.motorola.mobiledesktop.DsaSigner
    public void init(boolean z, Parameters parameters) {
        PrivateKeyParams privateKey;
        SecureRandom secureRandom = null;
        // Signing needs a private key, optionally wrapped with its own random source; verifying
        // needs the public-point binding.
        if (z) {
            if (parameters instanceof RandomSourceWrapper) {
                RandomSourceWrapper randomSourceWrapper = (RandomSourceWrapper) parameters;
                privateKey = (PrivateKeyParams) randomSourceWrapper.delegate;
                secureRandom = randomSourceWrapper.random;
            } else {
                privateKey = (PrivateKeyParams) parameters;
            }
            this.params = privateKey;
        } else {
            this.params = (WrappedBinding) parameters;
        }
        FontProviderFactory.checkUsage("ECDSA", (AbstractParametersHolder) this.params, z);
        RandomUtils.prepare();
        // a random source is only kept for signing with a non-deterministic k
        this.random = z && !((SecretAgreement) this.state).isValid() ? RandomUtils.getSecureRandom(secureRandom) : null;
    }

    @Override // com.motorola.mobiledesktop.DsaSigner
    public boolean verifySignature(BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr) {
        CodecOptions codecOptionsJ;
        CurveParams curveParams = ((AbstractParametersHolder) this.params).parameters;
        BigInteger bigIntegerD = curveParams.order;
        int iBitLength = bigIntegerD.bitLength();
        int length = bArr.length * 8;
        BigInteger bigInteger3 = new BigInteger(1, bArr);
        if (iBitLength < length) {
            bigInteger3 = bigInteger3.shiftRight(length - iBitLength);
        }
        BigInteger bigInteger4 = BigIntegerConstants.ONE;
        // Both r and s must lie in [1, n-1], or the signature is rejected before any curve
        // arithmetic.
        if (bigInteger.compareTo(bigInteger4) < 0 || bigInteger.compareTo(bigIntegerD) >= 0 || bigInteger2.compareTo(bigInteger4) < 0 || bigInteger2.compareTo(bigIntegerD) >= 0) {
            return false;
        }
        // With w = s⁻¹, checks that u1·G + u2·Q has x coordinate matching r modulo n.
        BigInteger bigIntegerL = ModularMath.modInverseVarTime(bigIntegerD, bigInteger2);
        BigInteger bigIntegerMod = bigInteger3.multiply(bigIntegerL).mod(bigIntegerD);
        BigInteger bigIntegerMod2 = bigInteger.multiply(bigIntegerL).mod(bigIntegerD);
        BufferEntry publicPoint = ((WrappedBinding) (AbstractParametersHolder) this.params).publicPoint;
        BufferEntry bufferEntryH = DeviceIdProvider.sumOfTwoMultiplies(curveParams.generator, bigIntegerMod, publicPoint, bigIntegerMod2);
        if (bufferEntryH.isInfinity()) {
            return false;
        }
        ECCurveConfig eCCurveConfig = bufferEntryH.curve;
        // For cofactor at most 8, compares r against the projective x scaled by Z or Z², avoiding
        // normalisation.
        if (eCCurveConfig != null && eCCurveConfig.cofactor != null && eCCurveConfig.cofactor.compareTo(BigIntegerConstants.EIGHT) <= 0) {
            int i = eCCurveConfig.coordinateSystem;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3 && i != 4) {
                        if (i != 6 && i != 7) {
                            codecOptionsJ = null;
                        } else {
                            codecOptionsJ = bufferEntryH.getZ();
                        }
                    } else {
                        codecOptionsJ = bufferEntryH.getZ().square();
                    }
                } else {
                    codecOptionsJ = bufferEntryH.getZ().square();
                }
            } else {
                codecOptionsJ = bufferEntryH.getZ();
            }
            if (codecOptionsJ != null && !codecOptionsJ.isZero()) {
                BigInteger bigIntegerAdd = bigInteger;
                // Also tries r + n, r + 2n and so on while still a field element, since x mod n
                // equal to r allows x = r + k·n.
                while (eCCurveConfig.isValidFieldElement(bigIntegerAdd)) {
                    if (eCCurveConfig.fromBigInteger(bigIntegerAdd).multiply(codecOptionsJ).equals(bufferEntryH.x)) {
                        return true;
                    }
                    bigIntegerAdd = bigIntegerAdd.add(bigIntegerD);
                }
                return false;
            }
        }
        // Other curves and coordinate systems fall back to normalising the point and comparing x
        // mod n directly.
        BufferEntry bufferEntryP = bufferEntryH.normalize();
        bufferEntryP.checkNormalized();
        return bufferEntryP.x.toBigInteger().mod(bigIntegerD).equals(bigInteger);
    }

    public EcdsaSigner() {
    }

    public EcdsaSigner(int i) {
        // Variant 2 keeps a SecureRandomBigIntegerGenerator as state; any other value builds a
        // direct HTTP client with pinned certificates, hostname checks and a ten-second timeout.
        if (i == 2) {
            this.state = new SecureRandomBigIntegerGenerator();
            return;
        }
        CertificatePinningTrustManager certificatePinningTrustManager = new CertificatePinningTrustManager(this, 2);
        HostnameMatcher hostnameMatcher = new HostnameMatcher(this, 1);
        SSLSocketFactory sSLSocketFactoryCreateSslSocketFactory = NetUtils.createSslSocketFactory(certificatePinningTrustManager);
        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
        httpClientBuilder.proxy(Proxy.NO_PROXY);
        httpClientBuilder.sslSocketFactory(sSLSocketFactoryCreateSslSocketFactory, certificatePinningTrustManager);
        httpClientBuilder.hostnameVerifier(hostnameMatcher);
        httpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        this.state = httpClientBuilder.build();
    }

    public EcdsaSigner(TaskListProvider taskListProvider, List list, EcdsaSigner ecdsaSigner) {
        Intrinsics.checkNotNullParameter(taskListProvider, "classifierDescriptor");
        Intrinsics.checkNotNullParameter(list, "arguments");
        this.state = taskListProvider;
        this.params = list;
        this.random = ecdsaSigner;
    }
}
