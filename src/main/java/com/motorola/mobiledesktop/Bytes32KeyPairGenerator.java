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
 * Key pair generator for 32-byte (X25519-style) private keys: keeps the SecureRandom from its init parameters and makes a fresh key per pair. Split out of QuickSettingsNavigator, where R8 had merged it.
 */
public final class Bytes32KeyPairGenerator implements AsymmetricKeyPairGenerator {
    public Object state;

    public Bytes32KeyPairGenerator(Object state) {
        this.state = state;
    }

    /**
     * Stores the generator that generateKeyPair uses. A random that is not a SecureRandom fails the
     * cast.
     */
    @Override
    public void init(GenericHolder genericHolder) {
        this.state = (SecureRandom) genericHolder.random;
        RandomUtils.constraints.get();
    }

    /**
     * Each call makes a fresh key from the stored SecureRandom, so init must run first.
     */
    @Override public ListenerSet generateKeyPair() {
        Bytes32Key bytes32Key = new Bytes32Key((SecureRandom) this.state);
        return new ListenerSet(bytes32Key.getKeyParameter(), bytes32Key, 2);
    }
}
