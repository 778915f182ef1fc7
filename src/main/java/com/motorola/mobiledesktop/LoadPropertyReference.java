/*
 * Kotlin function reference to MemberLoader.loadProperty, exposed as a two-argument function in
 * which the loader comes first and the property proto second. INSTANCE is the shared reference.
 * invoke casts both arguments, so wrong types throw ClassCastException, and returns whatever
 * loadProperty returns.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoadPropertyReference extends FunctionReferenceImpl implements Function2 {
    public static final LoadPropertyReference INSTANCE = new LoadPropertyReference(2, MemberLoader.class, "loadProperty", "loadProperty(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Property;)Lorg/jetbrains/kotlin/descriptors/PropertyDescriptor;", 0);

    public LoadPropertyReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MemberLoader memberLoader = (MemberLoader) obj;
        PropertyProto propertyProto = (PropertyProto) obj2;
        return memberLoader.loadProperty(propertyProto);
    }
}
