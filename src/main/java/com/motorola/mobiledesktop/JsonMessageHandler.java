package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import android.text.TextUtils;

import com.motorola.cn.shareunion.motowebsocket.ShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type of state depends on the constructor used. Kind 4 gives a case-insensitive TreeMap, used
 * by get/setProperty. Kind 5 gives a Class, used by matchesInstance. Kind 7 gives a String list,
 * used by visit/visitEnd. Kind 9 gives an AtomicInteger, used by createEvent. Other kinds give an
 * ArrayDeque (a Glide BaseKeyPool role; nothing offers to it). Calling a method meant for another kind throws ClassCastException.
 */
public abstract class JsonMessageHandler implements TypedItem, Annotated, HandlerFactory, ModelLoaderFactory, DisplayMarker, KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {
    public static final int NONE = 0;
    public final Object state;

    public JsonMessageHandler(Object obj) {
        this.state = obj;
    }

    public JsonMessageHandler(int kind) {
        switch (kind) {
            case 4:
                // Keys compare without case, so "Key" and "key" are the same entry.
                state = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                return;
            case 5:
                {
                    // Uses the parameter type of the first non-synthetic matchesSafely(arg) found up the hierarchy
                    Class cls;
                    Class start = cls = getClass();
                    // The search stops before Object. If no match is found, construction fails
                    // with AssertionError.
                    for (; cls != Object.class; cls = cls.getSuperclass()) {
                        for (Method method : cls.getDeclaredMethods()) {
                            if (method.getName().equals("matchesSafely") && method.getParameterTypes().length == 1
                                    && !method.isSynthetic()) {
                                state = method.getParameterTypes()[0];
                                return;
                            }
                        }
                    }
                    throw new AssertionError(StringHelper.concat("No matchesSafely(arg) method found on ", start));
                }
            case 7:
                state = new ArrayList<>();
                return;
            case 9:
                state = new AtomicInteger(0);
                return;
            default:
                {
                    state = new ArrayDeque<>(20);
                    return;
                }
        }
    }

    public JsonMessageHandler(Annotations annotations) {
        if (annotations == null) {
            throwNotNullAnnotations(0);
            // The helper always throws. throw null only satisfies the compiler's flow analysis.
            throw null;
        }
        this.state = annotations;
    }

    public JsonMessageHandler(KotlinType receiverType) {
        if (receiverType == null) {
            throwNotNullArgument(0);
            throw null;
        }
        this.state = receiverType;
    }

    public static JSONArray filesToJson(ShareFiles shareFiles) {
        JSONArray array = new JSONArray();
        Iterator<ShareFile> it = shareFiles.files.iterator();
        while (it.hasNext()) {
            ShareFile file = it.next();
            JSONObject json = new JSONObject();
            try {
                json.put("name", file.name);
                json.put("mimeType", file.mimeType);
                json.put("size", file.size);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(json);
        }
        return array;
    }

    public static JSONObject taskFailureJson(String taskId, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("taskId", taskId);
            json.put("type", 3);
            json.put("reason", reason);
        } catch (JSONException e) {
            TraceLog.error(e, "m7", "");
        }
        // If a JSONException occurs, the object holds only the keys put before it.
        return json;
    }

    /*
     * Each role's own methods below are implemented only by that role's subclasses (a merged
     * subclass of another role lacks them, and a call there fails with AbstractMethodError, as
     * in the original bytecode).
     */
    public long measure(Object obj) {
        throw new AbstractMethodError("measure");
    }

    public void onCommand(int i, String... commands) {
        throw new AbstractMethodError("onCommand");
    }

    public void onCommands(String[] commands) {
        throw new AbstractMethodError("onCommands");
    }

    @Override
    public void visitClassLiteral(ClassLiteralValue valueType) {
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory shareManager) {
        return new MultiSourceModelLoader((FileHandler) this.state, 2);
    }

    @Override
    public void teardown() {
    }

    @Override
    public Annotations getAnnotations() {
        Annotations annotations2 = (Annotations) this.state;
        if (annotations2 == null) {
            throwNotNullAnnotations(1);
            throw null;
        }
        return annotations2;
    }

    @Override
    public KotlinType getType() {
        KotlinType type = (KotlinType) this.state;
        if (type == null) {
            throwNotNullArgument(1);
            throw null;
        }
        return type;
    }

    @Override
    public void visitEnum(ClassId packageRelativeClassId, Name name2) {
    }

    @Override
    public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId packageRelativeClassId) {
        return null;
    }

    /**
     * Argument 1 reports a null return from getAnnotations as IllegalStateException. Any other
     * value reports a null constructor argument as IllegalArgumentException.
     */
    public static void throwNotNullAnnotations(int i) {
        String format;
        Object[] args = new Object[i == 1 ? 2 : 3];
        if (i == 1) {
            args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        } else {
            args[0] = "annotations";
        }
        if (i == 1) {
            args[1] = "getAnnotations";
        } else {
            args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        if (i != 1) {
            args[2] = "<init>";
        }
        if (i == 1) {
            format = String.format("@NotNull method %s.%s must not return null", args);
        } else {
            format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        }
        if (i != 1) {
            throw new IllegalArgumentException(format);
        }
        throw new IllegalStateException(format);
    }

    /**
     * Arguments 1 (getType) and 2 (getOriginal) report a null return as IllegalStateException. Any
     * other value reports a null receiverType argument as IllegalArgumentException.
     */
    public static void throwNotNullArgument(int i) {
        String format;
        Object[] args = new Object[(i == 1 || i == 2) ? 2 : 3];
        if (i != 1 && i != 2) {
            args[0] = "receiverType";
        } else {
            args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }
        if (i == 1) {
            args[1] = "getType";
        } else if (i != 2) {
            args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        } else {
            args[1] = "getOriginal";
        }
        if (i != 1 && i != 2) {
            args[2] = "<init>";
        }
        if (i != 1 && i != 2) {
            format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        } else {
            format = String.format("@NotNull method %s.%s must not return null", args);
        }
        if (i != 1 && i != 2) {
            throw new IllegalArgumentException(format);
        }
        throw new IllegalStateException(format);
    }

    public boolean matches(Object obj) {
        throw new AbstractMethodError("matches");
    }

    @Override
    public void visitEnd() {
        // All collected strings are passed in insertion order. The list is not cleared, so a later
        // flush sends them again.
        onCommands((String[]) ((ArrayList) this.state).toArray(new String[0]));
    }

    @Override
    public void visit(Object obj) {
        // Values that are not strings are ignored.
        if (obj instanceof String) {
            ((ArrayList) this.state).add((String) obj);
        }
    }

    public void dispatchMessage(String message) {
        // Group 1 is the kind, group 2 the id, group 3 the name and group 5 the JSON payload. Only
        // "action" and "ack" are handled, in any case. Other kinds and non-matching input are
        // ignored.
        Matcher matcher = ResourcePattern.PATTERN.matcher(message);
        if (matcher.matches()) {
            if ("action".equalsIgnoreCase(matcher.group(1))) {
                // The -999 sentinel makes an unparsable id drop the message, the same as a
                // negative id.
                int i = -999;
                try {
                    i = Integer.parseInt(matcher.group(2));
                } catch (NumberFormatException e) {
                    TraceLog.error(e, "m7", "");
                }
                if (i < 0) {
                    return;
                }
                onAction(matcher.group(3), i, parseJsonPayload(matcher));
            } else if ("ack".equalsIgnoreCase(matcher.group(1))) {
                int id = -999;
                try {
                    id = Integer.parseInt(matcher.group(2));
                } catch (NumberFormatException e) {
                    TraceLog.error(e, "m7", "");
                }
                if (id < 0) {
                    return;
                }
                onAck(matcher.group(3), id, parseJsonPayload(matcher));
            }
        }
    }

    public String getProperty(String key) {
        String value = (String) ((TreeMap) this.state).get(key);
        if (value == null) {
            // A missing key returns "" instead of null.
            return "";
        }
        return value;
    }

    public boolean matchesInstance(Object obj) {
        Class cls = (Class) this.state;
        // The type is checked first, so matches only ever receives instances of the declared
        // parameter type.
        if (obj != null && cls.isAssignableFrom(obj.getClass()) && matches(cls.cast(obj))) {
            return true;
        }
        return false;
    }

    public void setProperty(String key, String value) {
        ((TreeMap) this.state).put(key, value);
    }

    public void onAction(String str, int i, JSONObject json) {
        throw new AbstractMethodError("onAction");
    }

    public void onAck(String str, int i, JSONObject json) {
        throw new AbstractMethodError("onAck");
    }

    public static JSONObject parseJsonPayload(Matcher matcher) {
        // An empty or absent payload, or invalid JSON, yields null.
        if (!TextUtils.isEmpty(matcher.group(5))) {
            try {
                return new JSONObject(matcher.group(5));
            } catch (JSONException e) {
                TraceLog.error(e, "m7", "");
            }
        }
        return null;
    }

    public ProtocolMessage createEvent(String str, JSONObject json) {
        // Event ids start at 0 and rise by one per event, atomically across threads.
        return new ProtocolMessage(true, ((AtomicInteger) this.state).getAndIncrement(), str, json);
    }

    /**
     * Responses echo the caller's id, with the flag false where events use true.
     */
    public static ProtocolMessage createResponse(String str, int i, JSONObject json) {
        return new ProtocolMessage(false, i, str, json);
    }
}
