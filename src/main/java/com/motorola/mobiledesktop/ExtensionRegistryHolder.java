/*
 * Defines twelve extension descriptors once, during static initialization, and registers them with
 * an ExtensionRegistrar through registerAll. Each descriptor is made by TypedValueFactory from a
 * containing message's default instance, a field number, a wire type and a Java class. e is used
 * for the ten RepeatedItemMessage extensions and f for the two that take one more argument.
 */
package com.motorola.mobiledesktop;

public abstract class ExtensionRegistryHolder {
    /**
     * Field numbers must stay distinct within each containing message: 150 repeats freely across
     * different containers, but the four PropertyMessage extensions use 150, 151, 152 and 153.
     */
    public static final MessageExtension priority;
    public static final MessageExtension sessionInfo;
    public static final MessageExtension sessionExt;
    public static final MessageExtension loginInfo;
    public static final MessageExtension userInfo;
    public static final MessageExtension contactInfo;
    public static final MessageExtension callInfo;
    public static final MessageExtension bannerInfo;
    public static final MessageExtension tagInfo;
    public static final MessageExtension deviceInfo;
    public static final MessageExtension pairInfo;
    public static final MessageExtension appInfo;

    static {
        // The boxed 0 goes in priority's value position next to a null message argument, matching
        // its INT32 wire type on PackageMessage field 151.
        Integer num = 0;
        priority = TypedValueFactory.f(PackageMessage.DEFAULT_INSTANCE, num, null, 151, WireFieldType.INT32, Integer.class);
        sessionInfo = TypedValueFactory.e(ClassMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        sessionExt = TypedValueFactory.e(ConstructorMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        loginInfo = TypedValueFactory.e(FunctionMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        userInfo = TypedValueFactory.e(PropertyMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        contactInfo = TypedValueFactory.e(PropertyMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 152, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        callInfo = TypedValueFactory.e(PropertyMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 153, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        // bannerInfo passes SerializedMessage's default instance twice, once in the value position
        // and once as the message type, on PropertyMessage field 151.
        bannerInfo = TypedValueFactory.f(PropertyMessage.DEFAULT_INSTANCE, SerializedMessage.DEFAULT_INSTANCE, SerializedMessage.DEFAULT_INSTANCE, 151, WireFieldType.MESSAGE, SerializedMessage.class);
        tagInfo = TypedValueFactory.e(EnumEntryMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        deviceInfo = TypedValueFactory.e(DeviceStatusMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        pairInfo = TypedValueFactory.e(OptionsMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
        appInfo = TypedValueFactory.e(TypeParameterMessage.DEFAULT_INSTANCE, RepeatedItemMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, RepeatedItemMessage.class);
    }

    /**
     * Static initialization completes before this method can run, so none of the added descriptors
     * is null; they are added in declaration order.
     */
    public static void registerAll(ExtensionRegistrar registry) {
        registry.add(priority);
        registry.add(sessionInfo);
        registry.add(sessionExt);
        registry.add(loginInfo);
        registry.add(userInfo);
        registry.add(contactInfo);
        registry.add(callInfo);
        registry.add(bannerInfo);
        registry.add(tagInfo);
        registry.add(deviceInfo);
        registry.add(pairInfo);
        registry.add(appInfo);
    }
}
