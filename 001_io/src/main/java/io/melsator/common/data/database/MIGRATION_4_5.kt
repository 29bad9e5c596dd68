/*
 * Auto-migration spec from schema 4 to 5 that renames Topic's isWPTopic column to type and keeps
 * its values.
 */
package io.melsator.common.data.database

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@RenameColumn.Entries(RenameColumn("Topic", "isWPTopic", "type"))
class MIGRATION_4_5: AutoMigrationSpec
