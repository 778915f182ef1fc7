/*
 * Holds allowedPackages, built once when the class is initialised from a fixed list of package
 * names.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public abstract class SystemPackages {
    /**
     * The stream keeps only the names that FilterPredicate(24) accepts, in list order, and
     * collects them into a new list. One name appears twice in the literal, and nothing here
     * removes duplicates unless the predicate does.
     */
    public static final List allowedPackages = (List) Arrays.asList("com.motorola.systemui.desk", "com.google.android.permissioncontroller", "com.motorola.mobiledesktop", "com.motorola.mobiledesktop.core", "com.motorola.launcher3", "com.motorola.motcameradesktop", "com.google.android.apps.wallpaper", "com.motorola.systemui.desk", "com.motorola.gamemode", "com.motorola.cn.calculator", "com.lenovo.hec.lenovoextend", "com.lenovo.hec.lenovoextend.dev", "com.syteza.continuity.board", "com.syteza.continuity", "com.android.packageinstaller", "com.google.android.apps.googleassistant", "com.motorola.gamehub", "com.motorola.play", "com.tmobile.rsuapp", "com.motorola.om", "com.motorola.cn.searchintelligence", "com.motorola.personalize", "com.motorola.securevault", "com.motorola.securityhub", "com.motorola.uxcore", "com.lenovo.menu_assistant", "com.lenovo.ota", "com.lenovo.continuity").stream().filter(new FilterPredicate(24)).collect(Collectors.toList());
}
