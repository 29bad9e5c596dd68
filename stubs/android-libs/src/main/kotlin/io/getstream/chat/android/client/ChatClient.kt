// Stand-in for Stream chat's ChatClient (io.getstream.chat.android:stream-chat-android-client 6.x, not served).
// Stream's service can't be had: this client keeps the channels, members, messages and mutes in memory on this
// device. connectUser makes the user current (updateUser changes its name and image); watching a channel, or a query
// naming it, creates it when absent, and watching adds the user as member; messages sent, edited, deleted and
// flagged change that store, and the chat view models read it.
package io.getstream.chat.android.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.ConnectionState
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.InFilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Mute
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Date
import java.util.UUID

/**
 * Stream's ChatClient sends every call to its service. Here all state lives in this object and is
 * lost with the process.
 */
class ChatClient private constructor(
    val apiKey: String,
    val appContext: Context,
) {
    private val lock = Any()
    private val userState = MutableStateFlow<User?>(null)
    private val connection = MutableStateFlow<ConnectionState>(ConnectionState.Offline)
    private val channelStore = MutableStateFlow<Map<String, Channel>>(emptyMap())
    private val watchers = mutableMapOf<String, MutableSet<String>>()
    private val flaggedMessageIds = mutableSetOf<String>()

    val clientState: ClientState = object : ClientState {
        override val user: StateFlow<User?> = userState.asStateFlow()
        override val connectionState: StateFlow<ConnectionState> = connection.asStateFlow()
    }

    /** Every channel of this device by cid. */
    val channels: StateFlow<Map<String, Channel>> = channelStore.asStateFlow()

    fun getCurrentUser(): User? = userState.value

    /**
     * Any non-blank token is accepted. Stream's service checks the token, which never happens
     * here.
     */
    fun connectUser(user: User, token: String): Call<ConnectionData> = LocalCall {
        synchronized(lock) {
            val current = userState.value
            when {
                user.id.isBlank() -> failure("A user needs an id")
                token.isBlank() -> failure("No token for user ${user.id}")
                current != null && current.id != user.id ->
                    failure("User ${current.id} is connected; disconnect first")
                else -> {
                    connection.value = ConnectionState.Connecting
                    // Mutes made earlier in this session stay with the user.
                    userState.value = user.copy(mutes = current?.mutes ?: user.mutes)
                    connection.value = ConnectionState.Connected
                    Result.Success(ConnectionData(userState.value!!, UUID.randomUUID().toString()))
                }
            }
        }
    }

    /** Sets the connected user's name and image, as the user's messages from now on carry them; its mutes stay. */
    fun updateUser(user: User): Call<User> = LocalCall {
        synchronized(lock) {
            val current = userState.value
            if (current == null || current.id != user.id) return@synchronized failure("User ${user.id} is not connected")
            userState.value = current.copy(name = user.name, image = user.image)
            Result.Success(userState.value!!)
        }
    }

    fun disconnect(flushPersistence: Boolean): Call<Unit> = LocalCall {
        synchronized(lock) {
            userState.value = null
            connection.value = ConnectionState.Offline
            watchers.clear()
            if (flushPersistence) {
                channelStore.value = emptyMap()
                flaggedMessageIds.clear()
            } else {
                channelStore.value = channelStore.value.mapValues { it.value.copy(watcherCount = 0) }
            }
            Result.Success(Unit)
        }
    }

    fun muteUser(userId: String): Call<Mute> = LocalCall {
        synchronized(lock) {
            val current = userState.value ?: return@synchronized failure("No user connected")
            val mute = Mute(user = current.copy(mutes = emptyList()), target = knownUser(userId))
            userState.value = current.copy(mutes = current.mutes.filter { it.target.id != userId } + mute)
            Result.Success(mute)
        }
    }

    fun unmuteUser(userId: String): Call<Unit> = LocalCall {
        synchronized(lock) {
            val current = userState.value ?: return@synchronized failure("No user connected")
            userState.value = current.copy(mutes = current.mutes.filter { it.target.id != userId })
            Result.Success(Unit)
        }
    }

    /** Starts watching channel [cid] ("type:id"), creating it when this device has none yet. */
    fun watchChannel(cid: String): Call<Channel> = LocalCall {
        synchronized(lock) {
            val (type, id) = splitCid(cid) ?: return@synchronized failure("Bad cid $cid")
            val current = userState.value
            val watching = watchers.getOrPut(cid) { mutableSetOf() }
            if (current != null) watching.add(current.id)
            val channel = (channelStore.value[cid] ?: Channel(id = id, type = type)).let { channel ->
                val members = if (current == null || channel.members.any { it.user.id == current.id }) {
                    channel.members
                } else {
                    channel.members + Member(current.copy(mutes = emptyList()))
                }
                channel.copy(members = members, watcherCount = watching.size)
            }
            put(channel)
            Result.Success(channel)
        }
    }

    fun stopWatching(cid: String): Call<Unit> = LocalCall {
        synchronized(lock) {
            val watching = watchers[cid]
            val current = userState.value
            if (watching != null && current != null) watching.remove(current.id)
            channelStore.value[cid]?.let { put(it.copy(watcherCount = watching?.size ?: 0)) }
            Result.Success(Unit)
        }
    }

    /**
     * The channels [filter] lets through. Stream's service holds the channels an organisation made; here the channels
     * a filter names by id or cid are made when this device has none of them yet (an id alone gets Stream's default
     * type, messaging).
     */
    fun queryChannels(filter: FilterObject?, sort: QuerySorter<Channel>): Call<List<Channel>> = LocalCall {
        synchronized(lock) {
            if (filter is InFilterObject && (filter.fieldName == "id" || filter.fieldName == "cid")) {
                for (value in filter.values) {
                    val (type, id) = if (filter.fieldName == "cid") splitCid(value.toString()) ?: continue
                    else "messaging" to value.toString()
                    if (channelStore.value.values.none { filter.matches(it) && it.id == id }) put(Channel(id = id, type = type))
                }
            }
            Result.Success(queryChannelsNow(filter, sort))
        }
    }

    /** The channels of this device that [filter] lets through (all without one), in [sort]'s order. */
    fun queryChannelsNow(filter: FilterObject?, sort: QuerySorter<Channel>): List<Channel> =
        channelStore.value.values.filter { filter == null || filter.matches(it) }.sortedWith(sort.comparator)

    fun sendMessage(cid: String, message: Message): Call<Message> = LocalCall {
        synchronized(lock) {
            val current = userState.value ?: return@synchronized failure("No user connected")
            val channel = channelStore.value[cid] ?: return@synchronized failure("No channel $cid")
            if (message.text.isBlank()) return@synchronized failure("A message needs text")
            val now = Date()
            val sent = message.copy(
                id = message.id.ifEmpty { UUID.randomUUID().toString() },
                cid = cid,
                user = current.copy(mutes = emptyList()),
                createdAt = now,
            )
            put(channel.copy(messages = channel.messages + sent, lastMessageAt = now))
            Result.Success(sent)
        }
    }

    fun updateMessage(message: Message): Call<Message> = LocalCall {
        synchronized(lock) {
            val current = userState.value ?: return@synchronized failure("No user connected")
            val channel = channelStore.value[message.cid]
            val old = channel?.messages?.firstOrNull { it.id == message.id }
                ?: return@synchronized failure("No message ${message.id}")
            if (old.user.id != current.id) return@synchronized failure("Only the author edits a message")
            // Only the text is taken from the edit. Stream's update sends the whole message, so
            // other changed fields are dropped here.
            val updated = old.copy(text = message.text, updatedAt = Date())
            put(channel.copy(messages = channel.messages.map { if (it.id == old.id) updated else it }))
            Result.Success(updated)
        }
    }

    fun deleteMessage(messageId: String): Call<Message> = LocalCall {
        synchronized(lock) {
            val current = userState.value ?: return@synchronized failure("No user connected")
            val channel = channelStore.value.values.firstOrNull { c -> c.messages.any { it.id == messageId } }
            val old = channel?.messages?.first { it.id == messageId } ?: return@synchronized failure("No message $messageId")
            if (old.user.id != current.id) return@synchronized failure("Only the author deletes a message")
            // The message and the thread replies under it are removed from the channel. Stream by
            // default keeps a deleted message in the channel, marked as deleted.
            put(channel.copy(messages = channel.messages.filter { it.id != messageId && it.parentId != messageId }))
            Result.Success(old)
        }
    }

    fun flagMessage(messageId: String): Call<Unit> = LocalCall {
        synchronized(lock) {
            if (userState.value == null) return@synchronized failure("No user connected")
            if (channelStore.value.values.none { c -> c.messages.any { it.id == messageId } }) {
                return@synchronized failure("No message $messageId")
            }
            // The flag only goes into this set, which nothing here reads. Stream reports a flag to
            // its service.
            flaggedMessageIds.add(messageId)
            Result.Success(Unit)
        }
    }

    private fun put(channel: Channel) {
        channelStore.value = channelStore.value + (channel.cid to channel)
    }

    private fun knownUser(userId: String): User =
        channelStore.value.values.asSequence()
            .flatMap { c -> c.members.map { it.user } + c.messages.map { it.user } }
            .firstOrNull { it.id == userId } ?: User(id = userId)

    private fun splitCid(cid: String): Pair<String, String>? {
        val i = cid.indexOf(':')
        return if (i <= 0 || i == cid.length - 1) null else cid.substring(0, i) to cid.substring(i + 1)
    }

    private fun <T : Any> failure(message: String): Result<T> = Result.Failure(Error.GenericError(message))

    /** A call run on this device: execute runs it here, enqueue hands the result to the main thread. */
    private class LocalCall<T : Any>(private val task: () -> Result<T>) : Call<T> {
        @Volatile
        private var cancelled = false

        override fun execute(): Result<T> = task()

        override suspend fun await(): Result<T> = task()

        override fun enqueue() {
            // The task runs on the calling thread before enqueue returns, whereas Stream's calls
            // run in the background.
            task()
        }

        override fun enqueue(callback: Call.Callback<T>) {
            val result = task()
            Handler(Looper.getMainLooper()).post { if (!cancelled) callback.onResult(result) }
        }

        // Only a pending callback is dropped, since the task has already run. Stream's cancel
        // stops the request itself.
        override fun cancel() {
            cancelled = true
        }
    }

    class Builder(private val apiKey: String, private val appContext: Context) {
        fun build(): ChatClient = synchronized(ChatClient) {
            ChatClient(apiKey, appContext.applicationContext ?: appContext).also { instance = it }
        }
    }

    companion object {
        @Volatile
        private var instance: ChatClient? = null

        val isInitialized: Boolean
            get() = instance != null

        fun instance(): ChatClient =
            instance ?: throw IllegalStateException("ChatClient.Builder::build() must be called first")
    }
}
