/*
 * Builds DiskItem lists for the file browser. One list covers the EFS disks reported through the
 * EfsDiskListener callbacks, and the other covers the primary external storage with its free and
 * total bytes from StatFs. The constructor registers with the RdpEfsManager singleton, so disks
 * added after that point are kept in efsDisks under its own lock. Each getter replaces the disks
 * field with a new list and returns it.
 */
package com.motorola.mobiledesktop.files.models;

import android.os.Environment;
import android.os.StatFs;

import com.motorola.mobiledesktop.efs.EfsDisk;
import com.motorola.mobiledesktop.efs.EfsDiskListener;
import com.motorola.mobiledesktop.efs.RdpEfsManager;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiskModel
  implements EfsDiskListener
{
  List<DiskItem> disks;
  /**
   * Only grows here; the listener adds disks and the getters take snapshots while holding this
   * list's monitor.
   */
  List<EfsDisk> efsDisks = new ArrayList();
  
  public DiskModel()
  {
    RdpEfsManager.InstanceHolder.INSTANCE.addDiskListener(this);
  }
  
  public List<DiskItem> getEfsDisks()
  {
    this.disks = new ArrayList();
    synchronized (this.efsDisks)
    {
      if (this.efsDisks.size() > 0)
      {
        Iterator localIterator = this.efsDisks.iterator();
        while (localIterator.hasNext())
        {
          EfsDisk localEfsDisk = (EfsDisk)localIterator.next();
          // EFS disks are listed with zero free and total sizes.
          this.disks.add(new DiskItem(localEfsDisk.getName(), localEfsDisk.getPath(), 2131231000, 2131231052, 0L, 0L));
        }
      }
    }
    return this.disks;
  }
  
  public List<DiskItem> getExternalDisks()
  {
    this.disks = new ArrayList();
    File localFile = Environment.getExternalStorageDirectory();
    String str1 = localFile.getAbsolutePath();
    MotoDesktopLog.debug("DiskModel", "storageDirectory:" + str1);
    if (localFile.exists())
    {
      long l1 = 0L;
      long l5;
      if (str1 == null)
      {
        l5 = 0L;
      }
      else
      {
        long l2 = 0L;
        long l3;
        try
        {
          // Free bytes are block size times available blocks: 4096-byte blocks with 1000 available
          // give 4096000. If StatFs throws, the block count stays 0, so the result is 0.
          StatFs localStatFs1 = new StatFs(str1);
          l2 = localStatFs1.getBlockSize();
          l3 = localStatFs1.getAvailableBlocks();
        }
        catch (Exception localException1)
        {
          DebugLog.logException(localException1, DebugLog.startBuilder("getAvailableSize exception:"), "DiskModel");
          l3 = 0L;
        }
        l5 = l3 * l2;
      }
      long l6;
      if (str1 == null)
      {
        l6 = 0L;
      }
      else
      {
        long l7 = 0L;
        try
        {
          // Total bytes are block size times block count; on an exception either factor may still
          // be 0, so the product is 0.
          StatFs localStatFs2 = new StatFs(str1);
          l7 = localStatFs2.getBlockSize();
          l1 = localStatFs2.getBlockCount();
        }
        catch (Exception localException2)
        {
          DebugLog.logException(localException2, DebugLog.startBuilder("getTotalSize exception:"), "DiskModel");
        }
        l6 = l7 * l1;
      }
      // The list holds one item if the storage directory exists and is empty otherwise.
      this.disks.add(new DiskItem(com.motorola.mobiledesktop.R.string.files_disk_internal_storage, str1, 2131231000, 2131231052, l5, l6));
    }
    return this.disks;
  }
  
  @Override
  public void onDiskAdded(List<EfsDisk> paramList)
  {
    MotoDesktopLog.debug("DiskModel", "onDiskAdded count: " + paramList.size() + " this: " + this);
    synchronized (this.efsDisks)
    {
      this.efsDisks.addAll(paramList);
    }
  }
  
  @Override
  public void onDiskRemoved(int paramInt) {}
  
  public static abstract interface DiskStateChangeListener
  {
    public abstract void onDiskStateChanged();
  }
  
  public static abstract interface OnDiskChangeListener
  {
    public abstract void onPcDiskChange();
    
    public abstract void onPhoneDiskChange();
  }
}
