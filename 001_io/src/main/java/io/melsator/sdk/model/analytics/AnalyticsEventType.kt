/*
 * Tags the kind of each stored AnalyticsEvent row; UNSET is the entity's default.
 */
package io.melsator.sdk.model.analytics

internal enum class AnalyticsEventType {
  UNSET, INTERACTION, PERMISSION,
  LAUNCH_BUTTON_INIT, LAUNCH_BUTTON_TAPPED, CONVERSATION, CALL, INVITATION, WAVE,
  NOTIFICATION, SESSION_HEARTBEAT, POLL,
  TOKEN_INIT
}
