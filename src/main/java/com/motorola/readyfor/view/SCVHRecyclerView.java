/*
 * A RecyclerView that copies touches on dashboard items to a remote plugin UI while still handling
 * them normally. dispatchTouchEvent and onTouchEvent follow the same path. Each finds the child
 * under the touch and looks up its item in the DeviceDashboardAdapter. If that item's plugin is
 * enabled and attached, it builds a copy of the event with coordinates relative to that child. It
 * then sends the copy to plugin 0 through the plugin helper, but only if that plugin reports
 * connected. dispatchTouchEvent sends only down and up through sendMotionEvent, while onTouchEvent
 * sends every action through sendGenericMotionEvent. Both always pass the original event on to the
 * superclass, so scrolling and clicks keep working. The adapter must be a DeviceDashboardAdapter
 * or the cast throws.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.SmartConnectPluginHelper;
import com.motorola.mobiledesktop.DeviceDashboardAdapter;
import com.motorola.mobiledesktop.SmartConnectRemoteUiProxy;
import com.motorola.mobiledesktop.PluginHandle;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;

import java.util.ArrayList;

public class SCVHRecyclerView extends RecyclerView {
    public SCVHRecyclerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public SCVHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        MotoDesktopLog.debug("SCVHRecyclerView", "dispatchTouchEvent() action " + ev.getAction());
        View child = findChildViewUnder(ev.getX(), ev.getY());
        // Only down and up actions are forwarded here. onTouchEvent forwards every action,
        // so a down or up reaching both methods is sent twice.
        if (child != null && (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP)) {
            // The position is NO_POSITION (-1) when the child is being removed or the adapter has
            // changed. The bounds check below skips such touches.
            int childAdapterPosition = getChildAdapterPosition(child);
            DeviceDashboardAdapter adapter = (DeviceDashboardAdapter) getAdapter();
            ArrayList<DashboardDeviceAdapter> list = new ArrayList<>(adapter.items);
            if (childAdapterPosition >= 0 && childAdapterPosition < list.size()) {
                MotoDesktopLog.debug("SCVHRecyclerView", "dispatchTouchEvent() childAdapterPosition " + childAdapterPosition);
                DashboardDeviceAdapter item = list.get(childAdapterPosition);
                if (item.pluginEnabled && item.pluginAttached) {
                    // The copy keeps the time, action and meta state but moves the point into
                    // child space. For example, a touch at (300, 120) over a child whose left and
                    // top are at (200, 100) becomes (100, 20).
                    MotionEvent moveEvent = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getX() - child.getX(), ev.getY() - child.getY(), ev.getMetaState());
                    SmartConnectPluginHelper.getInstance();
                    MotoDesktopLog.info("PluginUIController", "dispatchTouchEvent() pluginId: 0, viewId null, " + moveEvent);
                    // Plugin id 0 is fixed. Nothing is sent unless it reports connected and
                    // returns a handle. Exceptions from the remote call are logged and swallowed
                    // so local touch handling continues.
                    if (SmartConnectPluginHelper.getInstance().isConnected(0)) {
                        PluginHandle plugin = SmartConnectPluginHelper.getInstance().getPluginApi(0);
                        if (plugin != null) {
                            try {
                                ((SmartConnectRemoteUiProxy) plugin).sendMotionEvent(moveEvent);
                            } catch (Exception e) {
                                MotoDesktopLog.error("PluginUIController", "dispatchTouchEvent() pluginId: 0", e);
                            }
                        }
                    }
                }
            }
        }
        // The original event, not the shifted copy, goes to the superclass, and its result is
        // returned unchanged.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        MotoDesktopLog.debug("SCVHRecyclerView", "onTouchEvent() action " + event.getAction());
        View child = findChildViewUnder(event.getX(), event.getY());
        if (child != null) {
            int childAdapterPosition = getChildAdapterPosition(child);
            DeviceDashboardAdapter adapter = (DeviceDashboardAdapter) getAdapter();
            ArrayList<DashboardDeviceAdapter> list = new ArrayList<>(adapter.items);
            if (childAdapterPosition >= 0 && childAdapterPosition < list.size()) {
                MotoDesktopLog.debug("SCVHRecyclerView", "onTouchEvent() childAdapterPosition " + childAdapterPosition);
                DashboardDeviceAdapter item = list.get(childAdapterPosition);
                if (item.pluginEnabled && item.pluginAttached) {
                    // Same shift to child space as in dispatchTouchEvent, but applied to every
                    // action and sent with sendGenericMotionEvent.
                    MotionEvent moveEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX() - child.getX(), event.getY() - child.getY(), event.getMetaState());
                    SmartConnectPluginHelper.getInstance();
                    MotoDesktopLog.info("PluginUIController", "onTouchEvent() pluginId: 0, viewId null, " + moveEvent);
                    if (SmartConnectPluginHelper.getInstance().isConnected(0)) {
                        PluginHandle plugin = SmartConnectPluginHelper.getInstance().getPluginApi(0);
                        if (plugin != null) {
                            try {
                                ((SmartConnectRemoteUiProxy) plugin).sendGenericMotionEvent(moveEvent);
                            } catch (Exception e) {
                                MotoDesktopLog.error("PluginUIController", "onTouchEvent() pluginId: 0", e);
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
