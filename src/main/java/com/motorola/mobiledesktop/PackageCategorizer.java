/*
 * Assigns a package name a category number and a tag, returned as a PackageIconInfo. Resource
 * lists are checked first, in the order skip_categorize (0), game_whitelist (1), the PRC
 * entertainment list (2) and the vc list (3), each with tag "retry". Otherwise a package counts as
 * matched when it shares a signature with either motosignature package or systemui, has a
 * com.motorola. prefix, shares a listed carrier signature, or shares com.android.vending's
 * signature or has a com.google.android. prefix while matching neither PackageQueries check.
 * Matched packages get 0 with an empty tag, the rest 4 with "retry".
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.PackageManager;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PackageCategorizer extends ByteOps {
    public final Context context;
    public final PackageManager packageManager;

    static {
        boolean z = DebugFlags.debuggable;
        CodecOptions.logTag();
    }

    public PackageCategorizer(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public final Object resolve(String str, int i, kotlin.coroutines.Continuation continuationImpl2) {
        boolean z;
        Context context = this.context;
        String[] stringArray = context.getResources().getStringArray(com.motorola.moto_features_library.R.array.skip_categorize);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        String[] stringArray2 = context.getResources().getStringArray(com.motorola.moto_features_library.R.array.game_whitelist);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        // PRC devices use the PRC variant of the vc list, others the standard one.
        String[] strArr = DeviceInfo2.isPrc ? context.getResources().getStringArray(com.motorola.moto_features_library.R.array.vc_prc_whitelist) : context.getResources().getStringArray(com.motorola.moto_features_library.R.array.vc_whitelist);
        Intrinsics.checkNotNull(strArr);
        String[] stringArray3;
        if (DeviceInfo2.isPrc) {
            stringArray3 = context.getResources().getStringArray(com.motorola.moto_features_library.R.array.entertainment_prc_whitelist);
            Intrinsics.checkNotNull(stringArray3);
        } else {
            // Outside PRC this list is empty, so category 2 is never assigned there.
            stringArray3 = new String[0];
        }
        // First match wins: a package on both the skip and game lists gets 0.
        PackageIconInfo packageIconInfo = kotlin.collections.ArraysKt.contains(stringArray, str) ? new PackageIconInfo(str, i, 0, "retry") : kotlin.collections.ArraysKt.contains(stringArray2, str) ? new PackageIconInfo(str, i, 1, "retry") : kotlin.collections.ArraysKt.contains(stringArray3, str) ? new PackageIconInfo(str, i, 2, "retry") : kotlin.collections.ArraysKt.contains(strArr, str) ? new PackageIconInfo(str, i, 3, "retry") : null;
        if (packageIconInfo != null) {
            return packageIconInfo;
        }
        PackageManager packageManager = this.packageManager;
        // checkSignatures returns 0 (SIGNATURE_MATCH) only when both packages exist and their
        // certificates match, so an unknown package just fails these tests.
        boolean z2 = packageManager.checkSignatures("com.motorola.motosignature.app", str) == 0;
        boolean z3 = packageManager.checkSignatures("com.motorola.motosignature2.app", str) == 0;
        boolean z4 = packageManager.checkSignatures("com.android.systemui", str) == 0;
        if (z2 || z3 || z4) {
            z = true;
        } else {
            // The prefix test ignores case, so "COM.MOTOROLA.x" also matches.
            z = kotlin.text.StringsKt.startsWith(str, "com.motorola.", true);
        }
        if (!z) {
            String[] stringArray4 = context.getResources().getStringArray(com.motorola.moto_features_library.R.array.carrier_app_signature);
            Intrinsics.checkNotNullExpressionValue(stringArray4, "getStringArray(...)");
            // Stops at the first carrier signature that matches.
            for (String str2 : stringArray4) {
                if (packageManager.checkSignatures(str2, str) == 0) {
                    z = true;
                    break;
                }
            }
            if (!z) {
                try {
                    boolean signedByVending = packageManager.checkSignatures("com.android.vending", str) == 0;
                    boolean googlePackage = kotlin.text.StringsKt.startsWith(str, "com.google.android.", true);
                    boolean firstExclusion = PackageQueries.matchesMediaApp(packageManager, str);
                    boolean secondExclusion = PackageQueries.matchesCommunicationApp(packageManager, str);
                    // Signature or prefix alone is not enough; a match by either PackageQueries
                    // check excludes the package.
                    z = (signedByVending || googlePackage) && !firstExclusion && !secondExclusion;
                } catch (Exception e) {
                    // The checks above may throw NameNotFoundException without declaring it
                    if (!(e instanceof PackageManager.NameNotFoundException)) {
                        throw e;
                    }
                    // A missing package counts as no match and ends in category 4; any other
                    // exception propagates.
                    z = false;
                }
            }
        }
        // Category 0 here shares its number with the skip list, but the tag differs: empty here,
        // "retry" there.
        return z ? new PackageIconInfo(str, i, 0, "") : new PackageIconInfo(str, i, 4, "retry");
    }
}
