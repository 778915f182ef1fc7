/*
 * Routes nearby-display events to the owner object it wraps, choosing the reaction by kind. Kind 1
 * hands device lists to the repository's executor and refreshes tiles on connect and disconnect.
 * The default kind sorts device lists into live-data groups and publishes connection info, which
 * onScanStarted and onScanStopped clear by publishing null. Kind 0 reacts only to onScanStopped,
 * where it flags a connect failure. The debug messages in the default branch name the events
 * differently from the method names.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One callback type serves three owners, chosen by mKind. Kind 0 expects a
 * DashBoardDeviceListViewModel, 1 a DashboardRepository, and any other value a
 * NearbyDisplaysViewModel. A mismatched owner throws ClassCastException on the first callback that
 * casts it.
 */
public final class DisplayCallbacks2 implements NearbyDisplayCallback {
    /**
     * Read at the top of every callback. Only 0 and 1 have their own branches; every other value
     * behaves as the default owner.
     */
    public final int mKind;
    /**
     * Cast to the type its kind expects at each callback, not at construction, so a wrong owner
     * fails only when a callback reaches that cast.
     */
    public final Object mOwner;

    public DisplayCallbacks2(Object obj, int kind) {
        mKind = kind;
        mOwner = obj;
    }

    private void clearSelection() {
    }

    private void onDisplayConnectedStatus(MotoWifiDisplay display, int mode, String resolution, ArrayList resolutionList) {
    }

    private void onDisplayHighlight(MotoWifiDisplay display) {
    }

    private void onDisplayScanStart() {
    }

    private void onDisplayScanStop() {
    }

    private void onDisplaysFiltered(ArrayList displays) {
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onDevicesFound(ArrayList devices) {
        switch (mKind) {
            case 0:
                break;
            // Kind 1 does no sorting here. It wraps the list in a BulkUpdateTask and hands it to
            // the repository's executor, so the task runs whenever that executor runs it.
            case 1:
                ((DashboardRepository) mOwner).executor.execute(new BulkUpdateTask(this, devices, 7));
                break;
            default:
                MotoDesktopLog.debug("NearbyDisplaysViewModel", "onDisplaysUpdated size:" + devices.size());
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                ArrayList arrayList5 = new ArrayList();
                Iterator it = devices.iterator();
                while (it.hasNext()) {
                    MotoWifiDisplay display = (MotoWifiDisplay) it.next();
                    // Null entries and title rows are skipped and land in no list.
                    if (display != null && !display.mIsTitle) {
                        // Collects displays that are in a nonzero active state, or that are both
                        // available and connectable. A display can land here and also in one of
                        // the groups below. Example: a remembered display with active state 1 that
                        // is not available goes into arrayList and into arrayList3.
                        if (display.mActiveDisplayState != 0 || (display.mIsAvailable && display.mCanConnect)) {
                            arrayList.add(display);
                        }
                        // Remembered displays split by reachability: available and connectable go
                        // to arrayList2, all others to arrayList3. Displays that are not
                        // remembered split into Chromecast (arrayList5) and the rest (arrayList4).
                        if (display.mIsRemembered) {
                            if (!display.mIsAvailable || !display.mCanConnect) {
                                arrayList3.add(display);
                            } else {
                                arrayList2.add(display);
                            }
                        } else if (display.mIsChromecast) {
                            arrayList5.add(display);
                        } else {
                            arrayList4.add(display);
                        }
                    }
                }
                NearbyDisplaysViewModel wifiDisplayController = (NearbyDisplaysViewModel) mOwner;
                // The connecting list is published before the grouped map.
                wifiDisplayController.connectingLiveData.update(arrayList);
                HashMap hashMap = new HashMap();
                // Appending keeps reachable remembered displays ahead of unreachable ones under
                // key 1, and non-Chromecast displays ahead of Chromecast ones under key 2.
                arrayList2.addAll(arrayList3);
                arrayList4.addAll(arrayList5);
                hashMap.put(1, arrayList2);
                hashMap.put(2, arrayList4);
                wifiDisplayController.errorLiveData.update(hashMap);
                break;
        }
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onDeviceConnected(MotoWifiDisplay display, int i, String str, ArrayList arrayList) {
        switch (mKind) {
            case 0:
                break;
            case 1:
                ((DashboardRepository) mOwner).refreshTiles();
                break;
            default:
                MotoDesktopLog.debug("NearbyDisplaysViewModel", "onDisplayConnected:" + display + ", displayMode:" + i + ", resolution:" + str + ", resolutionList:" + arrayList);
                // A null display is logged but publishes nothing.
                if (display != null) {
                    // Bundles the display with its mode, resolution and resolution list into one
                    // value for connectionInfoLiveData.
                    InUseDisplay inUseDisplay = new InUseDisplay();
                    inUseDisplay.display = display;
                    inUseDisplay.mode = i;
                    inUseDisplay.resolution = str;
                    inUseDisplay.resolutionList = arrayList;
                    ((NearbyDisplaysViewModel) mOwner).connectionInfoLiveData.update(inUseDisplay);
                }
                break;
        }
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onDeviceDisconnected(MotoWifiDisplay display) {
        switch (mKind) {
            case 0:
                break;
            case 1:
                ((DashboardRepository) mOwner).refreshTiles();
                break;
            default:
                MotoDesktopLog.debug("NearbyDisplaysViewModel", "onDisplayConnecting display:" + display);
                // Only the display is set here. Mode, resolution and list keep InUseDisplay's
                // defaults.
                if (display != null) {
                    InUseDisplay inUseDisplay = new InUseDisplay();
                    inUseDisplay.display = display;
                    ((NearbyDisplaysViewModel) mOwner).connectionInfoLiveData.update(inUseDisplay);
                }
                break;
        }
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onScanStarted() {
        // Kinds 0 and 1 ignore this event. The default kind clears connection info by publishing
        // null.
        switch (mKind) {
            case 0:
            case 1:
                break;
            default:
                MotoDesktopLog.debug("NearbyDisplaysViewModel", "onDisplayDisconnect");
                ((NearbyDisplaysViewModel) mOwner).connectionInfoLiveData.update(null);
                break;
        }
    }

    @Override // com.motorola.mobiledesktop.NearbyDisplayCallback
    public final void onScanStopped() {
        switch (mKind) {
            // Kind 0 casts its owner to DevicesViewModel and sets connectFailed to true.
            case 0:
                MotoDesktopLog.debug("DashBoardDeviceListViewModel", "onDisplayConnectFailed");
                ((DevicesViewModel) mOwner).connectFailed.update(Boolean.TRUE);
                break;
            case 1:
                break;
            default:
                MotoDesktopLog.debug("NearbyDisplaysViewModel", "onDisplayConnectFailed");
                // Clears connection info first, then posts true to statusLiveData through
                // postValue rather than the update call used elsewhere.
                NearbyDisplaysViewModel wifiDisplayController = (NearbyDisplaysViewModel) mOwner;
                wifiDisplayController.connectionInfoLiveData.update(null);
                wifiDisplayController.statusLiveData.postValue(Boolean.TRUE);
                break;
        }
    }
}
