/*
 * Room data access interface for the remote_device table: it inserts and updates rows, lists them
 * newest first, deletes them by serial or by real device id, and maps a real device id to its
 * serial.
 */
package com.motorola.mobiledesktop.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.motorola.mobiledesktop.RemoteDevice;

import java.util.List;

@Dao
public interface RemoteDeviceDao {
    @Insert
    void insert(RemoteDevice device);

    @Update
    void update(RemoteDevice device);

    @Query("SELECT * FROM remote_device ORDER BY time DESC")
    List<RemoteDevice> getDevices();

    @Query("DELETE FROM remote_device WHERE sn = :sn")
    void deleteBySn(String sn);

    @Query("DELETE FROM remote_device WHERE realDeviceId = :realDeviceId")
    void deleteByRealDeviceId(String realDeviceId);

    @Query("SELECT sn FROM remote_device WHERE realDeviceId = :realDeviceId")
    String getSn(String realDeviceId);
}
