/*
 * Holds descriptive data for one shared file as plain mutable public fields. It derives a
 * documents-provider Uri from its document id and renders every field into one debug string.
 */
package com.motorola.mobiledesktop;

import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.syteza.continuity.board.util.Constants;

import java.util.ArrayList;

/**
 * Original file information of a shared file.
 */
public final class SharehubFilesOriginalBean {
  public String thumbnailPath;
  public String sourceId;
  public String fileName;
  public String mimeType;
  public String filePath;
  public long fileModifyDate;
  public String documentId;
  public String deviceId;
  public int livePhoto;
  public int snapshot;
  public ArrayList categories;
  public long fileSize;

  public final Uri getDocumentUri() {
    // TextUtils.isEmpty covers both a null and an empty id, so either case gives a null Uri rather
    // than a Uri with an empty document id.
    if (TextUtils.isEmpty(this.documentId)) {
      return null;
    }
    // For a non-empty id, the Uri joins Constants.CATEGORY_AUTHORITY with documentId through
    // DocumentsContract.buildDocumentUri; no other field plays a part.
    return DocumentsContract.buildDocumentUri(
      Constants.CATEGORY_AUTHORITY,
      this.documentId);
  }

  @Override
  public final String toString() {
    // Null string fields print as null inside the quotes, and categories prints through the list's
    // own toString.
    StringBuilder sb = new StringBuilder("SharehubFilesOriginalBean{filePath='");
    sb.append(this.filePath);
    sb.append("', fileName='");
    sb.append(this.fileName);
    sb.append("', fileSize=");
    sb.append(this.fileSize);
    sb.append(", fileModifyDate=");
    sb.append(this.fileModifyDate);
    sb.append(", mineType='");
    sb.append(this.mimeType);
    sb.append("', documentId='");
    sb.append(this.documentId);
    sb.append("', thumbnail='");
    sb.append(this.thumbnailPath);
    sb.append("', deviceId='");
    sb.append(this.deviceId);
    sb.append("', categories='");
    sb.append(this.categories);
    sb.append("', livePhoto='");
    sb.append(this.livePhoto);
    sb.append("', snapshot='");
    sb.append(this.snapshot);
    sb.append("'}");
    return sb.toString();
  }

}
