package io.melsator.sdk.repository.publicchat

import android.content.Context
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import io.getstream.result.Result as StreamResult
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import io.getstream.chat.android.models.User as StreamUser

/**
 * Log tag used for messages from this file.
 */
private const val TAG = "GetStreamImpl"

/**
 * Public chat over Stream chat: the client is built once with the organization's key, then the
 * session's user and Stream token connect it, and a logout disconnects it.
 */
internal class GetStreamImpl(
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : PublicChatRepo {

    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)
    private var client: ChatClient? = null
    private var apiKey: String? = null
    private var authJob: Job? = null

    internal var getStreamUser: StreamUser? = null
    internal var getStreamToken: String? = null

    override fun isInitialized(): Boolean = client != null

    override fun init(context: Context, apiKey: String) {
        // The same key keeps the running client and its connection.
        if (client != null && this.apiKey == apiKey && authJob != null) return
        SLRLog.i(TAG, "init")
        if (client == null || this.apiKey != apiKey) {
            this.apiKey = apiKey
            client = ChatClient.Builder(apiKey, context.applicationContext ?: context).build()
        }
        authJob?.cancel()
        authJob = scope.launch {
            combine(session.userChangeListener, session.streamTokenChangeListener, ::pairAuthChange)
                .collect(AuthChangeCollector(this@GetStreamImpl))
        }
    }

    /**
     * Connects the current Stream user, first disconnecting another one that is still connected.
     */
    internal fun connectOrUpdate() {
        val client = client ?: return
        val user = getStreamUser ?: return
        val token = getStreamToken ?: return
        val current = client.getCurrentUser()
        // the same user: its name and picture may have changed
        if (current?.id == user.id) return client.updateUser(user).enqueue()
        if (current != null) {
            client.disconnect(false).execute()
        }
        SLRLog.i(TAG, "connect ${user.id}")
        client.connectUser(user, token).enqueue { result ->
            if (result is StreamResult.Failure) {
                SLRLog.w(TAG, "connect failed ${result.value.message}")
            }
        }
    }

    internal fun disconnect() {
        getStreamUser = null
        getStreamToken = null
        val client = client ?: return
        if (client.getCurrentUser() != null) {
            SLRLog.i(TAG, "disconnect")
            client.disconnect(false).enqueue()
        }
    }

    override fun clear() {
        authJob?.cancel()
        authJob = null
        disconnect()
    }

    /**
     * Mutes (muted true) or unmutes the user and waits until the current user's mutes show it;
     * the result is true once they do.
     */
    override suspend fun muteToggle(muted: Boolean, user: User): Result<Boolean> {
        val client = client ?: return Result.failure(IllegalStateException("Public chat is not initialized"))
        return suspendCancellableCoroutine { continuation ->
            if (muted) {
                client.muteUser(user.id).enqueue { result ->
                    when (result) {
                        is StreamResult.Success<*> -> scope.launch {
                            MuteToggleStrictRequest(client, continuation, user).execute()
                        }
                        is StreamResult.Failure -> MuteToggleErrorHandler(continuation, user).invoke(result.value)
                    }
                }
            } else {
                client.unmuteUser(user.id).enqueue { result ->
                    when (result) {
                        is StreamResult.Success<*> -> scope.launch {
                            MuteToggleRequest(client, continuation, user).execute()
                        }
                        is StreamResult.Failure -> UnmuteToggleErrorHandler(continuation, user).invoke(result.value)
                    }
                }
            }
        }
    }
}
