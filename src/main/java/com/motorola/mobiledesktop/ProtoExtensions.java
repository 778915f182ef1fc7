/*
 * Holds fourteen protobuf extension descriptors, built once in the static initializer through
 * TypedValueFactory and never reassigned. Each extension names the message type it extends by that
 * type's default instance, plus a field number, a field type and the Java class of its value.
 * Message-valued extensions pass a message default instance, while INT32 and BOOL extensions pass
 * 0 or false with a null prototype; createEmpty calls take no separate default value.
 */
package com.motorola.mobiledesktop;

public abstract class ProtoExtensions {
    public static final GeneratedExtension accountIntField;
    public static final GeneratedExtension accountSettings;
    public static final GeneratedExtension clientInfo;
    public static final GeneratedExtension clientInfoList;
    public static final GeneratedExtension clientIntField;
    public static final GeneratedExtension deviceIntField;
    public static final GeneratedExtension deviceRevision;
    public static final GeneratedExtension deviceSequence;
    public static final GeneratedExtension deviceSettings;
    public static final GeneratedExtension userFlag;
    public static final GeneratedExtension userInfo;
    public static final GeneratedExtension userIntField;
    public static final GeneratedExtension userSettings;
    public static final GeneratedExtension userSettingsList;

    static {
        // Field numbers are unique per extended type, not across the class. DeviceTarget,
        // ClientTarget and MessageOptions each use 100 and 101, DeviceOptions uses 101 to 104, and
        // AccountOptions uses 101 and 102, so a new extension needs a number unused on its own
        // target.
        GeneratedExtension generatedExtensionCreateWithValue = TypedValueFactory.createWithValue(UserTarget.DEFAULT_INSTANCE, ProtoBufferMessage.DEFAULT_INSTANCE, ProtoBufferMessage.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, ProtoBufferMessage.class);
        clientInfo = generatedExtensionCreateWithValue;
        clientInfoList = TypedValueFactory.createWithValue(DeviceTarget.DEFAULT_INSTANCE, ProtoBufferMessage.DEFAULT_INSTANCE, ProtoBufferMessage.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, ProtoBufferMessage.class);
        // The INT32 type is read once and reused for every integer extension below.
        FieldType fieldType = FieldType.INT32;
        clientIntField = TypedValueFactory.createWithValue(DeviceTarget.DEFAULT_INSTANCE, 0, null, 101, fieldType, Integer.class);
        userInfo = TypedValueFactory.createWithValue(ClientTarget.DEFAULT_INSTANCE, ConfigMessage.DEFAULT_INSTANCE, ConfigMessage.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, ConfigMessage.class);
        userIntField = TypedValueFactory.createWithValue(ClientTarget.DEFAULT_INSTANCE, 0, null, 101, fieldType, Integer.class);
        userSettings = TypedValueFactory.createEmpty(MessageOptions.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, RepeatedItemMessage.class);
        userFlag = TypedValueFactory.createWithValue(MessageOptions.DEFAULT_INSTANCE, Boolean.FALSE, null, 101, FieldType.BOOL, Boolean.class);
        userSettingsList = TypedValueFactory.createEmpty(UserOptions.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 100, FieldType.MESSAGE, RepeatedItemMessage.class);
        deviceIntField = TypedValueFactory.createWithValue(DeviceOptions.DEFAULT_INSTANCE, 0, null, 101, fieldType, Integer.class);
        // Here ClientTarget is the value type, whereas the userInfo and userIntField extensions
        // use it as the extended type.
        deviceSettings = TypedValueFactory.createEmpty(DeviceOptions.DEFAULT_INSTANCE, ClientTarget.DEFAULT_INSTANCE, 102, FieldType.MESSAGE, ClientTarget.class);
        deviceSequence = TypedValueFactory.createWithValue(DeviceOptions.DEFAULT_INSTANCE, 0, null, 103, fieldType, Integer.class);
        deviceRevision = TypedValueFactory.createWithValue(DeviceOptions.DEFAULT_INSTANCE, 0, null, 104, fieldType, Integer.class);
        accountIntField = TypedValueFactory.createWithValue(AccountOptions.DEFAULT_INSTANCE, 0, null, 101, fieldType, Integer.class);
        accountSettings = TypedValueFactory.createEmpty(AccountOptions.DEFAULT_INSTANCE, ClientTarget.DEFAULT_INSTANCE, 102, FieldType.MESSAGE, ClientTarget.class);
    }
}
