/*
 * Requires implementers to supply a member's number and first and last names.
 */
package io.melsator.sdk.statistics.common.model

interface TeamMember {
    val number: Int
    val firstName: String
    val lastName: String
}
