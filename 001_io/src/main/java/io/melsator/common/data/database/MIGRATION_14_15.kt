/*
 * Auto-migration spec from schema 14 to 15 that deletes the AdvertisingData table.
 */
package io.melsator.common.data.database

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

@DeleteTable.Entries(DeleteTable("AdvertisingData"))
class MIGRATION_14_15: AutoMigrationSpec
