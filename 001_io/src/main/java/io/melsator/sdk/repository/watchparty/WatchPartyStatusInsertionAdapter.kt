/*
 * Binds a WatchPartyStatus entity to Room's INSERT OR REPLACE statement, using the DAO
 * implementation's converters for the participant statuses and the party type.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import io.melsator.sdk.model.calls.WatchPartyStatus

internal class WatchPartyStatusInsertionAdapter(
  database: RoomDatabase,
  private val owner: WatchPartyDao_Impl,
) : EntityInsertionAdapter<WatchPartyStatus>(database) {
  protected override fun createQuery(): String {
    return "INSERT OR REPLACE INTO `WatchPartyStatus` (`chatId`,`participantStatuses`,`isActive`,`isPrivate`,`isParticipated`,`partyType`) VALUES (?,?,?,?,?,?)"
  }

  protected override fun bind(statement: SupportSQLiteStatement, entity: WatchPartyStatus) {
    // Bind indices are 1-based and follow the column order listed in createQuery.
    statement.bindString(1, entity.chatId)
    // Participant statuses are stored as text through the owner's converter; when it returns null,
    // column 2 is bound as SQL NULL.
    val _tmp: String? = owner.__converters.participantStatusesToString(entity.participantStatuses)
    if (_tmp == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmp)
    }
    // SQLite has no boolean type, so each flag binds as 1 or 0, which is what the isPrivate and
    // isParticipated filters in the DAO compare against.
    statement.bindLong(3, if (entity.isActive) 1L else 0L)
    statement.bindLong(4, if (entity.isPrivate) 1L else 0L)
    statement.bindLong(5, if (entity.isParticipated) 1L else 0L)
    // The enum is stored as its string form, so the partyType filter in hidePublicWatchParties
    // compares text.
    statement.bindString(6, owner.__WatchPartyType_enumToString(entity.partyType))
  }
}
