/*
 * Immutable soccer roster entry for the TeamMember contract; lastName, number and displayName are
 * required, while the other fields are optional.
 */
package io.melsator.sdk.statistics.soccer.models

import io.melsator.sdk.statistics.common.model.TeamMember

data class SoccerTeamMember(
        override val firstName: String = "",
        override val lastName: String,
        override val number: Int,
        val displayName: String,
        val gamePosition: String? = null,
        val avatar: String? = null
) : TeamMember
