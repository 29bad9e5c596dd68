/*
 * Registers the SDK's two notification channels, one high and one low importance, on Android 8.0
 * and later. Each enum constant's name serves as the channel id. The localized name, description
 * and importance for each channel come from the when mappings below. initChannels creates only
 * channels that do not exist yet, so calling it again leaves existing channels untouched.
 */
package io.melsator.common.data.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import io.melsator.sdk.R

internal object NotificationChannelsHelper {
    /**
     * Constant names are used verbatim as channel ids, so renaming one registers a new channel and
     * leaves the old one on the device.
     */
    enum class Channel {
        melsator_high,
        melsator_low,
    }

    private fun getChannelName(context: Context, channel: Channel): String {
        return when (channel) {
            Channel.melsator_high -> context.getString(R.string.slr_notif_channel_high_importance)
            Channel.melsator_low -> context.getString(R.string.slr_notif_channel_low_importance)
        }
    }

    private fun getChannelDescription(context: Context, channel: Channel): String {
        return when (channel) {
            Channel.melsator_high -> context.getString(R.string.slr_notif_channel_high_importance_info)
            Channel.melsator_low -> context.getString(R.string.slr_notif_channel_low_importance_info)
        }
    }

    /**
     * Channel importance exists only from API 26. The function is called only after initChannels
     * has checked the version.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getChannelPriority(channel: Channel): Int {
        return when (channel) {
            Channel.melsator_high -> NotificationManager.IMPORTANCE_HIGH
            Channel.melsator_low -> NotificationManager.IMPORTANCE_LOW
        }
    }

    fun initChannels(context: Context) {
        // Channels do not exist below API 26, so nothing is done there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        for (channel in Channel.values()) {
            val channelInfo = notificationManager.getNotificationChannel(channel.name)

            // Existing channels are skipped, so devices that already have a channel never receive
            // later edits to its name, description or importance.
            if (channelInfo == null) {
                notificationManager.createNotificationChannel(NotificationChannel(channel.name, getChannelName(context, channel), getChannelPriority(channel)).apply {
                    description = getChannelDescription(context, channel)
                })
            }
        }
    }
}
