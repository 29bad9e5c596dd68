/*
 * Room access to the Notification table: insert, update, several kinds of delete, lookup by
 * sourceUniqueId, and a Flow of all rows that Room re-emits when the table changes.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {

    /**
     * On a key conflict the old row is replaced by the new one; the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveNotification(item: Notification): Long

    @Update
    suspend fun updateNotifications(item: Notification)

    /**
     * Highest id comes first; date only orders rows that share an id.
     */
    @Query("SELECT * FROM Notification ORDER BY Notification.id DESC, Notification.date DESC")
    fun getNotifications(): Flow<List<Notification>>

    @Delete
    suspend fun deleteNotifications(items: List<Notification>)

    @Delete
    suspend fun deleteNotification(item: Notification)

    @Query("DELETE FROM Notification")
    suspend fun deleteNotifications()

    @Query("DELETE FROM Notification WHERE sourceUniqueId = :sourceUniqueId")
    suspend fun deleteNotification(sourceUniqueId: String)

    @Query("SELECT * FROM Notification WHERE sourceUniqueId = :sourceUniqueId")
    suspend fun getNotification(sourceUniqueId: String): Notification?

    @Query("DELETE FROM Notification WHERE type in (:types)")
    suspend fun deleteNotificationsByType(types: List<NotificationType>)

    /**
     * The delete and the insert share one transaction, so a failure rolls back both. Because the
     * save runs last, the new item stays even if its type is in types.
     */
    @Transaction
    suspend fun clearPredictionsAndSaveNotification(item: Notification, types: List<NotificationType>) {
        deleteNotificationsByType(types)
        saveNotification(item)
    }
}
