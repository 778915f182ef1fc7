/*
 * Implements Function0 as a switch over an integer variant fixed at construction. Each invoke
 * evaluates that variant's case again. Most cases return kotlinx.serialization serializers,
 * descriptors or a Json instance. Others log and return Unit, build a method-name lookup map,
 * create a dispatcher or click proxy, or return a fixed string. Nothing is cached here, so cases
 * that construct an object build a new one on every call.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;

import kotlinx.serialization.json.JsonObjectSerializer;

import kotlinx.serialization.json.JsonNullSerializer;

import com.lenovo.filestation.mvi.MviDispatcherKTX;
import com.lenovo.hec.vault.prompt.PromptManager;
import com.lenovo.filestation.mvi.ui.bind.ClickProxy;
import com.lenovo.hec.vault.utils.FSLog;

import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyFactory2 implements Function0 {
    /**
     * Chooses the case in invoke. Values 13, 25, anything above 28 and any negative value fall to
     * the default string.
     */
    public final int variant;

    public LazyFactory2(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ContentSerializers.Companion.serializer();
            case 1:
                // Variants 1 and 24 both wrap IconSerializer, each in a new ArrayListSerializer.
                return new ArrayListSerializer(IconSerializer.INSTANCE);
            case 2:
                // Serial names pair with IncludeContextMode.values() by position, so the three
                // names must stay in declaration order. The annotation array has one null entry
                // per constant.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.IncludeContext", IncludeContextMode.values(), new String[]{"none", "thisServer", "allServers"}, new Annotation[][]{null, null, null});
            case 3:
                return kotlinx.serialization.json.JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 4:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 5:
                return kotlinx.serialization.descriptors.SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);
            case 6:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 7:
                return kotlinx.serialization.json.JsonArraySerializer.INSTANCE.getDescriptor();
            case 8:
                // Builds a Json instance from Json.Default, with DatabaseQueryFunction(9) as the
                // builder action that adjusts its settings.
                return kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, new DatabaseQueryFunction(9));
            case 9:
                // Logs and returns Unit, so the caller gets kotlin.Unit instead of a serializer.
                // Variant 17 does the same with a different tag and message.
                FSLog.INSTANCE.d("LargeWindow", "blurred large view", (Throwable) null); return Unit.INSTANCE;
            case 10:
                return new ArrayListSerializer(PromptSerializer.INSTANCE);
            case 11:
                return new ArrayListSerializer(ResourceTemplateSerializer.INSTANCE);
            case 12:
                return new ArrayListSerializer(McpResource.Companion.serializer());
            case 14:
                return new ArrayListSerializer(ToolSerializer.INSTANCE);
            case 15:
                // The eight level names must stay in the same order as LoggingLevel.values().
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.LoggingLevel", LoggingLevel.values(), new String[]{"debug", "info", "notice", "warning", "error", "critical", "alert", "emergency"}, new Annotation[][]{null, null, null, null, null, null, null, null});
            case 16:
                return LoggingLevel.Companion.serializer();
            case 17:
                FSLog.INSTANCE.d("MediumWindow", "blurred mid view", (Throwable) null); return Unit.INSTANCE;
            case 18:
                // A plain EnumSerializer uses the constant names as serial names, unlike the
                // marked enum serializers above, which map each constant to a custom string.
                RequestMethods[] values = RequestMethods.values();
                Intrinsics.checkNotNullExpressionValue(values, "values");
                return new kotlinx.serialization.internal.EnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.Method.Defined", values);
            case 19:
                kotlin.enums.EnumEntries methodEntries = kotlin.enums.EnumEntriesKt.enumEntries(RequestMethods.values());
                // Sizes the map from the entry count through mapCapacity, and any result below 16
                // is raised to 16.
                int capacity = kotlin.collections.MapsKt.mapCapacity(CollectionSizes.sizeOrDefault(methodEntries, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                Map linkedHashMap = new LinkedHashMap(capacity);
                Iterator it = methodEntries.iterator();
                // Maps each RequestMethods methodName to its constant in declaration order. If two
                // constants shared a methodName, the later one would replace the earlier value.
                while (true) {
                    Iterator arrayIterator = it;
                    if (!arrayIterator.hasNext()) {
                        // The only exit from the loop, reached once every entry has been put.
                        return linkedHashMap;
                    }
                    Object next = arrayIterator.next();
                    linkedHashMap.put(((RequestMethods) next).methodName, next);
                }
            case 20:
                return new ArrayListSerializer(ModelHintSerializer.INSTANCE);
            case 21:
                return MviDispatcherKTX.create();
            case 22:
                return new ClickProxy();
            case 23:
                return new ArrayListSerializer(SerializerInstance2.INSTANCE);
            case 24:
                return new ArrayListSerializer(IconSerializer.INSTANCE);
            case 26:
                return RoleEnum.Companion.serializer();
            case 27:
                return ReferenceTypeEnum.Companion.serializer();
            case 28:
                // Returns a fixed message text instead of a serializer.
                return "Error sending method not found response";
            default:
                // Reached for any variant without a case, including 13 and 25, so an unexpected
                // variant silently yields this text.
                return "Starting transport";
        }
    }
}
