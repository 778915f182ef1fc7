package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Describes a JSON object as a map from String keys to JsonElement values under the JsonObject
 * serial name.
 */
public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE;
    public static final String serialName;
    public final KeyValueDescriptor delegate;

    static {
        JsonObjectDescriptor jsonObjectDescriptor = new JsonObjectDescriptor();
        INSTANCE = jsonObjectDescriptor;
        serialName = "kotlinx.serialization.json.JsonObject";
    }

    public JsonObjectDescriptor() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer elementSerializer = JsonElementSerializer.instance;
        this.delegate = new KeyValueDescriptor(StringSerializer.DESCRIPTOR, elementSerializer.getDescriptor());
    }

    @Override
    public final SerialDescriptor getUpperBound(int i) {
        return this.delegate.getUpperBound(i);
    }

    @Override
    public final List getTypes(int i) {
        // The delegate call runs for its own checks; its result is discarded and no annotations
        // are reported.
        this.delegate.getTypes(i);
        return EmptyAnnotations.EMPTY;
    }

    @Override
    public final boolean hasDefaultValue() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final int getArity() {
        this.delegate.getClass();
        // Always 2: one key and one value.
        return 2;
    }

    @Override
    public final boolean isInline() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final boolean isReified(int n) {
        this.delegate.isReified(n);
        return false;
    }

    @Override
    public final int indexOfName(String string) {
        Intrinsics.checkNotNullParameter(string, "name");
        return this.delegate.indexOfName(string);
    }

    @Override
    public final String getName(int n) {
        this.delegate.getClass();
        // Element names are their index as text, so element 3 is named "3".
        return String.valueOf(n);
    }

    @Override
    public final List getAnnotations() {
        this.delegate.getClass();
        return EmptyAnnotations.EMPTY;
    }

    @Override
    public final String getFqName() {
        return serialName;
    }

    @Override
    public final NotificationChannelHelper getKind() {
        this.delegate.getClass();
        return DescriptorKinds.MAP;
    }
}
