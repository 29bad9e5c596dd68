/*
 * Lists the three onboarding types, and MENU serves as the default argument.
 */
package io.melsator.sdk.games.onboarding

enum class GamesOnboardingType {
    IN_APP,
    MENU,
    INVITE
}
