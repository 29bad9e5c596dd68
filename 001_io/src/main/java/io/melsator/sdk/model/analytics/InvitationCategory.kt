/*
 * Invitation categories; UNSET is a separate value beside the four others.
 */
package io.melsator.sdk.model.analytics

enum class InvitationCategory {
  UNSET, WATCHING, MESSAGING, VOICING, GAMES
}
