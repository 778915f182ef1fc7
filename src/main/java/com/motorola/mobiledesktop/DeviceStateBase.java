/*
 * Holds different state in the two untyped slots, first and second, depending on kind and
 * constructor, and each concrete method casts them to the types it needs. So each method works
 * only on instances set up for it: clearCache on kind 5 with SparseIntArrays, putPair on two
 * HashMaps, build on a Context and a Class, wrapMenuItem on a Context and a lazily made
 * SimpleArrayMap, and the custom toString on kind 3. countSplits and offsetInLastSplit share one
 * greedy row-packing rule over widths from widthAt.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;
import org.java_websocket.WebSocket;

import android.content.Context;
import android.content.IntentFilter;
import android.os.ParcelFileDescriptor;
import android.util.SparseIntArray;
import android.view.MenuItem;

import com.motorola.readyforassist.beans.DeviceBean;

import java.util.HashMap;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;

public abstract class DeviceStateBase implements HandlerFactory, ModelLoaderFactory {
    public final int kind;
    public Object first;
    public Object second;

    public DeviceStateBase(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * first always receives the context, and second stays null until wrapMenuItem fills it.
     */
    public DeviceStateBase(Context context, int kind, byte b) {
        this.kind = kind;
        switch (kind) {
            default:
                this.first = context;
                return;
        }
    }

    public abstract void accumulate(long[] jArr, long[] jArr2);

    public abstract void merge(long[] jArr, long[] jArr2);

    /**
     * Greedily packs items 0 to total-1 into rows of targetWidth. A row that hits the width
     * exactly closes and the next row starts empty; a row that overshoots closes and the
     * overshooting item opens the next row. One more row is added if item total does not fit in
     * the open row. Example: widths 3,3,3 with target 5 and a fourth width of 3 give 3.
     */
    public int countSplits(int total, int targetWidth) {
        int lastWidth = widthAt(total);
        int sum = 0;
        int count = 0;
        for (int i = 0; i < total; i++) {
            int cur = widthAt(i);
            sum += cur;
            if (sum == targetWidth) {
                count++;
                sum = 0;
            } else if (sum > targetWidth) {
                count++;
                sum = cur;
            }
        }
        return sum + lastWidth > targetWidth ? count + 1 : count;
    }

    public abstract void onDeviceChanged(DeviceBean deviceBean, WebSocket openSocketSession, String str);

    public void onDeviceUpdated(DeviceBean localDevice, WebSocket openSocketSession, boolean deviceListChanged) {
    }

    public abstract int getChannelId();

    public abstract IntentFilter createIntentFilter();

    public abstract void onDeviceRemoved(DeviceBean deviceBean);

    /**
     * Clears only first; second keeps its entries.
     */
    public void clearCache() {
        ((SparseIntArray) this.first).clear();
    }

    public abstract void onStatusChanged(DeviceBean deviceBean, int i, int i2, String str);

    public abstract org.ehcache.event.EventType getLayoutSpec();

    public abstract Object getNewValue();

    public abstract Object getOldValue();

    /**
     * Uses the same packing as countSplits and returns the width already used in the open row when
     * item total fits there, else 0. An item exactly targetWidth wide also gives 0. Example:
     * widths 2,2 with target 5 leave 4 used, so a next width of 1 gives 4 and a width of 2 gives
     * 0.
     */
    public int offsetInLastSplit(int total, int targetWidth) {
        int lastWidth = widthAt(total);
        if (lastWidth == targetWidth) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < total; i++) {
            int cur = widthAt(i);
            sum += cur;
            if (sum == targetWidth) {
                sum = 0;
            } else if (sum > targetWidth) {
                sum = cur;
            }
        }
        return sum + lastWidth <= targetWidth ? sum : 0;
    }

    public abstract void onStop();

    public abstract int widthAt(int i);

    @Override
    public ModelLoader build(MultiModelLoaderFactory binding) {
        // Used on instances whose second holds the model class and whose first holds a Context.
        // Glide's QMediaStoreUriLoader.Factory: its loader builds the File and Uri loaders of the
        // data class; Glide serves it for the two data classes it registers.
        Class type = (Class) this.second;
        Context mContext = (Context) this.first;
        // Any data class other than ParcelFileDescriptor gets the input-stream loader.
        if (type == ParcelFileDescriptor.class) {
            return new QMediaStoreUriLoader.FileDescriptorFactory(mContext).build(binding);
        }
        return new QMediaStoreUriLoader.InputStreamFactory(mContext).build(binding);
    }

    @Override
    public void teardown() {
    }

    public abstract int getFlags();

    /**
     * Items that are not MenuItemImpl are returned unchanged. Otherwise one MenuItemWrapperICS per
     * item is cached in second, so repeated calls return the same wrapper; first must be a
     * Context.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof MenuItemImpl)) {
            return item;
        }
        MenuItemImpl supportMenuItem = (MenuItemImpl) item;
        if ((SimpleArrayMap) this.second == null) {
            this.second = new SimpleArrayMap();
        }
        MenuItem wrappedItem = (MenuItem) ((SimpleArrayMap) this.second).get(supportMenuItem);
        if (wrappedItem == null) {
            wrappedItem = new MenuItemWrapperICS((Context) this.first, supportMenuItem);
            ((SimpleArrayMap) this.second).put(supportMenuItem, wrappedItem);
        }
        return wrappedItem;
    }

    public DeviceStateBase(int kind) {
        this.kind = kind;
        // Kind 5 gets two SparseIntArrays, kind 6 leaves both slots null, and any other kind gets
        // two HashMaps with initial capacity 250.
        switch (kind) {
            case 5:
                this.first = new SparseIntArray();
                this.second = new SparseIntArray();
                return;
            case 6:
                return;
            default:
                this.first = new HashMap<>(250);
                this.second = new HashMap<>(250);
                return;
        }
    }

    /**
     * Sets kind 8. defaultOrder goes into second and sharedDeviceIds into first.
     */
    public DeviceStateBase(long[] defaultOrder, long[] sharedDeviceIds) {
        this.kind = 8;
        this.second = defaultOrder;
        this.first = sharedDeviceIds;
    }

    @Override
    public String toString() {
        // Only kind 3 builds its own text, reading first as the key and second as the cache; other
        // kinds use Object.toString.
        switch (this.kind) {
            case 3:
                return getLayoutSpec() + " on " + ((org.ehcache.Cache) this.second) + " key,oldValue,newValue='" + this.first + "','" + getOldValue() + "','" + getNewValue() + "'";
            default:
                return super.toString();
        }
    }

    /**
     * Keeps first as a map from channel to device id and second as its inverse. Re-pairing a
     * device id with a new channel leaves the old channel's entry in first.
     */
    public void putPair(int channel, String deviceId) {
        ((HashMap) this.first).put(channel, deviceId);
        ((HashMap) this.second).put(deviceId, channel);
    }
}
