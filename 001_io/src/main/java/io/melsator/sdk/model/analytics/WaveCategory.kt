package io.melsator.sdk.model.analytics

/**
 * Wave categories, the same values as InvitationCategory without GAMES.
 */
enum class WaveCategory {
  UNSET, WATCHING, MESSAGING, VOICING
}
