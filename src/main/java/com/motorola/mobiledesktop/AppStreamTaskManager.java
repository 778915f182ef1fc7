/*
 * Gathers several unrelated roles in one class: a tracker of started apps and running tasks keyed
 * by user and package, a registry of GATT clients keyed by Bluetooth address, a file-search setup,
 * a lazy ViewModel holder, a forwarding kotlin-reflect annotation argument visitor, a median-cut
 * color quantizer and two view holders. Each constructor fills the untyped fields service, items,
 * entries, context and state with different objects. Each method casts them to what one
 * constructor stored, so a method only works on an instance built by its matching constructor and
 * otherwise fails with a cast or null error.
 */
package com.motorola.mobiledesktop;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelStore;

import androidx.lifecycle.ViewModel;
import android.app.ActivityManager;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.alvonor.smartconnect.filesearch.PluginAiListener;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.mobiledesktop.appstream.AppStreamTaskManager$NewMotoRunningTaskInfo;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * The Lazy methods serve only the ViewModel form and the visitor methods only the annotation form,
 * since each reads fields that only those constructors fill with the right types.
 */
public final class AppStreamTaskManager implements KotlinJvmBinaryClass.AnnotationArgumentVisitor, Lazy {
    /**
     * Orders the quantizer's priority queue of ColorBox objects; the box at the head is the one
     * polled and split next.
     */
    public static final SwitchComparator boxComparator;
    /**
     * Shared task-tracker instance, created lazily by getInstance and assigned only while the
     * class lock is held.
     */
    public static AppStreamTaskManager instance;
    public final Object service;
    public final Object items;
    public final Object entries;
    public final Object context;
    /**
     * The only non-final field, because getValue stores the created ViewModel here after
     * construction; in the task-tracker form it is the lock object guarding the started-app set.
     */
    public Object state;

    static {
        boxComparator = new SwitchComparator(10);
    }

    /**
     * Builds the user-and-package key used by recordStartedApp and by every task lookup below,
     * joining userId and the name with ":" through MiscUtils.concatWithInt. All of them must build
     * it the same way or recorded keys stop matching task names.
     */
    public static String userScopedKey(int userId, String appName) {
        return MiscUtils.concatWithInt(userId, appName, ":");
    }

    /**
     * Double-checked creation of the task-tracker form, since flag 0 reaches the default branch.
     * The static synchronized modifier already holds AppStreamTaskManager.class, so the inner
     * block takes the same lock again. The first caller's context fixes the application context
     * kept from then on.
     */
    public static synchronized AppStreamTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStreamTaskManager.class) {
                if (instance == null) {
                    instance = new AppStreamTaskManager(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * kotlin-reflect's visitor for an annotation nested in an annotation argument. Here entries and
     * items are the same delegate, so visitEnum/visitArray/visit and visitEnd reach one object;
     * service is the outer visitor's argument map.
     */
    public AppStreamTaskManager(KotlinJvmBinaryClass.AnnotationArgumentVisitor delegate, HashMap arguments, Name key, ArrayList declarations) {
        this.entries = delegate;
        this.service = arguments;
        this.context = key;
        this.state = declarations;
        this.items = delegate;
    }

    /**
     * View-holder form: the views are only kept in the fields, and no method here casts a field to
     * a view type.
     */
    public AppStreamTaskManager(ImageView icon, ImageView secondaryIcon, TextView title, TextView subtitle, ConstraintLayout root) {
        this.items = root;
        this.entries = title;
        this.service = icon;
        this.context = subtitle;
        this.state = secondaryIcon;
    }

    /**
     * Second view-holder form; like the first, no method here reads these fields as views.
     */
    public AppStreamTaskManager(LinearLayout layout, TextView titleView, TextView summaryView, LinearLayout container, TextView labelView, TextView valueView) {
        this.items = titleView;
        this.entries = summaryView;
        this.service = container;
        this.context = labelView;
        this.state = valueView;
    }

    /**
     * Bluetooth form: items maps device addresses to GattClientHub clients, as removeDevice relies
     * on. entries is the per-address cache checked by hasEntry and cleared by removeDeviceCache,
     * and service answers connection-state queries.
     */
    public AppStreamTaskManager(Context context, BluetoothManager bluetoothManager, KeyHasher keyHasher) {
        this.items = new ArrayMap();
        this.entries = new HashMap();
        this.context = context;
        this.service = bluetoothManager;
        this.state = keyHasher;
    }

    /**
     * Chooses between two forms by someFlag: 4 builds the file-search form, and any other value
     * builds the task-tracker form.
     */
    public AppStreamTaskManager(Context context, int someFlag) {
        switch (someFlag) {
            case 4:
                FileSearcherAutoIndexer autoIndexer;
                this.context = context;
                // The shared FileSearcherAutoIndexer is made once, from the application context,
                // under the same class lock getInstance uses, so concurrent constructions end up
                // sharing one indexer.
                synchronized (AppStreamTaskManager.class) {
                    FileSearcherAutoIndexer fileSearcherAutoIndexer = FileSearcherAutoIndexer.sharedIndexer;
                    if (fileSearcherAutoIndexer == null) {
                        Context applicationContext = context.getApplicationContext();
                        fileSearcherAutoIndexer = new FileSearcherAutoIndexer(applicationContext);
                        FileSearcherAutoIndexer.sharedIndexer = fileSearcherAutoIndexer;
                    }
                    autoIndexer = fileSearcherAutoIndexer;
                }
                this.items = autoIndexer;
                PluginAIController pluginAIController = PluginAIController.getInstance();
                this.entries = pluginAIController;
                this.service = new PluginAiListener(this);
                this.state = new DispatchHandler(this, Looper.getMainLooper(), 13);
                return;

            default:
                // Task-tracker form: items collects the user-scoped keys of started apps, and
                // state is a plain lock object for that set. service is the core manager obtained
                // from the application context.
                this.items = new HashSet();
                this.entries = new HashSet();
                this.state = new Object();
                this.context = context.getApplicationContext();
                this.service = MotoDesktopCoreManager.getInstance((Context) this.context);
                return;
        }
    }

    /**
     * ViewModel form for getValue; state stays null until the first getValue call creates the
     * model.
     */
    public AppStreamTaskManager(KClass viewModelClass, Function0 registryProducer, Function0 storeProducer, Function0 mapProducer) {
        this.items = viewModelClass;
        this.entries = registryProducer;
        this.service = storeProducer;
        this.context = mapProducer;
    }

    /**
     * Color-quantizer form. pixels holds ARGB colors and is overwritten in place with 15-bit
     * quantized values, and entries becomes a 32768-slot histogram with 5 bits each for red, green
     * and blue. items becomes the list of kept colors and service the resulting ColorSwatch list.
     * state is a scratch HSL buffer reused for every color, and context holds the filters read by
     * isUnwantedColor.
     */
    public AppStreamTaskManager(int[] pixels, int maxColors, PlaceholderHolder2[] filters) {
        this.state = new float[3];
        this.context = filters;
        this.entries = new int[32768];
        int index = 0;

        // Reduce every pixel to 5 bits per channel and count it in the histogram
        for (int i = 0; i < pixels.length; ++i) {
            int pixel = pixels[i];
            int red = AppStreamTaskManager.scaleBits(Color.red(pixel), 8, 5);
            int green = AppStreamTaskManager.scaleBits(Color.green(pixel), 8, 5);
            // Red goes into bits 10-14, green into 5-9 and blue into 0-4. For example, RGB (200,
            // 100, 50) narrows to (25, 12, 6), giving 25<<10 | 12<<5 | 6 = 25990.
            int quantized = AppStreamTaskManager.scaleBits(Color.blue(pixel), 8, 5) | (red << 10 | green << 5);
            pixels[i] = quantized;
            int[] histogram = (int[]) this.entries;
            ++histogram[quantized];
        }

        int distinctColors = 0;
        // Each color present is widened back to 8 bits and converted to HSL. When isUnwantedColor
        // rejects it, its count is zeroed, so only kept colors are counted as distinct.
        for (int color = 0; color < 32768; ++color) {
            if (((int[]) this.entries)[color] > 0) {
                int rgb = Color.rgb(
                        AppStreamTaskManager.scaleBits(color >> 10 & 31, 5, 8),
                        AppStreamTaskManager.scaleBits(color >> 5 & 31, 5, 8),
                        AppStreamTaskManager.scaleBits(color & 31, 5, 8)
                );
                int red = Color.red(rgb);
                int green = Color.green(rgb);
                int blue = Color.blue(rgb);
                float[] hsl = (float[]) this.state;
                ColorUtils.RGBToHSL(red, green, blue, hsl);
                if (this.isUnwantedColor(hsl)) {
                    ((int[]) this.entries)[color] = 0;
                }
            }

            if (((int[]) this.entries)[color] > 0) {
                ++distinctColors;
            }
        }

        // items lists the kept colors in ascending packed order, one slot each; every ColorBox
        // below refers to an index range of this array.
        this.items = new int[distinctColors];
        int position = 0;

        for (int color = 0; color < 32768; ++color) {
            if (((int[]) this.entries)[color] > 0) {
                ((int[]) this.items)[position] = color;
                ++position;
            }
        }

        // Median cut runs only when there are more kept colors than maxColors; otherwise each kept
        // color becomes its own swatch carrying its pixel count.
        if (distinctColors > maxColors) {
            PriorityQueue queue = new PriorityQueue(maxColors, AppStreamTaskManager.boxComparator);
            ColorBox firstBox = new ColorBox(this, 0, ((int[]) this.items).length - 1);
            queue.offer(firstBox);

            // Keep splitting boxes until the requested number of colors is reached
            while (queue.size() < maxColors) {
                ColorBox box = (ColorBox) queue.poll();
                if (box == null) {
                    break;
                }
                int upper = box.upperIndex;
                int lower = box.lowerIndex;
                // A polled box holding a single color cannot be split, so splitting stops there.
                if (upper + 1 - lower <= 1) {
                    break;
                }
                if (upper + 1 - lower <= 1) {
                    throw new IllegalStateException("Can not split a box with only 1 color");
                }

                int redRange = box.maxR - box.minR;
                int greenRange = box.maxG - box.minG;
                int blueRange = box.maxB - box.minB;
                int axis;

                // Split along the channel with the widest range
                if (redRange >= greenRange && redRange >= blueRange) {
                    // Ties favour red, then green. Axis -3 keeps the packed layout, while -2 and
                    // -1 make rotateChannels move green or blue into the top bits.
                    axis = -3;
                } else if (greenRange >= redRange && greenRange >= blueRange) {
                    axis = -2;
                } else {
                    axis = -1;
                }

                AppStreamTaskManager quantizer = box.histogram;
                int[] colors = (int[]) quantizer.items;
                // Rotating before the sort makes Arrays.sort order the range by the chosen
                // channel. Rotating again afterwards restores the normal layout, because each
                // rotation applied twice is the identity.
                rotateChannels(axis, lower, upper, colors);
                Arrays.sort(colors, lower, box.upperIndex + 1);
                AppStreamTaskManager.rotateChannels(axis, lower, box.upperIndex, colors);
                // The scan adds counts in sorted order and stops at the first color where the
                // running total reaches half of pixelCount. For counts [4, 1, 1, 6] with
                // pixelCount 12, the total hits 6 at the third color, so the old box keeps three
                // colors and the new box one.
                int midPoint = box.pixelCount / 2;
                int count = 0;
                int splitIndex = lower;
                int i = lower;

                while (true) {
                    int boxUpper = box.upperIndex;
                    if (i > boxUpper) {
                        break;
                    }

                    int color = colors[i];
                    count += ((int[]) quantizer.entries)[color];
                    if (count >= midPoint) {
                        // Capping at boxUpper - 1 leaves at least one color for the new box even
                        // when the total only reaches the midpoint at the last color. If the total
                        // never reaches it, splitIndex stays at lower.
                        splitIndex = Math.min(boxUpper - 1, i);
                        break;
                    }

                    ++i;
                }

                // The new box takes the colors after splitIndex and the polled box shrinks to the
                // rest. Both return to the queue, so either can be split again.
                ColorBox newBox = new ColorBox(quantizer, splitIndex + 1, box.upperIndex);
                box.upperIndex = splitIndex;
                box.updateBounds();
                queue.offer(newBox);
                queue.offer(box);
            }

            ArrayList<ColorSwatch> swatches = new ArrayList(queue.size());

            // Average the colors of each box, weighted by their pixel counts
            for (ColorBox box : (PriorityQueue<ColorBox>) queue) {
                AppStreamTaskManager quantizer = box.histogram;
                int[] colors = (int[]) quantizer.items;
                int redSum = 0;
                int population = 0;
                int greenSum = 0;
                int blueSum = 0;
                // Sums each channel in 5-bit units weighted by pixel count. population cannot be
                // zero, because every color left in items kept a positive count.
                for (int i = box.lowerIndex; i <= box.upperIndex; ++i) {
                    int color = colors[i];
                    int colorCount = ((int[]) quantizer.entries)[color];
                    population += colorCount;
                    redSum = (color >> 10 & 31) * colorCount + redSum;
                    greenSum = (color >> 5 & 31) * colorCount + greenSum;
                    blueSum += colorCount * (color & 31);
                }
                float total = population;
                // Rounding the weighted mean keeps each channel within 0-31 before widening. For
                // example, red 10 with count 1 and red 20 with count 3 give 70 / 4 = 17.5, which
                // rounds to 18 and widens to 144.
                int red = Math.round(redSum / total);
                int green = Math.round(greenSum / total);
                int blue = Math.round(blueSum / total);
                ColorSwatch swatch = new ColorSwatch(
                        Color.rgb(
                                AppStreamTaskManager.scaleBits(red, 5, 8),
                                AppStreamTaskManager.scaleBits(green, 5, 8),
                                AppStreamTaskManager.scaleBits(blue, 5, 8)
                        ),
                        population
                );
                // An averaged color can land in a rejected range even when its members did not, so
                // it is checked again before being kept.
                if (!this.isUnwantedColor(swatch.getHsl())) {
                    swatches.add(swatch);
                }
            }

            this.service = swatches;
        } else {
            // Below the limit no second filter is applied, since each color was already checked
            // during the histogram pass.
            this.service = new ArrayList();

            for (; index < distinctColors; ++index) {
                int color = ((int[]) this.items)[index];
                int rgb = Color.rgb(
                        AppStreamTaskManager.scaleBits(color >> 10 & 31, 5, 8),
                        AppStreamTaskManager.scaleBits(color >> 5 & 31, 5, 8),
                        AppStreamTaskManager.scaleBits(color & 31, 5, 8)
                );
                ColorSwatch swatch = new ColorSwatch(rgb, ((int[]) this.entries)[color]);
                ((ArrayList) this.service).add(swatch);
            }
        }
    }

    // Moves the chosen channel into the most significant bits so that sorting orders by it
    public static void rotateChannels(int axis, int lower, int upper, int[] colors) {
        // Axis -2 swaps red and green, leaving blue low, and -1 swaps red and blue, leaving green
        // in the middle. Any other axis, including -3, leaves the range unchanged; lower and upper
        // are both inclusive.
        if (axis != -2) {
            if (axis == -1) {
                for (; lower <= upper; lower++) {
                    int color = colors[lower];
                    colors[lower] = color >> 10 & 31 | ((color & 31) << 10 | (color >> 5 & 31) << 5);
                }
            }
        } else {
            for (; lower <= upper; lower++) {
                int color = colors[lower];
                colors[lower] = color & 31 | ((color >> 5 & 31) << 10 | (color >> 10 & 31) << 5);
            }
        }
    }

    /**
     * Converts a channel between bit widths by shifting, then masks to toBits. For example, 200
     * from 8 to 5 bits is 200 >> 3 = 25, and 25 back to 8 bits is 25 << 3 = 200, so the three bits
     * dropped when narrowing come back as zero.
     */
    public static int scaleBits(int value, int fromBits, int toBits) {
        int scaled;
        if (toBits > fromBits) {
            scaled = value << toBits - fromBits;
        } else {
            scaled = value >> fromBits - toBits;
        }

        int mask = (1 << toBits) - 1;
        return scaled & mask;
    }

    /**
     * Only intents with an explicit component are recorded. The set ignores repeats, and both the
     * add and the log run under the state lock.
     */
    public void recordStartedApp(int userId, Intent intent) {
        synchronized (this.state) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                String str = componentName.getPackageName();
                ((HashSet) this.items).add(AppStreamTaskManager.userScopedKey(userId, str));
                MotoDesktopLog.debug("AppStreamTaskManager", "cachePkgAndUserIdAfterStartApp:" + ((HashSet) this.items));
            }
        }
    }


    /**
     * First pass: each client whose device is missing, or not reported connected on profile 7 with
     * state 2 (BluetoothProfile's GATT and connected), is released and removed. Walking a sorted
     * copy lets removeDevice change the map mid-loop.
     */
    public ArrayList getConnectedAddresses() {
        ArrayList<GattClientHub> clientList = this.getSortedDevices();
        for (int i = 0; i < clientList.size(); ++i) {
            GattClientHub client = clientList.get(i);
            boolean isConnected;

            if (client.device == null) {
                isConnected = false;
            } else {
                isConnected = ((BluetoothManager) this.service).getConnectionState(client.device, 7) == 2;
            }

            if (!isConnected) {
                client.release();
                this.removeDevice(client);
            }
        }

        ArrayList addresses = new ArrayList();

        // Takes a fresh snapshot so pruned clients are gone, skipping null values.
        for (GattClientHub client : (ArrayList<GattClientHub>) this.getSortedDevices()) {
            if (client != null) {
                addresses.add(client.device.getAddress());
            }
        }

        return addresses;
    }

    /**
     * Returns a new list, so callers may change the map while walking it; the order comes from
     * SwitchComparator(18).
     */
    public synchronized ArrayList getSortedDevices() {
        ArrayList list = new ArrayList<GattClientHub>(((ArrayMap) this.items).values());
        Collections.sort(list, new SwitchComparator(18));
        return list;
    }

    /**
     * Copies every running task from the core manager into a NewMotoRunningTaskInfo whose taskName
     * is the user-scoped key, keeping the order getRunningTasks returns. Each raw task is logged.
     */
    public ArrayList getMotoRunningTaskInfos() {
        MotoDesktopCoreManager api = (MotoDesktopCoreManager) this.service;
        List list = api.getRunningTasks();
        ArrayList list2 = new ArrayList();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) iterator.next();
            MotoRunningTaskInfoNew mrtin = api.getMotoRunningTaskInfo(info);
            AppStreamTaskManager$NewMotoRunningTaskInfo item = new AppStreamTaskManager$NewMotoRunningTaskInfo();
            item.userId = mrtin.userId;
            item.taskId = mrtin.taskId;
            item.isRunning = mrtin.isRunning;
            item.displayId = mrtin.displayId;
            item.isFocused = mrtin.isFocused;
            item.isVisible = mrtin.isVisible;
            item.taskName = AppStreamTaskManager.userScopedKey(item.userId, mrtin.pkg);
            list2.add(item);
            MotoDesktopLog.debug("AppStreamTaskManager", "getMotoRunningTaskInfos list:" + info);
        }

        return list2;
    }

    /**
     * Returns the first running task whose resolved package equals pkg and whose user matches, or
     * null when none does. pkg must be non-null because equals is called on it. Null tasks and
     * tasks the manager cannot resolve are skipped.
     */
    public AppStreamAppInfo findTaskInfo(int userId, String pkg) {
        MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.service;
        Iterator iter = manager.getRunningTasks().iterator();
        while (iter.hasNext()) {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) iter.next();
            if (info == null) {
                continue;
            }
            MotoRunningTaskInfoNew motoInfo = manager.getMotoRunningTaskInfo(info);
            if (motoInfo == null) {
                continue;
            }
            if (!pkg.equals(motoInfo.pkg)) {
                continue;
            }
            if (userId != motoInfo.userId) {
                continue;
            }
            // The task id comes from the framework RunningTaskInfo, not from the resolved info.
            int taskId = info.taskId;
            int displayId = motoInfo.displayId;
            String scopedKey = AppStreamTaskManager.userScopedKey(userId, pkg);
            return new AppStreamAppInfo(taskId, pkg, scopedKey, displayId, motoInfo.userId);
        }
        return null;
    }

    /**
     * Builds the ViewModel on the first call and caches it in state, so the producers run only
     * then. entries supplies the ViewModelStore, service the factory and context the
     * CreationExtras, and the KClass in items selects the class.
     */
    @Override
    public Object getValue() {
        ViewModel viewModel = (ViewModel) this.state;
        if (viewModel == null) {
            ViewModelProvider.Factory provider = (ViewModelProvider.Factory) ((Function0) this.service).invoke();
            ViewModelStore registry = (ViewModelStore) ((Function0) this.entries).invoke();
            VirtualPhoneManager manager = new VirtualPhoneManager(registry, provider, (CreationExtras) ((Function0) this.context).invoke());
            viewModel = manager.get(JvmClassMappingKt.getJavaClass((KClass) this.items));
            this.state = viewModel;
        }
        return viewModel;
    }

    /**
     * True once getValue has stored a ViewModel.
     */
    @Override
    public boolean isInitialized() {
        return this.state != null;
    }

    /**
     * Compares the framework task id before resolving, so only a matching task is looked up
     * through the core manager. Returns null when no resolvable task has that id.
     */
    public AppStreamAppInfo findTaskById(int taskId) {
        MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.service;
        Iterator iter = manager.getRunningTasks().iterator();
        while (iter.hasNext()) {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) iter.next();
            if (info == null) {
                continue;
            }
            if (taskId != info.taskId) {
                continue;
            }
            MotoRunningTaskInfoNew motoInfo = manager.getMotoRunningTaskInfo(info);
            if (motoInfo == null) {
                continue;
            }
            String pkg = motoInfo.pkg;
            int displayId = motoInfo.displayId;
            int userId = motoInfo.userId;
            String scopedKey = AppStreamTaskManager.userScopedKey(userId, pkg);
            return new AppStreamAppInfo(taskId, pkg, scopedKey, displayId, userId);
        }
        return null;
    }

    /**
     * Returns null unless the feature flag is set and the top visible task on displayId resolves.
     * That task comes from the manager bound to the given context, while this instance's own
     * manager resolves it. Exceptions from the query are printed and treated as no task, and a
     * NoSuchMethodError from a method absent at run time is logged and also yields null.
     */
    public AppStreamAppInfo getTopTaskAppInfo(int displayId, Context context) {
        AppStreamAppInfo info = null;
        try {
            MotoDesktopCoreManager api = MotoDesktopCoreManager.getInstance(context);
            ActivityManager.RunningTaskInfo topVisibleTask = null;
            if (FeatureFlags2.TOP_VISIBLE_TASK_ENABLED) {
                IMotoDesktopManager mgr = api.motoDesktopManager;
                if (mgr != null) {
                    try {
                        topVisibleTask = mgr.getTopVisbleTask(displayId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        topVisibleTask = null;
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "getTopVisbleTask mMotoDesktopManager is null");
                }
            }
            if (topVisibleTask != null) {
                MotoRunningTaskInfoNew taskInfo = ((MotoDesktopCoreManager) this.service).getMotoRunningTaskInfo(topVisibleTask);
                if (taskInfo != null) {
                    String userKey = AppStreamTaskManager.userScopedKey(taskInfo.userId, taskInfo.pkg);
                    info = new AppStreamAppInfo(topVisibleTask.taskId, taskInfo.pkg, userKey, taskInfo.displayId, taskInfo.userId);
                }
            }
        } catch (NoSuchMethodError e2) {
            MotoDesktopLog.warn("AppStreamTaskManager", "getTopTaskAppInfo NoSuchMethodError:" + e2.toString());
        }
        return info;
    }

    /**
     * Compares case-insensitively against the connected addresses. As a side effect, clients that
     * are no longer connected get released and removed.
     */
    public boolean containsAddress(String address) {
        synchronized (this) {
            Iterator iter = this.getConnectedAddresses().iterator();
            while (iter.hasNext()) {
                if (((String)iter.next()).equalsIgnoreCase(address)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A null or empty key returns false without reading the cache map.
     */
    public synchronized boolean hasEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return ((HashMap) this.entries).containsKey(key);
    }

    /**
     * Ends the delegate first, then wraps the collected annotation as an AnnotationValue and
     * stores it in the outer argument map under this argument's name. CollectionsKt.single throws
     * unless the list holds exactly one element.
     */
    @Override
    public void visitEnd() {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.entries).visitEnd();
        {
            AnnotationDescriptor last = (AnnotationDescriptor) CollectionsKt.single((ArrayList) this.state);
            AnnotationValue constant = new AnnotationValue(last);
            Name target = (Name) this.context;
            ((HashMap) this.service).put(target, constant);
        }
    }

    /**
     * This and the remaining visit methods forward straight to the delegate in items, which is the
     * same object as entries.
     */
    @Override
    public void visitEnum(Name prop, ClassId clazz, Name child) {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.items).visitEnum(prop, clazz, child);
    }

    @Override
    public KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name ptr) {
        return ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.items).visitArray(ptr);
    }

    @Override
    public void visit(Name key, Object value) {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.items).visit(key, value);
    }

    public synchronized void removeDevice(GattClientHub entry) {
        // A null entry is ignored, and removal is keyed by the device address, or by value when
        // the entry has no device.
        if (entry == null) {
            return;
        }
        // With no address to key on, the values view is searched, and its remove drops one mapping
        // whose value equals entry.
        if (entry.device == null) {
            ((ArrayMap) this.items).values().remove(entry);
            return;
        }
        ((ArrayMap) this.items).remove(entry.device.getAddress());
    }

    @Override
    public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(Name key, ClassId prop) {
        return ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.items).visitAnnotation(key, prop);
    }

    @Override
    public void visitClassLiteral(Name key, ClassLiteralValue type) {
        ((KotlinJvmBinaryClass.AnnotationArgumentVisitor) this.items).visitClassLiteral(key, type);
    }

    /**
     * Clears the per-address cache entry read by hasEntry. A non-null entry must have a device,
     * whose address is the key.
     */
    public synchronized void removeDeviceCache(GattClientHub entry) {
        if (entry == null) {
            return;
        }
        ((HashMap) this.entries).remove(entry.device.getAddress());
    }

    /**
     * hsl follows ColorUtils.RGBToHSL: hue in degrees, saturation and lightness in 0-1. A color is
     * rejected when the filter array is non-empty and either its lightness is at least 0.95 or at
     * most 0.05, or its hue lies in 10-37 with saturation at most 0.82. With a null or empty array
     * every color passes.
     */
    public boolean isUnwantedColor(float[] hsl) {
        PlaceholderHolder2[] filters = (PlaceholderHolder2[]) this.context;
        if (filters != null && filters.length > 0) {
            PlaceholderHolder2[] tmp = (PlaceholderHolder2[]) this.context;
            for (int i = 0; i < tmp.length; ++i) {
                if ((hsl[2] >= 0.95F) || (hsl[2] <= 0.05F)) {
                    return true;
                }
                if ((hsl[0] >= 10.0F && hsl[0] <= 37.0F) && (hsl[1] <= 0.82F)) {
                    return true;
                }
            }
        }
        return false;
    }

}
