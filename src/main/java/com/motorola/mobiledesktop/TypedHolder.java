/*
 * Key parameter that holds one untyped value, with accessors that each cast that value to a
 * requested parameter type. No accessor checks the type, so asking for the wrong one throws
 * ClassCastException, while a null value comes back as null from every accessor.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public abstract class TypedHolder extends AsymmetricKeyParameter {
    public final Object value;

    public TypedHolder(TagInfo parameters) {
        // true sets the AsymmetricKeyParameter private-key flag; the other constructors take the
        // flag from the caller.
        super(true);
        this.value = parameters;
    }

    public SchemeParameters asSchemeParameters() {
        return (SchemeParameters) this.value;
    }

    public DigestParameters asDigestParameters() {
        return (DigestParameters) this.value;
    }

    public EngineParameters asEngineParameters() {
        return (EngineParameters) this.value;
    }

    public TagInfo asTagInfo() {
        return (TagInfo) this.value;
    }

    public KeyGenParameters asKeyGenParameters() {
        return (KeyGenParameters) this.value;
    }

    public SignerParameters asSignerParameters() {
        return (SignerParameters) this.value;
    }

    public TypeMarker asTypeMarker() {
        return (TypeMarker) this.value;
    }

    public Sentinel asSentinel() {
        return (Sentinel) this.value;
    }

    public IsogenyParameters asIsogenyParameters() {
        return (IsogenyParameters) this.value;
    }

    public r18 asCipherSuite() {
        return (r18) this.value;
    }

    public SingletonKey asSingletonKey() {
        return (SingletonKey) this.value;
    }

    public TypedHolder(Object obj, boolean z) {
        super(z);
        this.value = obj;
    }

    public TypedHolder(boolean z, IsogenyParameters isogenyParameters) {
        super(z);
        this.value = isogenyParameters;
        // This call follows the assignment only to throw NullPointerException when
        // isogenyParameters is null, which aborts construction.
        isogenyParameters.getClass();
    }

    public MlKemParameterSet asMlKemParameterSet() {
        return (MlKemParameterSet) this.value;
    }

    public MayoVersion asMayoVersion() {
        return (MayoVersion) this.value;
    }
}
