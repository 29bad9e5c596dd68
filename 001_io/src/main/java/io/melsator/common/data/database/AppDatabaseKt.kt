/*
 * Opens the Room database file stream_layer.db, registering the hand-written 12→13 migration
 * alongside the annotation's auto-migrations.
 */
@file:JvmName("AppDatabaseKt")

package io.melsator.common.data.database

import android.content.Context
import androidx.room.Room

const val STREAM_LAYER_DB_NAME = "stream_layer.db"

internal fun buildAppDatabase(context: Context): AppDatabase {
    // Versions with no migration path are wiped and recreated rather than failing to open.
    return Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        STREAM_LAYER_DB_NAME
    ).addMigrations(MIGRATION_12_13)
        .fallbackToDestructiveMigration()
        .build()
}
