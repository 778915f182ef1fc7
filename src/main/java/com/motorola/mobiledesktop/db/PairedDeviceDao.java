/*
 * Room data access interface for the paired_device table, which holds each paired device's secret
 * key, serial and pairing source. Rows are looked up by deviceId or sn, and updateBySn rewrites
 * the deviceId and key of rows found by serial.
 */
package com.motorola.mobiledesktop.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.motorola.mobiledesktop.PairedDevice;

import java.util.List;

@Dao
public interface PairedDeviceDao {
    @Insert
    void insert(PairedDevice device);

    @Update
    void update(PairedDevice device);

    @Query("SELECT secretKey FROM paired_device WHERE deviceId = :deviceId")
    String getSecretKey(String deviceId);

    @Query("DELETE FROM paired_device WHERE deviceId = :deviceId")
    void delete(String deviceId);

    @Query("SELECT * FROM paired_device GROUP BY deviceId ORDER BY time DESC")
    List<PairedDevice> getPairedDevices();

    /**
     * The devices paired through the server: every source except 1, in their stored order.
     */
    @Query("SELECT * FROM paired_device WHERE pairedSource != 1 GROUP BY deviceId ORDER BY orderNumber")
    List<PairedDevice> getServerPairedDevices();

    @Query("SELECT * FROM paired_device WHERE sn = :sn")
    PairedDevice getPairedDeviceBySn(String sn);

    @Query("SELECT * FROM paired_device WHERE deviceId = :realDeviceId")
    PairedDevice getPairedDeviceByRealDeviceId(String realDeviceId);

    /**
     * Parameters bind by name, and every row whose sn matches gets the new deviceId and secretKey.
     */
    @Query("UPDATE paired_device SET deviceId = :realDeviceId, secretKey = :secretKey WHERE sn = :sn")
    void updateBySn(String realDeviceId, String secretKey, String sn);

    /**
     * Counts all rows, unlike the grouped lists, so a deviceId stored twice counts twice.
     */
    @Query("SELECT count(1) FROM paired_device")
    int getPairedDeviceCount();
}
