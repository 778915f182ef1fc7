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
 * kotlin-reflect: reads the kotlin.Metadata annotation arguments into the class header (state). Split out of QuickSettingsNavigator, where R8 had merged it.
 */
public final class KotlinMetadataArgumentVisitor implements AnnotationArgumentHandler {
    public Object state;

    public KotlinMetadataArgumentVisitor(Object state) {
        this.state = state;
    }

    @Override
    public void onEnter(Name2 name2, PackageRelativeClassId packageRelativeClassId, Name2 name22) {
    }

    @Override
    public void onExit(Name2 name2, ValueType valueType) {
    }

    /**
     * Arrays named data or filePartClassNames go to collector 0, and strings goes to collector 1.
     * No collector is returned for any other name.
     */
    @Override
    public ArrayArgumentHandler createBuilder(Name2 name2) {
        String name = name2.asString();
        if ("data".equals(name) || "filePartClassNames".equals(name)) {
            return new ArrayValueCollector(this, 0);
        }
        if ("strings".equals(name)) {
            return new ArrayValueCollector(this, 1);
        }
        return null;
    }

    /**
     * Only version and multifileClassName are stored. A version that is not an int[] leaves the
     * old value. A non-String multifileClassName becomes null.
     */
    @Override
    public void setAttribute(Name2 name2, Object obj) {
        String name = name2.asString();
        boolean equals = "version".equals(name);
        Object header = this.state;
        if (equals) {
            if (obj instanceof int[]) {
                ((ClassHeaderReader) header).version = (int[]) obj;
            }
        } else if ("multifileClassName".equals(name)) {
            ((ClassHeaderReader) header).multifileClassName = obj instanceof String ? (String) obj : null;
        }
    }

    @Override
    public AnnotationArgumentHandler findSubResolver(PackageRelativeClassId packageRelativeClassId, Name2 name2) {
        return null;
    }
}
