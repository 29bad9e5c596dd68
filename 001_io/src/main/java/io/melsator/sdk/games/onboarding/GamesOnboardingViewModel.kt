package io.melsator.sdk.games.onboarding

import io.melsator.sdk.model.analytics.InvitationFrom

/**
 * Only in-app and menu onboarding map to an analytics source; any other type reports UNSET.
 */
internal fun GamesOnboardingType.toInvitationFrom(): InvitationFrom = when (this) {
    GamesOnboardingType.IN_APP -> InvitationFrom.TITLE_CARD
    GamesOnboardingType.MENU -> InvitationFrom.MENU
    else -> InvitationFrom.UNSET
}
