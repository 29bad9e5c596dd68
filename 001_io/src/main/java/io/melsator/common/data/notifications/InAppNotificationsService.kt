/*
 * Turns chat messages, watch-party events, game prompts, predictions, tweets and friend joins into
 * in-app Notification objects. Each one goes through a single private gate, showNotification. That
 * gate drops the notification unless the app is in the foreground and the session settings allow
 * it; otherwise it stores the notification in the repository and records a received event in
 * analytics. The chat and new-watch-party paths also check a per-chat pause list that only
 * pauseNotifications fills and empties, so a caller can silence one chat for a while.
 */
package io.melsator.common.data.notifications

import android.content.Context
import android.util.ArrayMap
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.UserUtil
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isWave
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.getTopicId
import io.melsator.sdk.model.notifications.getTopicType
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import java.util.ArrayList
import java.util.Date

private const val TAG = "InAppNotificationsService"

internal class InAppNotificationsService(
    private val context: Context,
    private val session: Session,
    private val notificationsRepo: NotificationRepo,
    private val analyticsRepo: AnalyticsRepo,
) {
    /**
     * Holds the chat ids whose chat and new-watch-party notifications are suppressed. ArrayList
     * allows duplicates and remove drops only one copy, so pausing the same chat twice needs two
     * unpauses before it shows notifications again.
     */
    private val pausedTopicsNotifications = ArrayList<String>()
    val mutedTopics = ArrayMap<String, Boolean>()

    /**
     * Falls back to an empty string when the session has no user id, so a chat message whose
     * sender id is also empty counts as the user's own and is ignored.
     */
    private val tinodeUserId: String
        get() = session.tinodeUserId.orEmpty()

    /**
     * This is the single gate for every notify method. If the foreground flag or the settings
     * filter fails, nothing is stored and no analytics event is sent.
     */
    private fun showNotification(notification: Notification) {
        SLRLog.i(TAG, "showNotification $notification")

        if (!NotificationUtil.isAppInForeground) {
            return
        }

        if (!NotificationUtil.isNotificationEnabled(session, notification)) {
            return
        }

        // Watch-party, joined and wave-reply notifications carry a source id built per chat
        // (topic_ or wave_ prefix), so they are upserted by that id. Other types are saved as new
        // entries.
        if (notification.type in arrayOf(NotificationType.WatchParty, NotificationType.JoinedToWatchParty, NotificationType.WaveReply)) {
            notificationsRepo.upsertNotificationBySourceId(notification)
        } else {
            notificationsRepo.saveNotification(notification)
        }

        // This runs only for notifications that passed both checks and were stored.
        analyticsRepo.triggerNotificationEvent(
            AnalyticNotificationType.IN_APP,
            notification.type.toKind(),
            CommonKind.NOTIFICATION_RECEIVED,
            topicId = notification.getTopicId(),
            topicType = notification.getTopicType(),
        )
    }

    fun notifyChatMessage(
        chatMessage: ChatMessage,
        increment: Boolean = true,
        showNotification: Boolean,
    ) {
        SLRLog.i(TAG, "increment $increment showNotification $showNotification chatMessage $chatMessage")
        // The user's own messages and blank texts are rejected before the unread counter is
        // touched.
        if (chatMessage.senderUserId == tinodeUserId || chatMessage.text.isBlank()) {
            return
        }

        val topicId = chatMessage.topicId
        // A wave becomes a WaveReply, whose source id is wave_<topicId>, rather than a Chat
        // notification keyed by topic and seqId.
        val type = if (chatMessage.isWave()) {
            NotificationType.WaveReply
        } else {
            NotificationType.Chat
        }
        val notification = chatMessage.toNotification(type)

        SLRLog.i(TAG, "pausedTopicsNotifications ${pausedTopicsNotifications.contains(topicId)}")
        // A paused topic neither raises the unread count nor shows a notification.
        if (pausedTopicsNotifications.contains(topicId)) {
            return
        }

        // The count is raised even when showNotification is false or the app is in the background.
        if (increment) {
            session.incrementTotalUnreadMessagesCount(chatMessage.topicId, 1)
        }

        if (showNotification && NotificationUtil.isAppInForeground) {
            showNotification(notification)
        }
    }

    fun notifyNewWatchParty(
        watchParty: WatchParty,
        inviterContact: TinodeContact?,
    ) {
        val data = watchParty.data
        val owner = watchParty.owner

        val ownerId = owner?.chatUserId
        val inviterId = inviterContact?.chatUserId
        val initials = inviterContact?.chatName
        val streamTitle = data.watchPartyStreamName
        // Skips managed groups, the party the user is already in, and parties that the current
        // user owns or was the inviter of.
        if (data.type == TopicType.MANAGED_GROUP
            || data.chatId == session.activeWpId.value
            || ownerId == tinodeUserId
            || inviterId == tinodeUserId) {
            return
        }

        val notification = Notification(
            id = null,
            title = initials,
            description = streamTitle,
            type = NotificationType.WatchParty,
            date = Date(),
            data = data,
            sourceUniqueId = data.chatId.toWpSourceId(),
            notificationIcon = inviterContact?.let { NotificationIcon.buildAvatarIcon(it.photoData, it.chatName ?: "") }
        )

        // The pause check runs after the notification is built, so for a paused chat the object is
        // simply discarded.
        if (pausedTopicsNotifications.contains(data.chatId)) {
            return
        }

        showNotification(notification)
    }

    fun notifyWatchPartyParticipantJoined(
        topic: Topic,
        contact: TinodeContact?,
    ) {
        val chatId = topic.chatId
        val initials = contact?.chatName

        // Uses the same topic_ source id as notifyNewWatchParty, so the join and the invite for
        // one chat share a repository key.
        val notification = Notification(
            id = null,
            type = NotificationType.JoinedToWatchParty,
            title = UserUtil.getInitialsFromName(initials, false),
            date = Date(),
            sourceUniqueId = chatId.toWpSourceId(),
        )
        // Unlike the invite path, this path does not check the pause list.
        showNotification(notification)
    }

    fun notifyGameOnboarding(settings: GamesOverlaySettings.OnboardingNotification?) {
        showNotification(Notification(id = null, type = NotificationType.GameOnboarding, date = Date(), data = settings))
    }

    fun notifyGameEnd(settings: GamesOverlaySettings.OnboardingNotification?) {
        showNotification(Notification(id = null, type = NotificationType.GameEnd, date = Date(), data = settings))
    }

    fun notifyPrediction(question: Question, type: NotificationType, data: Any?) {
        val notification = question.toNotification(type, data)
        showNotification(notification)
        // This event is sent even when showNotification dropped the notification. When the
        // notification gives no topic type, POLLS_PREDICTION is used.
        analyticsRepo.triggerPollEvent(
            question.id,
            notification.getTopicType() ?: io.melsator.sdk.model.analytics.TopicType.POLLS_PREDICTION,
            CommonKind.POLL_RECEIVED,
            question.eventId,
        )
    }

    fun notifyTweet(tweet: Tweet) {
        showNotification(tweet.toNotification())
    }

    fun notifyFriendJoinToChat(chatUserId: String, chatId: String, userName: String, userAvatar: String?) {
        SLRLog.d(TAG, "Friend join to chat $chatUserId $chatId $userName $userAvatar")
        // Keyed by the chat's wave source id, the same key that wave-reply chat notifications use
        // for that chat.
        val notification = Notification(
            id = null,
            title = userName,
            description = null,
            type = NotificationType.WaveReply,
            date = Date(),
            sourceUniqueId = chatId.toWaveSourceId(),
            notificationIcon = NotificationIcon.buildAvatarIcon(userAvatar, userName)
        )
        showNotification(notification)
    }

    fun disconnect() {
        // Clears the stored notifications only; the pause list and mutedTopics keep their
        // contents.
        notificationsRepo.deleteNotifications()
    }

    fun pauseNotifications(pause: Boolean, chatId: String) {
        SLRLog.i(TAG, "pauseNotifications pause $pause chatId $chatId")
        if (pause) {
            pausedTopicsNotifications.add(chatId)
        } else {
            // An id that is not in the list leaves it unchanged; otherwise one occurrence is
            // removed.
            runCatching { pausedTopicsNotifications.remove(chatId) }
        }
    }
}
