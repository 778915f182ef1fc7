/*
 * Room data access interface for the wfd_connected_device table, with lookups by device address.
 * Rows with status 1 feed the connected queries, the status 0 query returns the newest such row,
 * and each single-row query gives null when nothing matches.
 */
package com.motorola.mobiledesktop.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.motorola.mobiledesktop.WfdConnectedDevice;

import java.util.List;

@Dao
public interface WfdConnectedDeviceDao {
    @Insert
    void insert(WfdConnectedDevice device);

    @Update
    void update(WfdConnectedDevice device);

    @Query("SELECT * FROM wfd_connected_device WHERE deviceAddr = :deviceAddr")
    WfdConnectedDevice findByDeviceAddr(String deviceAddr);

    @Query("SELECT * FROM wfd_connected_device WHERE status=1 ORDER BY time DESC LIMIT 1")
    WfdConnectedDevice getLastConnectedDevice();

    @Query("SELECT * FROM wfd_connected_device WHERE status=0  ORDER BY time DESC LIMIT 1")
    WfdConnectedDevice getConnectingdDevice();

    @Query("SELECT * FROM wfd_connected_device WHERE status=1 ORDER BY time DESC")
    List<WfdConnectedDevice> getConnectedDeviceList();

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    void delete(WfdConnectedDevice device);
}
