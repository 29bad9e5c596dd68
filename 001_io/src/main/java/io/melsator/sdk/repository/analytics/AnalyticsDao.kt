/*
 * Room access to stored AnalyticsEvent rows: inserts skip rows whose key already exists, deletes
 * match rows by primary key, and reads return at most limit rows.
 */
package io.melsator.sdk.repository.analytics

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.melsator.sdk.model.analytics.AnalyticsEvent

@Dao
internal interface AnalyticsDao {
    /*-> Insert*/
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveAnalyticsEvent(item: AnalyticsEvent)

    /*-> Delete*/
    @Delete
    suspend fun deleteAnalyticsEvent(event: AnalyticsEvent)

    /**
     * Removes every listed event in one transaction; events with no matching row are skipped, and
     * an empty list deletes nothing.
     */
    @Delete
    suspend fun deleteAnalyticsEvents(events: List<AnalyticsEvent>)

    /*-> Select*/
    @Query("SELECT * FROM AnalyticsEvent LIMIT :limit")
    suspend fun getAnalyticsEvents(limit: Int): List<AnalyticsEvent>
}
