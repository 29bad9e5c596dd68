/*
 * Keeps a single gRPC stream open to a Tinode chat server and turns its request and reply
 * exchanges into suspend calls. Every incoming server message goes through serverObserver. Ctrl,
 * meta and data go into updatesFlow, info into infoFlow, and presence into presFlow, with presence
 * held in presList until the connection is up. checkConnection moves the state from NOT_CONNECTED
 * to CONNECTING and runs the handshake on a temp client; on success it promotes that client to
 * active and wakes the callers waiting on deferredUntilConnected. Request methods tag each message
 * with an id from getNextId and start listening on updatesFlow for the reply with that id before
 * they send through awaitConnectionProceedRequest. Stream errors or completion call disconnect,
 * which drops both clients and the cache of synced topics.
 */
package io.melsator.common.data.tinode

import com.google.protobuf.ByteString
import io.grpc.stub.StreamObserver
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPrivateData
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.isGroupTopic
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.messaging.toDomain
import io.melsator.sdk.model.messaging.toInfo
import io.melsator.sdk.model.messaging.toTopic
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeContactPublicData
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.toContact
import io.melsator.sdk.model.tinodecontact.toDomain
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import pbx.Model
import pbx.Model.ClientDel
import pbx.Model.ClientGet
import pbx.Model.ClientHi
import pbx.Model.ClientMsg
import pbx.Model.ClientNote
import pbx.Model.ClientPub
import pbx.Model.ClientSet
import pbx.Model.ClientSub
import pbx.Model.GetOpts
import pbx.Model.GetQuery
import pbx.Model.InfoNote
import pbx.Model.ServerMeta
import pbx.Model.ServerMsg
import pbx.Model.SetDesc
import pbx.Model.SetQuery
import pbx.Model.SetSub
import pbx.Model.TopicSub

private const val TAG = "TinodeService"
private const val TINODE_GRPC_VERSION = "0.22.0-rc.3"

private const val CTRL_NO_CONTENT_CODE = 204
private const val CTRL_NOT_FOUND_CODE = 404
private const val CTRL_OK_CODE = 200
private const val CTRL_ALREADY_SUBSCRIBED_CODE = 304

private const val REQUEST_SUBS_LIMIT = 1024

/**
 * Copies the protobuf ctrl into the domain ServerCtrl. paramsMap is not a constructor argument, so
 * it is assigned afterwards; sendMessage reads the seq param from it.
 */
internal fun Model.ServerCtrl.toDomain(): ServerCtrl = ServerCtrl(
    id,
    topic,
    code,
    text
).also {
    it.paramsMap = paramsMap
}

/**
 * This service is creating gRPC connection with tinode server and provides API using ClientMessage model to interact
 * with API of service.
 */
internal class TinodeService (
    private val grpcService: ChatGrpcService,
    internal val session: Session,
    internal val deviceInfoManager: DeviceInfoManager,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) {

    /**
     * Held only around the single onNext call in proceedRequest, so that concurrent requests never
     * write to the shared client stream at the same time.
     */
    private val mutex = Mutex()
    /**
     * Carries every ctrl, meta and data reply. It has no replay, so a subscriber sees only what is
     * emitted after it subscribes, which is why request methods start listening before they send.
     * With DROP_OLDEST, tryEmit never suspends or fails; once 100 items are waiting for a slow
     * subscriber, the oldest is dropped.
     */
    val updatesFlow = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Same buffering rules as updatesFlow, but it carries only info notes from the server, which
     * callers read through geInfoFlow.
     */
    internal val infoFlow = MutableSharedFlow<Info>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Receives presence only while the state is CONNECTED; before that, serverObserver queues
     * presence in presList instead.
     */
    internal val presFlow = MutableSharedFlow<TinodePres>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Only the caller whose compareAndSet in checkConnection succeeds moves the state out of
     * NOT_CONNECTED, so concurrent checks start at most one connect job.
     */
    private val state = AtomicReference(TinodeConnectionState.NOT_CONNECTED)

    /**
     * Requests go through this client once its handshake has finished; tempClient holds a client
     * that is still in its handshake and becomes activeClient only if that handshake succeeds.
     */
    private var activeClient: TinodeClient? = null
    private var tempClient: TinodeClient? = null

    /**
     * Calls checkConnection when no client is active. The connect itself runs in a launched job,
     * so this does not wait for it and returns null until that job has promoted a client.
     */
    internal fun client(): TinodeClient? {
        if (activeClient == null) {
            checkConnection()
        }
        return activeClient
    }

    /**
     * incrementAndGet makes the first id 1 and gives each concurrent caller a distinct value.
     */
    private val messageId = AtomicInteger()

    /**
     * setConnectionState completes this and replaces it on every move to CONNECTED. Volatile makes
     * waiters read the current instance.
     */
    @Volatile
    private var deferredUntilConnected: CompletableDeferred<Unit> = CompletableDeferred()

    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)
    private var connectJob: Job? = null

    /**
     * Holds presence received while not connected. The connect job emits it into presFlow in
     * arrival order after promotion, and disconnect clears it.
     */
    private val presList = mutableListOf<TinodePres>()
    /**
     * Maps a topic id to the access mode string it was subscribed or set with. Subscribe calls
     * treat a present key as already subscribed and return early. disconnect clears the map, so
     * the next connection subscribes again.
     */
    private val topicsSynced = ConcurrentHashMap<String, String>()

    /**
     * Builds a new observer for each client. Every instance writes to this service's shared flows,
     * and onError or onCompleted from any of them tears down the whole service through disconnect.
     */
    private fun serverObserver(): StreamObserver<ServerMsg> =
        object : StreamObserver<ServerMsg> {
            private fun getMetaInfo(): String = "active(${activeClient?.uuid},${activeClient?.isDisconnected}) temp(${tempClient?.uuid},${tempClient?.isDisconnected})"
            override fun onNext(value: ServerMsg?) {
                value?.let {
                    // The checks run in this order, and only the first payload found in a message
                    // is forwarded.
                    when {
                        it.hasCtrl() -> {
                            val ctrl = it.ctrl.toDomain()
                            updatesFlow.tryEmit(ctrl)
                        }

                        it.hasMeta() -> {
                            val meta = it.meta
                            updatesFlow.tryEmit(meta)
                        }

                        it.hasData() -> {
                            val data = it.data.toDomain()
                            updatesFlow.tryEmit(data)
                        }

                        it.hasInfo() -> {
                            val info = it.info.toInfo()
                            infoFlow.tryEmit(info)

                        }

                        it.hasPres() -> {
                            // While not CONNECTED, presence goes into presList. The connect job
                            // emits it right after it sets CONNECTED.
                            if (state.get() == TinodeConnectionState.CONNECTED) {
                                val pres = it.pres.toDomain()
                                presFlow.tryEmit(pres)

                            } else {
                                presList.add(it.pres.toDomain())
                            }
                        }

                        else -> {
                            SLRLog.i(TAG, "Received unknown message : $it")
                        }
                    }
                }
            }

            override fun onError(t: Throwable?) {
                SLRLog.e(TAG, "onError ${getMetaInfo()}", t)
                // Any stream failure resets the service to NOT_CONNECTED; a later checkConnection
                // starts a fresh connection.
                disconnect()
            }

            override fun onCompleted() {
                SLRLog.i(TAG, "onCompleted ${getMetaInfo()}")
                disconnect()
            }
        }

    /**
     * Runs the handshake on the given stream and reports the outcome as a Boolean. runBlocking
     * holds the calling io thread until the handshake ends or the timeout fires.
     */
    private suspend fun connect(
        sdkKey: String,
        token: String,
        client: StreamObserver<ClientMsg>,
        uuid: String
    ): Boolean {

        return try {
            runBlocking {
                // 30 * 1000L is 30000 ms. When that time runs out, withTimeout throws, and the
                // catch below turns the exception into false.
                withTimeout(30 * 1000L) {

                    // Hi, then login, then the first topic fetch; a failed step throws. The topic
                    // fetch happens inside the handshake, before the state becomes CONNECTED, so
                    // it writes straight to the temp client's observer instead of going through
                    // awaitConnectionProceedRequest, which would wait for a connection that is
                    // not finished yet.
                    connectSession(this@TinodeService, client, uuid, sdkKey, token)
                }
            }
            true
        } catch (e: Throwable) {
            // Every error from the handshake, the timeout included, ends as false, and the connect
            // job then treats the attempt as failed.
            false
        }
    }

    /**
     * Suspends until a ctrl with this id appears on updatesFlow. With no replay, a ctrl emitted
     * before collection starts is never seen, and with no timeout a missed or absent reply leaves
     * the caller suspended.
     */
    internal suspend fun getServerCtrl(id: String): ServerCtrl {
        return updatesFlow
            .asSharedFlow()
            .filterIsInstance<ServerCtrl>()
            .filter { ctrl -> ctrl.id == id }
            .first()
    }

    /**
     * Works like getServerCtrl but for meta replies; unlike getResponseMeta, it does not stop when
     * an error ctrl arrives.
     */
    private suspend fun getServerMeta(id: String): ServerMeta {
        return updatesFlow
            .asSharedFlow()
            .filterIsInstance<ServerMeta>()
            .filter { meta -> meta.id == id }
            .first()
    }


    /**
     * Returns the first meta with this id. It is null when a ctrl with this id and a code of 300
     * or above arrives first, since no meta follows such a reply.
     */
    private suspend fun getResponseMeta(id: String): ServerMeta? {
        // For example, a 404 ctrl with id "7" ends the wait with null, while a 200 or 204 ctrl is
        // skipped because a meta may still follow it.
        return updatesFlow
            .asSharedFlow()
            .first {
                (it is ServerMeta && it.id == id) ||
                    (it is ServerCtrl && it.id == id && it.code >= HttpURLConnection.HTTP_MULT_CHOICE)
            } as? ServerMeta
    }

    /**
     * Returns at once when the state is CONNECTED. Otherwise it starts checkConnection in a child
     * coroutine and waits for the next move to CONNECTED, with no time limit. It therefore stays
     * suspended while session.canConnectToTinodeServer() returns false.
     */
    private suspend fun suspendUntilConnected() {
        if (state.get() != TinodeConnectionState.CONNECTED) {
            coroutineScope {
                launch { checkConnection() }
                deferredUntilConnected.await()
            }
        }
    }


    /**
     * Starts a connect attempt only when the session allows it and the state is NOT_CONNECTED; in
     * any other state it just logs. The attempt runs in connectJob, so this returns without
     * waiting for it.
     */
    fun checkConnection() {
        val canConnectToServer = session.canConnectToTinodeServer()
        SLRLog.i(TAG, "checkConnection $canConnectToServer ${state.get()}")
        if (!canConnectToServer) {
            return
        }
        if (state.compareAndSet(
                TinodeConnectionState.NOT_CONNECTED,
                TinodeConnectionState.CONNECTING
            )
        ) {
            // The compareAndSet has already set state to CONNECTING; this call copies that value
            // into session.tinodeConnectionState.
            setConnectionState(TinodeConnectionState.CONNECTING)
            SLRLog.i(TAG, "checkConnection start")

            val token = session.token ?: return
            if (connectJob?.isActive == true) {
                connectJob?.cancel()
            }
            connectJob = scope.launch {

                //cancel old temp client
                tempClient?.disconnect(true)
                tempClient = null

                // Stops here if disconnect or a newer attempt cancelled this job while the old
                // client was closing.
                if (!isActive) {
                    return@launch
                }
                // The uuid of this client identifies this attempt in the ownership checks below.
                tempClient = TinodeClient(grpcService.createNewChannel(), serverObserver())
                val uuid = tempClient?.uuid
                if (!isActive || uuid.isNullOrEmpty()) {
                    return@launch
                }
                SLRLog.i(TAG, "connectJob start temp(${uuid},${tempClient?.isDisconnected})")

                var error: Throwable? = null
                try {
                    SLRLog.i(TAG, "checkConnection${tempClient?.uuid} ${tempClient?.isDisconnected}")

                    // Reads tempClient again, because disconnect or another attempt may have
                    // cleared or replaced it since it was created.
                    val client = tempClient ?: throw RuntimeException("Cancelled temp client $uuid")

                    if (client.isDisconnected || client.uuid != uuid) {
                        throw RuntimeException("Disconnected temp client $uuid")
                    }
                    // Promotion needs both conditions: the client reports itself available, and
                    // the handshake in connect returns true.
                    if (client.isAvailable() && connect(
                            session.sdkKey!!,
                            token,
                            client.observer,
                            client.uuid
                        )
                    ) {
                        // From here on, client() and proceedRequest send through this client.
                        activeClient = client
                        tempClient = null

                        // CONNECTED is set before presList is flushed. Presence that arrives
                        // during the flush then goes straight to presFlow instead of into a list
                        // that is about to be cleared.
                        setConnectionState(TinodeConnectionState.CONNECTED)
                        presList.forEach { presFlow.tryEmit(it) }
                        presList.clear()
                        SLRLog.i(TAG, "connectJob success")

                        return@launch
                    }
                    // After a false handshake result, the state stays CONNECTING for one second
                    // before the cleanup below, so checkConnection calls in that window start
                    // nothing.
                    delay(1000)
                } catch (e: Throwable) {
                    error = e
                }
                SLRLog.i(TAG, "connectJob failed $uuid - ${error?.message} ")
                // Only the attempt that still owns tempClient cleans up; if a newer attempt has
                // replaced it, this job leaves that client and the state alone.
                if (tempClient?.uuid != uuid) return@launch

                tempClient?.disconnect(true)
                tempClient = null
                activeClient =null
                // Going back to NOT_CONNECTED lets the next checkConnection pass its compareAndSet
                // and start over.
                setConnectionState(TinodeConnectionState.NOT_CONNECTED)
            }
        }
    }

    /**
     * Writes the state both locally and into the session. On CONNECTED it first completes the
     * current deferred, which wakes every suspendUntilConnected waiter, then swaps in a fresh one
     * so that waiters after a later disconnect block again.
     */
    private fun setConnectionState(newState: TinodeConnectionState) {
        if (newState == TinodeConnectionState.CONNECTED) {
            deferredUntilConnected.complete(Unit)
            deferredUntilConnected = CompletableDeferred()
        }
        state.set(newState)
        session.tinodeConnectionState = newState
    }

    /**
     * Ids are the counter's value as a decimal string, starting at "1" for each service instance.
     * getMessagesForTopic relies on them parsing back with toInt.
     */
    internal fun getNextId(): String = messageId.incrementAndGet().toString()

    /**
     * Splits subscriptions into group chats and contacts, newest createdAt first; for example,
     * createdAt values 5, 9 and 7 come out as 9, 7, 5. A sub with a userId or a p2p topic becomes
     * a contact before the group check is made, and any other sub is only logged.
     */
    private fun mapTopic(topics: Set<TopicSub>): Pair<List<Topic>, List<TinodeContact>> {
        SLRLog.i(TAG, "mapTopics ${topics.size}")

        val chats = arrayListOf<Topic>()
        val contacts = arrayListOf<TinodeContact>()
        topics.sortedByDescending { it.createdAt }.forEach {
            when {
                it.userId.isNotEmpty() || it.topic.isP2PTopic() -> {
                    contacts.add(it.toContact())
                }

                it.topic.isGroupTopic() -> {
                    chats.add(it.toTopic())
                }

                else -> {
                    SLRLog.i(TAG, "mapTopic unknown sub = ${it.topic}")
                }
            }
        }
        return Pair(chats, contacts)
    }

    /**
     * Fetches every subscription over the given observer directly, skipping the wait for
     * CONNECTED, and maps the result with mapTopic.
     */
    internal suspend fun fetchConnectTopic(observe: StreamObserver<ClientMsg>): Pair<List<Topic>, List<TinodeContact>> {
        return getTopicsPaginationSync(observe, mutableSetOf()).let {
            return@let mapTopic(it)
        }

    }

    /**
     * Pages through the subscriptions of me, adding into list and recursing with the newest
     * createdAt of each full page as the cursor. For example, pages of 1024, 1024 and 40 items
     * take three requests, and the set keeps only distinct subs. A later page with at most one
     * item ends the walk without adding anything.
     */
    private suspend fun getTopicsPaginationSync(
        observe: StreamObserver<ClientMsg>,
        list: MutableSet<TopicSub>,
        lastCreatedAt: Long? = null
    ): MutableSet<TopicSub> = coroutineScope {
        val id = getNextId()
        val request = buildGetTopicsMessage(id, lastCreatedAt, true)
        // updatesFlow has no replay and the meta follows the ctrl at once, so both waits start
        // before the request goes out.
        val ctrlReply = if (lastCreatedAt == null) async(start = CoroutineStart.UNDISPATCHED) { getServerCtrl(id) } else null
        val metaReply = async(start = CoroutineStart.UNDISPATCHED) { getResponseMeta(id) }
        observe.onNext(request)

        if (ctrlReply != null) {
            val ctrl = ctrlReply.await()
            // A ctrl other than 200 ends pagination with whatever list already holds. The meta
            // wait is cancelled because coroutineScope would otherwise wait for that child.
            if (ctrl.code != HttpURLConnection.HTTP_OK) {
                metaReply.cancel()
                return@coroutineScope list
            }
        }
        metaReply.await()
            ?.takeIf { it.subList.size > 1 || lastCreatedAt == null }
            ?.let {
                // Sorting in ascending order makes last() the newest createdAt, which becomes the
                // cursor for the next page.
                val subList = it.subList.sortedBy { item -> item.createdAt }
                SLRLog.i(TAG, "getTopicsPaginationSync size=${subList.size}")

                list.addAll(subList)
                // A page of exactly PAGINATION_LIMIT items may have more after it, so the
                // recursive call adds into the same set.
                if (subList.size == PAGINATION_LIMIT) {
                    getTopicsPaginationSync(observe, list, subList.last().createdAt)
                }
            }
        list
    }

    /**
     * Walks the same pages as getTopicsPaginationSync, but for a connected service: every page is
     * a get request sent through awaitReplyTo, and each one waits only on getServerMeta.
     */
    private suspend fun getTopicsPagination(
        list: MutableSet<TopicSub>,
        lastCreatedAt: Long? = null
    ): MutableSet<TopicSub> {
        val id = getNextId()
        val request = buildGetTopicsMessage(id, lastCreatedAt, false)
        val meta = awaitReplyTo(request) { getServerMeta(id) }.let {
            if (it.subList.size > 1 || lastCreatedAt == null) {
                it
            } else {
                // The first page is used whatever its size; a later page with at most one item
                // ends the walk.
                return list
            }
        }

        val subList = meta.subList.sortedBy { it.createdAt }
        SLRLog.i(TAG, "getTopicsPagination size=${subList.size}")

        list.addAll(subList)
        if (subList.size == PAGINATION_LIMIT) {
            getTopicsPagination(list, subList.last().createdAt)
        }
        return list
    }

    // The first unpaged request of the connection subscribes to "me", later ones only query it.
    private fun buildGetTopicsMessage(id: String, lastCreatedAt: Long? = null, isInit: Boolean): ClientMsg {
        val options = GetOpts.newBuilder()
        // The first page asks for ascending order with no cursor, later pages send only the
        // lastCreatedAt cursor, and every page is capped at PAGINATION_LIMIT (1024).
        if (lastCreatedAt == null) {
            options.setOrder("asc")
        } else {
            options.setLastCreatedAt(lastCreatedAt)
        }
        options.setLimit(PAGINATION_LIMIT)

        return if (lastCreatedAt == null && isInit) {
            ClientMsg.newBuilder()
                .setSub(
                    ClientSub.newBuilder()
                        .setId(id)
                        .setTopic(ME_TOPIC)
                        .setGetQuery(
                            GetQuery.newBuilder()
                                .setWhat("sub")
                                .setSub(options)
                        )
                ).build()
        } else {
            ClientMsg.newBuilder()
                .setGet(
                    ClientGet.newBuilder()
                        .setId(id)
                        .setTopic(ME_TOPIC)
                        .setQuery(
                            GetQuery.newBuilder()
                                .setWhat("sub")
                                .setSub(options)
                        )
                ).build()
        }
    }

    /**
     * Triggers a connection check, then returns the next updatesFlow item of type D. Items emitted
     * before collection starts are not seen, and this does not wait for the connection to finish.
     */
    suspend inline fun <reified D> getData(): D {
        checkConnection()
        return updatesFlow.asSharedFlow()
            .filter { it is D }
            .map { it as D }
            .first()
    }

    /**
     * Exposes data and ctrl replies on one flow; buffer() puts a channel between the shared flow
     * and the collector.
     */
    fun getMessagesFlow(): Flow<Any> {
        return updatesFlow.asSharedFlow().filter { it is ChatMessage || it is ServerCtrl }.buffer()
    }

    fun getPresFlow(): Flow<TinodePres> {
        return presFlow.asSharedFlow().buffer()
    }

    fun geInfoFlow(): Flow<Info> {
        return infoFlow.asSharedFlow().buffer()
    }

    /**
     * Sends a new hi that carries only the user agent; only a 201 ctrl counts as success.
     */
    suspend fun updateUserAgent(value: String): Boolean {
        val id = getNextId()
        val msg = ClientMsg.newBuilder()
            .setHi(
                ClientHi.newBuilder()
                    .setId(id)
                    .setUserAgent(value)
            ).build()
        return awaitReplyTo(msg) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_CREATED
    }

    /**
     * Flattens the nested lists, joins the numbers with commas and JSON-encodes the result as one
     * string. For example, [["111","222"],["333"]] becomes the JSON string "111,222,333". Only a
     * 200 ctrl counts as success.
     */
    suspend fun setFndTopicPhoneNumbers(phoneNumbers: List<List<String>>): Boolean {
        val id = getNextId()
        val contacts = json.encodeToString(phoneNumbers.flatten().joinToString(separator = ","))
        val msg = setContactsToFndMsg(id, contacts)
        return awaitReplyTo(msg) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
    }

    /**
     * Returns an empty list when the server answers with an error ctrl instead of meta.
     */
    suspend fun getFndContacts(): List<TinodeContact> {
        val id = getNextId()
        return awaitReplyTo(getFndContactsMsg(id)) { getResponseMeta(id) }?.subList?.map { it.toContact() } ?: emptyList()
    }

    /**
     * Subscribes to fnd at most once per connection. An existing topicsSynced entry makes this
     * return true straight away, and only a 200 ctrl adds the entry.
     */
    suspend fun subscribeToFnd(): Boolean {


        if (isTopicSynced("fnd") != null) {
            SLRLog.i(TAG, "subscribeToFnd: already unsub")
            return true
        }
        val id = getNextId()
        val isSuccess = awaitReplyTo(subToFndMsg(id)) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
        if (isSuccess) {
            topicsSynced["fnd"] = "JRPAS"
        }
        return isSuccess
    }

    /**
     * Serializes publicData to JSON and sets it as the public desc of me; both 200 and 304 count
     * as success.
     */
    suspend fun updatePublicInfo(publicData: TinodeContactPublicData): Boolean {
        val publicStr = json.encodeToString(publicData)
        val id = getNextId()
        val message = ClientMsg.newBuilder().setSet(
            ClientSet.newBuilder()
                .setId(id)
                .setTopic(ME_TOPIC)
                .setQuery(
                    SetQuery.newBuilder().setDesc(
                        SetDesc.newBuilder()
                            .setPublic(
                                ByteString.copyFrom(
                                    publicStr,
                                    "UTF-8"
                                )
                            )
                    )
                )
        ).build()

        return listOf(HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NOT_MODIFIED).contains(
            awaitReplyTo(message) { getServerCtrl(id) }.code
        )
    }

    /**
     * Searches the subs of me for userId one page at a time, and a match returns its public data.
     * A full page without a match recurses with a new cursor. When no page matches, or the server
     * answers with an error ctrl, the method falls back to getTinodeContactPublicDataById.
     */
    suspend fun getTinodeContactPublicData(
        userId: String,
        lastCreatedAt: Long = 0
    ): TinodeContactPublicData? {
        val id = getNextId()

        val message = ClientMsg.newBuilder()
            .setGet(
                ClientGet.newBuilder()
                    .setId(id)
                    .setTopic(ME_TOPIC)
                    .setQuery(
                        GetQuery.newBuilder()
                            .setWhat("sub")
                            .setSub(GetOpts.newBuilder()
                                .setTopic(userId)
                                .setOrder("desc")
                                .setLimit(PAGINATION_LIMIT)
                                .setLastCreatedAt(lastCreatedAt)
                            )
                    )
            ).build()



        return awaitReplyTo(message) { getResponseMeta(id) }?.subList?.let { list ->
            val searched = list.find { sub -> sub.topic == userId }?.toDomain()
            if (searched != null) {
                return@let searched
            }
            if (list.size == PAGINATION_LIMIT) {
                // The list is sorted ascending here, so first() is the oldest createdAt, and that
                // value becomes the cursor of the next request.
                getTinodeContactPublicData(userId, list.sortedBy { sub -> sub.createdAt }.first().createdAt)
            } else {
                null
            }
        } ?: getTinodeContactPublicDataById(userId)
    }

    /**
     * Asks the user's own topic for its desc; the result is null when the server answers with an
     * error ctrl.
     */
    suspend fun getTinodeContactPublicDataById(
        userId: String
    ): TinodeContactPublicData? {
        val id = getNextId()

        val message = ClientMsg.newBuilder()
            .setGet(
                ClientGet.newBuilder()
                    .setId(id)
                    .setTopic(userId)
                    .setQuery(
                        GetQuery.newBuilder()
                            .setWhat("desc")
                    )
            ).build()

        return awaitReplyTo(message) { getResponseMeta(id) }?.desc?.toDomain()
    }

    fun isTopicSynced(topicId: String): String? {
        return topicsSynced[topicId]
    }

    suspend fun subscribeToTopic(
        topicId: String,
        access: Access?,
        allowWrite: Boolean? = null
    ): Boolean {
        // getMode turns topicId, access and allowWrite into the mode string that is passed on.
        return subscribeToTopic(topicId, getMode(topicId, access, allowWrite))
    }

    /**
     * Skips the request when topicsSynced already has an entry for the topic, whatever mode it
     * holds. On 200 or 304 it records the mode, except for me, which is never cached, so
     * subscribing to me always sends a request.
     */
    suspend fun subscribeToTopic(
        topicId: String,
        access: String
    ): Boolean {

        val synced = isTopicSynced(topicId)
        if (synced != null) {
            SLRLog.i(TAG, "subscribeToTopic: $topicId already subscribed with $synced")
            return true
        }

        SLRLog.i(TAG, "subscribeToTopic: $topicId $access start")
        val id = getNextId()
        val ok =
            listOf(HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NOT_MODIFIED).contains(awaitReplyTo(subToTopicMsg(id, topicId, access)) { getServerCtrl(id) }.code)
        if (ok) {
            if (topicId != ME_TOPIC) {
                topicsSynced[topicId] = access
                SLRLog.i(TAG, "subscribeToTopic: $topicId subscribed with $access")
            }
        }
        return ok
    }

    /**
     * With unsub false and no cache entry, this returns true without sending anything; with unsub
     * true it always sends. A 200 ctrl removes the cache entry, except for me.
     */
    suspend fun unsubscribeFromTopic(topicId: String, unsub: Boolean): Boolean {
        SLRLog.i(TAG, "unsubscribeFromTopic: $topicId $unsub")

        if (!unsub && isTopicSynced(topicId) == null) {
            SLRLog.i(TAG, "unsubscribeFromTopic: $topicId already unsub")
            return true
        }
        val id = getNextId()

        val ok = awaitReplyTo(unsubFromTopicMsg(id, topicId, unsub)) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
        if (ok) {
            if (topicId != ME_TOPIC) {
                topicsSynced.remove(topicId)
                SLRLog.i(TAG, "unsubscribeFromTopic: $topicId unsub")
            }
        }
        return ok
    }

    /**
     * Unlike subscribeToTopic, this never checks the cache first, and on a 200 ctrl it caches the
     * mode for any topic, me included.
     */
    suspend fun setWpTopicStatus(topicId: String, access: Access?, online: Boolean): Boolean {
        val id = getNextId()
        val mode = getMode(topicId, access, online)
        val ok = awaitReplyTo(setWpStatusMsg(id, topicId, mode)) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
        if (ok) {
            topicsSynced[topicId] = mode
            SLRLog.i(TAG, "setWpTopicStatus: $topicId $mode")
        }
        return ok
    }

    /**
     * Sends the message like awaitConnectionProceedRequest and returns what awaitReply waits for.
     * updatesFlow has no replay, so the wait starts before the message goes out. A failed send is
     * always rethrown, since no reply would follow it.
     */
    private suspend fun <T> awaitReplyTo(
        message: ClientMsg,
        rethrowError: Boolean = false,
        awaitReply: suspend () -> T
    ): T = coroutineScope {
        // UNDISPATCHED runs awaitReply up to its first suspension inside first(), so the
        // updatesFlow subscription exists before the send below.
        val reply = async(start = CoroutineStart.UNDISPATCHED) { awaitReply() }
        awaitConnectionProceedRequest(message, true)
        // If the send throws, coroutineScope cancels the pending reply wait and rethrows the
        // exception.
        reply.await()
    }

    /**
     * Waits with no time limit for CONNECTED, then sends once; if the connection drops between the
     * two steps, nothing is queued or retried.
     */
    private suspend fun awaitConnectionProceedRequest(message: ClientMsg, rethrowError: Boolean = false) {
        suspendUntilConnected()
        proceedRequest(message, rethrowError)
    }

    /**
     * A missing client becomes an IOException. Errors are always logged but rethrown only when
     * rethrowError is true; otherwise the message is dropped.
     */
    private suspend fun proceedRequest(message: ClientMsg, rethrowError: Boolean = false) {
        try {
            val client = client() ?: throw IOException("Service not connected, check your connection.")
            mutex.lock()
            client.observer.onNext(message)
        } catch (riskError: Exception) {
            SLRLog.e(TAG, "On Send message $message", riskError)
            if (rethrowError) {
                throw riskError
            }
        } finally {
            if (mutex.isLocked) {
                mutex.unlock()
            }
        }
    }

    /**
     * Only sends the request; the messages arrive later on updatesFlow. The return value is the
     * request id parsed with toInt, so an id passed in by the caller must be numeric or a
     * NumberFormatException is thrown.
     */
    suspend fun getMessagesForTopic(topicId: String, sinceId: Int = 0, beforeId: Int = 0, limit: Int = 0, id: String = getNextId()): Int {
        val message = ClientMsg.newBuilder()
            .setGet(
                ClientGet.newBuilder()
                    .setId(id)
                    .setTopic(topicId)
                    .setQuery(
                        GetQuery.newBuilder()
                            .setWhat("data")
                            .setData(
                                GetOpts.newBuilder()
                                    .setBeforeId(beforeId)
                                    .setSinceId(sinceId)
                                    .setLimit(limit)
                            )
                    )
            ).build()

        awaitConnectionProceedRequest(message)
        return id.toInt()
    }

    /**
     * A p2p topic returns an empty list without sending anything. For other topics, an error ctrl
     * yields null meta, which becomes an IOException.
     */
    suspend fun getTopicParticipants(topicId: String, rethrowError: Boolean = false): List<TinodeContact> {
        if (topicId.isP2PTopic()) {
            return emptyList()
        }
        val id = getNextId()
        val message = ClientMsg.newBuilder()
            .setGet(
                ClientGet.newBuilder()
                    .setId(id)
                    .setTopic(topicId)
                    .setQuery(
                        GetQuery.newBuilder()
                            .setWhat("sub")
                    )
            ).build()


        return awaitReplyTo(message, rethrowError) { getResponseMeta(id) }?.subList?.map { it.toContact() }
            ?: throw IOException("Topic $topicId participants not found.")
    }

    suspend fun getTopic(topicId: String): Topic {
        val id = getNextId()
        val message = ClientMsg.newBuilder()
            .setGet(
                ClientGet.newBuilder()
                    .setId(id)
                    .setTopic(topicId)
                    .setQuery(
                        GetQuery.newBuilder()
                            .setWhat("desc")
                    )
            ).build()

        // When the server answers with an error ctrl instead of meta, getResponseMeta gives null,
        // and that null becomes an IOException.
        return awaitReplyTo(message) { getResponseMeta(id) }?.toTopic() ?: throw IOException("Topic $topicId not found.")
    }

    /**
     * Returns the full subscription list of me, fetched page by page over the connected service
     * and split into chats and contacts.
     */
    suspend fun getTopics(): Pair<List<Topic>, List<TinodeContact>> {
        val chats = mutableSetOf<TopicSub>()
        return getTopicsPagination(chats).let {
            return@let mapTopic(it)
        }
    }

    /**
     * Publishes the message with content and head values JSON-encoded as UTF-8, then waits for the
     * stored copy. The ctrl with this id must be 200 or 202 and supplies seq; after that, data on
     * the same topic with a seqId equal to seq is returned. Any failure, a rejecting ctrl
     * included, yields null.
     */
    suspend fun sendMessage(topicId: String, content: String, head: Map<String, String>): ChatMessage? {
        val id = getNextId()
        val pub = ClientPub.newBuilder()
            .setId(id)
            .setTopic(topicId)
            .putAllHead(head.mapValues {
                val value = json.encodeToString(it.value)
                ByteString.copyFromUtf8(value)
            })
            .setContent(ByteString.copyFromUtf8(json.encodeToString(content)))

        val message = ClientMsg.newBuilder()
            .setPub(pub)
            .build()
        // the seq the server's ctrl gives the stored message; its data comes back with that seqId
        var seq: Int? = null

        return try {
            updatesFlow
                .asSharedFlow()
                .onSubscription {
                    // Sending inside onSubscription means neither the ctrl nor the echoed data is
                    // emitted before this collector subscribes.
                    awaitConnectionProceedRequest(message)
                }
                .filter {
                    (it is ServerCtrl && it.id == id) || (it is ChatMessage && it.topicId == topicId)
                }
                .onEach {
                    // Throwing here ends first() with the exception, and the catch below turns it
                    // into null.
                    if (it is ServerCtrl && it.code != HttpURLConnection.HTTP_OK && it.code != HttpURLConnection.HTTP_ACCEPTED) {
                        throw IOException("Message $id was not sent.")
                    }
                    // For example, a seq param of "42" sets seq to 42, so the data with seqId 42
                    // is returned. A value that is not a number leaves seq null.
                    if (it is ServerCtrl) seq = it.paramsMap?.get("seq")?.toStringUtf8()?.toIntOrNull()
                }
                .filter { it is ChatMessage && it.seqId == seq }
                .map { it as ChatMessage }
                .first()
        } catch (e: Throwable) {
            null
        }
    }


    suspend fun setPresenceEnabled(visible: Boolean): Boolean {
        val id = getNextId()
        // The mode on me switches between two fixed strings depending on visible; only a 200 ctrl
        // counts as success.
        val value = if (visible) "JPS" else "JS"

        val message = ClientMsg.newBuilder()
            .setSet(
                ClientSet.newBuilder()
                    .setId(id)
                    .setTopic(ME_TOPIC)
                    .setQuery(SetQuery.newBuilder().setSub(SetSub.newBuilder().setMode(value)))
            )
            .build()
        return awaitReplyTo(message) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
    }

    /**
     * Sets the topic's public desc from JSON. Unlike updatePublicInfo, only 200 counts as success,
     * not 304.
     */
    suspend fun updateTopicPublic(topicId: String, info: TopicPublicData): Boolean {
        val publicStr = json.encodeToString(info)
        val id = getNextId()
        val message = ClientMsg.newBuilder().setSet(
            ClientSet.newBuilder()
                .setId(id)
                .setTopic(topicId)
                .setQuery(
                    SetQuery.newBuilder().setDesc(
                        SetDesc.newBuilder()
                            .setPublic(
                                ByteString.copyFrom(
                                    publicStr,
                                    "UTF-8"
                                )
                            )
                    )
                )
        ).build()
        return listOf(
            HttpURLConnection.HTTP_OK
        ).contains(awaitReplyTo(message) { getServerCtrl(id) }.code)
    }

    /**
     * Reads the reply pair for the create request. The ctrl with this id must be below 300 and
     * supplies the topic name, then the meta with the same id becomes a Topic carrying that name.
     * An error ctrl surfaces as an IOException to the caller, and a created topic is cached as
     * synced with a fixed mode.
     */
    suspend fun createTopic(info: TopicPublicData): Topic {
        val id = getNextId()
        val publicStr = json.encodeToString(info)
        val message = createTopicMsg(id, publicStr)
        var topicName = ""

        return updatesFlow
            .asSharedFlow()
            .onSubscription { awaitConnectionProceedRequest(message) }
            .filter { (it is ServerCtrl && it.id == id) || (it is ServerMeta && it.id == id) }
            .onEach {
                if (it is ServerCtrl) {
                    if (it.code >= HttpURLConnection.HTTP_MULT_CHOICE) {
                        throw IOException("Topic $id was not created.")
                    }
                    // The meta mapping below uses this name.
                    topicName = it.topic
                }
            }
            .filter { it is ServerMeta }
            .map { (it as ServerMeta).toTopic(topicName) }
            .first()
            .also {
                topicsSynced[it.chatId] = "JRPASWOD"
            }
    }

    suspend fun inviteUserToTopic(topicId: String, userId: String): Boolean {
        val id = getNextId()
        // Only a 200 ctrl counts as success.
        return awaitReplyTo(inviteUserToTopicMsg(id, topicId, userId)) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
    }

    suspend fun deleteTopic(topicId: String): Boolean {
        val id = getNextId()
        // Sends a hard delete of the whole topic and counts only a 200 ctrl as success.
        val message = ClientMsg.newBuilder()
            .setDel(
                ClientDel.newBuilder()
                    .setId(id)
                    .setTopic(topicId)
                    .setWhat(ClientDel.What.TOPIC)
                    .setHard(true)
            ).build()
        return awaitReplyTo(message) { getServerCtrl(id) }.code == HttpURLConnection.HTTP_OK
    }

    /**
     * A note sent without waiting for a reply; send errors are logged and dropped because
     * rethrowError keeps its default of false.
     */
    suspend fun messageReceived(topicId: String, seq: Int) {
        val message = ClientMsg.newBuilder()
            .setNote(
                ClientNote.newBuilder()
                    .setSeqId(seq)
                    .setTopic(topicId)
                    .setWhat(InfoNote.RECV)
            )
            .build()
        awaitConnectionProceedRequest(message)
    }

    /**
     * Same path as messageReceived, with a READ note.
     */
    suspend fun messageRead(topicId: String, seq: Int) {
        val message = ClientMsg.newBuilder()
            .setNote(
                ClientNote.newBuilder()
                    .setSeqId(seq)
                    .setTopic(topicId)
                    .setWhat(InfoNote.READ)
            )
            .build()

        awaitConnectionProceedRequest(message)
    }

    /**
     * The json parameter hides the top-level json serializer, so the content is sent as given,
     * without being encoded again.
     */
    suspend fun messageBypass(topicId: String, json: String) {
        val message = ClientMsg.newBuilder()
            .setNote(
                ClientNote.newBuilder()
                    .setTopic(topicId)
                    .setWhat(InfoNote.BYPASS)
                    .setContent(ByteString.copyFromUtf8(json))
            )
            .build()

        awaitConnectionProceedRequest(message)
    }

    /**
     * Sends a KP note without waiting for any reply.
     */
    suspend fun messageKp(topicId: String) {
        val message = ClientMsg.newBuilder()
            .setNote(
                ClientNote.newBuilder()
                    .setTopic(topicId)
                    .setWhat(InfoNote.KP)
            )
            .build()

        awaitConnectionProceedRequest(message)
    }

    /**
     * The emoji is JSON-encoded as a string, so it goes out quoted.
     */
    suspend fun sendReaction(topicId: String, emoji: CharSequence) {
        val message = ClientMsg.newBuilder()
            .setNote(
                ClientNote.newBuilder()
                    .setTopic(topicId)
                    .setWhat(InfoNote.REACTION)
                    .setContent(ByteString.copyFromUtf8(json.encodeToString(emoji.toString())))
            )
            .build()
        awaitConnectionProceedRequest(message)
    }

    /**
     * Sets the topic's private desc from JSON; only a 200 ctrl counts as success.
     */
    suspend fun updateTopicPrivate(topicId: String, data: TopicPrivateData): Boolean {
        val privateStr = json.encodeToString(data)
        val id = getNextId()
        val message = ClientMsg.newBuilder().setSet(
            ClientSet.newBuilder()
                .setId(id)
                .setTopic(topicId)
                .setQuery(
                    SetQuery.newBuilder().setDesc(
                        SetDesc.newBuilder()
                            .setPrivate(
                                ByteString.copyFrom(
                                    privateStr,
                                    "UTF-8"
                                )
                            )
                    )
                )
        ).build()
        return listOf(
            HttpURLConnection.HTTP_OK
        ).contains(awaitReplyTo(message) { getServerCtrl(id) }.code)
    }

    suspend fun blockUser(chatUserId: String, block: Boolean): Boolean {
        // Sends a sub with the mode, then a set of the user's sub with the same mode; only the
        // ctrl awaited after the second send decides the result.
        val value = if (block) "A" else "JRWPA"
        val id = getNextId()
        // Both messages share one id, so the ctrl awaited below is whichever reply with that id
        // arrives first once the second send is about to go out. A reply to the first message
        // that arrives before then is missed.
        awaitConnectionProceedRequest(
            ClientMsg.newBuilder().setSub(
                ClientSub.newBuilder()
                    .setId(id)
                    .setTopic(chatUserId)
                    .setSetQuery(SetQuery.newBuilder().setSub(SetSub.newBuilder().setMode(value)))
            ).build()
        )
        val ctrl = awaitReplyTo(
            ClientMsg.newBuilder().setSet(
                ClientSet.newBuilder()
                    .setId(id)
                    .setTopic(chatUserId)
                    .setQuery(SetQuery.newBuilder().setSub(SetSub.newBuilder().setUserId(chatUserId).setMode(value)))
            ).build()
        ) { getServerCtrl(id) }
        return listOf(HttpURLConnection.HTTP_OK).contains(ctrl.code)
    }

    /**
     * Cancels any connect attempt, closes both clients, and clears queued presence and the
     * subscription cache before reporting NOT_CONNECTED. Every later request then waits in
     * suspendUntilConnected for a new connection.
     */
    fun disconnect() {
        connectJob?.cancel()
        connectJob = null

        tempClient?.disconnect(true)
        tempClient = null
        activeClient?.disconnect(false)
        activeClient = null
        presList.clear()
        topicsSynced.clear()
        setConnectionState(TinodeConnectionState.NOT_CONNECTED)
        SLRLog.i(TAG, "Client disconnected")
    }

    companion object {
        private const val TAG = "TinodeService"
        private const val ME_TOPIC = "me"
        /**
         * A subscription page of exactly this size triggers another page request.
         */
        private const val PAGINATION_LIMIT = 1024
    }
}
