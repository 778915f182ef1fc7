package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import androidx.navigation.NavOptions;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.webcam.WebcamFragment;
import com.syteza.continuity.board.StartFrom;

import java.io.IOException;
import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import org.greenrobot.eventbus.EventBus;

/**
 * kotlin-reflect: resolves a reflected Java class to its class descriptor through the lazy Java package fragments (state). Split out of QuickSettingsNavigator, where R8 had merged it.
 */
public final class JavaDescriptorResolver {
    public Object state;

    public JavaDescriptorResolver(Object state) {
        this.state = state;
    }

    /**
     * A nested class is found through its declaring class, recursively, in that class's
     * inner-classes scope. A top-level class is found through the first package fragment of its
     * parent name. Any miss returns null.
     */
    public ResolvedClassDescriptor resolveClassDescriptor(ReflectedJavaClass javaClass) {
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        FqName fqName = javaClass.getFqName();
        Class<?> declaringClass = javaClass.klass.getDeclaringClass();
        ReflectedJavaClass kclass = declaringClass == null ? null : new ReflectedJavaClass(declaringClass);
        if (kclass != null) {
            ResolvedClassDescriptor outerDescriptor = resolveClassDescriptor(kclass);
            ClassifierScope innerScope = outerDescriptor != null ? outerDescriptor.getInnerClassesScope() : null;
            ClassifierRef classifier = innerScope != null ? innerScope.findClassifier(javaClass.getName(), LookupLocationMarker.FROM_JAVA_LOADER) : null;
            if (classifier instanceof ResolvedClassDescriptor) {
                return (ResolvedClassDescriptor) classifier;
            }
            return null;
        }
        if (fqName == null) {
            return null;
        }
        FqName parentFqName = fqName.parent();
        JavaPackageFragment packageFragment = (JavaPackageFragment) CollectionsKt.firstOrNull(((LazyPackageFragmentProvider) this.state).getPackageFragments(parentFqName));
        if (packageFragment == null) {
            return null;
        }
        return packageFragment.components.javaClassResolver.resolveClass(javaClass.getName(), javaClass);
    }
}
