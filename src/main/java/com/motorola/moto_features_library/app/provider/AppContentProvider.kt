/*
 * Answers content queries for app and game data; insert, update and delete do nothing and report 0
 * or null. query matches the URI against three paths. games/1 builds an in-memory cursor from
 * string-array resources, and the two apps paths run parameterized SQL through the database from
 * AppsDatabase.dbHolder. applyBatch runs the default batch handling inside one transaction on that
 * same database.
 */
package com.motorola.moto_features_library.app.provider

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import com.motorola.mobiledesktop.BindableStatement
import com.motorola.mobiledesktop.RoomQueryHelper
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.DeviceInfo2
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.LogUtil
import androidx.room.RoomDatabase
import com.motorola.moto_features_library.R
import com.motorola.moto_features_library.app.database.AppsDatabase
import com.motorola.moto_features_library.app.database.AppsDatabase_Impl
import java.util.concurrent.Callable

class AppContentProvider : ContentProvider() {

  override fun onCreate(): Boolean {
    return true
  }

  override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
    return 0
  }

  override fun getType(p0: Uri): String? {
    return  null
  }

  override fun insert(p0: Uri, p1: ContentValues?): Uri? {
    return null
  }

  override fun query(
    p0: Uri,
    p1: Array<out String>?,
    p2: String?,
    p3: Array<out String>?,
    p4: String?
  ): Cursor? {
    // Any unregistered URI yields UriMatcher.NO_MATCH (-1), which ends in the
    // IllegalArgumentException below.
    var code = uriMatcher.match(p0)
    if (DebugFlags.debuggable) {
      Log.d(TAG, "requested query: $p0")
    }
    if (DebugFlags.debuggable) {
      LogUtil.logDebugInt(code, "requested query code: ", TAG)
    }
    // Returns null when the provider has no context attached.
    val context = context ?: return null
    val dbHelper = AppsDatabase.dbHolder

    if (code == 3) {
      // Hardcoded games list, only for the last path segment "1"
      if (p0.lastPathSegment!!.equals("1")) {

        // Column order must match the value order passed to addRow below.
        val columns = arrayOf("game_name", "launch_url",
          "img_url", "img_uri",
          "image_resource_name", "is_selected",
          "game_category")
        val matrixCursor = MatrixCursor(columns)

        // When isPrc is true, the cursor keeps its columns but has no rows.
        if (!DeviceInfo2.isPrc) {

          var gameList = context.resources.getStringArray(
            R.array.cli_games_hardcoded)
          Log.i(TAG, "All games: ${gameList.joinToString()}")
          var i = 0
          // Each entry names another string-array resource whose items are read by position 0 to
          // 4: name, launch URL, image URL, image URI and category. substringAfter keeps the text
          // after the first '|', so "name|Chess" gives "Chess", and an item without '|' is kept
          // whole.
          for (string in gameList) {
            // i counts from 1, so isLast is true only for the final entry.
            i++
            val isLast = gameList.size == i
            // getIdentifier returns 0 for an unknown name, and getStringArray(0) then throws
            // Resources.NotFoundException.
            val resourceId = context.resources.getIdentifier(string, "array", context.packageName)
            var gameInfo = context.resources.getStringArray(resourceId)
            var gameName = gameInfo[0].substringAfter("|")
            if (isLast) {
              // The last entry's name is a string resource name; resolve it to its text.
              val nameIndex = context.resources.getIdentifier(gameName, "string", context.packageName);
              gameName = context.resources.getString(nameIndex)
              if (DebugFlags.debuggable) {
                Log.d(TAG, "Translate name : $gameName")
              }
            }
            val gameCategory = gameInfo[4].substringAfter("|")
            val launchUrl = gameInfo[1].substringAfter("|")
            Log.i(TAG, "Game : $string , launchUrl : $launchUrl")

            val imgUrl = gameInfo[2].substringAfter("|")
            val imageResourceName = "mipmap:" + string;
            val imgUri = gameInfo[3].substringAfter("|")
            val mName = gameName
            val mCategory = gameCategory
            val mLaunchUrl = launchUrl
            val mImg = imgUrl
            val mImgResourceName = imageResourceName
            val mImgUri = imgUri
            // The is_selected column is always an empty string.
            matrixCursor.addRow(arrayOf<Any>(mName, mLaunchUrl, mImg, mImgUri, mImgResourceName, "", mCategory))
          }
        }
        return matrixCursor
      } else {
        throw IllegalArgumentException("Unknown URI: $p0")
      }
    }

    // let only returns the value of the block, which is the cursor or the exception.
    return let {
      if (code >= 1 && code <= 2) {
        // The # pattern guarantees digits, so toInt fails only on a number too large for Int.
        val userId = p0.lastPathSegment?.toInt() ?: 0
        val query: Cursor
        if (code == 2) {
          // For apps/package/<package>/<userId>, pathSegments is [apps, package, <package>,
          // <userId>], so index 2 is the package.
          val packageName = p0.pathSegments[2]
          val appsDao = dbHelper.getDatabase(context).appDao()
          // The values are bound to the ? placeholders by 1-based index rather than written into
          // the SQL text.
          val statement = BindableStatement.obtain(2, "SELECT * FROM app_table WHERE package_name = ? and userid =?")
          statement.bindString(1, packageName!!)
          statement.bindLong(2, userId.toLong())
          val database = appsDao.database as AppsDatabase_Impl
          // Room throws here when called on the main thread, or from inside a suspending
          // transaction.
          database.assertNotMainThread()
          database.assertNotSuspendingTransaction()
          // The cursor goes to the caller open and is not closed here.
          query = database.openHelper.writableDatabase.query(statement)
        } else {
          val categoryId: Int = p0.pathSegments[2]?.toInt() ?: -1
          val appsDao = dbHelper.getDatabase(context).appDao()
          val statement = BindableStatement.obtain(3,
            "SELECT * FROM app_table INNER JOIN mode_table USING(package_name,userId) WHERE (modes LIKE '%' || ? || '%' OR category = ?) AND userid = ?")
          statement.bindLong(1, categoryId.toLong())
          statement.bindLong(2, categoryId.toLong())
          statement.bindLong(3, userId.toLong())
          val database = appsDao.database as AppsDatabase_Impl
          database.assertNotMainThread()
          database.assertNotSuspendingTransaction()
          query = database.openHelper.writableDatabase.query(statement)
        }
        query
      } else {
        throw IllegalArgumentException("Unknown URI: $p0")
      }
    }
  }

  override fun update(p0: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int {
    return 0
  }

  // Applies the whole batch inside one database transaction.
  override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
    // Without a context, an empty result array is returned and no operation runs.
    val context = context ?: return arrayOf()
    val database = AppsDatabase.dbHolder.getDatabase(context)
    // The default applyBatch applies each operation through this provider's own insert, update and
    // delete.
    val batchCall = Callable { super.applyBatch(operations) }
    val result: Any?
    if (database.inCompatibilityMode()) {
      database.assertNotMainThread()
      database.assertNotMainThread()
      val writableDatabase = database.openHelper.writableDatabase
      // Outside a transaction, invalidation tracking is synced before one begins.
      // With write-ahead logging, a non-exclusive transaction lets readers continue during the
      // batch. Room 2.3 (served) does both in beginTransaction.
      database.beginTransaction()
      // The transaction is marked successful only after every operation returns. If any operation
      // throws, endTransaction in finally rolls the whole batch back.
      result = try {
        val value = batchCall.call()
        database.openHelper.writableDatabase.setTransactionSuccessful()
        value
      } finally {
        database.endTransaction()
      }
    } else {
      result = RoomQueryHelper.performBlocking(database, false, true) { batchCall.call() }
    }
    // Holds the array returned by the default applyBatch.
    return result as Array<ContentProviderResult>
  }

  companion object {

    private val TAG = CodecOptions.logTag()

    const val AUTHORITY = "com.motorola.moto_features_library.app.provider"

    // The paths query() reads: apps/category/<category>/<userId> (1), apps/package/<package>/<userId>
    // (2, segment 2 the package) and games/1 (3).
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
      // # matches a single segment of digits and * matches any single segment. games/# therefore
      // accepts games/2, which query then rejects because only "1" is served.
      addURI(AUTHORITY, "apps/category/#/#", 1)
      addURI(AUTHORITY, "apps/package/*/#", 2)
      addURI(AUTHORITY, "games/#", 3)
    }

  }
}

/**
 * Room 2.7's RoomDatabase.inCompatibilityMode: true when the database runs on a SupportSQLite
 * open helper, which is how the served Room 2.3 runs every database.
 */
private fun RoomDatabase.inCompatibilityMode(): Boolean = true
