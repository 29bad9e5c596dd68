/*
 * Combines an id, a HockeySummary, and a list of per-category HockeyPerformers groups.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeyEventSummary(
    val id : Long,
    val summary : HockeySummary,
    val performers : List<HockeyPerformers>
) {
}
