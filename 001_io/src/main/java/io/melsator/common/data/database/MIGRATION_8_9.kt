/*
 * Auto-migration spec from schema 8 to 9 that renames Notification's _type column to type and
 * keeps the stored values.
 */
package io.melsator.common.data.database

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@RenameColumn.Entries(RenameColumn("Notification", "_type", "type"))
class MIGRATION_8_9: AutoMigrationSpec
