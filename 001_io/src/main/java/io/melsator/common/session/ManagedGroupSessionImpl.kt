/*
 * Runs one managed group session. It collects caller-supplied network, topic, status and
 * info-message flows through collector objects bound to this instance. Results go out through an
 * unbounded event channel, an info-message channel and a state flow. Participant data is kept in
 * two thread-safe maps and one synchronized set, which collectors, watch-party loops and the
 * heartbeat reach through participantUpdated, processOnCallStatus and getParticipantStatus.
 * trySuspend starts a 30-second timer that releases the session unless tryInitialize reconnects
 * first. RELEASED is final: the state never changes again, and the public accessors throw.
 */
package io.melsator.common.session

import androidx.fragment.app.FragmentActivity

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.SLRException
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.calls.call.WatchPartyState
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.Topic

import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import kotlinx.serialization.encodeToString

private const val TAG = "ManagedGroupSessionProvider"

/**
 * The owner supplies the flow builders and callbacks. onReconnect's result decides whether a
 * suspended session returns to INITIALIZED or is released.
 */
internal class ManagedGroupSessionImpl(
    val topicId: String,
    val fantasyGroupId: String,
    private val groupTitle: String?,
    private val scope: CoroutineScope,
    internal val session: Session,
    private val networkFlowBuilder: () -> Flow<Boolean>,
    private val topicFlowBuilder: () -> Flow<Topic>,
    private val statusFlowBuilder: () -> Flow<WatchPartyStatus>,
    private val messageFlowBuilder: () -> Flow<Info>,
    private val onMessage: suspend (content: String) -> Boolean,
    internal val onParticipantsChanged: suspend (participantId: String, onCall: Boolean) -> Unit,
    private val onReconnect: suspend () -> Result<Topic>,
    private val onSessionHeartbeat: (participantsCount: Int) -> Unit,
    private val onRelease: () -> Unit,
) : SLRManagedGroupSession {

    /**
     * Unlimited capacity means trySend from non-suspending code never fails for lack of space, so
     * events queue until something collects `events`. receiveAsFlow hands each event to only one
     * collector.
     */
    internal val eventsChannel = Channel<SLRManagedGroupSession.Event>(Channel.UNLIMITED)
    internal val infoMessagesChannel = Channel<SLRManagedGroupSession.InfoMessage>(Channel.UNLIMITED)
    /**
     * Starts as INITIALIZED and is written only through updateSessionState.
     */
    private val sessionState = MutableStateFlow(SLRManagedGroupSession.State.INITIALIZED)

    /**
     * Each job is kept so it can be cancelled, or replaced before a relaunch, by release,
     * trySuspend, tryInitialize or stopWatchParty.
     */
    private var topicJob: Job? = null
    private var statusJob: Job? = null
    private var messagesJob: Job? = null
    private var wpStatusJob: Job? = null
    private var wpContactsOnCallJob: Job? = null
    private var networkStateJob: Job? = null
    private var trySuspendJob: Job? = null
    private var tryInitializeJob: Job? = null
    private var analyticsSessionJob: Job? = null

    /**
     * Exposed read-only as wpOnCallParticipants. stopWatchParty resets it to a set holding only
     * the current user's id.
     */
    internal val wpOnCallIds = MutableStateFlow(emptySet<String>())
    /**
     * Set by startWatchParty and invoked after a successful tryInitialize. While null, a reconnect
     * only restores the session and status.
     */
    private var reconnectCall: (() -> Unit)? = null
    private var onCallEnded: (() -> Unit)? = null

    /**
     * These containers are thread-safe because the collectors, the watch-party loops and the
     * heartbeat touch them from separate coroutines.
     */
    internal val allParticipants = ConcurrentHashMap<String, SLRManagedGroupSession.Participant>()
    internal val onCallParticipantsIds: MutableSet<String> = Collections.synchronizedSet(HashSet())
    internal val participantsStatusCache = ConcurrentHashMap<String, ParticipantStatus>()

    /**
     * Every step launches in scope, so the constructor does not block. The subscribed status goes
     * out once the flow subscriptions are launched.
     */
    init {
        startAnalyticsSession()
        subToNetworkChanges()
        subToInfoMessages()
        subToStatuses()
        subToTopic()
        sendSubscribedStatus()
    }

    private fun startAnalyticsSession() {
        SLRLog.i(TAG, "startAnalyticsSession")

        analyticsSessionJob?.cancel()
        analyticsSessionJob = scope.launch {
            // Reports a participant count every 30 s until cancelled. For example, with self, B
            // subscribed and C pending, only B is counted, plus 1 for the current user, giving 2.
            while (isActive) {
                // other non-pending participants plus the current user
                onSessionHeartbeat(
                    allParticipants.values.count {
                        it.userId != session.tinodeUserId &&
                                it.status != SLRManagedGroupSession.Participant.Status.PENDING
                    } + 1
                )
                delay(30_000)
            }
        }
    }

    private fun stopAnalyticsSession() {
        SLRLog.i(TAG, "stopAnalyticsSession")
        analyticsSessionJob?.cancel()
        analyticsSessionJob = null
    }

    private fun updateSessionState(sessionState: SLRManagedGroupSession.State) {
        // Once RELEASED, neither the state nor any further state event changes.
        if (checkSessionState(SLRManagedGroupSession.State.RELEASED)) return

        this.sessionState.value = sessionState
        eventsChannel.trySend(SLRManagedGroupSession.Event.SessionStateUpdated(sessionState))
    }

    private fun checkSessionState(vararg sessionState: SLRManagedGroupSession.State): Boolean {
        return this.sessionState.value in sessionState
    }

    /**
     * Only a SUSPENDED session reconnects here. The pending suspend timer is cancelled so it
     * cannot release the session while the reconnect runs.
     */
    internal fun tryInitialize() {
        if (checkSessionState(
                SLRManagedGroupSession.State.INITIALIZED,
                SLRManagedGroupSession.State.RELEASED
            )
        ) return

        SLRLog.i(TAG, "tryInitialize")

        trySuspendJob?.cancel()
        tryInitializeJob?.cancel()
        tryInitializeJob = scope.launch {
            if (!isActive) return@launch
            // The state is checked again because it may change between launch and the coroutine
            // actually running.
            if (checkSessionState(
                    SLRManagedGroupSession.State.INITIALIZED,
                    SLRManagedGroupSession.State.RELEASED
                )
            ) return@launch

            // Cleared so the on-call set is rebuilt from fresh status updates after the reconnect.
            onCallParticipantsIds.clear()
            onReconnect().also {
                // If trySuspend or release cancelled this job while onReconnect ran, the result is
                // ignored.
                if (!isActive) return@launch

                when {
                    it.isSuccess -> {
                        SLRLog.i(TAG, "tryInitialize success")

                        updateSessionState(SLRManagedGroupSession.State.INITIALIZED)
                        sendSubscribedStatus()
                        reconnectCall?.invoke()
                    }
                    else -> {
                        SLRLog.i(TAG, "tryInitialize failed ${it.exceptionOrNull()?.message}")
                        // A failed reconnect ends the session for good.
                        release()
                    }
                }
            }
        }
    }

    /**
     * SUSPENDED is set at once, so sendMessageInternal refuses messages from then on. Any running
     * reconnect is dropped, and the release timer is restarted from zero.
     */
    internal fun trySuspend() {
        if (checkSessionState(
                SLRManagedGroupSession.State.SUSPENDED,
                SLRManagedGroupSession.State.RELEASED
            )
        ) return

        SLRLog.i(TAG, "trySuspend")

        updateSessionState(SLRManagedGroupSession.State.SUSPENDED)
        tryInitializeJob?.cancel()
        trySuspendJob?.cancel()
        trySuspendJob = scope.launch {
            delay(30_000)

            if (!isActive) return@launch
            // Guards against a state change that arrived without cancelling this job.
            if (checkSessionState(
                    SLRManagedGroupSession.State.INITIALIZED,
                    SLRManagedGroupSession.State.RELEASED
                )
            ) return@launch

            SLRLog.i(TAG, "connect timeout reached - release session")
            release()
        }
    }

    private fun subToNetworkChanges() {
        networkStateJob = scope.launch {
            // The collector receives this instance and acts on it. Cancelling networkStateJob
            // stops the collection.
            networkFlowBuilder().collect(NetworkChangesCollector(this@ManagedGroupSessionImpl))
        }
    }

    internal suspend fun sendMessageInternal(message: BypassMessage): Boolean {
        // Only SUSPENDED refuses here, returning false. Otherwise the result is whatever onMessage
        // reports for the JSON-encoded message.
        if (checkSessionState(SLRManagedGroupSession.State.SUSPENDED)) return false

        return onMessage(json.encodeToString(message))
    }

    private fun subToInfoMessages() {
        messagesJob = scope.launch {
            messageFlowBuilder().collect(InfoMessagesCollector(this@ManagedGroupSessionImpl))
        }
    }

    private fun subToStatuses() {
        statusJob = scope.launch {
            statusFlowBuilder().collect(StatusesCollector(this@ManagedGroupSessionImpl))
        }
    }

    private fun subToTopic() {
        topicJob = scope.launch {
            topicFlowBuilder().collect(TopicCollector(this@ManagedGroupSessionImpl))
        }
    }

    /**
     * On removal, the id leaves both the map and the on-call set. On update, a participant stored
     * as ON_CALL whose new status differs is dropped from the on-call set, so getParticipantStatus
     * stops reporting ON_CALL. An event is sent in either case. participantsStatusCache is left as
     * it is.
     */
    internal fun participantUpdated(
        participant: SLRManagedGroupSession.Participant,
        isRemoved: Boolean = false
    ) {
        SLRLog.i(TAG, "participant updated $participant $isRemoved")
        with(participant.userId) {
            if (isRemoved) {
                onCallParticipantsIds.remove(this)
                allParticipants.remove(this)
            } else {
                allParticipants[this]?.let {
                    if (it.status == SLRManagedGroupSession.Participant.Status.ON_CALL &&
                        participant.status != it.status) {
                        onCallParticipantsIds.remove(this)
                    }
                }

                allParticipants[this] = participant
            }
        }
        eventsChannel.trySend(SLRManagedGroupSession.Event.ParticipantUpdated(participant, isRemoved))
    }

    private fun assertSession() {
        if (!checkSessionState(SLRManagedGroupSession.State.RELEASED)) return
        throw SLRException(SLRException.Code.MANAGED_GROUP_IS_RELEASED, "Session is released. Please create a new one.")
    }

    /**
     * Active in the cache gives ON_CALL if the id is in the on-call set, otherwise SUBSCRIBED. Any
     * other or missing entry gives SUBSCRIBED for the current user and PENDING for everyone else.
     * Example: own id with no cache entry gives SUBSCRIBED; another id cached Active but not on
     * call also gives SUBSCRIBED.
     */
    internal fun getParticipantStatus(tinodeUserId: String): SLRManagedGroupSession.Participant.Status {

        val status = participantsStatusCache[tinodeUserId]
        return when {
            status == ParticipantStatus.Active -> {
                if (onCallParticipantsIds.contains(tinodeUserId)) {
                    SLRManagedGroupSession.Participant.Status.ON_CALL
                } else {
                    SLRManagedGroupSession.Participant.Status.SUBSCRIBED
                }
            }
            session.tinodeUserId == tinodeUserId -> SLRManagedGroupSession.Participant.Status.SUBSCRIBED
            else -> SLRManagedGroupSession.Participant.Status.PENDING
        }
    }

    /**
     * Does nothing while tinodeUserId is null. The sender runs in an untracked coroutine that
     * release does not cancel.
     */
    internal fun sendOnCallStatus(onCall: Boolean) {
        session.tinodeUserId?.let {
            scope.launch {
                OnCallStatusSender(it, onCall, this@ManagedGroupSessionImpl)()
            }
        }
    }

    private fun sendSubscribedStatus() {
        session.tinodeUserId?.let {
            scope.launch {
                SubscribedStatusSender(it, this@ManagedGroupSessionImpl)()
            }
        }
    }

    /**
     * The on-call set is updated first so the recomputed status reflects it. Only participants
     * already in allParticipants are touched, and an event goes out only on an actual change.
     * Example: B stored as SUBSCRIBED, cached Active, onCall true gives ON_CALL, so a copy is
     * stored and announced. If B is not cached Active, B stays PENDING and nothing is sent.
     */
    internal fun processOnCallStatus(tinodeUserId: String, onCall: Boolean) {
        SLRLog.i(TAG, "processOnCallStatus userId=$tinodeUserId onCall=$onCall")
        if (onCall) {
            onCallParticipantsIds += tinodeUserId
        } else {
            onCallParticipantsIds -= tinodeUserId
        }

        allParticipants[tinodeUserId]?.let { participant ->
            getParticipantStatus(tinodeUserId).let { status ->
                if (participant.status != status) {
                    participant.copy(status = status).apply {
                        allParticipants[tinodeUserId] = this

                        SLRLog.i(TAG, "participant updated $this")

                        eventsChannel.trySend(
                            SLRManagedGroupSession.Event.ParticipantUpdated(
                                this,
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Re-announces only a true on-call status, and only when the current user's id is in the
     * on-call set.
     */
    internal fun resendCurrentOnCallStatus() {
        session.tinodeUserId?.let {
            if (onCallParticipantsIds.contains(it)) {
                sendOnCallStatus(true)
            }
        }
    }

    override val groupId: String
        get() = topicId

    override val title: String?
        get() = groupTitle

    /**
     * Every access checks for release first. All flows read the same channel, so several
     * collectors split the events among themselves.
     */
    override val events: Flow<SLRManagedGroupSession.Event> get() {
        assertSession()
        return eventsChannel.receiveAsFlow()
    }

    override val infoMessages: Flow<SLRManagedGroupSession.InfoMessage> get() {
        assertSession()
        return infoMessagesChannel.receiveAsFlow()
    }

    override val participants: List<SLRManagedGroupSession.Participant> get() {
        assertSession()
        return allParticipants.values.toList()
    }

    override val currentUserId: String
        get() {
            assertSession()
            // Throws when no user id is known, even if the session is still live.
            return session.tinodeUserId ?: throw RuntimeException("User is not authorized.")
        }

    override suspend fun sendInfoMessage(content: String): Boolean {
        assertSession()
        // Wraps the text as a MESSAGE-type bypass message. The result is false while suspended.
        return sendMessageInternal(BypassMessage(
            BypassMessage.Type.MESSAGE,
            BypassMessage.Payload.Message(content)
        ))
    }

    override fun showWatchParty(activity: FragmentActivity, resetHistory: Boolean) {
        assertSession()
        // If the activity yields no app host, the deeplink is silently not handled.
        with(MelsaTor) { activity.getSLRAppHost() }?.handleDeepLink(
            getManagedWatchPartyDeeplink(topicId, resetHistory)
        )
    }

    override fun showChat(activity: FragmentActivity, resetHistory: Boolean) {
        assertSession()
        with(MelsaTor) { activity.getSLRAppHost() }?.handleDeepLink(
            getManagedChatDeeplink(topicId, resetHistory)
        )
    }

    override fun setOnCallEndedListener(listener: (() -> Unit)?) {
        onCallEnded = listener
    }

    /**
     * A second call returns early. stopWatchParty runs before the sets are cleared because it
     * reads the on-call set to decide whether to announce leaving the call. RELEASED is set last,
     * so its state event is still sent. After that, updateSessionState ignores every later call.
     */
    override fun release() {
        SLRLog.i(TAG, "session release started")
        if (checkSessionState(SLRManagedGroupSession.State.RELEASED)) return

        topicJob?.cancel()
        statusJob?.cancel()
        messagesJob?.cancel()
        networkStateJob?.cancel()
        trySuspendJob?.cancel()
        tryInitializeJob?.cancel()
        stopAnalyticsSession()
        stopWatchParty()

        onCallParticipantsIds.clear()
        participantsStatusCache.clear()
        allParticipants.clear()

        onRelease()

        updateSessionState(SLRManagedGroupSession.State.RELEASED)
        SLRLog.i(TAG, "session release finished")
    }

    override val state: SLRManagedGroupSession.State get() {
        return sessionState.value
    }

    /**
     * Replaces any running loops. Both loops read the same watch-party state flow, and the
     * reconnect callback is kept for tryInitialize.
     */
    internal fun startWatchParty(state: StateFlow<WatchPartyState>, reconnectCall: () -> Unit) {
        SLRLog.i(TAG, "start session")
        this.reconnectCall = reconnectCall

        wpStatusJob?.cancel()
        wpStatusJob = scope.launch {
            WatchPartyStatusLoop(state, this@ManagedGroupSessionImpl)()
        }

        wpContactsOnCallJob?.cancel()
        wpContactsOnCallJob = scope.launch {
            WatchPartyOnCallLoop(state, this@ManagedGroupSessionImpl)()
        }
    }

    /**
     * Cancels both loops. If the current user was on the call, it announces leaving. It then
     * leaves only the current user's id in wpOnCallIds.
     */
    internal fun stopWatchParty() {
        SLRLog.i(TAG, "stop session")

        wpStatusJob?.cancel()
        wpContactsOnCallJob?.cancel()

        session.tinodeUserId?.let {
            if (onCallParticipantsIds.contains(it)) {
                sendOnCallStatus(false)
            }
            wpOnCallIds.value = setOf(it)
        }
    }

    internal val wpOnCallParticipants: StateFlow<Set<String>>
        get() = wpOnCallIds.asStateFlow()

    /**
     * Does nothing after release. Otherwise it calls the listener set by setOnCallEndedListener,
     * if there is one.
     */
    internal fun notifyWatchPartyEnded() {
        SLRLog.i(TAG, "notifyWatchPartyEnded")
        if (checkSessionState(SLRManagedGroupSession.State.RELEASED)) return

        onCallEnded?.invoke()
    }
}
