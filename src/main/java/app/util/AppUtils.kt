/*
 * Independent helpers that share no state: mostly string checks and formatting, plus a permission
 * check that adds the permission's app op to the runtime grant, and a conversion between duration
 * units on doubles. The file-level Suppress is what lets the file import
 * BYTE_TO_LOWER_CASE_HEX_DIGITS, which the Kotlin standard library declares internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import kotlin.text.BYTE_TO_LOWER_CASE_HEX_DIGITS
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Throws IllegalArgumentException when str[index] is not '-'. An index outside str throws
 * StringIndexOutOfBoundsException from the lookup first.
 */
fun checkHyphenAt(str: String, index: Int) {
    if (str[index] != '-') {
        throw IllegalArgumentException("Expected '-' (hyphen) at index 8, but was ${str[index]}")
    }
}

/**
 * Writes the low [bytesCount] bytes of [longValue] into [out] as hex digit pairs,
 * starting at index [zeroChar], most significant byte first.
 */
fun encodeHexLong(
    zeroChar: Int,
    bytesCount: Int,
    longValue: Long,
    out: ByteArray
) {
    // Digits are written right to left from the end of the field, so zeroChar 0, bytesCount 2 and
    // 0x1234 give "12" at out[0..1] and "34" at out[2..3].
    var idx = zeroChar + bytesCount * 2
    // out must have at least zeroChar + 2 * bytesCount entries, or the writes throw
    // ArrayIndexOutOfBoundsException. bytesCount 0 writes nothing. Bytes above bytesCount are
    // never looked at, so 0x123456 with bytesCount 2 writes only "3456".
    var value = longValue
    repeat(bytesCount) {
        val digits = BYTE_TO_LOWER_CASE_HEX_DIGITS[(value and 0xFF).toInt()]
        out[--idx] = digits.toByte()
        // The table entry keeps the first digit in its upper byte and the second in its lower
        // byte.
        out[--idx] = (digits shr 8).toByte()
        // shr keeps the sign, but each step masks with 0xFF, so a negative longValue still gives
        // its two's-complement bytes: -1 with bytesCount 1 writes "ff".
        value = value shr 8
    }
}

/**
 * Returns true as soon as one char has a code of 128 or more or is a letter by Character.isLetter.
 * "12-34" gives false, and "12a" gives true.
 */
fun containsLetterOrNonAscii(text: String): Boolean {
    for (i in text.indices) {
        val c = text[i]
        if (c.code >= 128 || Character.isLetter(c)) return true
    }
    // Reached for an empty string or one holding only ASCII non-letters.
    return false
}

/**
 * Returns 0 when [permission] is granted, -1 when it is denied and -2 when its app op is not allowed.
 */
fun checkPermissionAppOp(context: Context, permission: String): Int {
    // The pid and uid are this process's own, so the check is always about the app itself.
    val pid = Process.myPid()
    val uid = Process.myUid()
    var packageName: String? = context.packageName
    // A denied runtime grant ends the check before any app op is consulted.
    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
        return PackageManager.PERMISSION_DENIED
    }
    // permissionToOp returns null for a permission that has no app op.
    val op = AppOpsManager.permissionToOp(permission)
    if (op == null) {
        // No app op is tied to the permission, so the runtime grant decides.
        return PackageManager.PERMISSION_GRANTED
    }
    if (packageName == null) {
        val packages = context.packageManager.getPackagesForUid(uid)
        if (packages == null || packages.isEmpty()) {
            // Unable to determine the caller package, so the permission can't be verified; deny.
            return PackageManager.PERMISSION_DENIED
        }
        // The first package listed for the uid stands in for the caller.
        packageName = packages[0]
    }
    // While packageName still holds context.packageName, this condition holds. The outer else runs
    // only when packageName came from getPackagesForUid.
    val check: Int =
        if (Process.myUid() == uid && context.packageName == packageName) {
            // From Q on, the mode is only checked, not recorded. Before Q, and in the outer else,
            // noteProxyOpNoThrow both records the op as used and returns its mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOps: AppOpsManager? = context.getSystemService(AppOpsManager::class.java)
                // Outside a binder call, Binder.getCallingUid() returns this process's own uid.
                var check = appOps?.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                    ?: AppOpsManager.MODE_IGNORED
                // A second check is made only after an allowed first result, this time for uid
                // with the context's op package name as the package.
                if (check == AppOpsManager.MODE_ALLOWED) {
                    val installId = context.opPackageName
                    check =
                        appOps?.checkOpNoThrow(op, uid, installId) ?: AppOpsManager.MODE_IGNORED
                }
                check
            } else {
                // Unlike the Q path, a missing AppOpsManager here throws NullPointerException at
                // the !! and does not fall back to MODE_IGNORED.
                context
                    .getSystemService(AppOpsManager::class.java)!!
                    .noteProxyOpNoThrow(op, packageName)
            }
        } else {
            context
                .getSystemService(AppOpsManager::class.java)!!
                .noteProxyOpNoThrow(op, packageName)
        }
    // Any mode other than MODE_ALLOWED maps to -2, including the MODE_IGNORED fallback used when
    // no AppOpsManager is returned.
    return if (check == AppOpsManager.MODE_ALLOWED) {
        PackageManager.PERMISSION_GRANTED
    } else {
        // Denied by the app op.
        -2
    }
}

/**
 * For example, 1500.0 milliseconds to seconds gives factor 0, so the result is 1500 / 1000 = 1.5.
 * And 2.0 seconds to milliseconds gives factor 1000, so the result is 2000.0.
 */
fun convertDuration(
    duration: Double,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit,
): Double {
    val targetScale = targetUnit.toTimeUnit()
    val sourceScale = sourceUnit.toTimeUnit()
    val factor = targetScale.convert(1, sourceScale)
    // A zero factor would erase the value, so the reverse conversion becomes a divisor and the
    // fraction is kept.
    return if (factor > 0) {
        duration * factor
    } else {
        duration / sourceScale.convert(1, targetScale).toDouble()
    }
}
