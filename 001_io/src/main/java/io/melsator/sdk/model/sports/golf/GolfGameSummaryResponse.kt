/*
 * Wraps one GolfGameSummary under a serialized "data" key for kotlinx.serialization.
 */
package io.melsator.sdk.model.sports.golf

import kotlinx.serialization.Serializable

@Serializable
data class GolfGameSummaryResponse(val data: GolfGameSummary)
