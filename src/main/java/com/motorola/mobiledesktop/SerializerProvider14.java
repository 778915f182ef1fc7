package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.StringSerializer;

/**
 * index selects the value invoke builds. Any exception, checked ones included, is rethrown
 * unchanged and unwrapped.
 */
public final class SerializerProvider14 implements Function0 {
    public final int index;

    public SerializerProvider14(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.index) {
                case 0:
                    // reading the field forces SerializerRegistry to initialize
                    TaskListener taskListener = SerializerRegistry.taskListener; return Unit.INSTANCE;
                case 1:
                    return ByteOps.fromFunction(new DatabaseQueryFunction(19));
                case 2:
                    return new ArrayListSerializer(ContentSerializer.SERIALIZER);
                case 3:
                    // Serial names pair with values() by position, so names and annotations need
                    // one entry per constant, in order.
                    return ByteOps.createAnnotatedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.ReferenceType", ReferenceTypeEnum.values(), new String[]{"ref/prompt", "ref/resource"}, new Annotation[][]{null, null});
                case 4:
                    return new ArrayListSerializer(IconSerializer.INSTANCE);
                case 5:
                    return new ArrayListSerializer(IconSerializer.INSTANCE);
                case 6:
                    return ContentSerializers.Companion.serializer();
                case 7:
                    return new ArrayListSerializer(IconSerializer.INSTANCE);
                case 8:
                    return ReferenceTypeEnum.Companion.serializer();
                case 9:
                    return ByteOps.createAnnotatedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.Role", RoleEnum.values(), new String[]{"user", "assistant"}, new Annotation[][]{null, null});
                case 10:
                    return new ArrayListSerializer(StringSerializer.INSTANCE);
                case 11:
                    return SchemaFactory.childSerializer11();
                case 12:
                    return SchemaFactory.childSerializer12();
                case 13:
                    return SchemaFactory.childSerializer13();
                case 14:
                    // True only when ReflectionTarget has a public no-arg method "a" returning
                    // String. A missing method throws NoSuchMethodException.
                    Method method = ReflectionTarget.class.getMethod("a", new Class[0]);
                    Intrinsics.checkNotNull(method);
                    return Boolean.valueOf(Modifier.isPublic(method.getModifiers()) && method.getReturnType().equals(String.class));
                case 15:
                    return SchemaFactory.childSerializer15();
                case 16:
                    return SchemaFactory.childSerializer16();
                case 17:
                    return SchemaFactory.childSerializer17();
                case 18:
                    return SchemaFactory.childSerializer18();
                case 19:
                    return SchemaFactory.childSerializer19();
                case 20:
                    return SchemaFactory.childSerializer20();
                case 21:
                    return SchemaFactory.childSerializer21();
                case 22:
                    return SchemaFactory.childSerializer22();
                case 23:
                    return SchemaFactory.childSerializer23();
                case 24:
                    return SchemaFactory.childSerializer24();
                case 25:
                    return SchemaFactory.childSerializer25();
                case 26:
                    return SchemaFactory.childSerializer26();
                case 27:
                    return SchemaFactory.childSerializer27();
                case 28:
                    return SchemaFactory.childSerializer28();
                // Index 29 and any index outside 0..28 end here.
                default:
                    return SchemaFactory.childSerializer29();
            }
        } catch (Throwable t) {
            // sneakyThrow always throws itself; this throw is never reached.
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
