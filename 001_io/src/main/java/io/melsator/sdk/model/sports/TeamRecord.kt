/*
 * A team's win and loss counts, held as a plain value pair.
 */
package io.melsator.sdk.model.sports

data class TeamRecord(val wins: Int, val losses: Int)
