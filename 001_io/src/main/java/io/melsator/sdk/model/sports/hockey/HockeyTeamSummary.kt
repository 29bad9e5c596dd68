package io.melsator.sdk.model.sports.hockey

/** Summary statistics for a hockey team. */
data class HockeyTeamSummary(
    val shotsInGoal: Int,
    val faceOffPercentage: Int,
    val powerPlay: Int,
    val penaltyMinutes: Int,
    val hits: Int,
    val blocks: Int,
    val giveaways: Int,
    val takeaways: Int,
)
