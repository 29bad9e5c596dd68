/*
 * Supplies fixed demo content for two event ids: the tabs to show, a substitute event id, and team
 * names and crest images patched into a soccer summary. Each function returns null for any other
 * id, so a non-null result marks a demo event.
 */
package io.melsator.sdk.statistics.demo

import android.content.Context
import androidx.fragment.app.Fragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.football.FootballSummaryFragment
import io.melsator.sdk.statistics.soccer.SoccerSummaryFragment
import io.melsator.sdk.statistics.soccer.models.SoccerGame
import io.melsator.sdk.statistics.soccer.models.SoccerGameSummary
import kotlin.reflect.KClass

private const val DEMO_REAL_MADRID_VS_BARCELONA = 2L
private const val DEMO_FOOTBALL = 4L

/**
 * A null eventId falls through to else, and id 4 yields a single summary tab backed by
 * FootballSummaryFragment.
 */
internal fun Context.getDemoFragments(eventId: Long?): List<Pair<StatisticsTabType, KClass<out Fragment>>>? = when (eventId) {
    DEMO_REAL_MADRID_VS_BARCELONA -> listOf(StatisticsTabType.SUMMARY to SoccerSummaryFragment::class)
    DEMO_FOOTBALL -> listOf(StatisticsTabType.SUMMARY to FootballSummaryFragment::class)
    else -> null
}

/**
 * Only id 2 is remapped, to 38.
 */
fun replaceByDemoEventId(eventId: Long) = when (eventId) {
    DEMO_REAL_MADRID_VS_BARCELONA -> 38L
    else -> null
}

internal fun SoccerGameSummary.replaceByDemo(eventId: Long) = when (eventId) {
    // The nested copy changes only the names and images and keeps every other field of the game.
    DEMO_REAL_MADRID_VS_BARCELONA -> copy(game = with(game) {
        copy(
            awayImage = "https://upload.wikimedia.org/wikipedia/ru/thumb/2/24/FC_Barcelona.svg/200px-FC_Barcelona.svg.png",
            homeImage = "https://upload.wikimedia.org/wikipedia/ru/thumb/9/98/Real_Madrid.png/178px-Real_Madrid.png",
            awayName = "FCB",
            homeName = "MAD"
        )
    })
    else -> null
}
