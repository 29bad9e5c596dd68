package io.melsator.common.session

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json as utilJson
import io.melsator.sdk.SLRDeepLink
import io.melsator.sdk.SLRException
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.calls.call.WatchPartyState
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.jsonObject

private const val TAG = "ManagedGroupSessionProvider"

private const val TYPE_FIELD = "type"

private const val PAYLOAD_FIELD = "payload"

/**
 * Both values are in milliseconds, so 30 seconds each.
 */
const val SESSION_HEARTBEAT_INTERVAL = 30_000L

const val WP_CONNECT_TIMEOUT = 30_000L

fun getManagedWatchPartyDeeplink(topicId: String, resetHistory: Boolean = true) = SLRDeepLink(
    uri = NavigationUtils.buildWatchPartyDeepLink(topicId),
    payload = SLRDeepLink.Payload.WatchParty(false, resetHistory)
)

fun getManagedChatDeeplink(topicId: String, resetHistory: Boolean = true) = SLRDeepLink(
    uri = NavigationUtils.buildManagedChatDeepLink(topicId),
    payload = SLRDeepLink.Payload.ResetHistory.takeIf { resetHistory }
)

// Runs [decode]; on failure logs the source string and returns null.
private inline fun <T> String.parse(decode: () -> T): T? = runCatching(decode)
    .onFailure {
        // An empty source string fails silently, without a log line or stack trace.
        if (isNotEmpty()) {
            SLRLog.w("JsonUtil", "json parsing exception:  $this")
            it.printStackTrace()
        }
    }.getOrNull()

fun deserializeBypassMessage(json: String): BypassMessage? {
    return try {
        val jsonObject = utilJson.parseToJsonElement(json).jsonObject
        // toString() re-serializes the element, so a string value keeps its quotes and can be
        // decoded as JSON; a missing key yields "null", which fails to decode and returns null.
        val typeValue = jsonObject[TYPE_FIELD].toString()
        val type = typeValue.parse { utilJson.decodeFromString<BypassMessage.Type>(typeValue) }
            ?: return null

        // A missing payload becomes "null", which fails to decode, so the whole message is
        // dropped.
        val payloadValue = jsonObject[PAYLOAD_FIELD].toString()
        // Each type decodes into its own payload class; a payload that does not match its declared
        // type yields null rather than a mismatched message.
        val payload = when (type) {
            BypassMessage.Type.STATUS -> payloadValue.parse {
                utilJson.decodeFromString<BypassMessage.Payload.Status>(payloadValue)
            }
            BypassMessage.Type.MESSAGE -> payloadValue.parse {
                utilJson.decodeFromString<BypassMessage.Payload.Message>(payloadValue)
            }
            BypassMessage.Type.PARTICIPANT -> payloadValue.parse {
                utilJson.decodeFromString<BypassMessage.Payload.Participant>(payloadValue)
            }
        } ?: return null

        return BypassMessage(type, payload)
    } catch (ignored: Throwable) {
        null
    }
}

/**
 * Creates and keeps the managed group sessions of this device, one per group topic, and answers
 * the screens' questions about them (title, external id, who is on the call). A group is managed
 * while its session lives; releasing the session unsubscribes from the topic and emits Released.
 */
internal class ManagedGroupSessionProvider(
    private val watchPartyUseCase: WatchPartyUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {

    private val sessions = ConcurrentHashMap<String, ManagedGroupSessionImpl>()
    private val sessionsState = MutableStateFlow<Map<String, ManagedGroupSessionImpl>>(emptyMap())
    private val pendingUnsubscribes = ConcurrentHashMap<String, Job>()

    private val _events = MutableSharedFlow<ManagedGroupSessionEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<ManagedGroupSessionEvent> = _events.asSharedFlow()

    private fun sessionsChanged() {
        sessionsState.value = HashMap(sessions)
    }

    @Throws(SLRException::class)
    suspend fun createManagedGroupSession(groupId: String, title: String?): SLRManagedGroupSession =
        withContext(dispatcherProvider.io) {
            SLRLog.i(TAG, "createManagedGroupSession groupId=$groupId")
            if (!session.isLoggedIn()) {
                throw SLRException(SLRException.Code.USER_IS_NOT_AUTHORIZED, "User is not authorized.")
            }
            // A session created again for the same group replaces the earlier one.
            sessions[groupId]?.release()
            pendingUnsubscribes.remove(groupId)?.join()
            val topic = subscribe(groupId).getOrElse {
                throw SLRException(
                    SLRException.Code.UNKNOWN,
                    "Can not create managed group session groupId=$groupId.",
                    it
                )
            }
            val scope = provideCoroutineScope(dispatcherProvider.default, TAG)
            val managedSession = ManagedGroupSessionImpl(
                topicId = groupId,
                fantasyGroupId = topic.fantasyGroupId.orEmpty(),
                groupTitle = title,
                scope = scope,
                session = session,
                networkFlowBuilder = { networkConnectionUseCase.state },
                topicFlowBuilder = { watchPartyUseCase.observeWatchPartyParticipants(groupId).filterNotNull() },
                statusFlowBuilder = { watchPartyUseCase.observeWatchPartyStatus(groupId) },
                messageFlowBuilder = {
                    watchPartyUseCase.observeWatchPartyMessages(groupId, InfoWhat.BYPASS).filterNotNull()
                },
                onMessage = { content ->
                    watchPartyUseCase.sendWatchPartyMessage(groupId, content).getOrDefault(false)
                },
                onParticipantsChanged = { participantId, isAdded ->
                    if (isAdded) {
                        watchPartyUseCase.addManagedWatchPartyParticipant(groupId, participantId)
                    } else {
                        watchPartyUseCase.deleteManagedWatchPartyParticipant(groupId, participantId)
                    }
                },
                onReconnect = { subscribe(groupId) },
                onSessionHeartbeat = { participantsCount ->
                    analyticsRepo.triggerSessionHeartbeat(
                        topicId = groupId,
                        topicType = TopicType.FANTASY,
                        category = CommonCategory.FANTASY,
                        participantsCount = participantsCount
                    )
                },
                onRelease = {
                    SLRLog.i(TAG, "release groupId=$groupId")
                    sessions.remove(groupId)
                    sessionsChanged()
                    _events.tryEmit(ManagedGroupSessionEvent.Released(groupId))
                    pendingUnsubscribes[groupId] = scope.launch(dispatcherProvider.io) {
                        watchPartyUseCase.unsubscribeFromManagedWatchParty(groupId)
                        scope.cancel()
                    }
                },
            )
            sessions[groupId] = managedSession
            sessionsChanged()
            managedSession
        }

    private suspend fun subscribe(groupId: String): Result<Topic> =
        watchPartyUseCase.subscribeToManagedWatchParty(groupId).mapCatching {
            it ?: throw RuntimeException("Managed group topic is missed $groupId")
        }

    fun isManagedGroup(topicId: String): Boolean = sessions.containsKey(topicId)

    fun getManagedGroupTitle(topicId: String): String = sessions[topicId]?.title.orEmpty()

    fun getManagedGroupExternalId(topicId: String): String? = sessions[topicId]?.fantasyGroupId

    /**
     * Ids of the group's participants who are on the call; null while the group has no session.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getManagedGroupOnCallParticipants(topicId: String): Flow<Set<String>?> =
        sessionsState
            .map { it[topicId] }
            .flatMapLatest { it?.wpOnCallParticipants ?: flowOf(null) }

    fun attachWatchParty(topicId: String, state: StateFlow<WatchPartyState>, reconnectCall: () -> Unit) {
        sessions[topicId]?.startWatchParty(state, reconnectCall)
    }

    fun detachWatchParty(topicId: String) {
        sessions[topicId]?.stopWatchParty()
    }

    fun notifyWatchPartyEnded(topicId: String) {
        sessions[topicId]?.notifyWatchPartyEnded()
    }
}
