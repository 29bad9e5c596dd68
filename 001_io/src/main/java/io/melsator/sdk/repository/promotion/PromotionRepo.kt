/*
 * Contract for the promotion repository: an observable current promotion, operations to mark its
 * question and clear it, a test ad fetch, and a suspending webhook send that returns a Result.
 */
package io.melsator.sdk.repository.promotion

import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse

import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.model.games.UserAccountInfo

import kotlinx.coroutines.flow.StateFlow

internal interface PromotionRepo {

    fun observePromotion(): StateFlow<Promotion?>

    fun markQuestion()

    fun clear()

    /* fetches a sample ad for testing */
    fun test()

    suspend fun sendTo(
        type: UserAccountInfo,
        questionId: String,
    ): Result<SendWebhookEventResponse>


}
