/*
 * Holds a team's club image, formation, members and colours; every field is nullable and defaults
 * to null.
 */
package io.melsator.sdk.statistics.soccer.models

import androidx.collection.ArrayMap

/**
 * fieldPosition groups members into sets under Int keys.
 */
data class SoccerTeam (
    val clubImage: String?              = null,
    val formationPattern: String?       = null,
    val fieldPosition: ArrayMap<Int, Set<SoccerTeamMember>>? = null,
    val mainMemberList: List<SoccerTeamMember>? = null,
    val subMemberList: List<SoccerTeamMember>? = null,
    val colorList: List<String>? = null,
    val colorExclusive: String? = null
)
