/*
 * Kotlin no-argument function that builds one of two lazily computed structures from a serialized
 * owner: kind 0 gives the registry's four scope fragments, and any other kind gives type mappings
 * between each setting key's source and target types.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import kotlin.jvm.functions.Function0;

public final class MappingFactory implements Function0 {
    public final int kind;
    public final AbstractSerialized owner;

    public MappingFactory(AbstractSerialized abstractSerialized, int i) {
        this.kind = i;
        this.owner = abstractSerialized;
    }

    @Override // com.motorola.mobiledesktop.Invoker
    public final Object invoke() {
        AbstractSerialized abstractSerialized = this.owner;
        switch (this.kind) {
            case 0:
                // Order is fixed as primary, secondary, tertiary, quaternary, and the returned
                // list is fixed-size.
                return Arrays.asList(new ScopeFragment[]{abstractSerialized.getRegistry().getFragment(FragmentKey.PRIMARY), abstractSerialized.getRegistry().getFragment(FragmentKey.SECONDARY), abstractSerialized.getRegistry().getFragment(FragmentKey.TERTIARY), abstractSerialized.getRegistry().getFragment(FragmentKey.QUATERNARY)});
            default:
                EnumMap enumMap = new EnumMap(SettingKeys.class);
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                // Every setting key is processed in declaration order; a later key with the same
                // source or target type replaces the earlier entry in the plain maps, while the
                // enum map keeps one entry per key.
                for (SettingKeys settingKeys : SettingKeys.values()) {
                    AnnotatedType sourceType = abstractSerialized.lookupByName(settingKeys.sourceName.asString()).getType();
                    if (sourceType == null) {
                        // If reportNull returns, throw null raises a NullPointerException, so a
                        // missing type never yields a partial mapping.
                        AbstractSerialized.reportNull(48);
                        throw null;
                    }
                    AnnotatedType targetType = abstractSerialized.lookupByName(settingKeys.targetName.asString()).getType();
                    if (targetType == null) {
                        AbstractSerialized.reportNull(48);
                        throw null;
                    }
                    enumMap.put(settingKeys, targetType);
                    // The two hash maps are inverses of each other only when no type repeats
                    // across keys.
                    hashMap.put(sourceType, targetType);
                    hashMap2.put(targetType, sourceType);
                }
                return new TypeMappings(enumMap, hashMap, hashMap2);
        }
    }
}
