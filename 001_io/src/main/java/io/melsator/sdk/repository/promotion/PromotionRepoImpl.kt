/*
 * Turns the questions GamesRepo publishes into one observable Promotion state. Two coroutines
 * started in init both write promotionStateFlow, so the last writer wins. The first maps each
 * question to a Promotion: it publishes it directly when it lacks a VAST URL and otherwise hands
 * it to GooglePalRepo to fetch an ad. The second copies whatever GooglePalRepo emits. sendTo sends
 * a click-button webhook over gRPC on the IO dispatcher.
 */
package io.melsator.sdk.repository.promotion

import com.melsator.sdkSettings.organization.webhooks.OrganizationWebhooksGrpc
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventRequest
import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse
import com.melsator.sdkSettings.organization.webhooks.WebhookEvent

import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.games.GamesRepo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PromotionRepoImpl(
    private val grpcService: GrpcService,
    private val gameRepo: GamesRepo,
    internal val googlePalRepo: GooglePalRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val eventSessionProvider: EventSessionProvider,
    private val session: Session,
) : PromotionRepo {

    /**
     * Runs both init collectors on the default dispatcher.
     */
    private var coroutineScope =
        provideCoroutineScope(
            dispatcherProvider.default,
            PromotionRepoImpl::class.simpleName,
        )

    internal val promotionStateFlow = MutableStateFlow<Promotion?>(null)

    override fun observePromotion(): StateFlow<Promotion?> = promotionStateFlow

    override fun markQuestion() {
        // No-op when no promotion is current; otherwise records its question id through GamesRepo.
        promotionStateFlow.value?.let {
            gameRepo.addShowedQuestionId(it.questionId)
        }
    }

    override fun clear() {
        // Only resets this flow; an ad request already handed to GooglePalRepo can still emit and
        // repopulate it.
        promotionStateFlow.value = null
    }

    init {
        coroutineScope.launch {
            // collectLatest cancels handling of the previous question when a new one arrives, so
            // only the latest question is acted on.
            gameRepo.observePromotion().collectLatest { question ->
                SLRLog.i(this::class.simpleName, "Question $question")
                val promotion = question?.toPromotion()
                promotion?.let {
                    SLRLog.i(this::class.simpleName, "Promotion $it")
                    val videoUrl = it.options?.vastUrl
                    SLRLog.i(this::class.simpleName, "vastUrl $videoUrl")
                    // Without a VAST URL the promotion is published at once; otherwise it appears
                    // only when GooglePalRepo emits it.
                    if (videoUrl.isNullOrEmpty()) {
                        promotionStateFlow.value = it

                    } else {
                        googlePalRepo.setPromotionOptions(it.options)
                        googlePalRepo.fetchAd(
                            url = videoUrl,
                            eventId = it.eventId,
                            questionId = it.questionId
                        )

                    }

                } ?: kotlin.run {
                    // A null question, or one that toPromotion maps to null, clears the current
                    // promotion.
                    promotionStateFlow.value = null
                }
            }
        }

        coroutineScope.launch {
            googlePalRepo.observePromotion().collectLatest {
                // Forwards each value from GooglePalRepo into the shared flow, overwriting
                // anything the first collector set.
                promotionStateFlow.emit(it)
            }
        }
    }

    override fun test() {
        googlePalRepo.fetchAd(
            url = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/ad_rule_samples&ciu_szs=300x250&ad_rule=1&impl=s&gdfp_req=1&env=vp&output=xml_vmap1&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ar%3Dpremidpostoptimizedpodbumper&cmsid=496&vid=short_onecue&vpi=1",
            eventId = 1L,
            questionId = " promotion.questionId",
        )
    }

    override suspend fun sendTo(
        type: UserAccountInfo,
        questionId: String
    ): Result<SendWebhookEventResponse> = withContext(dispatcherProvider.io) {
        // Any exception from building or sending the request is caught, logged and returned as a
        // failed Result instead of thrown.
        runCatching {
            val request = SendWebhookEventRequest.EventData.newBuilder()
                .setEvent(WebhookEvent.WEBHOOK_EVENT_CLICK_BUTTON)
                .setNotificationTypeValue(type.ordinal)
            val sendWebhookEvent = SendWebhookEventRequest.newBuilder()
                .setQuestionId(questionId)
                .setEventId(eventSessionProvider.session?.eventId ?: 0L)
                .setOrganizationId(session.organizationSettings?.id)
                .setData(request)
                .build()

            grpcService
                .managedChannel
                .unaryRpc(OrganizationWebhooksGrpc.getSendWebhookEventMethod(), sendWebhookEvent)
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

}
