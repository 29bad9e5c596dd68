/*
 * Onboarding page kinds, whose ordinals serve as RecyclerView view-type ids.
 */
package io.melsator.sdk.games.onboarding.view

internal enum class ViewType {
    STEP,
    RULES,
    INVITE_CARD
}
