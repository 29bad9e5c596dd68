/*
 * Auto-migration spec from schema 7 to 8 that drops the tinodeUserId column from PhoneContact.
 */
package io.melsator.common.data.database

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn.Entries(DeleteColumn("PhoneContact", "tinodeUserId"))
class MIGRATION_7_8: AutoMigrationSpec
