/*
 * Small standalone helpers for Android code. They read device traits from resources, hash bytes or
 * text to lowercase hex MD5, and format ordinals and signed numbers. They also log and swallow
 * failures when loading the app label, parsing a color or running a Flow.
 */
package io.melsator.common.extensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal fun Context.isTablet() = resources.getBoolean(R.bool.slr_is_tablet)

internal fun Context.isScreenPortrait() =
    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

internal fun ByteArray.toHex(): String =
    joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }

internal fun File.md5(): String = MessageDigest.getInstance("MD5").digest(readBytes()).toHex()

internal fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).toHex()

internal fun Int.toOrdinalString(): String {
    val suffixes = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th")
    // 11, 12 and 13 in the last two digits always take "th". Otherwise the last digit picks the
    // suffix: 21 gives "21st", 112 gives "112th" and 103 gives "103rd".
    return when (this % 100) {
        11, 12, 13 -> String.format("%dth", this)
        else -> this.toString() + suffixes[this % 10]
    }
}

internal fun Context.getAppName(): String? =
    runCatching {
        applicationInfo.loadLabel(packageManager).toString()
    }.getOrNull()

/**
 * The catch only logs, so an upstream error ends the flow as a normal completion and emits nothing
 * more.
 */
internal fun <T> Flow<T>.catchDefault(tag: String, message:String? = null): Flow<T> = catch {
    SLRLog.e(tag, message, it)
}

/**
 * Only positive values get a "+" added, so 3 gives "+3" while 0 and -2 print as they are.
 */
internal fun Float.toSignedString(): String = if (this > 0) "+$this" else this.toString()

internal fun Int.toSignedString(): String = if (this > 0) "+$this" else this.toString()

@ColorInt
internal fun String.parseColor(): Int? =
    runCatching {
        // Color.parseColor throws on an unknown format. That case is logged here and gives null.
        Color.parseColor(this)
    }.onFailure {
        SLRLog.e("OTHER_EXTENSION","Parse color error",it)
    }.getOrNull()
