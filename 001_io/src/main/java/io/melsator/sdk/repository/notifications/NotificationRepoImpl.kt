/*
 * Stores and removes notifications through the database's notification DAO. Some methods launch
 * their work on a scope this class owns, which runs on the IO dispatcher, and return before that
 * work finishes. The suspend methods run in the caller's coroutine. Reading first deletes the
 * stored game notifications. Saving a game or promotion notification hands the DAO a list of types
 * to clear together with the new item.
 */
package io.melsator.sdk.repository.notifications

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.sdk.main.notifications.isGameOrPromotionNotification
import io.melsator.sdk.main.notifications.isPromotion
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.notifications.notificationPromotionsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NotificationRepoImpl(
    internal val database: AppDatabase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : NotificationRepo {

    private val coroutineScope =
        provideCoroutineScope(dispatcherProvider.io, NotificationRepoImpl::class.java.simpleName)

    /**
     * With onboarding false, as saveNotification passes it, the list holds only the five game
     * types; the default adds GameOnboarding and GameEnd, for seven.
     */
    internal fun getGamesNotificationTypes(onboarding: Boolean = true) =
        mutableListOf(
            NotificationType.Poll,
            NotificationType.Trivia,
            NotificationType.Prediction,
            NotificationType.Factoid,
            NotificationType.FactoidTweet
        ).apply {
            if (onboarding) {
                add(NotificationType.GameOnboarding)
                add(NotificationType.GameEnd)
            }
        }

    override suspend fun getNotifications(): Flow<List<Notification>> {
        // stale game notifications are dropped before the stored ones are exposed
        withContext(dispatcherProvider.io) {
            // This deletion completes on the IO dispatcher before the flow is fetched, so the flow
            // is obtained only after those rows are gone.
            database.notificationDao().deleteNotificationsByType(getGamesNotificationTypes())
        }
        return database.notificationDao().getNotifications()
    }

    override suspend fun deletePredictionOnboardingNotifications() {
        database.notificationDao().deleteNotificationsByType(listOf(NotificationType.GameOnboarding))
    }

    override suspend fun deleteNotification(notification: Notification) {
        database.notificationDao().deleteNotification(notification)
    }

    override fun deleteNotifications() {
        coroutineScope.launch {
            database.notificationDao().deleteNotifications()
        }
    }

    override suspend fun deleteNotifications(notifications: List<Notification>) {
        database.notificationDao().deleteNotifications(notifications)
    }

    override fun saveNotification(item: Notification) {
        val dao = database.notificationDao()
        coroutineScope.launch {
            if (item.type.isGameOrPromotionNotification()) {
                // Promotions pass notificationPromotionsType; other game types pass the five game
                // types, without the onboarding or end types.
                val notificationPromotionsTypes = if (item.type.isPromotion()) notificationPromotionsType else getGamesNotificationTypes(false)
                dao.clearPredictionsAndSaveNotification(item, notificationPromotionsTypes)
            } else {
                dao.saveNotification(item)
            }
        }
    }

    override suspend fun saveNotificationGetId(item: Notification) = database.notificationDao().saveNotification(item)

    override fun upsertNotificationBySourceId(item: Notification) {
        val dao = database.notificationDao()
        coroutineScope.launch {
            // Matches by sourceUniqueId. On a hit, the caller's item is changed in place to take
            // the stored id, so the update targets that row; otherwise the item is inserted as
            // new.
            dao.getNotification(item.sourceUniqueId)?.also {
                item.id = it.id
                database.notificationDao().updateNotifications(item)
            } ?: database.notificationDao().saveNotification(item)
        }
    }
}
