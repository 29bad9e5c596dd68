package io.melsator.common.session

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.auth.User
import io.melsator.sdk.model.sdksettings.ClientSettings
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.model.social.Tweet
import io.melsator.sdk.model.social.TweetData
import io.melsator.sdk.model.sports.StatisticsDataOptions
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

private const val TAG = "SessionPrefImpl"

/**
 * The returned migration copies the named SharedPreferences into the DataStore on first read.
 */
fun createSharedPreferencesMigration(
    context : Context,
    name : String
) : DataMigration<Preferences> {
    return SharedPreferencesMigration(
        context = context,
        sharedPreferencesName = name,
        migrate = sharedPreferencesMigrationMigrate()
    )
}

/**
 * Each call runs its own atomic edit; a null value removes the key, so callers clear a setting by
 * passing null.
 */
suspend fun <T> DataStore<Preferences>.update(key: Preferences.Key<T>, value: T?) {
    edit {
        it.update(key, value)
    }
}

/**
 * All pairs are applied in one edit, so they are committed together or not at all; a repeated key
 * keeps the last pair's value.
 */
suspend fun <T> DataStore<Preferences>.update(vararg pairs: Pair<Preferences.Key<T>, T?>) {
    edit { pref ->
        pairs.forEach { pair ->
            pref.update(pair.first,pair.second)
        }
    }
}

// A null value removes the key; an unchanged value is not written again.
private fun <T> MutablePreferences.update(key : Preferences.Key<T>, value: T?) {
    if (value == null) {
        if (contains(key)) {
            remove(key)
        }
    } else {
        if (this[key] != value) {
            this[key] = value
        }
    }
}

/**
 * Copies every value of the old SharedPreferences file into the DataStore under the same key name
 * and type; values already in the DataStore are overwritten by the old ones only once, on the
 * first read.
 */
private fun sharedPreferencesMigrationMigrate(): suspend (SharedPreferencesView, Preferences) -> Preferences =
    { sharedPrefs, preferences ->
        val mutable = preferences.toMutablePreferences()
        sharedPrefs.getAll().forEach { (name, value) ->
            when (value) {
                is Boolean -> mutable[booleanPreferencesKey(name)] = value
                is Float -> mutable[floatPreferencesKey(name)] = value
                is Int -> mutable[intPreferencesKey(name)] = value
                is Long -> mutable[longPreferencesKey(name)] = value
                is String -> mutable[stringPreferencesKey(name)] = value
                is Set<*> -> mutable[stringSetPreferencesKey(name)] = value.filterIsInstance<String>().toSet()
            }
        }
        mutable.toPreferences()
    }

private const val SESSION_PREFS_NAME = "io.melsator.sdk_session"

/**
 * One store for the process: values already in the SharedPreferences file of the same name are
 * migrated into it on first access.
 */
private val Context.sessionDataStore: DataStore<Preferences>
        by preferencesDataStore(SESSION_PREFS_NAME, produceMigrations = { context ->
            listOf(createSharedPreferencesMigration(context, SESSION_PREFS_NAME))
        })

/**
 * The Session kept in a preferences DataStore (migrated from the SharedPreferences file of the
 * same name). Objects are stored as JSON strings. The host's options (statistics, games, tinode
 * state, active watch party, unread counts) live only as long as the process.
 */
internal class SessionPrefImpl(private val context: Context) : Session {

    companion object {
        internal val KEY_SDK_KEY = stringPreferencesKey("sdk_key")
        internal val KEY_TOKEN = stringPreferencesKey("token")
        internal val KEY_GET_STREAM_TOKEN = stringPreferencesKey("get_stream_token")
        internal val KEY_USER = stringPreferencesKey("user")
        internal val KEY_TINODE_USER_ID = stringPreferencesKey("tinode_user_id")
        internal val KEY_CLIENT_SETTINGS = stringPreferencesKey("client_settings")
        internal val KEY_ORGANIZATION_SETTINGS = stringPreferencesKey("organization_settings")
        internal val KEY_FIREBASE_TOKEN = stringPreferencesKey("firebase_token")
        internal val KEY_FIREBASE_TOKEN_CHANGED = booleanPreferencesKey("firebase_token_changed")
        internal val KEY_LAST_ACTIVE_CHAT_ID = stringPreferencesKey("last_active_chat_id")
        internal val KEY_PUBLIC_WATCH_PARTY_DATA = stringPreferencesKey("public_watch_party_data")
        internal val KEY_ANSWERED_QUESTIONS = stringPreferencesKey("answered_questions_ids")
        internal val KEY_RESULT_NOTIFIED_QUESTIONS = stringPreferencesKey("result_notified_questions_ids")
        internal val KEY_ONBOARDING_EVENTS = stringPreferencesKey("onboarding_event_ids")
        internal val KEY_PHONE_CONTACTS_SYNC = booleanPreferencesKey("phone_contacts_sync_enabled")
        internal val KEY_PHONE_CONTACTS_UI = booleanPreferencesKey("phone_contacts_ui_enabled")
        internal val KEY_WP_ENABLED = booleanPreferencesKey("wp_enabled")
        internal val KEY_MESSAGING_ENABLED = booleanPreferencesKey("messaging_enabled")
        internal val KEY_PUBLIC_WP_ENABLED = booleanPreferencesKey("public_wp_enabled")
        internal val KEY_WP_HISTORY_ENABLED = booleanPreferencesKey("wp_history_enabled")
        internal val KEY_CREATE_SOLO_WP_ENABLED = booleanPreferencesKey("create_solo_wp_enabled")
        internal val KEY_GAMES_PUBLIC_NAME_ENABLED = booleanPreferencesKey("games_public_name_enabled")
        internal val KEY_FULL_ERROR_MESSAGE = booleanPreferencesKey("full_error_message_enabled")
        internal val KEY_SDK_FORCE_LOGOUT_VERSION = intPreferencesKey("sdk_force_logout_version")
        internal val KEY_ANONYMOUS_NAME_CHANGED = booleanPreferencesKey("anonymous_user_name_changed")
        internal val KEY_PENDING_CHATS_SHOWN = booleanPreferencesKey("chats_pending_chats_shown")
        internal val KEY_INVITES_ENABLED = booleanPreferencesKey("invites_enabled")
        internal val KEY_INVITED_CONTACTS = stringPreferencesKey("invited_contact_ids")
        internal val KEY_TWITTERS_COUNT = stringPreferencesKey("twitters_count")
        internal val KEY_LAST_TWITTERS = stringPreferencesKey("last_twitters")
    }

    private val dataStore: DataStore<Preferences>
        get() = context.applicationContext.sessionDataStore

    internal suspend fun <T> getValue(key: Preferences.Key<T>): T? =
        dataStore.data.map { it[key] }.firstOrNull()

    private fun <T> read(key: Preferences.Key<T>): T? = runBlocking { getValue(key) }

    private fun <T> write(key: Preferences.Key<T>, value: T?) = runBlocking { dataStore.update(key, value) }

    private inline fun <reified T> readJson(key: Preferences.Key<String>): T? =
        read(key)?.let { value ->
            runCatching { json.decodeFromString<T>(value) }
                .onFailure {
                    if (value.isNotEmpty()) {
                        SLRLog.w("JsonUtil", "json parsing exception:  $value")
                    }
                }
                .getOrNull()
        }

    private inline fun <reified T> writeJson(key: Preferences.Key<String>, value: T?) =
        write(key, value?.let { json.encodeToString(it) })

    override var sdkKey: String?
        get() = read(KEY_SDK_KEY)
        set(value) = write(KEY_SDK_KEY, value)

    override var token: String?
        get() = read(KEY_TOKEN)
        set(value) = write(KEY_TOKEN, value)

    override var getStreamToken: String?
        get() = read(KEY_GET_STREAM_TOKEN)
        set(value) = write(KEY_GET_STREAM_TOKEN, value)

    override var user: User?
        get() = readJson(KEY_USER)
        set(value) = writeJson(KEY_USER, value)

    override var tinodeUserId: String?
        get() = read(KEY_TINODE_USER_ID)
        set(value) = write(KEY_TINODE_USER_ID, value)

    override var clientSettings: ClientSettings?
        get() = readJson(KEY_CLIENT_SETTINGS)
        set(value) = writeJson(KEY_CLIENT_SETTINGS, value)

    override var organizationSettings: OrganizationSettings?
        get() = readJson(KEY_ORGANIZATION_SETTINGS)
        set(value) = writeJson(KEY_ORGANIZATION_SETTINGS, value)

    override var firebaseToken: String
        get() = read(KEY_FIREBASE_TOKEN).orEmpty()
        set(value) {
            // A token that differs from the stored one is marked as changed until it is uploaded.
            if (value != read(KEY_FIREBASE_TOKEN)) {
                write(KEY_FIREBASE_TOKEN, value)
                isFirebaseTokenChanged = true
            }
        }

    override var isFirebaseTokenChanged: Boolean
        get() = read(KEY_FIREBASE_TOKEN_CHANGED) ?: false
        set(value) = write(KEY_FIREBASE_TOKEN_CHANGED, value)

    private val _activeWpId = MutableStateFlow<String?>(null)
    override val activeWpId: StateFlow<String?> = _activeWpId.asStateFlow()

    override fun setActiveWpId(topicId: String?) {
        _activeWpId.value = topicId
    }

    override var lastActiveChatId: String?
        get() = read(KEY_LAST_ACTIVE_CHAT_ID)
        set(value) = write(KEY_LAST_ACTIVE_CHAT_ID, value)

    override var publicWatchPartyData: String?
        get() = read(KEY_PUBLIC_WATCH_PARTY_DATA)
        set(value) = write(KEY_PUBLIC_WATCH_PARTY_DATA, value)

    override var answeredQuestionsIds: MutableList<String>
        get() = readJson<List<String>>(KEY_ANSWERED_QUESTIONS).orEmpty().toMutableList()
        set(value) = writeJson<List<String>>(KEY_ANSWERED_QUESTIONS, value)

    override var resultNotifiedQuestionsIds: MutableList<String>
        get() = readJson<List<String>>(KEY_RESULT_NOTIFIED_QUESTIONS).orEmpty().toMutableList()
        set(value) = writeJson<List<String>>(KEY_RESULT_NOTIFIED_QUESTIONS, value)

    override var onboardingEventIds: MutableList<String>
        get() = readJson<List<String>>(KEY_ONBOARDING_EVENTS).orEmpty().toMutableList()
        set(value) = writeJson<List<String>>(KEY_ONBOARDING_EVENTS, value)

    override var statisticsDataOptions: StatisticsDataOptions? = null

    override var isPhoneContactsSyncEnabled: Boolean
        get() = read(KEY_PHONE_CONTACTS_SYNC) ?: true
        set(value) = write(KEY_PHONE_CONTACTS_SYNC, value)

    override var isPhoneContactsUiEnabled: Boolean
        get() = read(KEY_PHONE_CONTACTS_UI) ?: true
        set(value) = write(KEY_PHONE_CONTACTS_UI, value)

    override var isWpEnabled: Boolean
        get() = read(KEY_WP_ENABLED) ?: false
        set(value) = write(KEY_WP_ENABLED, value)

    override var isMessagingEnabled: Boolean
        get() = read(KEY_MESSAGING_ENABLED) ?: false
        set(value) = write(KEY_MESSAGING_ENABLED, value)

    override var isPublicWatchPartyEnabled: Boolean
        get() = read(KEY_PUBLIC_WP_ENABLED) ?: true
        set(value) = write(KEY_PUBLIC_WP_ENABLED, value)

    override var isWatchPartyHistoryEnabled: Boolean
        get() = read(KEY_WP_HISTORY_ENABLED) ?: true
        set(value) = write(KEY_WP_HISTORY_ENABLED, value)

    override var isCreateSoloWpEnabled: Boolean
        get() = read(KEY_CREATE_SOLO_WP_ENABLED) ?: true
        set(value) = write(KEY_CREATE_SOLO_WP_ENABLED, value)

    /**
     * Both game switches are part of the host's game options.
     */
    override var isGamesGlobalLeaderboardEnabled: Boolean
        get() = gameOptions.isGlobalLeaderboardEnabled
        set(value) {
            gameOptions = gameOptions.copy(isGlobalLeaderboardEnabled = value)
        }

    override var isGamesInvitesEnabled: Boolean
        get() = gameOptions.isInvitesEnabled
        set(value) {
            gameOptions = gameOptions.copy(isInvitesEnabled = value)
        }

    override var isGamesPublicNameEnabled: Boolean
        get() = read(KEY_GAMES_PUBLIC_NAME_ENABLED) ?: true
        set(value) = write(KEY_GAMES_PUBLIC_NAME_ENABLED, value)

    override var fullErrorMessageEnabled: Boolean
        get() = read(KEY_FULL_ERROR_MESSAGE) ?: false
        set(value) = write(KEY_FULL_ERROR_MESSAGE, value)

    override var sdkForceLogoutVersion: Int?
        get() = read(KEY_SDK_FORCE_LOGOUT_VERSION)
        set(value) = write(KEY_SDK_FORCE_LOGOUT_VERSION, value)

    override var isAnonymousUserNameChanged: Boolean
        get() = read(KEY_ANONYMOUS_NAME_CHANGED) ?: false
        set(value) = write(KEY_ANONYMOUS_NAME_CHANGED, value)

    override var chatsIsPendingChatsShown: Boolean
        get() = read(KEY_PENDING_CHATS_SHOWN) ?: false
        set(value) = write(KEY_PENDING_CHATS_SHOWN, value)

    override var gameOptions: MelsaTor.GameOptions = MelsaTor.GameOptions()

    override var isInvitesEnabled: Boolean
        get() = read(KEY_INVITES_ENABLED) ?: true
        set(value) = write(KEY_INVITES_ENABLED, value)

    private val tinodeConnectionStateFlow = MutableStateFlow(TinodeConnectionState.NOT_CONNECTED)

    override fun observeTinodeConnectionState(): StateFlow<TinodeConnectionState> =
        tinodeConnectionStateFlow.asStateFlow()

    override var tinodeConnectionState: TinodeConnectionState
        get() = tinodeConnectionStateFlow.value
        set(value) {
            tinodeConnectionStateFlow.value = value
        }

    /**
     * Unread counts per topic, kept apart for the menu and for the chats list.
     */
    private val unreadMenu = mutableMapOf<String, Int>()
    private val unreadChat = mutableMapOf<String, Int>()
    private val unreadCount = MutableStateFlow(NewMessagesCount())

    private fun emitUnreadCount() {
        unreadCount.value = NewMessagesCount(menu = unreadMenu.values.sum(), chat = unreadChat.values.sum())
    }

    override fun incrementTotalUnreadMessagesCount(topicId: String, value: Int) = synchronized(unreadCount) {
        if (value <= 0) return@synchronized
        unreadMenu[topicId] = (unreadMenu[topicId] ?: 0) + value
        unreadChat[topicId] = (unreadChat[topicId] ?: 0) + value
        emitUnreadCount()
    }

    override fun decreaseTotalUnreadMessagesCount(topicId: String, count: Int) = synchronized(unreadCount) {
        if (count <= 0) return@synchronized
        unreadMenu[topicId]?.let { unreadMenu[topicId] = maxOf(0, it - count) }
        unreadChat[topicId]?.let { unreadChat[topicId] = maxOf(0, it - count) }
        emitUnreadCount()
    }

    override fun clearMessageCountChat() = synchronized(unreadCount) {
        unreadChat.clear()
        emitUnreadCount()
    }

    override fun clearMessageCountMenu() = synchronized(unreadCount) {
        unreadMenu.clear()
        emitUnreadCount()
    }

    override val userLoggedInListener: Flow<Boolean>
        get() = UserLoggedInListenerFlow(dataStore.data).distinctUntilChanged()

    override val totalUnreadMessagesCountListener: Flow<NewMessagesCount>
        get() = unreadCount

    override val firebaseTokenIsChangeListener: Flow<Boolean>
        get() = ValueFlow(dataStore.data, KEY_FIREBASE_TOKEN_CHANGED).map { it ?: false }.distinctUntilChanged()

    override fun setLoggedIn(user: User?, token: String?, getStreamToken: String?) {
        runBlocking {
            dataStore.update(
                KEY_USER to user?.let { json.encodeToString(it) },
                KEY_TOKEN to token,
                KEY_GET_STREAM_TOKEN to getStreamToken,
            )
        }
    }

    override fun isLoggedIn(): Boolean = !token.isNullOrEmpty() && read(KEY_USER) != null

    override fun logout() {
        SLRLog.i(TAG, "logout")
        runBlocking {
            dataStore.update(
                KEY_USER to null,
                KEY_TOKEN to null,
                KEY_GET_STREAM_TOKEN to null,
                KEY_TINODE_USER_ID to null,
                KEY_CLIENT_SETTINGS to null,
                KEY_LAST_ACTIVE_CHAT_ID to null,
                KEY_INVITED_CONTACTS to null,
                KEY_TWITTERS_COUNT to null,
                KEY_LAST_TWITTERS to null,
            )
        }
        setActiveWpId(null)
        clearMessageCountChat()
        clearMessageCountMenu()
    }

    override val invitedContactIds: Flow<MutableList<Int>>
        get() = ValueFlow(dataStore.data, KEY_INVITED_CONTACTS).map { value ->
            value?.let { runCatching { json.decodeFromString<List<Int>>(it) }.getOrNull() }
                .orEmpty().toMutableList()
        }

    override fun addInvitedContact(contactId: Int) {
        val ids = readJson<List<Int>>(KEY_INVITED_CONTACTS).orEmpty()
        if (contactId !in ids) {
            writeJson<List<Int>>(KEY_INVITED_CONTACTS, ids + contactId)
        }
    }

    override val clientSettingsChangeListener: Flow<ClientSettings>
        get() = ValueFlow(dataStore.data, KEY_CLIENT_SETTINGS)
            .map { value -> value?.let { runCatching { json.decodeFromString<ClientSettings>(it) }.getOrNull() } }
            .filterNotNull()
            .distinctUntilChanged()

    override val organizationSettingsChangeListener: Flow<OrganizationSettings>
        get() = ValueFlow(dataStore.data, KEY_ORGANIZATION_SETTINGS)
            .map { value -> value?.let { runCatching { json.decodeFromString<OrganizationSettings>(it) }.getOrNull() } }
            .filterNotNull()
            .distinctUntilChanged()

    override val userChangeListener: Flow<User?>
        get() = UserChangeListenerFlow(dataStore.data).distinctUntilChanged()

    override val streamTokenChangeListener: Flow<String?>
        get() = ValueFlow(dataStore.data, KEY_GET_STREAM_TOKEN).distinctUntilChanged()

    /**
     * The chat server is reachable only for a logged-in user of an organization that names one.
     */
    override fun canConnectToTinodeServer(): Boolean =
        isLoggedIn() && !organizationSettings?.tinodeHost.isNullOrEmpty()

    private fun getTwittersCounters(): Map<String, Int> =
        readJson<Map<String, Int>>(KEY_TWITTERS_COUNT).orEmpty()

    override fun saveNewTwitter(twitterId: String?) {
        twitterId ?: return
        val counters = getTwittersCounters().toMutableMap()
        counters[twitterId] = (counters[twitterId] ?: 0) + 1
        writeJson<Map<String, Int>>(KEY_TWITTERS_COUNT, counters)
    }

    override fun clearTwitterCount(twitterId: String?) {
        twitterId ?: return
        val counters = getTwittersCounters()
        if (counters.containsKey(twitterId)) {
            writeJson<Map<String, Int>>(KEY_TWITTERS_COUNT, counters - twitterId)
        }
    }

    override fun observeTwittersCounters(): Flow<Map<String, Int>> =
        TwittersCountersFlow(dataStore.data, this).distinctUntilChanged()

    /**
     * Keeps the newest tweet of each account, by the lowercased account name, as the last seen one.
     */
    override fun saveLastTwittersSeen(tweets: List<Tweet>) {
        val last = getLastTwitters().orEmpty().toMutableMap()
        tweets.groupBy { it.metaData.account.lowercase() }.forEach { (account, accountTweets) ->
            accountTweets.maxByOrNull { it.date?.time ?: 0L }?.let { newest ->
                last[account] = TweetData(newest.id, newest.date)
            }
        }
        writeJson<Map<String, TweetData>>(KEY_LAST_TWITTERS, last)
    }

    override fun getLastTwitters(): Map<String, TweetData>? = readJson(KEY_LAST_TWITTERS)

    override fun saveNewTwittersCounters(map: Map<String, Int>) {
        writeJson<Map<String, Int>>(KEY_TWITTERS_COUNT, getTwittersCounters() + map)
    }
}
