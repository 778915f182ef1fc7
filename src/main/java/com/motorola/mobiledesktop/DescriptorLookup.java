package com.motorola.mobiledesktop;

import android.content.Context;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.window.embedding.SplitRule;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.desktop.about.HelpActivity;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import org.apache.commons.lang3.StringUtils;

/**
 * kotlin-reflect descriptor helpers (class lookup in a module, composed annotations, version requirement table, modifier checks), split out of DeviceFeatures where R8 had merged them.
 */
public final class DescriptorLookup {

    public static final ClassDescriptor findClassOrNull(TypeConstructorBridge module, PackageRelativeClassId packageRelativeClassId) {
        Intrinsics.checkNotNullParameter(module, "<this>");
        Intrinsics.checkNotNullParameter(packageRelativeClassId, "classId");
        ClassifierDescriptor unsubstitutedMemberScope = findClassDescriptor(module, packageRelativeClassId);
        return unsubstitutedMemberScope instanceof ClassDescriptor ? (ClassDescriptor) unsubstitutedMemberScope : null;
    }

    public static final ClassifierDescriptor findClassDescriptor(TypeConstructorBridge module, PackageRelativeClassId packageRelativeClassId) {
        Intrinsics.checkNotNullParameter(module, "<this>");
        Intrinsics.checkNotNullParameter(packageRelativeClassId, "classId");
        if (module.getCapability(DeviceIdProvider.CAPABILITY) != null) {
            throw new ClassCastException();
        }
        DesktopCallback2 desktopCallback2 = module.getPackage(packageRelativeClassId.packageFqName);
        SequenceHolder sequenceHolder = packageRelativeClassId.relativeClassName.fqName;
        List list = SequenceHolder.pathSegments(sequenceHolder);
        Name2 name = (Name2) CollectionUtils2.first(list);
        LazyPackageView packageView = (LazyPackageView) desktopCallback2;
        LookupLocationMarker lookupLocationMarker = LookupLocationMarker.FROM_DESERIALIZATION;
        ClassifierDescriptor unsubstitutedMemberScope = packageView.memberScope.findClassifier(name, lookupLocationMarker);
        if (unsubstitutedMemberScope == null) {
            return null;
        }
        for (Name2 name2 : (List<Name2>) list.subList(1, list.size())) {
            if (unsubstitutedMemberScope instanceof ClassDescriptor) {
                unsubstitutedMemberScope = ((ClassDescriptor) unsubstitutedMemberScope).getUnsubstitutedMemberScope().findClassifier(name2, lookupLocationMarker);
                if (!(unsubstitutedMemberScope instanceof ClassDescriptor)) {
                    unsubstitutedMemberScope = null;
                }
                ClassifierDescriptor classifierDescriptor = unsubstitutedMemberScope;
                if (classifierDescriptor == null) {
                    return null;
                }
                unsubstitutedMemberScope = classifierDescriptor;
            } else {
                return null;
            }
        }
        return unsubstitutedMemberScope;
    }

    public static final ClassDescriptor findOrCreateClass(TypeConstructorBridge module, PackageRelativeClassId packageRelativeClassId, BleDeviceManager bleDeviceManager) {
        Intrinsics.checkNotNullParameter(module, "<this>");
        Intrinsics.checkNotNullParameter(packageRelativeClassId, "classId");
        Intrinsics.checkNotNullParameter(bleDeviceManager, "notFoundClasses");
        ClassDescriptor unsubstitutedMemberScopeInternal = findClassOrNull(module, packageRelativeClassId);
        if (unsubstitutedMemberScopeInternal != null) {
            return unsubstitutedMemberScopeInternal;
        }
        return bleDeviceManager.createFunction(packageRelativeClassId, SequenceUtils.toList(SequenceUtils.map(SequenceUtils.generate(OuterClassIdFunction.INSTANCE, packageRelativeClassId), AlwaysTrueFilter.INSTANCE)));
    }

    public static final ElementList combineContexts(ElementList first, ElementList second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        return first.isEmpty() ? second : second.isEmpty() ? first : new AnnotationsUnion(new ElementList[]{first, second});
    }

    public static RequirementTable createRequirementTable(RequirementTableProto table) {
        Intrinsics.checkNotNullParameter(table, "table");
        RequirementTable requirementTable;
        if (table.requirementList.size() == 0) {
            requirementTable = RequirementTable.EMPTY;
        } else {
            List requirements = table.requirementList;
            Intrinsics.checkNotNullExpressionValue(requirements, "getRequirementList(...)");
            requirementTable = new RequirementTable(requirements);
        }
        return requirementTable;
    }

    public static String getDescriptionIfFailed(DescriptorCheck descriptorCheck, CheckedFunction function) {
        if (!descriptorCheck.check(function)) {
            return descriptorCheck.getDescription();
        }
        return null;
    }
}
