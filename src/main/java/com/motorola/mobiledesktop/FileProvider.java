/*
 * Serves clipboard files and EFS files to other apps through content URIs, and launches share
 * choosers for clipboard files. resolveFile turns a URI into a File:
 * clipboard/filelist/<list>/<index> gives a ClipboardFile, and efs/<id>/<name> gives an EfsFile.
 * getType and query read metadata from that File. openFile wraps it in an RdpFileProxyCallback and
 * returns a proxy descriptor from StorageManager, so each read and write runs as a positional call
 * on the proxyHandler thread that onCreate starts. Insert, update and delete are refused.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.ProxyFileDescriptorCallback;
import android.os.storage.StorageManager;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.webkit.MimeTypeMap;

import com.motorola.mobiledesktop.clipboard.ClipboardFile;
import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.efs.EfsFile;
import com.motorola.mobiledesktop.manager.AppManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileProvider
  extends ContentProvider
{
  /**
   * Columns returned by query when the caller passes a null projection.
   */
  private static final String[] defaultProjection = { "_display_name", "_size" };
  /**
   * Code 0 is a clipboard file-list entry and code 1 is an EFS file; resolveFile and openFile
   * switch on these codes.
   */
  private static UriMatcher uriMatcher = new UriMatcher(-1);
  /**
   * Looper handler for proxy descriptor callbacks; it is created in onCreate and passed to every
   * openProxyFileDescriptor call.
   */
  private Handler proxyHandler;
  private HandlerThread proxyThread;
  private StorageManager storageManager;
  
  static
  {
    uriMatcher.addURI("com.motorola.mobiledesktop.rdp", "clipboard/filelist/#/#", 0);
    uriMatcher.addURI("com.motorola.mobiledesktop.rdp", "efs/#/*", 1);
  }
  
  /**
   * Returns null for an unmatched URI, a wrong segment count, an EFS name containing "..", or a
   * clipboard entry that RdpClipboardManager does not report; otherwise it returns a new File
   * object without checking that the file exists.
   */
  private static File resolveFile(Context paramContext, Uri paramUri)
  {
    int i = uriMatcher.match(paramUri);
    File localFile = null;
    if (i != 0)
    {
      if (i != 1) {
        return null;
      }
      // For efs/7/notes.txt the segments are [efs, 7, notes.txt], so the disk id is 7 and the name
      // is notes.txt.
      List localList1 = paramUri.getPathSegments();
      if ((localList1 != null) && (localList1.size() == 3))
      {
        String str2 = (String)localList1.get(1);
        String str3 = (String)localList1.get(2);
        if (hasParentReference(str3)) {
          return null;
        }
        localFile = new EfsFile(EfsFile.getPath(Integer.parseInt(str2), str3));
      }
      return localFile;
    }
    // For clipboard/filelist/3/0 the segments are [clipboard, filelist, 3, 0], giving list id 3
    // and file index 0.
    List localList2 = paramUri.getPathSegments();
    if ((localList2 != null) && (localList2.size() == 4))
    {
      String str1 = (String)localList2.get(2);
      String localObject = (String)localList2.get(3);
      int k = Integer.parseInt(str1);
      int m = Integer.parseInt(localObject);
      // Only entries that the clipboard manager still holds are served, so a URI for a dropped
      // list resolves to null.
      if (RdpClipboardManager.getInstance(paramContext).hasFile(k, m)) {
        localFile = new ClipboardFile(k, m);
      }
    }
    return localFile;
  }
  
  /**
   * Splits on both slash and backslash, so "a/../b" and "a\\..\\b" both return true, while "..b"
   * or "a.." do not.
   */
  private static boolean hasParentReference(String paramString)
  {
    if (paramString == null) {
      return false;
    }
    for (String str : paramString.split("[/\\\\]")) {
      if ("..".equals(str)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Uses the text after the last dot, so "report.tar.gz" looks up "gz". A name with no dot, or an
   * extension the platform map does not know, gives null.
   */
  private static String getMimeType(File paramFile)
  {
    int i = paramFile.getName().lastIndexOf('.');
    if (i < 0) {
      return null;
    }
    String str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(paramFile.getName().substring(i + 1));
    if (str != null) {
      return str;
    }
    return null;
  }
  
  // Maps a file mode string to ParcelFileDescriptor mode flags
  private static int parseMode(String paramString)
  {
    // Any mode other than these five throws IllegalArgumentException, which openFile does not
    // catch.
    if ("r".equals(paramString)) {
      return 268435456;
    }
    if (("w".equals(paramString)) || ("wt".equals(paramString))) {
      return 738197504;
    }
    if ("wa".equals(paramString)) {
      return 704643072;
    }
    if ("rw".equals(paramString)) {
      return 939524096;
    }
    if ("rwt".equals(paramString)) {
      return 1006632960;
    }
    throw new IllegalArgumentException("Invalid mode: " + paramString);
  }
  
  /**
   * Entries whose isFile() is false are skipped. The chooser is a multi-send for two or more
   * files, a single send for one, and only a warning for none.
   */
  public static void share(Context paramContext, List<ClipboardFile> paramList)
  {
    ArrayList localArrayList = new ArrayList();
    String str1 = "";
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      ClipboardFile localClipboardFile = (ClipboardFile)localIterator.next();
      if (localClipboardFile.isFile())
      {
        Uri localUri2 = new Uri.Builder().scheme("content").authority("com.motorola.mobiledesktop.rdp").appendEncodedPath("clipboard/filelist/" + localClipboardFile.getListId() + "/" + localClipboardFile.getFileIndex()).build();
        // Overwritten on each pass, so it holds the last file's type; only the single-file branch
        // uses it.
        str1 = getMimeType(localClipboardFile);
        localArrayList.add(localUri2);
      }
    }
    int i = localArrayList.size();
    if (i > 1)
    {
      Intent localIntent = new Intent("android.intent.action.SEND_MULTIPLE");
      localIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", localArrayList);
      // Mixed files get the wildcard type instead of any one file's type.
      localIntent.setType("*/*");
      localIntent.addFlags(1);
      Intent localChooser = Intent.createChooser(localIntent, null).addFlags(268468224);
      // Keep the app's own disk browser out of the chooser
      localChooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", new ComponentName[] { new ComponentName(paramContext.getApplicationContext(), "com.motorola.mobiledesktop.files.views.disk.DiskActivity") });
      paramContext.startActivity(localChooser);
      // Runs only after a chooser was started; the empty case does not call it.
      AppManager.getInstance(paramContext).onShareLaunched();
    }
    else if (i == 1)
    {
      Uri localUri1 = (Uri)localArrayList.get(0);
      Intent localIntent = new Intent("android.intent.action.SEND");
      localIntent.setType(str1);
      localIntent.putExtra("android.intent.extra.STREAM", localUri1);
      // Putting the URI in ClipData as well as the stream extra lets the read-grant flag on the
      // intent cover that URI.
      localIntent.setClipData(new ClipData(new ClipDescription("content", new String[] { "text/uri-list" }), new ClipData.Item(localUri1)));
      localIntent.addFlags(1);
      Intent localChooser = Intent.createChooser(localIntent, null).addFlags(268468224);
      localChooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", new ComponentName[] { new ComponentName(paramContext.getApplicationContext(), "com.motorola.mobiledesktop.files.views.disk.DiskActivity") });
      paramContext.startActivity(localChooser);
      AppManager.getInstance(paramContext).onShareLaunched();
    }
    else
    {
      MotoDesktopLog.warn("FileProvider", "no data to share");
    }
  }
  
  @Override
  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    MotoDesktopLog.debug("FileProvider", "delete uri: " + paramUri + " selection: " + paramString);
    // The provider is read-only from outside, so insert, update and delete all throw.
    throw new UnsupportedOperationException("No external deletes");
  }
  
  @Override
  public String getType(Uri paramUri)
  {
    // Returns null both for an unresolvable URI and for a file with no known extension.
    File localFile = resolveFile(getContext(), paramUri);
    String str;
    if (localFile != null) {
      str = getMimeType(localFile);
    } else {
      str = null;
    }
    MotoDesktopLog.debug("FileProvider", "getType uri: " + paramUri + " type: " + str);
    return str;
  }
  
  @Override
  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    MotoDesktopLog.debug("FileProvider", "insert uri: " + paramUri);
    throw new UnsupportedOperationException("No external inserts");
  }
  
  @Override
  public boolean onCreate()
  {
    this.storageManager = ((StorageManager)getContext().getSystemService("storage"));
    this.proxyThread = new HandlerThread("RdpFileProxy");
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    this.proxyThread.start();
    this.proxyHandler = new Handler(this.proxyThread.getLooper());
    return true;
  }
  
  @Override
  public ParcelFileDescriptor openFile(Uri paramUri, String paramString)
    throws FileNotFoundException
  {
    int i = uriMatcher.match(paramUri);
    MotoDesktopLog.debug("FileProvider", "openFile: " + paramUri + " match: " + i);
    // The file must both resolve and exist; in every other case, including an IOException from
    // opening, the method ends in FileNotFoundException.
    File localFile = resolveFile(getContext(), paramUri);
    if ((localFile != null) && (localFile.exists())) {
      RdpFileProxyCallback localCallback = null;
      try
      {
        int j = parseMode(paramString);
        // The callback opens its streams when it is built, before the descriptor exists.
        localCallback = new RdpFileProxyCallback(localFile);
        return this.storageManager.openProxyFileDescriptor(j, localCallback, this.proxyHandler);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        if (localCallback != null) {
          // If the proxy descriptor cannot be opened, the streams this callback opened are closed
          // here because the system will never call onRelease.
          localCallback.onRelease();
        }
      }
    }
    throw new FileNotFoundException("uri not supported: " + paramUri);
  }
  
  @Override
  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    StringBuilder localStringBuilder1 = new StringBuilder().append("query uri: ").append(paramUri).append(" projection: ");
    String str2;
    if (paramArrayOfString1 == null) {
      str2 = null;
    } else {
      str2 = paramArrayOfString1.toString();
    }
    MotoDesktopLog.debug("FileProvider", localStringBuilder1.append(str2).toString());
    File localFile = resolveFile(getContext(), paramUri);
    if (localFile == null) {
      return null;
    }
    // A displayName query parameter, when present, replaces the file's own name in the
    // _display_name column.
    String str3 = paramUri.getQueryParameter("displayName");
    if (paramArrayOfString1 == null) {
      paramArrayOfString1 = defaultProjection;
    }
    String[] arrayOfString = new String[paramArrayOfString1.length];
    Object[] arrayOfObject = new Object[paramArrayOfString1.length];
    int i = paramArrayOfString1.length;
    int m = 0;
    // Only the display name and size columns are supported
    for (int k = 0; k < i; k++)
    {
      String str4 = paramArrayOfString1[k];
      if ("_display_name".equals(str4))
      {
        arrayOfString[m] = "_display_name";
        arrayOfObject[m] = (str3 == null ? localFile.getName() : str3);
        m++;
      }
      else if ("_size".equals(str4))
      {
        arrayOfString[m] = "_size";
        arrayOfObject[m] = Long.valueOf(localFile.length());
        m++;
      }
    }
    // Trims both arrays to the m supported columns; if none were requested the cursor has no
    // columns but still one row.
    String[] arrayOfString1 = new String[m];
    System.arraycopy(arrayOfString, 0, arrayOfString1, 0, m);
    Object[] arrayOfObject1 = new Object[m];
    System.arraycopy(arrayOfObject, 0, arrayOfObject1, 0, m);
    MatrixCursor localMatrixCursor = new MatrixCursor(arrayOfString1, 1);
    localMatrixCursor.addRow(arrayOfObject1);
    return localMatrixCursor;
  }
  
  @Override
  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    MotoDesktopLog.debug("FileProvider", "update uri: " + paramUri + " selection: " + paramString);
    throw new UnsupportedOperationException("No external updates");
  }
  
  private class RdpFileProxyCallback
    extends ProxyFileDescriptorCallback
  {
    /**
     * The cast in the constructor requires the File from resolveFile to be an RdpFile, or it
     * throws ClassCastException.
     */
    private File file;
    private InputStream input;
    private OutputStream output;
    private long size;
    
    public RdpFileProxyCallback(File paramFile)
    {
      this.file = paramFile;
      // The length is read once, and onGetSize reports this snapshot even if the file changes
      // later.
      this.size = paramFile.length();
      RdpFile localRdpFile = (RdpFile)paramFile;
      RdpFileInputStream localRdpFileInputStream = localRdpFile.openInputStream();
      RdpFileOutputStream localRdpFileOutputStream = localRdpFile.openOutputStream();
      // Either stream may stay null; onRead and onWrite then fall back to their error results.
      if (localRdpFileInputStream != null) {
        this.input = localRdpFileInputStream.getInputStream();
      }
      if (localRdpFileOutputStream != null) {
        this.output = localRdpFileOutputStream.getOutputStream();
      }
    }
    
    private void log(String paramString)
    {
      DebugLog.logPrefixed("[RdpFileProxyFileDescriptorCallback] ", paramString, "FileProvider");
    }
    
    @Override
    public void onFsync()
    {
      log("onFsync");
    }
    
    @Override
    public long onGetSize()
    {
      log("onGetSize: " + this.size);
      return this.size;
    }
    
    @Override
    public int onRead(long paramLong, int paramInt, byte[] paramArrayOfByte)
      throws ErrnoException
    {
      log("onRead offset: " + paramLong + " size: " + paramInt);
      byte[] localObject = null;
      // Reading happens only when the size is above zero and the stream is an RdpFileInputStream.
      // An empty file reads as end-of-file; otherwise the null check below raises EBADF.
      if ((this.size > 0L) && (this.input != null) && (this.input instanceof RdpFileInputStream))
      {
        try
        {
          // A positional read at the given offset; the bytes returned are copied to the start of
          // the caller's buffer and their count is the result.
          localObject = ((RdpFileInputStream)this.input).read(paramLong, paramInt);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          throw new ErrnoException("onRead", OsConstants.EBADF);
        }
        if (localObject == null) {
          throw new ErrnoException("onRead", OsConstants.EBADF);
        }
        if (localObject.length > 0) {
          System.arraycopy(localObject, 0, paramArrayOfByte, 0, localObject.length);
        }
        log("read: " + localObject.length);
      }
      // An empty file returns 0, which the proxy treats as end of file.
      if ((localObject == null) && (this.size == 0L)) {
        return 0;
      }
      if (localObject == null) {
        throw new ErrnoException("onRead", OsConstants.EBADF);
      }
      return localObject.length;
    }
    
    @Override
    public void onRelease()
    {
      log("onRelease");
      // Each stream is closed in its own try, so a failure closing the input still lets the output
      // close.
      if (this.input != null) {
        try
        {
          this.input.close();
        }
        catch (IOException localIOException1)
        {
          localIOException1.printStackTrace();
        }
      }
      if (this.output != null) {
        try
        {
          this.output.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
      }
    }
    
    @Override
    public int onWrite(long paramLong, int paramInt, byte[] paramArrayOfByte)
    {
      log("onWrite offset: " + paramLong + " size: " + paramInt);
      // The result of the positional write is returned as the byte count; -1 is returned when
      // there is no writable RdpFileOutputStream.
      if ((this.output != null) && ((this.output instanceof RdpFileOutputStream))) {
        int k = ((RdpFileOutputStream)this.output).write(paramLong, paramInt, paramArrayOfByte);
        log("read: " + k);
        return k;
      }
      return -1;
    }
  }
}
