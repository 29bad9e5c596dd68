/*
 * Declares the notification storage operations: observing stored notifications as a Flow of lists,
 * saving with or without returning an id, and deleting single, listed or all notifications. Most
 * of these operations are suspend functions, but the three without suspend are plain blocking
 * calls.
 */
package io.melsator.sdk.repository.notifications

import io.melsator.sdk.model.notifications.Notification

import kotlinx.coroutines.flow.Flow

public interface NotificationRepo {
  public suspend fun getNotifications(): Flow<List<Notification>>

  public suspend fun deleteNotification(notification: Notification)

  public suspend fun deleteNotifications(notifications: List<Notification>)

  public fun deleteNotifications()

  public fun saveNotification(item: Notification)

  public suspend fun saveNotificationGetId(item: Notification): Long?

  public fun upsertNotificationBySourceId(item: Notification)

  public suspend fun deletePredictionOnboardingNotifications()
}
