package com.motorola.mobiledesktop;

import java.util.List;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Descriptor for the JSON array type: a list kind whose index and bound lookups go to a list
 * descriptor built over the JSON element descriptor.
 */
public final class JsonArrayDescriptor implements SerialDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String serialName = "kotlinx.serialization.json.JsonArray";
    public final ArrayListType elementDescriptorDelegate;

    public JsonArrayDescriptor() {
        SerialDescriptor elementDesc = JsonElementSerializer.INSTANCE.getDescriptor();
        elementDescriptorDelegate = new ArrayListType(elementDesc);
    }

    @Override
    public final String getFqName() {
        return serialName;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final int getArity() {
        return 1;
    }

    @Override // com.motorola.mobiledesktop.AnnotatedDeclaration
    public final boolean hasDefaultValue() {
        return false;
    }

    @Override
    public final List getAnnotations() {
        return EmptyListHolder.INSTANCE;
    }

    @Override
    public final NotificationChannelHelper getKind() {
        return StructureKinds.LIST;
    }

    @Override
    public final String getName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final int indexOfName(String string) {
        return elementDescriptorDelegate.indexOfName(string);
    }

    @Override
    public final List getTypes(int index) {
        // The delegate still sees the index, but its result is discarded and the list returned is
        // always empty.
        elementDescriptorDelegate.getTypes(index);
        return EmptyListHolder.INSTANCE;
    }

    @Override
    public final SerialDescriptor getUpperBound(int index) {
        return elementDescriptorDelegate.getUpperBound(index);
    }

    @Override
    public final boolean isReified(int index) {
        // The delegate still sees the index, but the answer is always false.
        elementDescriptorDelegate.isReified(index);
        return false;
    }
}
