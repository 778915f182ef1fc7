/*
 * Deletes files over NFS in batches and maps each path's outcome back to ContentProviderResult
 * arrays indexed like the caller's document IDs and URIs. removeFilesBatch strips each document ID
 * up to its first colon and serialises the paths to a JSON array. That array goes out in one
 * request if its UTF-8 size fits MAX_REQUEST_SIZE. Otherwise splitToJsonStrings halves the list
 * recursively until each piece fits, and the pieces are sent in order with a running start index.
 * dealOneTimeRemoveBatch fills one result slot for each path reported as removed, and
 * removeFilesOneByOne applies provider operations one at a time.
 */
package com.lenovo.hec.vault.utils

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.net.Uri
import com.emc.ecs.nfsclient.nfs.NfsRemoveFilesResponse
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

object BatchOperationUtils {
    val TAG = "BatchOperationUtils"

    /**
     * Byte limit for the UTF-8 JSON path array in one request: 512 * 1024 = 524288.
     */
    val MAX_REQUEST_SIZE: Int = 512 * 1024 //最大512KB

    /**
     * Writes only into results; a slot stays null when its code is not 1, when state is nonzero,
     * or when the remote call throws. startIndex shifts response positions to the caller's
     * indexes.
     */
    private fun dealOneTimeRemoveBatch(
        pathJson: String,
        results: Array<ContentProviderResult?>,
        uris: ArrayList<Uri?>,
        startIndex: Int,
        file: Nfs3File,
        pathJsonSize: Int
    ) {
        val gson = Gson()
        try {
            LogUtils.i(TAG, "remove batch begin, pathJson:" + pathJson.toByteArray(StandardCharsets.UTF_8).size)
            val removeFilesResponse: NfsRemoveFilesResponse = file.removeFiles(pathJson)
            // Only state 0 counts as a completed request; any other state leaves every slot of
            // this chunk null.
            if (removeFilesResponse.state == 0) {
                val resJsonStr: String = removeFilesResponse.resJson
                try {
                    val resCodeList: ArrayList<Int?> =
                        gson.fromJson(resJsonStr, object : TypeToken<ArrayList<Int>>() {}.type)
                    // Code k belongs to path startIndex + k; for example, startIndex 100 with
                    // codes [1, 0] marks index 100 as removed and leaves 101 null. The bounds
                    // checks stop at the shorter of results and uris.
                    for (i in startIndex until startIndex + resCodeList.size) {
                        if (i >= results.size) {
                            break
                        }
                        if (i >= uris.size) {
                            break
                        }
                        val result: Int? = resCodeList[i - startIndex]
                        if (result != null && result == 1) {
                            results[i] = ContentProviderResult(uris[i])
                        }
                    }
                    LogUtils.i(TAG, "remove batch successful!")
                } catch (e: Exception) {
                    LogUtils.i(
                        TAG,
                        "removeFilesBatch json parse error, default successful since state is 0. " + e.message
                    )
                    // When state is 0 but the body is not a parseable integer list, every path of
                    // the chunk is counted as removed.
                    for (i in startIndex until startIndex + pathJsonSize) {
                        if (i >= results.size) {
                            break
                        }
                        if (i >= uris.size) {
                            break
                        }
                        results[i] = ContentProviderResult(uris[i])
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.w(TAG, "removeFilesBatch error!", e)
        }
    }

    /**
     * Strips a leading "/root/" or "/document/" from the path, so "/document/abc" gives "abc";
     * other paths come back whole, and a null uri, a null path or an exception gives "".
     */
    fun getDocumentIDByUri(uri: Uri?): String {
        try {
            if (uri == null || uri.path == null) {
                return ""
            }
            var documentID: String = uri.path!!
            if (uri.path!!.startsWith("/root/")) {
                documentID =
                    Pattern.compile("/root/").matcher(uri.path!!).replaceFirst("")
            }
            if (uri.path!!.startsWith("/document/")) {
                documentID =
                    Pattern.compile("/document/").matcher(uri.path!!).replaceFirst("")
            }
            return documentID
        } catch (e: Exception) {
            LogUtils.w(TAG, "getDocumentIDByUri error ", e)
        }
        return ""
    }

    fun removeFilesBatch(
        documentsIDs: ArrayList<String?>,
        uris: ArrayList<Uri?>
    ): Array<ContentProviderResult?> {
        // One slot per document ID; uris is expected to line up with documentsIDs by index.
        val results: Array<ContentProviderResult?> = arrayOfNulls(documentsIDs.size)
        if (documentsIDs.isNotEmpty()) {
            // The NFS handle comes from the first ID only and is used for every path; if it cannot
            // be found, all slots stay null.
            val nfsFile: Nfs3File =
                NFSHelper.getInstance().getSimpleFileByDocumentId(documentsIDs[0])
                    ?: return results
            val paths: ArrayList<String?> = ArrayList()
            for (e: String? in documentsIDs) {
                // Keeps the text after the first colon, so "x:dir/a.txt" gives "dir/a.txt"; with
                // no colon, indexOf returns -1 and the whole ID is kept.
                val path: String? = e!!.substring(e.indexOf(":") + 1)
                paths.add(path)
            }
            val gson = Gson()
            val pathJsonStr: String = gson.toJson(paths)
            if (pathJsonStr.toByteArray(StandardCharsets.UTF_8).size <= MAX_REQUEST_SIZE) {
                //请求包大小在限定值之内，直接删除
                dealOneTimeRemoveBatch(pathJsonStr, results, uris, 0, nfsFile, paths.size)
            } else {
                var startIndex = 0
                // Chunks come back in list order, so adding each chunk's length keeps startIndex
                // aligned with the path positions.
                for (queryStr: String in splitToJsonStrings(paths)) {
                    val paths1 = JsonParser.parseString(queryStr).asJsonArray
                    dealOneTimeRemoveBatch(queryStr, results, uris, startIndex, nfsFile, paths1.size())
                    startIndex += paths1.size()
                }
            }
        }
        return results
    }

    /**
     * Each operation is applied on its own. A count of exactly 1 records a URI-only result and
     * other counts leave the slot null. An exception is stored as that slot's result, so later
     * operations still run.
     */
    fun removeFilesOneByOne(
        operations: ArrayList<ContentProviderOperation>,
        provider: ContentProvider
    ): Array<ContentProviderResult?> {
        val results: Array<ContentProviderResult?> = arrayOfNulls(operations.size)
        var i = 0
        for (operation: ContentProviderOperation in operations) {
            try {
                val result: ContentProviderResult = operation.apply(provider, results, i)
                if (result.count != null && result.count == 1) {
                    results[i] = ContentProviderResult(operation.uri)
                }
            } catch (e: Exception) {
                results[i] = ContentProviderResult(e)
            }
            i++
        }
        return results
    }

    fun <T> splitListInHalf(originalList: ArrayList<T?>): Pair<ArrayList<T?>, ArrayList<T?>> {
        // For odd sizes the first half takes the extra element: 5 splits into 3 and 2.
        val half = (originalList.size + 1) / 2
        val firstHalf: ArrayList<T?> = ArrayList(originalList.subList(0, half))
        val secondHalf: ArrayList<T?> = ArrayList(originalList.subList(half, originalList.size))
        return Pair(firstHalf, secondHalf)
    }

    /**
     * Any half whose JSON exceeds MAX_REQUEST_SIZE is split again recursively; the returned
     * strings cover ids in their original order.
     */
    fun splitToJsonStrings(ids: ArrayList<String?>): ArrayList<String> {
        val gson = Gson()
        val jsonStrings: ArrayList<String> = ArrayList<String>()

        val pair: Pair<ArrayList<String?>, ArrayList<String?>> =
            splitListInHalf(ids)
        val firstHalf: ArrayList<String?> = pair.first
        val secondHalf: ArrayList<String?> = pair.second
        val jsonFirstHalf: String = gson.toJson(firstHalf)
        if (jsonFirstHalf.toByteArray(StandardCharsets.UTF_8).size <= MAX_REQUEST_SIZE) {
            jsonStrings.add(jsonFirstHalf)
        } else {
            jsonStrings.addAll(splitToJsonStrings(firstHalf))
        }
        val jsonSecondHalf: String = gson.toJson(secondHalf)
        if (jsonSecondHalf.toByteArray(StandardCharsets.UTF_8).size <= MAX_REQUEST_SIZE) {
            jsonStrings.add(jsonSecondHalf)
        } else {
            jsonStrings.addAll(splitToJsonStrings(secondHalf))
        }

        return jsonStrings
    }
}
