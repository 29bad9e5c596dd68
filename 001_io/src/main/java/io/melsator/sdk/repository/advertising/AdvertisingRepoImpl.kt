/*
 * Loads advertising over a unary gRPC call and keeps the results in memory. fetchAdvertising
 * stores the mapped response under the event id, or in the organization-wide slot when no id is
 * given. The two getters only read that cache, so they return empty lists until a fetch has
 * succeeded.
 */
package io.melsator.sdk.repository.advertising

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.GetOrganizationAdvertisingRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.advertising.AdvertisingData
import io.melsator.sdk.model.advertising.toDomain
import io.melsator.sdk.model.sdksettings.SdkOverlayType
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.withContext

class AdvertisingRepoImpl(
    private val grpcService: GrpcService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider
) : AdvertisingRepo {

    /**
     * Per-event lists, kept in a concurrent map so fetches and lookups from different threads can
     * share it.
     */
    private val advCache = ConcurrentHashMap<Long, List<AdvertisingData>>()
    /**
     * Organization-wide list; it starts empty, so lookups before any fetch yield no items.
     */
    private val orgAdvCache = AtomicReference<List<AdvertisingData>>(emptyList())

    /**
     * A later fetch for the same key replaces the earlier list wholesale.
     */
    private fun setValueToCache(eventId: Long?, data: List<AdvertisingData>) {
        if (eventId == null) {
            orgAdvCache.set(data)
        } else {
            advCache[eventId] = data
        }
    }

    // Event-specific ads fall back to the organization-wide list when not cached.
    private fun getValueFromCache(eventId: Long?): List<AdvertisingData> {
        return if (eventId == null) {
            orgAdvCache.get()
        } else {
            advCache[eventId] ?: orgAdvCache.get()
        }
    }

    /**
     * WatchParty matches VoiceChat entries, and Leaderboard and Onboarding both match Games.
     */
    private fun SdkOverlayUIType.toSdkOverlayType() = when (this) {
        SdkOverlayUIType.Messaging -> SdkOverlayType.Messaging
        SdkOverlayUIType.Statistics -> SdkOverlayType.Statistics
        SdkOverlayUIType.Betting -> SdkOverlayType.Betting
        SdkOverlayUIType.Twitter -> SdkOverlayType.Twitter
        SdkOverlayUIType.Merchandise -> SdkOverlayType.Merchandise
        SdkOverlayUIType.Contests -> SdkOverlayType.Contests
        SdkOverlayUIType.WatchParty -> SdkOverlayType.VoiceChat
        SdkOverlayUIType.Tickets -> SdkOverlayType.Tickets
        SdkOverlayUIType.Leaderboard,
        SdkOverlayUIType.Onboarding -> SdkOverlayType.Games
        SdkOverlayUIType.PublicChat -> SdkOverlayType.PublicChat
        else -> null
    }

    /**
     * Building, the network call and mapping all run inside the Result chain, so any failure is
     * logged and returned and the cache keeps its previous contents.
     */
    override suspend fun fetchAdvertising(eventId: Long?) =
        withContext(coroutineDispatcher.io) {
            runCatching {
                GetOrganizationAdvertisingRequest.newBuilder().apply {
                    // Without an id no event field is set, and the result is cached in the
                    // organization-wide slot.
                    if (eventId != null) {
                        setEventId(eventId.toString())
                    }
                }.build()
            }.mapCatching { request ->
                grpcService.managedChannel.unaryRpc(
                    ClientGrpc.getGetOrganizationAdvertisingMethod(),
                    request
                )
            }.mapCatching { resp ->
                resp.data.toDomain().also { setValueToCache(eventId, it) }
            }.onFailure {
                SLRLog.e("ResultExtensions", it.message, it)
            }
        }

    override suspend fun getAdvertising(
        type: SdkOverlayUIType,
        eventId: Long?
    ) = runCatching {
        // Keeps enabled entries of the mapped kind, so a Leaderboard request returns enabled Games
        // entries.
        getValueFromCache(eventId).filter {
            it.overlayType == type.toSdkOverlayType() && it.isEnable
        }
    }.getOrDefault(emptyList())

    override suspend fun getAdvertisingByName(
        name: String,
        eventId: Long?
    ) = runCatching {
        // The name must match exactly, case included.
        getValueFromCache(eventId).filter { it.overlayName == name && it.isEnable }
    }.getOrDefault(emptyList())

}
