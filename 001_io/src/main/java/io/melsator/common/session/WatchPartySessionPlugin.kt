/*
 * Bridges the SDK's watch-party session to the app by exposing login state, user ids and logging
 * from Session and SLRLog, and by fetching connection credentials over gRPC. connect runs on the
 * IO dispatcher and turns a GenerateResponse into a Success carrying the API key, session id and
 * token. A failure is retried once when its status is UNAVAILABLE; otherwise it becomes a Failure
 * built from the error's trailers. Incoming signal messages are parsed to detect the same user
 * joining from another device.
 */
package io.melsator.common.session

import com.melsator.providers.vonage.GenerateRequest
import com.melsator.providers.vonage.GenerateResponse
import com.melsator.providers.vonage.VonageProviderGrpc
import io.grpc.Metadata
import io.grpc.Status
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.status
import io.melsator.common.data.grpc.trailers
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.decode
import io.melsator.common.utils.deserializeOrNull
import io.melsator.common.utils.getJson
import io.melsator.sdk.SLRLogListener
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonObject

internal class WatchPartySessionPlugin(
    private val session: Session,
    private val grpcService: GrpcService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRWatchPartySessionPlugin {

    @SuppressWarnings("TooGenericExceptionCaught", "ReturnCount", "NestedBlockDepth")
    private suspend fun generate(topicId: String): Result<GenerateResponse> {
        // Both request building and the unary call sit inside runCatching, so any throwable
        // becomes a failed Result instead of propagating. The failure is logged first and then
        // returned unchanged for connect to inspect.
        val result = runCatching {
            val request = GenerateRequest.newBuilder().setTopicId(topicId).build()
            grpcService.managedChannel.unaryRpc(VonageProviderGrpc.getGenerateMethod(), request)
        }
        result.exceptionOrNull()?.let {
            SLRLog.e("ResultExtensions", it.message, it)
        }
        return result
    }

    private fun connectAttemptFailure(error: Throwable?): SLRWatchPartySession.ConnectAttempt.Failure {
        // Both the error and its trailers must be present to classify the failure. A null error,
        // or an error without trailers, yields isWpFull false and the fixed fallback message.
        val trailers = error?.trailers
        return if (error != null && trailers != null) {
            val code = Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER)
            // The code trailer is read as ASCII text and parsed as an integer. For example, a
            // trailer value of 5 gives isWpFull true, while 3 or a missing key gives false; either
            // way the error's own message is kept.
            val errorCode = if (trailers.containsKey(code)) trailers[code]?.toInt() else null
            SLRWatchPartySession.ConnectAttempt.Failure(
                isWpFull = errorCode == 5,
                error = error.toErrorMessage(),
            )
        } else {
            SLRWatchPartySession.ConnectAttempt.Failure(
                isWpFull = false,
                error = "Unknown error during requesting token",
            )
        }
    }

    override fun isUserLoggedIn(): Flow<Boolean> = session.userLoggedInListener

    override fun getUserId(): String? = session.user?.id
    override fun getUserTinodeId(): String? = session.tinodeUserId

    override fun getConnectedUserId(json: String?): String? =
        getJson().deserializeOrNull<ConnectionData>(json)?.slUserId

    override fun isUserConnectedFromAnotherDevice(type: String?, json: String?): Boolean {
        // Only messages of type "melsator" with a non-empty body are parsed; any other type or
        // an empty body means not connected elsewhere.
        val message : SignalMessage? = type.takeIf { it == "melsator" }?.run {
            json?.takeIf { it.isNotEmpty() }?.let { deserializeSignalMessage(it) }
        }
        // True only for a USER_CONNECTED_FROM_ANOTHER_DEVICE message whose payload names the
        // current session user; a matching event for a different user id returns false.
        return message != null && message.event == SignalMessage.Event.USER_CONNECTED_FROM_ANOTHER_DEVICE
                && (message.payload as? SignalMessage.Payload.UserConnectedFromAnotherDevice)
                    ?.let { it.slUserId == getUserId() } == true
    }

    override fun log(level: SLRLogListener.Level, tag: String, message: String) {
        // Each known level goes to the matching SLRLog call, and any other level is dropped
        // silently.
        when (level) {
            SLRLogListener.Level.ERROR -> SLRLog.e(tag, message)
            SLRLogListener.Level.WARNING -> SLRLog.w(tag, message)
            SLRLogListener.Level.INFO -> SLRLog.i(tag, message)
            SLRLogListener.Level.DEBUG -> SLRLog.d(tag, message)
            SLRLogListener.Level.VERBOSE -> SLRLog.v(tag, message)
            else -> {}
        }
    }

    /**
     * Scopes handed to the SDK run on the default dispatcher, whereas connect moves its network
     * work to the IO dispatcher.
     */
    override fun provideCoroutineScope(tag: String): CoroutineScope =
        provideCoroutineScope(dispatcherProvider.default, tag)

    @SuppressWarnings("ReturnCount")
    override suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt {
        return withContext(dispatcherProvider.io) {
            // onSuccess is inline, so the return inside it leaves withContext at once with a
            // Success. Only a failed first call goes on to the retry check.
            val error = generate(topicId).onSuccess {
                return@withContext SLRWatchPartySession.ConnectAttempt.Success(
                    apiKey = it.apiKey,
                    sessionId = it.sessionId,
                    sessionToken = it.token,
                )
            }.exceptionOrNull() ?: return@withContext connectAttemptFailure(null)
            // Only one retry is made. Whatever error the second call produces, including another
            // UNAVAILABLE, goes straight to connectAttemptFailure.
            return@withContext if (error.status?.code == Status.Code.UNAVAILABLE) {
                // Try once again after 2 seconds if status is UNAVAILABLE
                delay(2000L)
                generate(topicId).onSuccess {
                    return@withContext SLRWatchPartySession.ConnectAttempt.Success(
                        apiKey = it.apiKey,
                        sessionId = it.sessionId,
                        sessionToken = it.token,
                    )
                }.exceptionOrNull().let {
                    connectAttemptFailure(it)
                }
            } else {
                connectAttemptFailure(error)
            }
        }
    }
}

private const val SLR_SIGNAL_ID = "melsator"
private const val EVENT_FIELD = "event"
private const val PAYLOAD_FIELD = "payload"
private const val ERROR_CODE_USERS_EXCEED = 5

private fun deserializeSignalMessage(json: String): SignalMessage? {
    return try {
        // jsonObject throws when the text is not a JSON object; that exception, like every other
        // here, is caught below and turned into null.
        val jsonObject = getJson().parseToJsonElement(json).jsonObject
        // toString re-serializes the element, so a string event stays quoted JSON that decode can
        // read as the enum. A missing field becomes the text null.
        val eventString = jsonObject[EVENT_FIELD].toString()
        val event = getJson().decode<SignalMessage.Event>(eventString) ?: return null
        val payloadString = jsonObject[PAYLOAD_FIELD].toString()

        when (event) {
            SignalMessage.Event.USER_CONNECTED_FROM_ANOTHER_DEVICE -> {
                val payload = getJson().decode<SignalMessage.Payload.UserConnectedFromAnotherDevice>(
                    payloadString,
                ) ?: return null
                SignalMessage(event, payload)
            }
        }
    } catch (_: Throwable) {
        null
    }
}
