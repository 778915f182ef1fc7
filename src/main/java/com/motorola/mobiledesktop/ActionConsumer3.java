/*
 * Performs one fixed action on each object it is given, chosen by the action code passed to the
 * constructor. The object is cast to the type that action needs, so each code must be paired with
 * a matching argument or the cast throws ClassCastException. Codes that no case lists, such as 5
 * to 7, 14 and 18 to 20, run the object as a Runnable.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.XiaoTianCards.CardViewFactory;
import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;
import com.motorola.readyfor.dashboard.AIRootFragment;

import java.io.Closeable;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Deque;
import java.util.function.Consumer;

import org.apache.commons.collections4.bloomfilter.LayerManager;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;
import org.apache.lucene.store.ByteBuffersDataOutput;
import org.apache.lucene.store.LockVerifyServer;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class ActionConsumer3 implements Consumer {

    /**
     * Action code set at construction; accept switches on it for every object.
     */
    public final int $action;

    public ActionConsumer3(int i) {
        this.$action = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.$action) {
            // Codes 0, 1, 9 and 10 behave the same: each calls execute on a VoidAction.
            case 0:
                ((VoidAction) obj).execute();
                break;
            case 1:
                ((VoidAction) obj).execute();
                break;
            // Code 2 clears the selected flag of a plugin output file item.
            case 2:
                int i = AIFileImageAllDevicesFragment.ZERO;
                ((AIPluginOutputBean.AIPluginOutputFileItem) obj).setSelected(false);
                break;
            case 3:
                // Codes 3 and 4 hand a View to AIRootFragment to resume or destroy that part view.
                AIRootFragment.resumePartView((View) obj);
                break;
            case 4:
                AIRootFragment.destroyPartView((View) obj);
                break;
            case 8:
                // Codes 8, 11 and 12 have AIDispatcher create a service helper for the capability
                // item's plugin id.
                AIDispatcher.getInstance().createServiceHelper(((AICapabilityData.AICapabilityItemData) obj).getPluginId());
                break;
            case 9:
                ((VoidAction) obj).execute();
                break;
            case 10:
                ((VoidAction) obj).execute();
                break;
            case 11:
                AIDispatcher.getInstance().createServiceHelper(((AICapabilityData.AICapabilityItemData) obj).getPluginId());
                break;
            case 12:
                AIDispatcher.getInstance().createServiceHelper(((AICapabilityData.AICapabilityItemData) obj).getPluginId());
                break;
            case 13:
                // Code 13 normalizes a DOM node through DomImpl.
                DomImpl.node_normalize((DomImpl.Dom) obj);
                break;
            // Code 15 polls a FileAlterationObserver, which compares the file system with its last
            // snapshot and fires listener events for the differences.
            case 15:
                ((FileAlterationObserver) obj).checkAndNotify();
                break;
            // Code 16 cancels the save task held by a FileSaveState.
            case 16:
                ((FileSaveState) obj).saveTask.cancelTask();
                break;
            case 17:
                // closeQuietly accepts null and swallows any IOException from close, so this
                // action never throws for a closeable.
                IOUtils.closeQuietly((Closeable) obj);
                break;
            case 21:
                // Logs the string at debug level, indented by four spaces.
                ShellCommand.LOG.debug("    {}", (String) obj);
                break;
            // Codes 22 to 28 set FlagOptions fields: 22 and 23 turn enabled and active on or off
            // together, 24 sets forced, 25 clears only active, and 26, 27 and 28 set extended,
            // shared and persistent.
            case 22:
                ((FlagOptions) obj).enabled = true;
                ((FlagOptions) obj).active = true;
                break;
            case 23:
                ((FlagOptions) obj).enabled = false;
                ((FlagOptions) obj).active = false;
                break;
            case 24:
                ((FlagOptions) obj).forced = true;
                break;
            case 25:
                ((FlagOptions) obj).active = false;
                break;
            case 26:
                ((FlagOptions) obj).extended = true;
                break;
            case 27:
                ((FlagOptions) obj).shared = true;
                break;
            case 28:
                ((FlagOptions) obj).persistent = true;
                break;
            default:
                ((Runnable) obj).run();
                break;
        }
    }
}
