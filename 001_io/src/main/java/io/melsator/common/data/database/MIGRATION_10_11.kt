/*
 * Auto-migration spec from schema 10 to 11 that drops the enable column from AdvertisingData.
 */
package io.melsator.common.data.database

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn.Entries(DeleteColumn("AdvertisingData", "enable"))
class MIGRATION_10_11: AutoMigrationSpec
