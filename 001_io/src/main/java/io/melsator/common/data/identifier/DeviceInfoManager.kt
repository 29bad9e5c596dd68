package io.melsator.common.data.identifier

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import io.melsator.sdk.BuildConfig
import java.util.UUID

/**
 * Log tag for this file; nothing else in the shown code of this file uses it.
 */
private const val TAG = "DeviceInfoManager"

private const val PREFS_NAME = "io.melsator.sdk_device"
private const val KEY_DEVICE_ID = "device_id"

/**
 * Identifies this device to the backend: a stable id, the OS and the device name.
 */
class DeviceInfoManager(private val context: Context) {

    /**
     * The Android id of the device; where there is none, a random id kept in preferences, so it
     * stays the same across launches.
     */
    val id: String by lazy {
        @SuppressLint("HardwareIds")
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            androidId
        } else {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_DEVICE_ID, it).apply()
            }
        }
    }

    val os: String
        get() = "Android ${Build.VERSION.RELEASE}"

    val name: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getUserAgent(): String = "MelsaTorSDK/${BuildConfig.SL_SDK_VERSION} ($os; $name)"
}
