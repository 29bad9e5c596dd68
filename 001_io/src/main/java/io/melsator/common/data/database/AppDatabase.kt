/*
 * Declares the Room database: the listed entity classes become tables, Room implements the
 * abstract accessors to hand out one DAO per area, and the autoMigrations list names the schema
 * steps Room applies itself when an older file is opened. buildAppDatabase opens it and adds the
 * one hand-written step plus a destructive fallback.
 */
package io.melsator.common.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.melsator.sdk.model.analytics.AnalyticsEvent
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsDao
import io.melsator.sdk.repository.messaging.MessagingDao
import io.melsator.sdk.repository.notifications.NotificationDao
import io.melsator.sdk.repository.phonecontact.PhoneContactDao
import io.melsator.sdk.repository.tinodecontacts.TinodeContactDao
import io.melsator.sdk.repository.watchparty.WatchPartyDao

/**
 * The version must rise whenever an entity's table changes, and each auto-migration needs the
 * exported schema of both its versions. Together with the builder's 12→13 step, the chain is
 * broken at 9→10 and 11→12, so a version-7 file upgrades through 8 and 9, then finds no path
 * onward and is dropped and recreated empty by the destructive fallback.
 */
@Database(
    entities = [
        PhoneContact::class,
        TinodeContact::class,
        Notification::class,
        ChatMessage::class,
        Topic::class,
        ChatParticipantCrossRef::class,
        WatchPartyStatus::class,
        AnalyticsEvent::class,
        ChatOwnerCrossRef::class
    ],
    version = 15,
    autoMigrations = [
        AutoMigration(
            from = 3,
            to = 4,
            spec = MIGRATION_3_4::class
        ),
        AutoMigration(
            from = 4,
            to = 5,
            spec = MIGRATION_4_5::class
        ),
        AutoMigration(
            from = 7,
            to = 8,
            spec = MIGRATION_7_8::class
        ),
        AutoMigration(
            from = 8,
            to = 9,
            spec = MIGRATION_8_9::class
        ),
        AutoMigration(
            from = 10,
            to = 11,
            spec = MIGRATION_10_11::class
        ),
        AutoMigration(
            from = 13,
            to = 14,
            spec = MIGRATION_13_14::class
        ),
        AutoMigration(
            from = 14,
            to = 15,
            spec = MIGRATION_14_15::class
        )
    ]
)
/**
 * Converters supplies the conversions Room uses for entity fields whose types SQLite cannot store
 * directly.
 */
@TypeConverters(Converters::class)
internal abstract class AppDatabase : RoomDatabase() {

    /**
     * Each accessor returns the DAO Room builds for this database instance, so callers reach
     * tables only through a built AppDatabase.
     */
    abstract fun phoneContactDao(): PhoneContactDao

    abstract fun tinodeContactDao(): TinodeContactDao

    abstract fun notificationDao(): NotificationDao

    abstract fun messagingDao(): MessagingDao

    abstract fun watchPartyDao(): WatchPartyDao

    abstract fun analyticsDao(): AnalyticsDao
}
