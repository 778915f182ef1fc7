package com.motorola.mobiledesktop.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.motorola.mobiledesktop.CloudCAppListCallback;
import com.motorola.mobiledesktop.CloudConfig;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** IoT accessories: the companion-app catalogue, the nearby-accessory screen and the hub slice. */
@RunWith(RobolectricTestRunner.class)
public class IotAccessoriesTest {
    static final String CATALOGUE = "{\"version\":2,\"minVersion\":1,"
            + "\"companionAppList\":[{\"pkgName\":\"com.example.tag\",\"appName\":\"Tag\",\"appVersion\":3,"
            + "\"os\":[\"AndroidPhone\",\"AndroidPad\"]}],"
            + "\"deviceList\":[{\"deviceType\":\"TAG\",\"sku\":\"TAG-1\",\"model\":\"Tag One\","
            + "\"bleUuid\":\"SERVICE:0000fd00-0000-1000-8000-00805f9b34fb\",\"companionApp\":[\"com.example.tag\"],\"companionVersion\":[\"AndroidPhone:7\"]}]}";

    /** The cloud CA list handed to the catalogue's callback is saved, loaded and applied. */
    static CompanionAppInfo receiveCatalogue() throws Exception {
        IotJsonManager manager = IotJsonManager.getInstance();
        new CloudCAppListCallback(manager).onBytes(CATALOGUE.getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 100 && manager.findCompanionApp("com.example.tag") == null; i++) {
            Thread.sleep(50);
        }
        return manager.findCompanionApp("com.example.tag");
    }

    @Test
    public void cloudCatalogueIsSavedAndApplied() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        CompanionAppInfo app = receiveCatalogue();
        assertNotNull(app);
        assertTrue(new File(CloudConfig.cloudConfigPath).isFile());
        assertEquals(7, app.getMinVersion()); // raised from 3 by the device's companionVersion
        IotDeviceBean device = IotJsonManager.getInstance().composeDeviceBySku("AA:BB:CC:DD:EE:01", "TAG-1");
        assertEquals("com.example.tag", device.getCompanionInfo().getPkgName());
    }

    @Test
    public void nearbyScreenListsTheScannedTagAndPairsItOnClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        // the radio: Bluetooth on, and a tag nearby advertising its service uuid 0xFD00
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice tag = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(tag).setName("Tag near the sofa");
        shadowOf(tag).setBondState(BluetoothDevice.BOND_NONE);
        CompanionAppInfo info = receiveCatalogue();
        info.setScanExtraBundle(new ArrayList<>(IotJsonManager.getInstance().infoBean.getIotInfoList()));
        Activity screen = new ProgramStart().startActivity(info.getScanIntent(app));
        assertTrue(screen instanceof IotNearbyDeviceActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(1, ((IotNearbyDeviceActivity) screen).deviceList.size());
        // once the screen's scan runs, the radio hears the tag's advertisement
        IotNearbyDeviceActivity nearby = (IotNearbyDeviceActivity) screen;
        for (int i = 0; i < 100 && nearby.scanner.scanState != 2; i++) {
            Thread.sleep(50);
        }
        byte[] advertisement = {2, 0x01, 0x06, 3, 0x03, 0x00, (byte) 0xFD};
        ScanResult heard = new ScanResult(tag, ScanRecord.parseFromBytes(advertisement), -50, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
        }
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Tag near the sofa", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // a click on the tag's row pairs it; once bonded, the screen hands over to the program's dashboard
        shadowOf(tag).setCreatedBond(true);
        list.getChildAt(0).performClick();
        assertEquals("AA:BB:CC:DD:EE:01", nearby.pendingDevice.getLeft());
        shadowOf(tag).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, tag)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        ProgramStart.idle();
        assertTrue(screen.isFinishing());
        assertEquals("com.motorola.readyfor.OPEN_READY_FOR", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void hubSliceIsBoundForItsSettingsUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        Bundle extras = new Bundle();
        extras.putParcelable("slice_uri", Uri.parse("content://com.motorola.mobiledesktop.iot.slice/settings_slice"));
        Bundle answer = app.getContentResolver().call(Uri.parse("content://com.motorola.mobiledesktop.iot.slice"), "bind_slice", null, extras);
        assertEquals(app.getString(R.string.external_open_ready_for), answer.getStringArrayList("slice_titles").get(0));
    }
}
