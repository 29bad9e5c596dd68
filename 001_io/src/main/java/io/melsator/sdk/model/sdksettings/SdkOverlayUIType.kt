/*
 * UI overlay kinds: SdkOverlayType's entries without VoiceChat and Games, plus WatchParty, Invite,
 * Custom, Leaderboard and Onboarding.
 */
package io.melsator.sdk.model.sdksettings

enum class SdkOverlayUIType {
    Unrecognized,
    Messaging,
    Statistics,
    Betting,
    Twitter,
    Merchandise,
    Contests,
    WatchParty,
    Tickets,
    WhosWatching,
    Profile,
    Invite,
    Custom,
    Leaderboard,
    Onboarding,
    PublicChat
}
