/*
 * Auto-migration spec from schema 13 to 14 that deletes the WaveMessage table.
 */
package io.melsator.common.data.database

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

@DeleteTable.Entries(DeleteTable("WaveMessage"))
class MIGRATION_13_14: AutoMigrationSpec
