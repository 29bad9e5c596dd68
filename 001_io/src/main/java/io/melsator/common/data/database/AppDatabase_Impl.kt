// Generated against Room 2.6's open helper, which Room 2.8 still runs (its members marked deprecated at error level).
@file:Suppress("DEPRECATION_ERROR")

package io.melsator.common.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import io.melsator.sdk.repository.analytics.AnalyticsDao
import io.melsator.sdk.repository.analytics.AnalyticsDao_Impl
import io.melsator.sdk.repository.messaging.MessagingDao
import io.melsator.sdk.repository.messaging.MessagingDao_Impl
import io.melsator.sdk.repository.notifications.NotificationDao
import io.melsator.sdk.repository.notifications.NotificationDao_Impl
import io.melsator.sdk.repository.phonecontact.PhoneContactDao
import io.melsator.sdk.repository.phonecontact.PhoneContactDao_Impl
import io.melsator.sdk.repository.tinodecontacts.TinodeContactDao
import io.melsator.sdk.repository.tinodecontacts.TinodeContactDao_Impl
import io.melsator.sdk.repository.watchparty.WatchPartyDao
import io.melsator.sdk.repository.watchparty.WatchPartyDao_Impl

/**
 * Concrete AppDatabase that Room instantiates. It builds the open helper that creates, migrates
 * and validates nine tables at schema version 15, registers the same nine tables with the
 * invalidation tracker, clears them in bulk, and hands out one lazily built instance of each of
 * the six DAOs. The table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means changing all
 * of them together.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first request and then cached, so the accessors at the end return the
   * same instance on every call. The default synchronized mode of lazy means concurrent first
   * calls still construct only one. Each DAO receives this database as its constructor argument.
   */
  private val _phoneContactDao: Lazy<PhoneContactDao> = lazy {
    PhoneContactDao_Impl(this)
  }

  private val _tinodeContactDao: Lazy<TinodeContactDao> = lazy {
    TinodeContactDao_Impl(this)
  }

  private val _notificationDao: Lazy<NotificationDao> = lazy {
    NotificationDao_Impl(this)
  }

  private val _messagingDao: Lazy<MessagingDao> = lazy {
    MessagingDao_Impl(this)
  }

  private val _watchPartyDao: Lazy<WatchPartyDao> = lazy {
    WatchPartyDao_Impl(this)
  }

  private val _analyticsDao: Lazy<AnalyticsDao> = lazy {
    AnalyticsDao_Impl(this)
  }

  /**
   * RoomDatabase calls this during initialization with the builder's configuration. It wraps a
   * RoomOpenHelper callback around the platform helper, so creation, upgrade, downgrade and open
   * events on the SQLite file are routed to the delegate below.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 15 is the schema version the file is brought to. The first hash after the delegate
    // is the identity hash that createAllTables writes into room_master_table and that
    // RoomOpenHelper compares on open; the second is an older-format hash it also accepts. If the
    // schema changes, the version, the hash inside createAllTables and this hash must change
    // together, or opening an existing file fails.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(15) {
      // Runs when the file has no tables yet: on first creation, or after dropAllTables during a
      // destructive migration. IF NOT EXISTS keeps each statement harmless when the table is
      // already present. Each column here must match onValidateSchema exactly (type, nullability
      // and primary-key order), or validation rejects the schema this method created.
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // contactId is a plain INTEGER primary key without AUTOINCREMENT, so the caller supplies
        // the id, and inserting an id that is already stored conflicts with the existing row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneContact` (`contactId` INTEGER NOT NULL, `name` TEXT NOT NULL, `photoUri` TEXT, `contactAccountType` TEXT, `locallyUpdatedAt` INTEGER NOT NULL, `phoneNumbers` TEXT NOT NULL, `emails` TEXT NOT NULL, PRIMARY KEY(`contactId`))")
        // Keyed by the TEXT chatUserId; apart from the key, online is the only NOT NULL column, so
        // every insert must supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TinodeContact` (`chatUserId` TEXT NOT NULL, `externalId` TEXT, `bypassId` TEXT, `chatName` TEXT, `online` INTEGER NOT NULL, `photoData` TEXT, `privateData` TEXT, `lastSeenTime` INTEGER, `want` TEXT, `given` TEXT, PRIMARY KEY(`chatUserId`))")
        // id is a nullable AUTOINCREMENT key: inserting null lets SQLite assign the next id. Ids
        // of deleted rows are never reused, because the high-water mark lives in sqlite_sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `sourceUniqueId` TEXT NOT NULL, `dataJson` TEXT, `meta` TEXT)")
        // A unique index, so a second notification with the same sourceUniqueId conflicts on
        // insert. How that conflict ends depends on the conflict strategy of the statement doing
        // the insert.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Notification_sourceUniqueId` ON `Notification` (`sourceUniqueId`)")
        // Messages are keyed by topic plus uuid, so the same uuid may appear under different
        // topics but only once per topic; remoteSeqId is not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`chatMessageTopicId` TEXT NOT NULL, `senderUserId` TEXT NOT NULL, `remoteSeqId` INTEGER NOT NULL, `date` INTEGER, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `subtype` TEXT NOT NULL, `replyTo` TEXT NOT NULL, `status` TEXT NOT NULL, `uuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageTopicId`, `uuid`))")
        // This index is not unique. Its first two columns repeat the primary-key order, and it
        // adds date and text after them.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_chatMessageTopicId_uuid_date_text` ON `ChatMessage` (`chatMessageTopicId`, `uuid`, `date`, `text`)")
        // One row per chatId. seq, readSeq, recvSeq and type are NOT NULL integers, while the
        // three timestamp columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Topic` (`chatId` TEXT NOT NULL, `name` TEXT NOT NULL, `seq` INTEGER NOT NULL, `readSeq` INTEGER NOT NULL, `recvSeq` INTEGER NOT NULL, `createdAt` INTEGER, `updatedAt` INTEGER, `touchedAt` INTEGER, `type` INTEGER NOT NULL, `watchPartyStreamId` TEXT, `watchPartyStreamName` TEXT, `want` TEXT, `given` TEXT, `mute` INTEGER, PRIMARY KEY(`chatId`))")
        // One row per (chat, user) pair. Because the key leads with chatId, the separate
        // chatUserId index below serves lookups by user.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatParticipantCrossRef` (`chatId` TEXT NOT NULL, `chatUserId` TEXT NOT NULL, `want` TEXT, `given` TEXT, PRIMARY KEY(`chatId`, `chatUserId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatParticipantCrossRef_chatUserId` ON `ChatParticipantCrossRef` (`chatUserId`)")
        // One status row per chat, keyed by chatId; the three is-flags are NOT NULL INTEGER
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchPartyStatus` (`chatId` TEXT NOT NULL, `participantStatuses` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `isParticipated` INTEGER NOT NULL, `partyType` TEXT NOT NULL, PRIMARY KEY(`chatId`))")
        // Each row holds only a type and an optional payload; ids come from AUTOINCREMENT, as in
        // Notification.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `payload` TEXT)")
        // The primary key is chatId alone, so each chat has at most one owner row. One user may
        // own many chats, which are found through the chatUserId index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatOwnerCrossRef` (`chatId` TEXT NOT NULL, `chatUserId` TEXT NOT NULL, PRIMARY KEY(`chatId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatOwnerCrossRef_chatUserId` ON `ChatOwnerCrossRef` (`chatUserId`)")
        // Room's bookkeeping table. The single row with id 42 stores the identity hash that
        // RoomOpenHelper checks on every open against the hash passed to its constructor. INSERT
        // OR REPLACE overwrites that row rather than failing when it already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ba52c3a9f8351dfa6cb02cca80ac6f4')")
      }

      // Used for destructive migration. It drops every app table but not room_master_table, whose
      // row createAllTables then replaces, and it tells each registered RoomDatabase.Callback. A
      // table missing from this list would survive with its old columns, be skipped by IF NOT
      // EXISTS, and then fail validation.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `PhoneContact`")
        db.execSQL("DROP TABLE IF EXISTS `TinodeContact`")
        db.execSQL("DROP TABLE IF EXISTS `Notification`")
        db.execSQL("DROP TABLE IF EXISTS `ChatMessage`")
        db.execSQL("DROP TABLE IF EXISTS `Topic`")
        db.execSQL("DROP TABLE IF EXISTS `ChatParticipantCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `WatchPartyStatus`")
        db.execSQL("DROP TABLE IF EXISTS `AnalyticsEvent`")
        db.execSQL("DROP TABLE IF EXISTS `ChatOwnerCrossRef`")
        // mCallbacks is the callback list from the builder and is null when none were registered.
        // It is read into a local and null-checked before the loop.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a fresh file. It only forwards to the registered callbacks,
      // so any seeding of initial rows has to happen there.
      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // The order matters. mDatabase is stored first, then the invalidation tracker sets up its
      // change-tracking state on this connection, and the user callbacks run last, once both are
      // in place.
      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step and removes the FTS synchronization triggers from the file,
      // so the migrations work on tables without them.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // RoomOpenHelper calls this to confirm that an existing or migrated file matches the
      // entities. For each table in turn it builds the expected TableInfo, reads the actual one
      // from the file with TableInfo.read, and compares them. The first mismatch ends the check
      // and returns false with both descriptions, which Room reports as an error instead of
      // opening a wrong schema.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity equals the column count. In each TableInfo.Column the arguments after the
        // type are: the not-null flag; the position within the primary key (0 means not part of
        // it, while 1 and 2 give the order in a composite key); the default value (null, so none
        // is expected); and the origin of the definition.
        val _columnsPhoneContact: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(7)
        // contactId takes key position 1 as the only primary-key column, matching PRIMARY
        // KEY(contactId) in createAllTables; the other six columns use 0.
        _columnsPhoneContact.put("contactId", TableInfo.Column("contactId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhoneContact.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhoneContact.put("photoUri", TableInfo.Column("photoUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhoneContact.put("contactAccountType", TableInfo.Column("contactAccountType", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhoneContact.put("locallyUpdatedAt", TableInfo.Column("locallyUpdatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhoneContact.put("phoneNumbers", TableInfo.Column("phoneNumbers", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhoneContact.put("emails", TableInfo.Column("emails", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty: the expected PhoneContact table declares no foreign keys and no
        // indices.
        val _foreignKeysPhoneContact: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPhoneContact: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPhoneContact: TableInfo = TableInfo("PhoneContact", _columnsPhoneContact,
            _foreignKeysPhoneContact, _indicesPhoneContact)
        val _existingPhoneContact: TableInfo = TableInfo.read(db, "PhoneContact")
        // TableInfo equality compares the table name, columns, foreign keys and indices. A
        // difference in any one of them is enough to fail.
        if (!_infoPhoneContact.equals(_existingPhoneContact)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions on separate lines so they can be compared. trimMargin strips the leading
          // bars and indentation.
          return RoomOpenHelper.ValidationResult(false, """
              |PhoneContact(io.melsator.sdk.model.contact.PhoneContact).
              | Expected:
              |""".trimMargin() + _infoPhoneContact + """
              |
              | Found:
              |""".trimMargin() + _existingPhoneContact)
        }
        val _columnsTinodeContact: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(10)
        _columnsTinodeContact.put("chatUserId", TableInfo.Column("chatUserId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("externalId", TableInfo.Column("externalId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("bypassId", TableInfo.Column("bypassId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("chatName", TableInfo.Column("chatName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("online", TableInfo.Column("online", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("photoData", TableInfo.Column("photoData", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("privateData", TableInfo.Column("privateData", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("lastSeenTime", TableInfo.Column("lastSeenTime", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("want", TableInfo.Column("want", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTinodeContact.put("given", TableInfo.Column("given", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTinodeContact: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTinodeContact: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTinodeContact: TableInfo = TableInfo("TinodeContact", _columnsTinodeContact,
            _foreignKeysTinodeContact, _indicesTinodeContact)
        val _existingTinodeContact: TableInfo = TableInfo.read(db, "TinodeContact")
        if (!_infoTinodeContact.equals(_existingTinodeContact)) {
          return RoomOpenHelper.ValidationResult(false, """
              |TinodeContact(io.melsator.sdk.model.tinodecontact.TinodeContact).
              | Expected:
              |""".trimMargin() + _infoTinodeContact + """
              |
              | Found:
              |""".trimMargin() + _existingTinodeContact)
        }
        val _columnsNotification: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(8)
        // id is marked nullable (false) because the CREATE statement declares INTEGER PRIMARY KEY
        // AUTOINCREMENT without NOT NULL. Declaring it not-null here would not match what
        // TableInfo.read reports.
        _columnsNotification.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("date", TableInfo.Column("date", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("sourceUniqueId", TableInfo.Column("sourceUniqueId", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("dataJson", TableInfo.Column("dataJson", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotification.put("meta", TableInfo.Column("meta", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNotification: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesNotification: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // This expected index must match the CREATE UNIQUE INDEX statement in name, uniqueness
        // flag, column list and ASC order. A non-unique index with the same name in the file would
        // therefore fail the comparison.
        _indicesNotification.add(TableInfo.Index("index_Notification_sourceUniqueId", true,
            listOf("sourceUniqueId"), listOf("ASC")))
        val _infoNotification: TableInfo = TableInfo("Notification", _columnsNotification,
            _foreignKeysNotification, _indicesNotification)
        val _existingNotification: TableInfo = TableInfo.read(db, "Notification")
        if (!_infoNotification.equals(_existingNotification)) {
          return RoomOpenHelper.ValidationResult(false, """
              |Notification(io.melsator.sdk.model.notifications.Notification).
              | Expected:
              |""".trimMargin() + _infoNotification + """
              |
              | Found:
              |""".trimMargin() + _existingNotification)
        }
        val _columnsChatMessage: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(10)
        // Worked example: chatMessageTopicId has key position 1 and uuid, further down, has
        // position 2, reproducing PRIMARY KEY(chatMessageTopicId, uuid). Swapping these numbers
        // would describe a different key and fail validation.
        _columnsChatMessage.put("chatMessageTopicId", TableInfo.Column("chatMessageTopicId", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("senderUserId", TableInfo.Column("senderUserId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("remoteSeqId", TableInfo.Column("remoteSeqId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("date", TableInfo.Column("date", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("replyTo", TableInfo.Column("replyTo", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("uuid", TableInfo.Column("uuid", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatMessage: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChatMessage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Four columns, each ASC, listed in the same order as in the CREATE INDEX statement.
        _indicesChatMessage.add(TableInfo.Index("index_ChatMessage_chatMessageTopicId_uuid_date_text",
            false, listOf("chatMessageTopicId", "uuid", "date", "text"), listOf("ASC", "ASC", "ASC",
            "ASC")))
        val _infoChatMessage: TableInfo = TableInfo("ChatMessage", _columnsChatMessage,
            _foreignKeysChatMessage, _indicesChatMessage)
        val _existingChatMessage: TableInfo = TableInfo.read(db, "ChatMessage")
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ChatMessage(io.melsator.sdk.model.messaging.ChatMessage).
              | Expected:
              |""".trimMargin() + _infoChatMessage + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessage)
        }
        // Capacity 14 matches the fourteen Topic columns declared in createAllTables.
        val _columnsTopic: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        _columnsTopic.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("seq", TableInfo.Column("seq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("readSeq", TableInfo.Column("readSeq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("recvSeq", TableInfo.Column("recvSeq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("touchedAt", TableInfo.Column("touchedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Here type is INTEGER, while Notification, ChatMessage and AnalyticsEvent store their
        // type columns as TEXT.
        _columnsTopic.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("watchPartyStreamId", TableInfo.Column("watchPartyStreamId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("watchPartyStreamName", TableInfo.Column("watchPartyStreamName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("want", TableInfo.Column("want", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("given", TableInfo.Column("given", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopic.put("mute", TableInfo.Column("mute", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTopic: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTopic: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTopic: TableInfo = TableInfo("Topic", _columnsTopic, _foreignKeysTopic,
            _indicesTopic)
        val _existingTopic: TableInfo = TableInfo.read(db, "Topic")
        if (!_infoTopic.equals(_existingTopic)) {
          return RoomOpenHelper.ValidationResult(false, """
              |Topic(io.melsator.sdk.model.messaging.Topic).
              | Expected:
              |""".trimMargin() + _infoTopic + """
              |
              | Found:
              |""".trimMargin() + _existingTopic)
        }
        val _columnsChatParticipantCrossRef: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        // chatId takes key position 1 and chatUserId position 2, matching PRIMARY KEY(chatId,
        // chatUserId).
        _columnsChatParticipantCrossRef.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatParticipantCrossRef.put("chatUserId", TableInfo.Column("chatUserId", "TEXT",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatParticipantCrossRef.put("want", TableInfo.Column("want", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatParticipantCrossRef.put("given", TableInfo.Column("given", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatParticipantCrossRef: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesChatParticipantCrossRef: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesChatParticipantCrossRef.add(TableInfo.Index("index_ChatParticipantCrossRef_chatUserId",
            false, listOf("chatUserId"), listOf("ASC")))
        val _infoChatParticipantCrossRef: TableInfo = TableInfo("ChatParticipantCrossRef",
            _columnsChatParticipantCrossRef, _foreignKeysChatParticipantCrossRef,
            _indicesChatParticipantCrossRef)
        val _existingChatParticipantCrossRef: TableInfo = TableInfo.read(db,
            "ChatParticipantCrossRef")
        if (!_infoChatParticipantCrossRef.equals(_existingChatParticipantCrossRef)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ChatParticipantCrossRef(io.melsator.sdk.model.messaging.ChatParticipantCrossRef).
              | Expected:
              |""".trimMargin() + _infoChatParticipantCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingChatParticipantCrossRef)
        }
        val _columnsWatchPartyStatus: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(6)
        _columnsWatchPartyStatus.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchPartyStatus.put("participantStatuses", TableInfo.Column("participantStatuses",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchPartyStatus.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchPartyStatus.put("isPrivate", TableInfo.Column("isPrivate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchPartyStatus.put("isParticipated", TableInfo.Column("isParticipated", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchPartyStatus.put("partyType", TableInfo.Column("partyType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatchPartyStatus: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesWatchPartyStatus: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoWatchPartyStatus: TableInfo = TableInfo("WatchPartyStatus",
            _columnsWatchPartyStatus, _foreignKeysWatchPartyStatus, _indicesWatchPartyStatus)
        val _existingWatchPartyStatus: TableInfo = TableInfo.read(db, "WatchPartyStatus")
        if (!_infoWatchPartyStatus.equals(_existingWatchPartyStatus)) {
          return RoomOpenHelper.ValidationResult(false, """
              |WatchPartyStatus(io.melsator.sdk.model.calls.WatchPartyStatus).
              | Expected:
              |""".trimMargin() + _infoWatchPartyStatus + """
              |
              | Found:
              |""".trimMargin() + _existingWatchPartyStatus)
        }
        val _columnsAnalyticsEvent: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // The same nullable AUTOINCREMENT id as Notification: not-null false, key position 1.
        _columnsAnalyticsEvent.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalyticsEvent.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalyticsEvent.put("payload", TableInfo.Column("payload", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnalyticsEvent: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesAnalyticsEvent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAnalyticsEvent: TableInfo = TableInfo("AnalyticsEvent", _columnsAnalyticsEvent,
            _foreignKeysAnalyticsEvent, _indicesAnalyticsEvent)
        val _existingAnalyticsEvent: TableInfo = TableInfo.read(db, "AnalyticsEvent")
        if (!_infoAnalyticsEvent.equals(_existingAnalyticsEvent)) {
          return RoomOpenHelper.ValidationResult(false, """
              |AnalyticsEvent(io.melsator.sdk.model.analytics.AnalyticsEvent).
              | Expected:
              |""".trimMargin() + _infoAnalyticsEvent + """
              |
              | Found:
              |""".trimMargin() + _existingAnalyticsEvent)
        }
        val _columnsChatOwnerCrossRef: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        // Only chatId has a key position (1). chatUserId at 0 confirms that this table's key is
        // the chat alone.
        _columnsChatOwnerCrossRef.put("chatId", TableInfo.Column("chatId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatOwnerCrossRef.put("chatUserId", TableInfo.Column("chatUserId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatOwnerCrossRef: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesChatOwnerCrossRef: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesChatOwnerCrossRef.add(TableInfo.Index("index_ChatOwnerCrossRef_chatUserId", false,
            listOf("chatUserId"), listOf("ASC")))
        val _infoChatOwnerCrossRef: TableInfo = TableInfo("ChatOwnerCrossRef",
            _columnsChatOwnerCrossRef, _foreignKeysChatOwnerCrossRef, _indicesChatOwnerCrossRef)
        val _existingChatOwnerCrossRef: TableInfo = TableInfo.read(db, "ChatOwnerCrossRef")
        if (!_infoChatOwnerCrossRef.equals(_existingChatOwnerCrossRef)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ChatOwnerCrossRef(io.melsator.sdk.model.messaging.ChatOwnerCrossRef).
              | Expected:
              |""".trimMargin() + _infoChatOwnerCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingChatOwnerCrossRef)
        }
        // Reached only when all nine tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "6ba52c3a9f8351dfa6cb02cca80ac6f4", "da8da798a82efefca97d31cda4c5489f")
    // Combines the context and file name from the builder with the callback above. A null name
    // gives an in-memory database, and every open of the file goes through _openCallback.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the builder configuration, and !! throws a NullPointerException if
    // none is set. The helper is returned unopened; the file is opened and the callback runs on
    // the first request for a readable or writable database.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * Observers and reactive queries are notified through this tracker when any listed table
   * changes. Both maps are empty because the schema defines no FTS shadow tables and no views. A
   * table left off the list would change without notifying anyone.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "PhoneContact", "TinodeContact",
        "Notification", "ChatMessage", "Topic", "ChatParticipantCrossRef", "WatchPartyStatus",
        "AnalyticsEvent", "ChatOwnerCrossRef")
  }

  /**
   * Deletes every row from all nine tables in one transaction, then reclaims space. The rows
   * disappear together or not at all: a failed DELETE skips setTransactionSuccessful, and
   * endTransaction then rolls back.
   */
  public override fun clearAllTables(): Unit {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the work below is blocking disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The transaction goes through RoomDatabase rather than the raw connection, so Room's own
      // transaction handling, including the invalidation tracker sync, wraps it.
      super.beginTransaction()
      // The validated schema declares no foreign keys, so the deletion order does not matter.
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so new Notification and
      // AnalyticsEvent ids continue above the previous maximum.
      _db.execSQL("DELETE FROM `PhoneContact`")
      _db.execSQL("DELETE FROM `TinodeContact`")
      _db.execSQL("DELETE FROM `Notification`")
      _db.execSQL("DELETE FROM `ChatMessage`")
      _db.execSQL("DELETE FROM `Topic`")
      _db.execSQL("DELETE FROM `ChatParticipantCrossRef`")
      _db.execSQL("DELETE FROM `WatchPartyStatus`")
      _db.execSQL("DELETE FROM `AnalyticsEvent`")
      _db.execSQL("DELETE FROM `ChatOwnerCrossRef`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even after a failure, so the transaction is always closed before the cleanup steps
      // below.
      super.endTransaction()
      // A full WAL checkpoint writes the pages changed by the deletes back into the main database
      // file before any VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer transaction
      // on this connection, the step is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room
   * checks these against the converters supplied on the builder.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
    val _typeConvertersMap: HashMap<Class<out Any?>, List<Class<out Any?>>> = HashMap<Class<out Any?>,
        List<Class<out Any?>>>()
    _typeConvertersMap.put(PhoneContactDao::class.java, PhoneContactDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TinodeContactDao::class.java, TinodeContactDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationDao::class.java, NotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessagingDao::class.java, MessagingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WatchPartyDao::class.java, WatchPartyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnalyticsDao::class.java, AnalyticsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: none of the automatic migrations listed below needs a spec class, so Room has nothing
   * to look up or instantiate.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Room chains these steps by version; opening a version-3 file applies 3 to 4 and then 4 to 5
   * from this list. Steps that are not listed, such as 5 to 6 or 11 to 12, do not come from this
   * method, so reaching 15 from those versions depends on migrations or fallback settings given to
   * the builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(AppDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_8_9_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_10_11_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_13_14_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_14_15_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy field. The first call constructs the DAO, and later calls return
   * that same object.
   */
  public override fun phoneContactDao(): PhoneContactDao = _phoneContactDao.value

  public override fun tinodeContactDao(): TinodeContactDao = _tinodeContactDao.value

  public override fun notificationDao(): NotificationDao = _notificationDao.value

  public override fun messagingDao(): MessagingDao = _messagingDao.value

  public override fun watchPartyDao(): WatchPartyDao = _watchPartyDao.value

  public override fun analyticsDao(): AnalyticsDao = _analyticsDao.value
}
