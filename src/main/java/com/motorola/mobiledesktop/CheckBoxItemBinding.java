/*
 * Bundles several unrelated roles in one class: the type code each constructor sets picks the
 * role, and primary and secondary are reinterpreted to suit it. As type 0 it is a process-wide
 * helper that forwards activity starts, content-provider calls, settings reads and writes and
 * service unbinds to the core manager of the registered listener. As type 5 it wraps and unwraps
 * 32-byte keys with a GOST 28147 cipher and a 4-byte MAC once init has run. As type 8 it resolves
 * names from Kotlin metadata tables, as type 10 it records JVM method signatures into a registry,
 * and init's default branch holds LMS signers. Methods cast the fields for their own role, so each
 * must only be called on an instance built for that role.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Triple;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.macs.GOST28147Mac;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.ParametersWithUKM;
import org.bouncycastle.pqc.crypto.lms.LMSSigner;
import org.bouncycastle.pqc.crypto.MessageSigner;

public class CheckBoxItemBinding implements KeyWrapper, RegisterCallback, NameResolver, MessageSigner {
    /**
     * Set only by getInstance; volatile so the unlocked read there sees a fully built instance.
     */
    public static volatile CheckBoxItemBinding instance;

    // selects which of the roles below this instance plays
    public final int type;
    /**
     * Meaning depends on type: listener list (0), engine (5), string table (8), class name (10),
     * or the signing LMS signer after init(true, ...).
     */
    public Object primary;
    /**
     * Likewise per type: registered listener (0), MAC (5), qualified-name table (8), registry
     * (10), or the verifying LMS signer after init(false, ...).
     */
    public Object secondary;

    /**
     * Takes secondary before primary. onSuccess and onFailure need primary to be a String and
     * secondary an IotStatusManager2, which this constructor can supply with any type code.
     */
    public CheckBoxItemBinding(Object secondary, Object primary, int type) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Type 8: getString reads primary and buildPath reads both tables; null tables are rejected
     * before anything is stored.
     */
    public CheckBoxItemBinding(StringTable strings, QualifiedNameTable qualifiedNames) {
        this.type = 8;

        Intrinsics.checkNotNullParameter(strings, "strings");
        Intrinsics.checkNotNullParameter(qualifiedNames, "qualifiedNames");
        this.primary = strings;
        this.secondary = qualifiedNames;
    }

    /**
     * Type 9; fromInflater passes the same view for both arguments.
     */
    public CheckBoxItemBinding(CheckBox rootView, CheckBox checkBox) {
        this.type = 9;

        this.primary = rootView;
        this.secondary = checkBox;
    }

    /**
     * Type 0: starts with an empty listener list in primary and no listener until setListener is
     * called.
     */
    public CheckBoxItemBinding(Context context) {
        this.type = 0;
        this.primary = new ArrayList<>();
        this.secondary = null;

        Log.d("MLLCoreHelper", "construction");
        context.getApplicationContext();
    }

    public CheckBoxItemBinding(CoordinatorLayout rootLayout, TextView textView, LinearLayout container) {
        this.type = 1;

        this.primary = textView;
        this.secondary = container;
    }

    /**
     * Type 5 gets a fresh GOST engine and MAC that cannot process data until init; type 7 leaves
     * both fields null, and init's default branch later sets one of them; any other code gets an
     * empty map and list.
     */
    public CheckBoxItemBinding(int type) {
        this.type = type;
        switch (type) {
            case 5:
                primary = new GOST28147Engine();
                secondary = new GOST28147Mac();
                return;
            case 7:
                return;
            default:
                primary = Collections.emptyMap();
                secondary = Collections.emptyList();
                return;
        }
    }

    /**
     * Type 3: shares the other instance's map, which must be a Map, and exposes list through a
     * read-only view, so later changes to list still show through secondary.
     */
    public CheckBoxItemBinding(CheckBoxItemBinding other, ArrayList list) {
        this.type = 3;

        this.primary = (Map) other.primary;
        this.secondary = Collections.unmodifiableCollection(list);
    }

    public CheckBoxItemBinding(EditText editText) {
        this.type = 4;

        this.primary = editText;
        // emoji2's helper does this work: it adds its text watcher to the field and installs its one
        // shared editable factory (created once under a lock, with DynamicLayout's ChangeWatcher
        // class looked up if present). Its watcher is package-private, so the helper is kept.
        this.secondary = new androidx.emoji2.viewsintegration.EmojiEditTextHelper(editText);
    }

    /**
     * Type 10: primary is the internal class name that prefixes every signature registerMethod
     * builds, and secondary is the registry those signatures go into.
     */
    public CheckBoxItemBinding(SignatureRegistry registry, String className) {
        this.type = 10;

        Intrinsics.checkNotNullParameter(className, "className");
        this.secondary = registry;
        this.primary = className;
    }

    public static CheckBoxItemBinding getInstance(Context context) {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner one
        // stops two threads that both saw null from building two instances. Only the first
        // caller's context is used.
        if (instance == null) {
            synchronized (CheckBoxItemBinding.class) {
                if (instance == null) {
                    instance = new CheckBoxItemBinding(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static CheckBoxItemBinding fromInflater(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the layout's root must itself be a CheckBox,
        // which then serves as both root and checkbox.
        View view = inflater.inflate(R.layout.radio_button_paired_device_item, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        CheckBox checkBox = (CheckBox) view;
        return new CheckBoxItemBinding(checkBox, checkBox);
    }

    /**
     * Passing null turns the forwarding methods below into no-ops that return false or 0.
     */
    public void setListener(TaggedHolder listener) {
        Log.d("MLLCoreHelper", "setOnMLLCoreHelperListener" + listener);
        this.secondary = listener;
    }

    /**
     * Forwards to the core manager of the listener's NearbyDisplaysRepository payload; skipped
     * without a listener.
     */
    public void startActivityWithOptions(Intent intent, Bundle options, int userId) {
        TaggedHolder listener = (TaggedHolder) this.secondary;
        if (listener != null) {
            LogUtil.logInt(userId, "OnMLLCoreHelperListener onStartAppWithActivityOptions userId:", "NearbyDisplaysRepository");
            ((NearbyDisplaysRepository) listener.payload).coreManager.startAppWithActivityOptions2(intent, options, userId);
        }
    }

    /**
     * True only when the core feature flag is on, the manager is bound, the call succeeds and the
     * returned bundle holds true under "result"; an exception is logged and reads as false.
     */
    public boolean callContentProvider(String method, String arg, Bundle extras) {
        TaggedHolder listener = (TaggedHolder) this.secondary;
        if (listener != null) {
            MotoDesktopCoreManager coreManager = ((NearbyDisplaysRepository) listener.payload).coreManager;
            boolean supported = FeatureFlags.motoDesktopCoreEnabled;
            Bundle result = null;
            if (supported) {
                IMotoDesktopManager manager = coreManager.motoDesktopManager;
                if (manager != null) {
                    try {
                        result = manager.callContentProvider(method, arg, null, extras);
                    } catch (Exception e) {
                        MotoDesktopLog.error("MotoDesktopCoreManager", "callContentProvider", e);
                    }
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "callContentProvider mMotoDesktopManager is null");
                }
            }
            boolean micSensorValue = result != null && result.getBoolean("result", false);
            LogHelper.logBoolean("OnMicSensorValueListener onCallContentProvider micSensorValue:", "NearbyDisplaysRepository", micSensorValue);
            return micSensorValue;
        }
        return false;
    }

    /**
     * Without a listener this returns 0, not defaultValue; with one, defaultValue is passed on to
     * the core manager.
     */
    public int getInt(int userId, int defaultValue, String name) {
        TaggedHolder listener = (TaggedHolder) this.secondary;
        if (listener != null) {
            int value = ((NearbyDisplaysRepository) listener.payload).coreManager.getSettingInt(userId, defaultValue, name);
            DebugLog.debugWithValue("OnMLLCoreHelperListener onGetInt name:" + name + ", value:" + value + ", defaultValue:", defaultValue,
                    "NearbyDisplaysRepository");
            return value;
        }
        return 0;
    }

    /**
     * True whenever a listener is set, since the core manager's call is not inspected; false only
     * without a listener.
     */
    public boolean putInt(int userId, int value, String name) {
        TaggedHolder listener = (TaggedHolder) this.secondary;
        if (listener != null) {
            LogUtil.debugConcat("OnMLLCoreHelperListener onPutInt name:", value, name, ", value:", "NearbyDisplaysRepository");
            ((NearbyDisplaysRepository) listener.payload).coreManager.putSettingInt(userId, name, value);
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a listener or with the feature flag off; a null manager is only logged,
     * and any exception from the unbind is logged rather than thrown.
     */
    public void unbindPlatformService(ComponentName componentName) {
        TaggedHolder listener = (TaggedHolder) this.secondary;
        if (listener != null) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "onUnbindPlatformService targetComponentName:" + componentName);
            MotoDesktopCoreManager coreManager = ((NearbyDisplaysRepository) listener.payload).coreManager;
            try {
                if (FeatureFlags.motoDesktopCoreEnabled) {
                    IMotoDesktopManager manager = coreManager.motoDesktopManager;
                    if (manager != null) {
                        manager.unbindPlatformService(componentName);
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "unbindPlatformService mMotoDesktopManager is null");
                    }
                }
            } catch (Exception e) {
                LogFormatter.logError(e, new StringBuilder("unbindPlatformService error:"), "MotoDesktopCoreManager");
            }
        }
    }

    /**
     * Needs a type 10 instance. The description callback fills the builder's parameters and return
     * type, so it must run before they are read.
     */
    public void registerMethod(String methodName, String functionPadding, Function1 methodDescription) {
        Map methods = ((SignatureRegistry) this.secondary).methods;

        MethodDescriptorBuilder builder = new MethodDescriptorBuilder(this, methodName, functionPadding);
        methodDescription.invoke(builder);

        ArrayList parameters = builder.parameters;
        ArrayList parameterDescriptors = new ArrayList<>(CollectionSizes.sizeOrDefault(parameters, 10));
        for (ObjectPair parameter : (ArrayList<ObjectPair>) parameters) {
            parameterDescriptors.add((String) parameter.first);
        }

        String returnDescriptor = (String) builder.returnType.first;
        String name = builder.name;
        Intrinsics.checkNotNullParameter(returnDescriptor, "ret");

        String jvmDescriptor = new StringBuilder().append(name).append('(').append(kotlin.collections.CollectionsKt.joinToString(parameterDescriptors, "", "", "", -1, "...", ReflectionPredicates.NAME_TO_DESCRIPTOR))
                .append(')').append(returnDescriptor.length() > 1 ? DebugLog.surround(';', "L", returnDescriptor) : returnDescriptor).toString();

        String internalName = (String) this.primary;
        Intrinsics.checkNotNullParameter(internalName, "internalName");
        Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
        String signature = internalName + "." + jvmDescriptor;

        EntryMap returnInfo = (EntryMap) builder.returnType.second;

        ArrayList parameterInfos = new ArrayList<>(CollectionSizes.sizeOrDefault(parameters, 10));
        for (ObjectPair parameter : (ArrayList<ObjectPair>) parameters) {
            parameterInfos.add((EntryMap) parameter.second);
        }

        // Keyed by the full signature, so registering the same method twice replaces the first
        // entry in the registry's map.
        methods.put(signature, new NodeCopy(returnInfo, parameterInfos, builder.owner));
    }

    @Override
    public String getString(int index) {
        // Type 8 only: index is a position in the metadata string table.
        String value = ((StringTable) this.primary).getString(index);
        Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
        return value;
    }

    /**
     * Schedules an IotStatusTask with code 3 for the String in primary on the manager's executor
     * instead of running it on this thread.
     */
    @Override
    public void onSuccess(Boolean result) {
        MotoDesktopLog.debug("IotStatusManager", "onSuccess saveStatus aBoolean:" + result);
        IotStatusManager2 iotStatusManager = (IotStatusManager2) this.secondary;
        IotStatusTask iotStatusTask = new IotStatusTask(iotStatusManager, (String) this.primary, 3);
        iotStatusManager.executor.submit(iotStatusTask);
    }

    /**
     * Logs the failure, then hands it to IotStatusManager2.onClientError together with the manager
     * in secondary.
     */
    @Override
    public void onFailure(Throwable error) {
        Throwable throwable = error;
        MotoDesktopLog.debug("IotStatusManager", "onFailure saveStatus throwable:" + throwable + ", getMessage:" + throwable.getMessage() + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
        IotStatusManager2.onClientError((IotStatusManager2) this.secondary, throwable);
    }

    @Override
    public String getAlgorithmName() {
       return "GOST28147Wrap";
    }

    /**
     * Type 5 unwraps an optional ParametersWithRandom. It then requires a ParametersWithUKM: its
     * key parameters key the engine, and its whole UKM goes to the MAC as IV with the same key. Any
     * other type stores an LMS signer set up for signing in primary or for verifying in secondary.
     */
    @Override
    public void init(boolean forSigning, CipherParameters parameters) {
        switch (this.type) {
            case 5: {
                // A ParametersWithRandom is only unwrapped, its randomness unused; anything other
                // than ParametersWithUKM after that fails the cast. forSigning doubles as the
                // engine's encryption flag, so init(true, ...) prepares wrap and init(false, ...)
                // prepares unwrap.
                ParametersWithUKM withData = (ParametersWithUKM) (parameters instanceof ParametersWithRandom ? ((ParametersWithRandom) parameters).getParameters() : parameters);
                CipherParameters keyParameters = withData.getParameters();
                ((GOST28147Engine) this.primary).init(forSigning, keyParameters);
                byte[] data = withData.getUKM();
                ParametersWithIV macParameters = new ParametersWithIV(withData.getParameters(), data, 0, data.length);
                ((GOST28147Mac) this.secondary).init(macParameters);
                return;
            }
            default: {
                // BouncyCastle's LMS signer makes the same checks: an HSS key is accepted only with a
                // single level, and then its one LMS key is used. The signer made for signing is kept
                // in primary, the one made for verifying in secondary.
                LMSSigner signer = new LMSSigner();
                signer.init(forSigning, parameters);
                if (forSigning) {
                    this.primary = signer;
                } else {
                    this.secondary = signer;
                }
                return;
            }
        }
    }

    /**
     * Requires init(true, ...) beforehand, since that is what stores the signer in primary.
     */
    @Override
    public byte[] generateSignature(byte[] message) {
        // The signer throws IllegalStateException("unable to encode signature: ...") when encoding fails.
        return ((LMSSigner) this.primary).generateSignature(message);
    }

    /**
     * Requires init(false, ...) beforehand, which stores the verifying signer in secondary.
     */
    @Override
    public boolean verifySignature(byte[] message, byte[] signature) {
        // The signer throws IllegalStateException("unable to decode signature: ...") for a malformed signature.
        return ((LMSSigner) this.secondary).verifySignature(message, signature);
    }

    /**
     * Package parts are joined by slashes and class parts by dots: packages kotlin, collections
     * and classes Map, Entry give kotlin/collections/Map.Entry; with no package only the class
     * part is returned.
     */
    @Override
    public String getQualifiedClassName(int index) {
       Triple path = this.buildPath(index);
       List<String> packageParts = (List<String>) path.getFirst();
       String className = String.join(".", (List<String>) path.getSecond());
       return !packageParts.isEmpty() ? String.join("/", packageParts) + "/" + className : className;
    }

    /**
     * Follows parent links from index until -1, prepending each short name so the lists come out
     * outermost first. Example: Entry (class, parent 3), Map (class, parent 1), collections
     * (package, parent 0), kotlin (package, parent -1) give packages [kotlin, collections] and
     * classes [Map, Entry]. The flag is true if any entry in the chain is local.
     */
    public Triple buildPath(int index) {
        int i = index;
        LinkedList packageParts = new LinkedList<>();
        LinkedList classParts = new LinkedList<>();
        boolean local = false;

        while (i != -1) {
            QualifiedNameTable.QualifiedName entry = ((QualifiedNameTable) this.secondary).getQualifiedName(i);
            String shortName = ((StringTable) this.primary).getString(entry.getShortName());
            QualifiedNameTable.QualifiedName.Kind kind = entry.getKind();
            Intrinsics.checkNotNull(kind);
            // Ordinal 0 is a class part, 1 a package part, and 2 a class part that also marks the
            // name local; any other kind throws.
            switch (kind.ordinal()) {
                case 0:
                    classParts.addFirst(shortName);
                    break;
                case 1:
                    packageParts.addFirst(shortName);
                    break;
                case 2:
                    classParts.addFirst(shortName);
                    local = true;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            i = entry.getParentQualifiedName();
        }

        return new Triple(packageParts, classParts, local);
    }

    @Override
    public boolean isLocalClassName(int index) {
        // Rebuilds the whole path on each call and uses only its local flag.
        return (Boolean) buildPath(index).getThird();
    }

    /**
     * Type 0 only. Locks the list itself so concurrent adds stay consistent; a controller already
     * present by equals is not added twice.
     */
    public void addListener(ActivityDetectionManager controller) {
        synchronized ((ArrayList) this.primary) {
            if (!((ArrayList) this.primary).contains(controller)) {
                ((ArrayList) this.primary).add(controller);
            }
        }
    }

    /**
     * Expects inLen 36: four 8-byte blocks decrypted into a 32-byte key, then a 4-byte MAC. The
     * MAC is recomputed over the decrypted key and compared with the trailing 4 bytes, and a
     * mismatch throws instead of returning data. Needs a prior init(false, ...).
     */
    @Override
    public byte[] unwrap(byte[] inBuf, int inOff, int inLen) {
        GOST28147Mac mac = (GOST28147Mac) this.secondary;
        int dataLen = inLen - 4;
        byte[] data = new byte[dataLen];

        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff, data, 0);
        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff + 8, data, 8);
        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff + 16, data, 16);
        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff + 24, data, 24);

        byte[] computedMac = new byte[4];
        mac.update(data, 0, dataLen);
        mac.doFinal(computedMac, 0);

        byte[] receivedMac = new byte[4];
        System.arraycopy(inBuf, inOff + inLen - 4, receivedMac, 0, 4);
        if (!org.bouncycastle.util.Arrays.areEqual(computedMac, receivedMac)) {
            throw new IllegalStateException("mac mismatch");
        } else {
            return data;
        }
    }

    /**
     * Inverse of unwrap for a 32-byte key: the MAC is taken over the plaintext before encryption,
     * the four blocks are encrypted into out, and the 4-byte MAC goes at offset inLen, so 32 bytes
     * in give 36 out. Needs a prior init(true, ...).
     */
    @Override
    public byte[] wrap(byte[] inBuf, int inOff, int inLen) {
        GOST28147Mac mac = (GOST28147Mac) this.secondary;
        mac.update(inBuf, inOff, inLen);

        byte[] out = new byte[inLen + 4];

        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff, out, 0);
        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff + 8, out, 8);
        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff + 16, out, 16);
        ((GOST28147Engine) this.primary).processBlock(inBuf, inOff + 24, out, 24);

        mac.doFinal(out, inLen);

        return out;
    }
}
