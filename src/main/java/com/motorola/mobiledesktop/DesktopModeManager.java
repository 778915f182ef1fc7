package com.motorola.mobiledesktop;

import android.content.ComponentName;

import androidx.window.embedding.EmbeddingRule;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Static helpers of the start-up path: the rule-set and component-name helpers of the activity
 * embedding XML parser in MobileDesktopApplication.onCreate, and the cached main thread that
 * MainThreadGuard checks against.
 */
public final class DesktopModeManager {
    /** The main looper's thread, cached by MainThreadGuard on first use. */
    public static Thread workerThread;

    /** Set once the taskbar's AIDL reports version 1 or above: desktop mode is available. */
    public static boolean enabled;

    private DesktopModeManager() {
    }

    /**
     * Adds rule to rules. A rule whose tag is already carried by a rule in the set throws: tags
     * must be unique in the XML rule definition. Rules without a tag are always added.
     */
    public static void addUniqueTag(HashSet rules, EmbeddingRule rule) {
        String tag = rule.getTag();
        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            EmbeddingRule other = (EmbeddingRule) iterator.next();
            if (tag != null && tag.equals(other.getTag())) {
                throw new IllegalArgumentException("Duplicated tag: " + tag + " for " + rule
                        + ". The tag must be unique in XML rule definition.");
            }
        }
        rules.add(rule);
    }

    /**
     * The component an activity name of the XML rules stands for. A name starting with '.' is
     * relative to pkg; "other.pkg/Name" names another package; a bare name without a dot (and not
     * the wildcard "*") is taken as a class of that package.
     */
    public static ComponentName buildComponentName(String pkg, String name) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Activity name must not be null");
        }
        if (name.charAt(0) == '.') {
            return new ComponentName(pkg, pkg + name);
        }
        String packageName = pkg;
        String className = name;
        int divider = name.indexOf('/');
        if (divider > 0) {
            packageName = name.substring(0, divider);
            className = name.substring(divider + 1);
        }
        if (!className.equals("*") && className.indexOf('.') < 0) {
            return new ComponentName(packageName, packageName + '.' + className);
        }
        return new ComponentName(packageName, className);
    }
}
