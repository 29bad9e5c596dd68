/*
 * Turns incoming push data maps into Android system notifications and, unless it returns early,
 * enqueues a background worker describing the outcome. handlePushMessage decodes the "extra" JSON
 * twice, once as a ChatMessage for content and once as a ChatMessageHeadPayload for the deep link.
 * It derives an id and group from the topic, drops some chat pushes, and shows the notification
 * only when notifications are enabled, the app is in the background and the topic is not muted.
 * showSystemNotification posts a group summary through updateSummary and then the child, and
 * clearNotifications later cancels by topic.
 */
package io.melsator.common.data.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import io.melsator.common.data.workes.OnPushMessageWorker
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.getJson
import io.melsator.sdk.R
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.deeplink.DeepLinkHandler
import io.melsator.sdk.deeplink.DeepLinkRoute
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageHeadPayload
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.messaging.isGroupTopic
import io.melsator.sdk.model.messaging.isWave
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.deepLink
import io.melsator.sdk.repository.messaging.MessagingRepo
import kotlinx.serialization.decodeFromString

private const val TAG = "PushNotificationsService"

/**
 * Keys read from the push data map, and the two category values this class handles.
 */
private const val PUSH_CATEGORY = "category"
private const val PUSH_EXTRA = "extra"
private const val PUSH_TITLE = "title"
private const val PUSH_BODY = "body"
private const val PUSH_CATEGORY_CHAT = "sl_chat"
private const val PUSH_CATEGORY_WATCH_PARTY = "sl_watch_party"

/**
 * Needs a logged-in session for any push to be processed, and the messaging repo for per-topic
 * mute state.
 */
internal class PushNotificationsService(
    private val context: Context,
    private val session: Session,
    private val messagingRepo: MessagingRepo
) {

    @SuppressLint("MissingPermission")
    private fun showSystemNotification(
        notification: Notification,
        deepLinkPayload: SLRDeepLink.Payload? = null,
        group: String? = null
    ) {
        // Long.toInt keeps only the low 32 bits; a null id falls back to the hash. The same value
        // is the PendingIntent request code, so FLAG_UPDATE_CURRENT does not overwrite another
        // notification's intent extras.
        val notificationId = notification.id?.toInt() ?: notification.hashCode()
        val deepLink = notification.deepLink()
        val deepLinkIntent =
            DeepLinkHandler.buildDeepLinkIntent(context, DeepLinkRoute.MAIN, deepLink, deepLinkPayload)

        // From Android 12 (S) a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
        // only there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                notificationId,
                deepLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                notificationId,
                deepLinkIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // On API 26 and later a notification posted to a channel id that does not exist is not
        // displayed.
        val notificationBuilder = NotificationCompat.Builder(context, "melsator_high")
            .setSmallIcon(R.drawable.slr_ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentTitle(notification.title)
            .setContentText(notification.description)
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }
        if (group != null) {
            // The summary uses the same package-prefixed key, so Android bundles this child under
            // it.
            notificationBuilder.setGroup(context.packageName + "." + group)
        }
        // Runs before the child is posted; reposting the same tag and id replaces the earlier
        // summary instead of adding a new one.
        updateSummary(notification, group, pendingIntent)
        val notificationManager = NotificationManagerCompat.from(context)
        // Tag plus id identify the notification, so a later push with the same pair replaces it.
        notificationManager.notify(getNotificationTag(notification.sourceUniqueId.fromMessageSourceId()), notificationId, notificationBuilder.build())
    }

    @SuppressLint("MissingPermission")
    private fun updateSummary(
        notification: Notification,
        group: String? = null,
        pendingIntent: PendingIntent?
    ) {
        // GROUP_ALERT_CHILDREN keeps the summary silent so only children alert, and
        // setOnlyAlertOnce stops repeat alerts when it is updated.
        val notificationBuilder = NotificationCompat.Builder(context, "melsator_high")
            .setSmallIcon(R.drawable.slr_ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.slr_push_color))
            .setGroupSummary(true)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentTitle(notification.title)
            .setContentText(notification.description)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setOnlyAlertOnce(true)
        if (pendingIntent != null) {
            notificationBuilder.setContentIntent(pendingIntent)
        }
        if (group != null) {
            notificationBuilder.setGroup(context.packageName + "." + group)
        }
        // The summary id is the group's hashCode, or 0 without a group; clearNotifications cancels
        // the same hashCode form for a topic id.
        NotificationManagerCompat.from(context).notify(getNotificationTag(notification.sourceUniqueId.fromMessageSourceId()), group?.hashCode() ?: 0, notificationBuilder.build())
    }

    /**
     * For example, package "com.app" and id "t1" give "com.appMelsaTor_t1".
     */
    private fun getNotificationTag(id: String): String = "${context.packageName}MelsaTor_$id"

    fun handlePushMessage(data: Map<String, String>) {
        // A push received while logged out is ignored entirely, and no worker is enqueued.
        if (!session.isLoggedIn()) {
            return
        }
        // Null when the category is not handled, "extra" is missing or decoding fails. Failures
        // are logged only for non-empty extra.
        val melsaTorMessage = when (data[PUSH_CATEGORY]) {
            PUSH_CATEGORY_CHAT,
            PUSH_CATEGORY_WATCH_PARTY -> {
                data[PUSH_EXTRA]?.let { extra ->
                    kotlin.runCatching { getJson().decodeFromString<ChatMessage>(extra) }
                        .onFailure {
                            if (extra.isNotEmpty()) {
                                SLRLog.w("JsonUtil", "json parsing exception:  $extra")
                                it.printStackTrace()
                            }
                        }
                        .getOrNull()
                }
            }
            else -> null
        }

        // The same extra string is decoded again as the head payload, which drives only the deep
        // link choice.
        val payload = when (data[PUSH_CATEGORY]) {
            PUSH_CATEGORY_CHAT,
            PUSH_CATEGORY_WATCH_PARTY -> {
                data[PUSH_EXTRA]?.let { extra ->
                    kotlin.runCatching { getJson().decodeFromString<ChatMessageHeadPayload>(extra) }
                        .onFailure {
                            if (extra.isNotEmpty()) {
                                SLRLog.w("JsonUtil", "json parsing exception:  $extra")
                                it.printStackTrace()
                            }
                        }
                        .getOrNull()
                }
            }
            else -> null
        }

        val type = when (data[PUSH_CATEGORY]) {
            PUSH_CATEGORY_CHAT -> NotificationType.Chat
            PUSH_CATEGORY_WATCH_PARTY -> NotificationType.WatchParty
            else -> NotificationType.Unset
        }


        // Chat ids add seqId to the topic hash, so seqId 5 with hash 100 gives 105 and each
        // message gets its own notification. Watch party ids use the hash alone, so a new push
        // replaces the old one. Failed decoding leaves a default Notification.
        val notification = (melsaTorMessage as? ChatMessage)
            ?.toNotification(type)?.apply {
            id = if (type == NotificationType.Chat) {
                melsaTorMessage.seqId.toLong() + melsaTorMessage.topicId.hashCode().toLong()
            } else {
                melsaTorMessage.topicId.hashCode().toLong()
            }
        } ?: Notification(type = type)

        // Wave payloads deep link to their event id; others get a generic payload of the type.
        // Null when decoding failed.
        val deepLinkPayload =  (payload as? ChatMessageHeadPayload)
            ?.let {
                if (payload.isWave()) {
                    SLRDeepLink.Payload.Wave(payload.head?.eventId)
                } else {
                    SLRDeepLink.Payload.Notification(type)
                }
            }

        // Also the key for the mute lookup below; undecoded pushes share "general_group".
        val group = (melsaTorMessage as? ChatMessage)?.topicId ?: "general_group"
        // Title and body from the push map override the values from the decoded message.
        data[PUSH_TITLE]?.let { notification.title = it }
        data[PUSH_BODY]?.let { notification.description = it }

        SLRLog.i(TAG, "handlePush $data")
        // Chat pushes for P2P topics, and group-topic pushes with seqId 0, return here before any
        // worker is enqueued.
        if (melsaTorMessage is ChatMessage && type == NotificationType.Chat) {
            if (melsaTorMessage.topicId.isP2PTopic) {
                return
            }
            if (melsaTorMessage.topicId.isGroupTopic && melsaTorMessage.seqId == 0) {
                return
            }
        }

        if (type == NotificationType.Chat) {
            // The title is passed as the format argument, so left and join events show the title
            // inside a fixed sentence.
            val subtype = melsaTorMessage?.head?.get("x-slr-subtype")
            if (subtype == "left_chat") {
                notification.description =
                    context.getString(R.string.slr_chat_user_left, notification.title)
            } else if (subtype == "join_chat") {
                notification.description =
                    context.getString(R.string.slr_chat_user_joined, notification.title)
            }
        }

        val isAppInForeground = NotificationUtil.isAppInForeground
        // True only when notifications are enabled for this notification and the app is in the
        // background.
        val needShow = if (NotificationUtil.isNotificationEnabled(session, notification)) {
            !isAppInForeground
        } else {
            false
        }
        // A null mute state counts as not muted.
        val isMuted = messagingRepo.isTopicMuted(group) ?: false
        SLRLog.i(TAG, "isMuted $isMuted")

        if (needShow && !isMuted) {
            showSystemNotification(notification, deepLinkPayload, group)
        }

        // Enqueued whether or not the notification was shown; need_send_analytics mirrors needShow
        // and ignores the mute state.
        WorkManager.getInstance(context)
            .enqueue(
                OneTimeWorkRequestBuilder<OnPushMessageWorker>()
                    .setInputData(
                        workDataOf(
                            "need_send_analytics" to needShow,
                            "notification_type" to type.name,
                            "topic_id" to if (melsaTorMessage is ChatMessage) melsaTorMessage.topicId else null,
                            "is_app_in_foreground" to isAppInForeground
                        )
                    )
                    .build()
            )
    }

    /**
     * Cancels the notification whose tag is built from the topic id and whose id is the topic id's
     * hashCode.
     */
    fun clearNotifications(topicId: String) {
        NotificationManagerCompat.from(context)
            .cancel(getNotificationTag(topicId), topicId.hashCode())
    }

    companion object {
        /**
         * Matches exactly the categories that handlePushMessage decodes; any other category would
         * produce an Unset notification there.
         */
        fun isMelsaTorPush(data: Map<String, String>): Boolean {
            return data.containsKey(PUSH_CATEGORY) && arrayOf(PUSH_CATEGORY_CHAT, PUSH_CATEGORY_WATCH_PARTY).contains(data[PUSH_CATEGORY])
        }
    }
}
