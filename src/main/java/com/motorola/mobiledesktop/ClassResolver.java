/*
 * Resolves a package name and a class name into a descriptor plus a trailing number. Descriptors
 * are grouped by package once in the constructor, and resolve scans that package's descriptors in
 * list order for one whose short name starts the class name and is followed only by decimal
 * digits. For example, with short name "Abc", the class name "Abc12" matches with 12, while "Abc"
 * or "Abc1x" do not match that descriptor. An unknown package or no match returns null.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ClassResolver {
    public static final ClassResolver DEFAULT = new ClassResolver(CollectionUtilsKt.listOf(new NumberedClassName[]{LegacyDescriptor.INSTANCE, RecentDescriptor.INSTANCE, PrimaryDescriptor.INSTANCE, KSuspendFunctionType.INSTANCE}));
    public final List descriptors;
    public final LinkedHashMap descriptorsByPackage;

    public ClassResolver(List descriptors) {
        this.descriptors = descriptors;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // A LinkedHashMap with per-package lists keeps the constructor's order, so when two
        // descriptors in one package both match, the earlier one wins.
        for (Object obj : descriptors) {
            FqName packageFqName = ((NumberedClassName) obj).packageFqName;
            List list = (List) linkedHashMap.get(packageFqName);
            if (list == null) {
                list = new ArrayList();
                linkedHashMap.put(packageFqName, list);
            }
            list.add(obj);
        }
        this.descriptorsByPackage = linkedHashMap;
    }

    public final ClassMatch resolve(FqName packageFqName, String className) {
        List list = (List) this.descriptorsByPackage.get(packageFqName);
        if (list == null) {
            return null;
        }
        for (Object obj : list) {
            NumberedClassName numberedClassName = (NumberedClassName) obj;
            if (!StringUtils5.startsWith(className, numberedClassName.shortName, false)) {
                continue;
            }
            String substring = className.substring(numberedClassName.shortName.length());
            // The rest of the name must be a non-empty run of decimal digits
            Integer num = null;
            if (substring.length() != 0) {
                int length = substring.length();
                int value = 0;
                boolean digitsOnly = true;
                for (int i = 0; i < length; i++) {
                    // Any character outside '0' to '9' gives a digit below 0 or above 9, which
                    // rejects this descriptor and moves on to the next one.
                    int digit = substring.charAt(i) - '0';
                    if (digit < 0 || digit >= 10) {
                        digitsOnly = false;
                        break;
                    }
                    value = (value * 10) + digit;
                }
                if (digitsOnly) {
                    num = Integer.valueOf(value);
                }
            }
            if (num != null) {
                return new ClassMatch(numberedClassName, num.intValue());
            }
        }
        return null;
    }
}
