/*
 * Resolves resources in a two-level dictionary: the category key selects a sub-dictionary and the
 * name key selects an entry in it. A missing category gives null, and the typed lookup also gives
 * null when the stored item is not an indirect object.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class ResourceProviderImpl implements ProviderHolder {
    public final AttributeBuilder dictionary;
    public final FileImageBinding resourceLoader;
    public final HashMap entries = new HashMap();

    public ResourceProviderImpl(AttributeBuilder dictionary) {
        // Each constructor leaves dictionary non-null, so lookups call it without checking.
        if (dictionary == null) {
            throw new IllegalArgumentException("resourceDictionary is null");
        }
        this.dictionary = dictionary;
        this.resourceLoader = null;
    }

    public ResourceProviderImpl() {
        // The no-argument form starts from a fresh builder and has no loader.
        this.resourceLoader = null;
        this.dictionary = new AttributeBuilder();
    }

    public ResourceProviderImpl(AttributeBuilder dictionary, FileImageBinding resourceLoader) {
        if (dictionary == null) {
            throw new IllegalArgumentException("resourceDictionary is null");
        }
        this.dictionary = dictionary;
        this.resourceLoader = resourceLoader;
    }

    @Override // com.motorola.mobiledesktop.ProviderHolder
    public final ChainableBase getProvider() {
        return this.dictionary;
    }

    public final ChainableBase findResource(AttributeKey category, AttributeKey resourceName) {
        AttributeBuilder categoryBuilder = this.dictionary.getAttributeBuilder(category);
        if (categoryBuilder == null) {
            return null;
        }
        return categoryBuilder.getValue(resourceName);
    }

    public final IndirectObject findTypedResource(AttributeKey category, AttributeKey resourceName) {
        AttributeBuilder categoryBuilder = this.dictionary.getAttributeBuilder(category);
        if (categoryBuilder == null) {
            return null;
        }
        // Takes the raw stored item rather than calling getValue, so the type test sees what is
        // actually held under the name.
        ChainableBase item = categoryBuilder.getRawItem(resourceName);
        if (item instanceof IndirectObject) {
            return (IndirectObject) item;
        }
        return null;
    }
}
