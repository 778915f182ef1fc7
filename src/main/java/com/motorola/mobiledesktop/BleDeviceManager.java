package com.motorola.mobiledesktop;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.motorola.bleservice.device.advertise.DeviceNameContentObserver;
import com.motorola.bleservice.device.advertise.ReadyForAdvertiseHelper;
import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * The four Object fields mean different things depending on the constructor used. Each method
 * casts them to its own types, so a method works only on an instance built by the matching
 * constructor. Any other instance fails with ClassCastException.
 */
public final class BleDeviceManager implements AnnotationSink, ClassDataSource {
    public static BleDeviceManager instance;
    public Object owner;
    public Object module;
    public Object store;
    public Object factory;

    public BleDeviceManager(ScopeOwner owner) {
        this.module = null;
        this.store = null;
        this.factory = null;
        this.owner = owner;
    }

    public BleDeviceManager(Object owner, Object module, Object store, Object factory) {
        this.owner = owner;
        this.module = module;
        this.store = store;
        this.factory = factory;
    }

    public BleDeviceManager(SerialDescriptorHolderMarker storageManager, MarkerContract2 module) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(module, "module");
        this.owner = storageManager;
        this.module = module;
        // store and factory both come from storageManager.createValue, using DescriptorMapper
        // selectors 0 and 1.
        this.store = ((SerialDescriptorHolder) storageManager).createValue(new DescriptorMapper(this, 0));
        this.factory = ((SerialDescriptorHolder) storageManager).createValue(new DescriptorMapper(this, 1));
    }

    public BleDeviceManager(Context context, BluetoothManager manager) {
        this.owner = context;
        ReadyForAdvertiseManager advertiser = new ReadyForAdvertiseManager(context, manager);
        advertiser.strategy = 2;
        advertiser.needRestart = false;
        advertiser.pendingDataUpdate = false;
        advertiser.pendingRspUpdate = false;
        advertiser.stopWaitPending = false;
        advertiser.powerManager = (PowerManager) advertiser.context.getSystemService("power");
        advertiser.keyguardManager = (KeyguardManager) advertiser.context.getSystemService("keyguard");
        advertiser.displayManager = (DisplayManager) advertiser.context.getSystemService("display");
        Context advertiserContext = advertiser.context;
        // The helper sets up its screen receiver, name observer (calling back into the helper),
        // package map and device name bytes (27), and reports changes to the advertiser.
        ReadyForAdvertiseHelper monitor = new ReadyForAdvertiseHelper(advertiserContext, advertiser);
        // The app's own package is the entry this constructor puts into the monitor's package
        // map.
        monitor.capabilityInfos.put("com.motorola.mobiledesktop", new ReadyForAdvertiseHelper.CapabilityInfo(7415, -1));
        advertiser.helper = monitor;
        this.module = advertiser;
        // The file-exchange advertiser is created only when supported; otherwise store stays null.
        if (DeviceFeatures.isFeatureEnabled()) {
            FileExAdvertiser secondary = new FileExAdvertiser(context, manager);
            secondary.strategy = 2;
            secondary.needRestart = false;
            secondary.powerManager = (PowerManager) secondary.context.getSystemService("power");
            secondary.keyguardManager = (KeyguardManager) secondary.context.getSystemService("keyguard");
            secondary.displayManager = (DisplayManager) secondary.context.getSystemService("display");
            Looper secondaryLooper = Looper.getMainLooper();
            new Handler(secondaryLooper);
            (secondary.nameObserver = new DeviceNameContentObserver()).listener = secondary;
            this.store = secondary;
        }
        // factory holds the BLE scan controller (device discovery); owner holds the context.
        this.factory = new BleScanController(context);
        manager.getAdapter();
    }

    public BleDeviceManager(ArrayList items, ContentQuery query, QueryResultHandler handler, ContentResolver resolver) {
        this.owner = query;
        this.module = handler;
        this.store = resolver;
        this.factory = items;
    }

    // Indexes every codepoint entry of the metadata table.
    public BleDeviceManager(Typeface typeface, MetadataTable table) {
        this.factory = typeface;
        this.owner = table;
        this.store = new MetadataNode(1024);
        // offset(6) returns 0 when the field is absent, giving a count of 0. Otherwise the int at
        // the field position is a relative offset to the vector, whose first int is its length.
        // For example, field position 108 holding 40 means the length is read at 148.
        int countOffset = table.offset(6);
        int codepointCount;
        if (countOffset != 0) {
            int position = countOffset + table.position;
            int vectorStart = ((ByteBuffer) table.buffer).getInt(position) + position;
            codepointCount = ((ByteBuffer) table.buffer).getInt(vectorStart);
        } else {
            codepointCount = 0;
        }
        // Two chars per entry leave room for a surrogate pair. For example, 3 entries give 6
        // chars. A codepoint below U+10000 writes one char and leaves its second slot zero.
        this.module = new char[codepointCount * 2];
        // The same field is read again, so listSize equals codepointCount and index * 2 + 1 stays
        // inside the array.
        int listOffset = table.offset(6);
        int listSize;
        if (listOffset != 0) {
            int position = listOffset + table.position;
            int vectorStart = ((ByteBuffer) table.buffer).getInt(position) + position;
            listSize = ((ByteBuffer) table.buffer).getInt(vectorStart);
        } else {
            listSize = 0;
        }
        for (int index = 0; index < listSize; index++) {
            GlyphMetadata metadata = new GlyphMetadata(this, index);
            MetadataEntry entry = metadata.getEntry();
            int idOffset = entry.offset(4);
            // An entry without an id field is stored as codepoint 0.
            int codepoint = idOffset != 0 ? ((ByteBuffer) entry.buffer).getInt(idOffset + entry.position) : 0;
            int charIndex = index * 2;
            Character.toChars(codepoint, (char[]) this.module, charIndex);
            // An entry must have at least one codepoint. With an empty list the end index would be
            // -1.
            Checks.checkArgument(metadata.getCodepointsLength() > 0, "invalid metadata codepoint length");
            int end = metadata.getCodepointsLength() - 1;
            ((MetadataNode) this.store).put(metadata, 0, end);
        }
    }

    /**
     * Pane defaults: default split type, direction, divider, and the same default spec for all
     * three animations.
     */
    public BleDeviceManager() {
        this.owner = PaneSplitType.DEFAULT;
        this.module = PaneLayoutDirection.DEFAULT;
        PaneAnimationBackground background = PaneAnimationBackgrounds.DEFAULT;
        PaneAnimationSpec spec = PaneAnimationSpec.DEFAULT;
        this.store = new PaneAnimationParams(background, spec, spec, spec);
        this.factory = PaneDividerAttributes.DEFAULT;
    }

    /**
     * Copies each attribute of original through the setters, which reject null.
     */
    public BleDeviceManager(PaneSplitAttributes original) {
        this();
        Intrinsics.checkNotNullParameter(original, "original");
        setSplitType(original.type);
        setLayoutDirection(original.layoutDirection);
        setAnimationParams(original.animationParams);
        setDividerAttributes(original.dividerAttributes);
    }

    /**
     * Singleton only for the BLE constructor; the first context and manager win.
     */
    public static BleDeviceManager getInstance(Context context, BluetoothManager manager) {
        if (instance == null) {
            synchronized (BleDeviceManager.class) {
                if (instance == null) {
                    instance = new BleDeviceManager(context, manager);
                }
            }
        }
        return instance;
    }

    /**
     * Valid only on an instance built by a pane constructor or configured through the setters.
     */
    public PaneSplitAttributes build() {
        return new PaneSplitAttributes((PaneSplitType) this.owner, (PaneLayoutDirection) this.module, (PaneAnimationParams) this.store, (PaneDividerAttributes) this.factory);
    }

    public ClassDescriptor createFunction(PackageRelativeClassId classId, List list) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        // The cached function is keyed by the pair of classId and the argument list.
        return (ClassDescriptor) ((CachedFunction) this.factory).invoke(new TypeArgumentPair(classId, list));
    }

    // Walks up the owner chain until a matching descriptor is found.
    public boolean checkAncestry(PseudoHandle1 descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // Returns true when module equals the descriptor. Otherwise it asks owner, which must be
        // another BleDeviceManager or null. A null owner ends the chain with false.
        if (!Intrinsics.areEqual((PseudoHandle1) this.module, descriptor)) {
            BleDeviceManager bleDeviceManager = (BleDeviceManager) this.owner;
            if (bleDeviceManager != null ? !bleDeviceManager.checkAncestry(descriptor) : true) {
                return false;
            }
        }
        return true;
    }

    public void setAnimationParams(PaneAnimationParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.store = params;
    }

    public void setDividerAttributes(PaneDividerAttributes dividerAttributes) {
        Intrinsics.checkNotNullParameter(dividerAttributes, "dividerAttributes");
        this.factory = dividerAttributes;
    }

    public void setLayoutDirection(PaneLayoutDirection layoutDirection) {
        Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
        this.module = layoutDirection;
    }

    public void setSplitType(PaneSplitType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.owner = type;
    }

    /**
     * module is flushed before the new constant is appended to store's items.
     */
    @Override
    public void flush() {
        ((FutureStubBuilder) this.module).flush();
        ((ArrayList) ((ValueParameterInfo) this.store).items).add(new TypedConstant((MarkerContract) jr1.h1((ArrayList) this.factory)));
    }

    @Override
    public void writeValue(ElementSource value, PackageRelativeClassId enumClassId, ElementSource enumEntryName) {
        ((FutureStubBuilder) this.owner).writeValue(value, enumClassId, enumEntryName);
    }

    @Override
    public MessageTarget readValue(ElementSource values) {
        return ((FutureStubBuilder) this.owner).readValue(values);
    }

    @Override
    public void storeValue(ElementSource name, Object value) {
        ((FutureStubBuilder) this.owner).storeValue(name, value);
    }

    @Override
    public ClassData create(PackageRelativeClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        ClassProtoData descriptor = (ClassProtoData) ((LinkedHashMap) this.factory).get(classId);
        // An unknown classId returns null without invoking store.
        if (descriptor == null) {
            return null;
        }
        ((Function1) this.store).invoke(classId);
        CheckBoxItemBinding checkBoxItemBinding = (CheckBoxItemBinding) this.owner;
        BinaryMetadataVersion metadataVersion = (BinaryMetadataVersion) this.module;
        return new ClassData(checkBoxItemBinding, descriptor, metadataVersion, ValueConstants.defaultInstance);
    }

    @Override
    public AnnotationSink getDelegate(PackageRelativeClassId enumClassId, ElementSource enumEntryName) {
        return ((FutureStubBuilder) this.owner).getDelegate(enumClassId, enumEntryName);
    }

    @Override
    public void loadWith(ElementSource name, ValueType type) {
        ((FutureStubBuilder) this.owner).loadWith(name, type);
    }

    /**
     * All four fields stay null.
     */
    public BleDeviceManager(int i) {}
}
