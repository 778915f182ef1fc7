/*
 * Runs a Bluetooth LE scan for nearby IoT devices and turns matching results into IotBleBean
 * entries for a list adapter. startScan builds ScanFilters from a map keyed by ServiceType, starts
 * the scan with balanced settings and, when asked, keeps the filters and listener. parseResult
 * maps a scan result to a device SKU by trying service UUIDs, then service-data UUIDs, then a
 * model id from CloudConfig.serviceUuid data. addBean appends a bean to the listener activity's
 * adapter. scanState is 2 while scanning and 1 or 3 after stopping, and a paused stop also clears
 * the saved filters, devices and listener.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.IotBleBean;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class IotBleScanner2 {
    /**
     * Shared by every instance; balanced mode sits between low-latency and low-power scanning.
     */
    public static final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner leScanner;
    /**
     * Maps each ServiceType to a HashMap from a UUID or model-id string to its IotDeviceInfo;
     * parseResult dereferences it without a null check.
     */
    public EnumMap filters;
	public ScanCallbackImpl scanCallback;
    /**
     * startScan proceeds only from 1 or 3, and sets 2 once the platform scan has started.
     */
    public int scanState;
	public ArrayList devices;
    /**
     * Its value is cast to IotNearbyDeviceActivity in addBean, so any listener stored here must
     * wrap that activity.
     */
    public GattNotifyTarget callbackHolder;
	public Handler listener;

    /**
     * Does nothing when no listener is saved. Otherwise it holds the adapter's lock so the list
     * append and notifyDataSetChanged happen together; the adapter's extra field is the backing
     * ArrayList.
     */
    public final void addBean(IotBleBean iotBleBean) {
		GattNotifyTarget callbackHolder = this.callbackHolder;
		if(callbackHolder != null) {
			MultiTypeListAdapter adapter
				= ((IotNearbyDeviceActivity) callbackHolder.value).adapter;
			synchronized(adapter) {
				Object obj = iotBleBean;
                MotoDesktopLog.debug("IotNearbyDeviceAdapter", "addData: " + obj);
                final ArrayList list = (ArrayList)adapter.extra;
                list.add(obj);
                adapter.notifyDataSetChanged();
			}
		}
    }

    public final IotBleBean parseResult(ScanResult r) {
        // 10 is BluetoothDevice.BOND_NONE, so bonded or bonding devices are rejected before any
        // lookup.
        if (r.getDevice().getBondState() != 10) {
            return null;
        } else {
            ScanRecord scanRecord = r.getScanRecord();
            if (scanRecord == null) {
                return null;
            } else {
                String sku = null;
				IotDeviceInfo iotDeviceInfo = null;
				ParcelUuid parcelUuid = null;	

				// The first source tried is the first advertised service UUID that
				// ServiceUuidFilter passes, looked up by its string form in the SERVICE map.
				if(this.filters.containsKey(ServiceType.SERVICE)) {
					Collection  serviceUuids = scanRecord.getServiceUuids();
					if(serviceUuids != null && (parcelUuid = (ParcelUuid)serviceUuids.stream().filter(new ServiceUuidFilter(this, 0)).findFirst().orElse((Object)null)) != null &&
						(iotDeviceInfo = (IotDeviceInfo)((HashMap)this.filters.get(ServiceType.SERVICE)).get(parcelUuid.toString())) != null) {
						sku = iotDeviceInfo.getSku();
					}
				}
				// This is tried only when the service UUID lookup gave no SKU, and uses the same
				// lookup over the keys of the service-data map.
				if(TextUtils.isEmpty(sku)) {
					if(this.filters.containsKey(ServiceType.SERVICE_DATA)) {
						Map serviceDat = scanRecord.getServiceData();
						if(serviceDat != null && !serviceDat.isEmpty()) {
							if((parcelUuid = (ParcelUuid)serviceDat.keySet().stream().filter(new ServiceUuidFilter(this, 1)).findFirst().orElse((Object)null)) != null &&
								(iotDeviceInfo = (IotDeviceInfo)((HashMap)this.filters.get(ServiceType.SERVICE_DATA)).get(parcelUuid.toString())) != null) {
								sku = iotDeviceInfo.getSku();
							}
						}
					}
				}

                // The last fallback takes the first three bytes of the service data under
                // CloudConfig.serviceUuid as a hex model id; data shorter than three bytes is
                // skipped.
                if(TextUtils.isEmpty(sku) && this.filters.containsKey(ServiceType.MFP_SERVICE_DATA)) {
                    byte[] bytes = scanRecord.getServiceData(CloudConfig.serviceUuid);
                    if (bytes != null && bytes.length >= 3) {
                        byte[] prefix = new byte[3];
                        System.arraycopy(bytes, 0, prefix, 0, 3);
                        String modelId = BleUtils.toHexString("", prefix);
                        MotoDesktopLog.info("IotNearbyDeviceScanner", "MFP modelId = " + modelId);
                        if(((HashMap)this.filters.get(ServiceType.MFP_SERVICE_DATA)).containsKey(modelId)){
                            sku = ((IotDeviceInfo)((HashMap)this.filters.get(ServiceType.MFP_SERVICE_DATA)).get(modelId)).getSku();
                        }
                    }
                }

                if (!TextUtils.isEmpty(sku)) {
                    String address = r.getDevice().getAddress();
                    // The display name prefers a non-empty alias, then a non-empty device name,
                    // then the address.
                    String name = !TextUtils.isEmpty(r.getDevice().getAlias()) ? r.getDevice().getAlias() : (!TextUtils.isEmpty(r.getDevice().getName()) ? r.getDevice().getName() : address);
                    return new IotBleBean(address, sku, name, IotJsonManager.getInstance().getIconDrawable(MobileDesktopApplication.instance, sku));
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Unlike startScan and stopScan, this is synchronized. Passing false stops a running scan
     * without clearing anything, leaving state 3.
     */
    public final synchronized void pauseScan() {
        MotoDesktopLog.info("IotNearbyDeviceScanner", "pauseBleScan state:".concat(ToolHelper.toPlaybackStateName(this.scanState)));
        this.stopScan(false);
    }

    /**
     * Does nothing unless filters is non-empty, listener is non-null and the state is 1 or 3, so a
     * running scan is never restarted. With save false, the filters and listener saved earlier
     * stay in use by parseResult and addBean.
     */
    public final void startScan(boolean save, EnumMap filters, GattNotifyTarget listener) {
        if (filters != null && !filters.isEmpty() && listener != null) {
            int state = this.scanState;
            if (state == 1 || state == 3) {
                // The scanner is fetched lazily; getBluetoothLeScanner returns null while
                // Bluetooth is off, which ends in the warning branch.
                if (this.leScanner == null) {
                    this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                }

                if (this.leScanner != null) {
                    ArrayList filterList = new ArrayList();
					if(filters.containsKey(ServiceType.SERVICE)) {
						((HashMap)filters.get(ServiceType.SERVICE)).keySet().forEach(new ListAppender(12, filterList));
					}
                    
					if(filters.containsKey(ServiceType.SERVICE_DATA)) {
						((HashMap)filters.get(ServiceType.SERVICE_DATA)).keySet().forEach(new ListAppender(13, filterList));
					}

					if(filters.containsKey(ServiceType.MFP_SERVICE_DATA)) {
						// Empty data and mask let this filter accept any service data under
						// CloudConfig.serviceUuid, leaving the model-id check to parseResult.
						ScanFilter scanFilter =  new ScanFilter.Builder().setServiceData(CloudConfig.serviceUuid, new byte[0], new byte[0]).build();
                        filterList.add(scanFilter);
                    }

                    // If the platform call throws, the state stays 1 or 3 and nothing is saved, so
                    // a later call can try again.
                    try {
                        this.leScanner.startScan(filterList, scanSettings, this.scanCallback);
                        this.scanState = 2;
                        if (save) {
                            this.filters = filters;
                            this.callbackHolder = listener;
                        }
                    } catch (Exception e) {
                        ToolHelper.logErrorWithBuilder(e, new StringBuilder().append("startScan failed:"), "IotNearbyDeviceScanner");
                    }
                } else {
                    MotoDesktopLog.warn("IotNearbyDeviceScanner", "Start ble scan failed.");
                }
            }

        } else {
            MotoDesktopLog.warn("IotNearbyDeviceScanner", "Scan filter is empty or listener is null.");
        }
    }

    /**
     * Only a running scan (state 2) is actually stopped; pause picks the end state, 1 when true
     * and 3 when false.
     */
    public final void stopScan(boolean pause) {
        int newState = this.scanState;
		BluetoothAdapter adapter = this.bluetoothAdapter;
        if (newState == 2) { 
            if (this.leScanner == null) {
                this.leScanner = adapter.getBluetoothLeScanner();
            }

            if (this.leScanner != null) {
                try {
                    this.leScanner.stopScan(this.scanCallback);
                    newState = pause ? 1 : 3;
                    this.scanState = newState;
                } catch (Exception e) {
                    StringBuilder stringBuilder = new StringBuilder().append("stopScan error:");
                    ToolHelper.logExceptionString(e, stringBuilder, "IotNearbyDeviceScanner");
                }
            } else {
                MotoDesktopLog.warn("IotNearbyDeviceScanner", "Stop Ble scan failed:" + pause);
            }
        }

        // With Bluetooth disabled the state is forced to 1 or 3 even when no stop was attempted or
        // the stop threw.
        if (!adapter.isEnabled()) { // BT OFF
            newState = pause ? 1 : 3;
            this.scanState = newState;
            MotoDesktopLog.debug("IotNearbyDeviceScanner", "BT is OFF, change state to ".concat(ToolHelper.toPlaybackStateName(newState)));
        }

        // A pause that ends in state 1 also clears the found devices and saved filters and drops
        // the listener. For example, state 2 with pause true and a successful stop becomes 1 and
        // is cleared. If the stop throws while Bluetooth stays on, the state stays 2 and nothing
        // is cleared.
        if (pause) {
            newState = this.scanState;
            if (newState == 1 || newState == 3) {
                this.devices.clear();
                this.filters.clear();
                this.callbackHolder = null;
                this.scanState = 1;
            }

        }
    }

}
