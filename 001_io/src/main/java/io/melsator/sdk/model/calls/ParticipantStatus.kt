/*
 * Possible participant states; the shown watch-party logic checks only Active.
 */
package io.melsator.sdk.model.calls

enum class ParticipantStatus {
    Pending,
    Active,
    Participated,
    Invited,
    Joined
}
