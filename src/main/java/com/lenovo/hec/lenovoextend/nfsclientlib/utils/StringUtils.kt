/*
 * Provides string helpers for collision-free file names and for a hex SHA-256 certificate
 * fingerprint. getCopyFileName lists the target NFS directory once and tests each candidate
 * against that listing with checkContain. It first inserts "(1)" through addOneToFileName and then
 * raises the counter with incrementFileName. SaveFileUtils calls incrementFileName directly while
 * checking the local disk.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.utils

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate
import java.util.regex.Pattern

object StringUtils {

    private val tag = StringUtils::class.java.simpleName

    /**
     * Hex digit characters
     */
    private val hexCode: CharArray = "0123456789ABCDEF".toCharArray()


    /**
     * add (1) before extension
     */
    private fun addOneToFileName(fileName: String): String {
        // Inserts before the last dot: "notes.tar.gz" becomes "notes.tar(1).gz", and ".bashrc"
        // becomes "(1).bashrc".
        val suffixPosition = fileName.lastIndexOf('.')
        return if (suffixPosition == -1) {
            "$fileName(1)"
        } else {
            val name = fileName.substringBeforeLast('.')
            val suffix = fileName.substring(suffixPosition)
            "$name(1)$suffix"
        }
    }

    private fun checkContain(value: String?, list: List<Nfs3File>?): Boolean {
        // Names are compared exactly and case-sensitively against each entry's name. A null or
        // empty listing never matches.
        if (list.isNullOrEmpty()) return false
        for (f in list) {
            if (value == f.name) {
                return true
            }
        }
        return false
    }

    private fun printHexBinary(data: ByteArray): String {
        val r = StringBuilder(data.size * 2)
        // Two upper-case hex digits per byte, high nibble first
        for (b in data) {
            // toInt sign-extends, so the masks drop the extra bits. Byte -100 (0x9C) gives 9 from
            // the high nibble and 12 from the low one, which is "9C".
            r.append(hexCode[b.toInt() shr 4 and 0xF])
            r.append(hexCode[b.toInt() and 0xF])
        }
        return r.toString()
    }

    // SHA-256 fingerprint of the certificate as upper-case hex
    fun getCertificateFp(certificate: X509Certificate?): String? {
        // Stays null for a null certificate or when hashing or encoding fails. Otherwise it holds
        // 64 characters, two for each of the 32 digest bytes.
        var fp: String? = null

        if (certificate != null) {
            try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                val certFp = messageDigest.digest(certificate.encoded)
                fp = printHexBinary(certFp)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: CertificateEncodingException) {
                e.printStackTrace()
            }
        }
        return fp
    }


    fun getCopyFileName(targetParentDocumentId: String?, fileName: String): String {
        var list: List<Nfs3File>? = null

        // If the lookup or listing fails, list stays null, nothing matches, and fileName is
        // returned unchanged.
        try {
            val nfsFile = NFSHelper.getInstance().getFileByDocumentIdSafe(targetParentDocumentId)
            nfsFile?.let { list = nfsFile.listFilesPlus() }
        } catch (e: Exception) {
            LogUtils.e(tag, "getCopyFileName error:", e)
        }
        var newFileName = fileName
        // If "a.txt" and "a(1).txt" both exist, the first step gives "a(1).txt" and the loop gives
        // "a(2).txt". An existing "b(1).txt" becomes "b(1)(1).txt" at the first step.
        if (checkContain(newFileName, list)) newFileName = addOneToFileName(newFileName)
        while (checkContain(newFileName, list)) newFileName = incrementFileName(newFileName)
        return newFileName
    }


    /**
     * Increments the (n) counter in a file name, or adds (1) if there is none
     */
    fun incrementFileName(fileName: String): String {
        // Group 1 is the lazy stem, group 2 the last "(n)", and group 3 an optional extension
        // starting at the dot after it. "x(1).tar.gz" splits into "x", "(1)" and ".tar.gz" and
        // becomes "x(2).tar.gz".
        val pattern = Pattern.compile("(.*?)(\\(\\d+\\))(\\..*)?$")
        val matcher = pattern.matcher(fileName)
        return if (matcher.matches()) {
            var name = matcher.group(1) //file name
            if (name != null) {
                // A stem that ends in a dot loses it, so "a.(2)" becomes "a(3)".
                if (name.endsWith(".")) {
                    name = name.substring(0, name.length - 1)
                }
            }
            val number = if (matcher.group(2) != null) {
                matcher.group(2).replace("[()]".toRegex(), "") //()
            } else {
                null
            }
            val ext = if (matcher.group(3) != null) {
                matcher.group(3) //ext
            } else {
                ""
            }

            // Group 2 is not optional in the pattern, so it is non-null whenever the match
            // succeeds. The parenthesised digits are parsed and increased by one.
            name + "(" + (number!!.toInt() + 1) + ")" + ext //increment number and add file extension
        } else {
            addOneToFileName(fileName)
        }

    }
}
