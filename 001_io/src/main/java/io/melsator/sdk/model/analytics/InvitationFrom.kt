/*
 * Where an invitation was opened from: title card, menu, or UNSET.
 */
package io.melsator.sdk.model.analytics

enum class InvitationFrom {
  UNSET, TITLE_CARD, MENU
}
