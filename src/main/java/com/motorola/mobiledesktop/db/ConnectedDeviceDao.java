/*
 * Room data access interface for the connected_device table. It inserts and updates rows, looks
 * them up by device id, service id or serial, lists them, and deletes every row of a device; the
 * time column decides which row a lookup returns.
 */
package com.motorola.mobiledesktop.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.motorola.mobiledesktop.ConnectedDevice;

import java.util.List;

@Dao
public interface ConnectedDeviceDao {
    @Insert
    void insert(ConnectedDevice device);

    @Update
    void update(ConnectedDevice device);

    /**
     * Room returns the first row of the result, so with ascending time the oldest match wins when
     * a device has several rows; the result is null when none match.
     */
    @Query("SELECT * FROM connected_device WHERE deviceId = :deviceId ORDER BY time")
    ConnectedDevice findByDeviceId(String deviceId);

    @Query("SELECT * FROM connected_device WHERE deviceId = :deviceId AND serviceId = :serviceId ORDER BY time")
    ConnectedDevice findByDeviceIdAndServiceId(String deviceId, int serviceId);

    @Query("SELECT * FROM connected_device WHERE serviceId = :serviceId ORDER BY time DESC LIMIT 1")
    ConnectedDevice getLastConnectedDeviceIdByServiceId(int serviceId);

    @Query("SELECT * FROM connected_device WHERE sn = :sn AND serviceId = :serviceId  ORDER BY time")
    ConnectedDevice findBySnAndServiceId(String sn, int serviceId);

    /**
     * GROUP BY deviceId yields one row per device, with the newest groups first.
     */
    @Query("SELECT * FROM connected_device GROUP BY deviceId ORDER BY time DESC")
    List<ConnectedDevice> getConnectedDevices();

    @Query("SELECT deviceId FROM connected_device GROUP BY deviceId ORDER BY time DESC")
    List<String> getConnectedDeviceIds();

    @Query("SELECT deviceId FROM connected_device WHERE serviceId = :serviceId ORDER BY time DESC")
    List<String> getConnectedDeviceIdsByServiceId(String serviceId);

    @Query("DELETE FROM connected_device WHERE deviceId = :deviceId")
    void delete(String deviceId);
}
